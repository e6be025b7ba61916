/*
 * Fills one notification row from an INotification and sends row clicks and popup-menu picks to a
 * NotificationListener. bind stores the notification, hides the delete strip and sets the time
 * text. It then calls bindItem, which wires the click handlers, applies read or unread styling,
 * and picks the title, type icon and thumbnail visibility by notification code. When a thumbnail
 * is wanted, loadThumbnail requests it asynchronously. The image callbacks, click handlers and
 * popup handlers all read the notification field when they fire, so they act on whichever
 * notification was bound most recently.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.vallelia.jio.jiosdk.util.JioConstant;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.amiko.customui.SelectableRoundedImageView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.gcm.INotification;
import com.meldalia.cloud.tej.common.Util;
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper;

import java.util.List;

import jio.cloud.drive.R;
import unnamed.BaseViewHolder;
import androidx.core.content.ContextCompat;
import unnamed.ImageRequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.NotificationListener;
import unnamed.PopupMenu;
import unnamed.ViewImageTarget;

/**
 * A ViewHolder for notifications.
 */

public class NotificationViewHolder extends BaseViewHolder {
    @BindView(R.id.status_layout)
    LinearLayout mExpandViewContainer;
    /**
     * Round thumbnail. Its R.id.image_tag_id tag holds the URL most recently requested for it,
     * which the image callback compares against.
     */
    @BindView(R.id.item_board_existing_image_thumbnail)
    SelectableRoundedImageView mThumbnailImage;
    /**
     * Row background tint: readColor or unreadColor, chosen in bindItem.
     */
    @BindView(R.id.read_status_layout)
    View mReadStatusIndicator;
    @BindView(R.id.notification_type_icon)
    ShapeFontButton mNotificationTypeIcon;
    @BindView(R.id.notification_title)
    TextView mTitle;
    @BindView(R.id.notification_time)
    TextView mTimeTV;
    /**
     * Unread dot, visible only while the bound notification is unread.
     */
    @BindView(R.id.unread_icon)
    View mReadIconView;
    @BindView(R.id.notification_item_parent)
    View mParentView;
    /**
     * Shown only while the long-press popup is open; bind and the popup's dismiss listener hide it
     * again.
     */
    @BindView(R.id.notification_delete_layout)
    View mDeleteLayout;
    /**
     * Anchor view under which the long-press popup opens.
     */
    @BindView(R.id.menu_anchor)
    View mMenuAnchor;
    /**
     * Replaced on every non-null bind; the listeners registered in bindItem and loadThumbnail read
     * it at event time, not at bind time.
     */
    private com.meldalia.cloud.tej.client.gcm.INotification notification;
    /**
     * Resolved once by initColors from the constructor; 0 until then.
     */
    private int readColor = 0;
    private int unreadColor = 0;
    private Context context;
    private NotificationListener listener;

    /**
     * ButterKnife.bind fills the annotated view fields before anything touches them. initColors
     * must run after context is assigned, because it reads resources through it. listener may be
     * null: the row click checks for that before calling it.
     */
    public NotificationViewHolder(Activity context, View view, NotificationsHelper.NotificationHookId hookId,
                                  NotificationListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;
        this.listener = listener;
        initColors();
    }

    /**
     * Nothing is released here; each bind and bindItem call resets every view it uses instead.
     */
    @Override
    public void onRecycled() {
    }


    private void initColors() {
        readColor = context.getResources().getColor(R.color.paletteOther);
        unreadColor = context.getResources().getColor(R.color.unread_background_overlay_8);
    }

    /**
     * A null notification returns at once and leaves the row showing whatever it showed before.
     * position is captured by the click and menu handlers, and displayTime is passed to
     * setTimeText.
     */
    public void bind(final int position, INotification notification, final NotificationViewHolder viewHolder, boolean selectionMode, String displayDate, String displayTime) {
        if (notification == null) {
            return;
        }
        this.notification = notification;
        // Hides a delete strip that a popup from an earlier binding may have left visible.
        mDeleteLayout.setVisibility(View.GONE);
        // The time text is only written for a non-zero timestamp. With 0, the TextView is cleared.
        setTimeText(displayTime);
        bindItem(position);
    }

    /**
     * Forces a centre-cropped oval image. With a null or empty URL nothing is requested and no tag
     * is set, so the view keeps its current drawable.
     */
    private void loadThumbnail(@Nullable String urlPath, SelectableRoundedImageView thumbnailImage) {
        thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailImage.setOval(true);
        if (!TextUtils.isEmpty(urlPath)) {
            // Set before the request starts, so onResourceReady can tell whether the view has
            // since been rebound to a different URL.
            thumbnailImage.setTag(R.id.image_tag_id, urlPath);
            Util.loadImage(urlPath, thumbnailImage, ImageView.ScaleType.CENTER_CROP, new ImageRequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target imageTarget, boolean b) {
                    // Reads the code of the currently bound notification. For these four board
                    // codes the icon glyph becomes the boards icon; for every other code the glyph
                    // is left as bindItem set it.
                    if (notification.getNotificationCode().getValue() == JioConstant.JioNotificationCode.updateCoverPic.getValue() ||
                            notification.getNotificationCode().getValue() == JioConstant.JioNotificationCode.removeBoardMember.getValue() ||
                            notification.getNotificationCode().getValue() == JioConstant.JioNotificationCode.ownerRemovedMember.getValue() ||
                            notification.getNotificationCode().getValue() == JioConstant.JioNotificationCode.boardOwnerChanged.getValue()) {
                        mNotificationTypeIcon.setIconTextRes(R.string.icon_boards_focused);
                    }
                    // Applied on any load failure, whatever the code. Returning true reports the
                    // failure as handled.
                    mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                    return true;
                }

                @Override
                public boolean onResourceReady(Object o, Object o2, Target imageTarget, DataSource dataSource, boolean b) {
                    // Only apply the image if the view still shows the same notification
                    if (((ViewImageTarget) imageTarget).getView().getTag(R.id.image_tag_id).equals(notification.getImageUrl())) {
                        thumbnailImage.setImageDrawable((Drawable) o);
                    }

                    // Returns true in both branches, so a result whose tag no longer matches is
                    // dropped instead of being drawn.
                    return true;
                }
            }, App.getAppContext(), false, ContextCompat.getColor(context, R.color.transparent), true, true);
        }
    }


    /**
     * Only the notification's timestamp is checked; displayTime is written exactly as given.
     */
    private void setTimeText(String displayTime) {
        if (notification.getTimestamp() != 0) {
            mTimeTV.setText(displayTime);
        } else {
            mTimeTV.setText("");
        }
    }

    /**
     * Resets every view it styles before applying per-code settings, so the row carries nothing
     * over from a previous notification.
     */
    private void bindItem(final int position) {
        mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time together with the notification
                    // bound now.
                    listener.onNotificationClick(position, notification);
                }
            }
        });

        // Returning true consumes the long press, so the click listener above does not also fire.
        mParentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDeleteLayout.setVisibility(View.VISIBLE);
                showPopupMenu(position);
                return true;
            }
        });

        // Starts from the read look; the unread branch below overrides it.
        mReadStatusIndicator.setBackgroundColor(readColor);
        mReadIconView.setVisibility(View.GONE);
        if (!notification.isRead()) {
            mReadStatusIndicator.setBackgroundColor(unreadColor);
            mReadIconView.setVisibility(View.VISIBLE);
            // Several cases below set their own icon color. This orange survives only for codes
            // that set none, such as fileUpdate and boardOwner.
            mNotificationTypeIcon.setIconColorRes(R.color.orange_email_icon);
            mNotificationTypeIcon.setBackgroundColor(context.getResources().getColor(R.color.iconInactive));
        } else {
            mNotificationTypeIcon.setBackgroundColor(context.getResources().getColor(R.color.bgColor));

        }
        // Hidden with INVISIBLE rather than GONE, so it still takes up layout space.
        mExpandViewContainer.setVisibility(View.INVISIBLE);
        // On API 19 and lower the icon is always a circle, and the row tint reverts to readColor
        // even for unread items.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mNotificationTypeIcon.setShape(ShapeFontButton.IconShape.CIRCLE);
            mReadStatusIndicator.setBackgroundColor(readColor);
        }
        // Decides at the end whether loadThumbnail runs or the thumbnail is set INVISIBLE,
        // whatever visibility a case gave it.
        boolean showThumbnail = false;
        mThumbnailImage.setVisibility(View.GONE);
        mNotificationTypeIcon.setVisibility(View.VISIBLE);
        // Default glyph; cases that set no glyph, such as fileUpdate and boardOwner, keep this
        // cloud icon.
        mNotificationTypeIcon.setIconTextRes(R.string.icon_cloud_filled);
        String finalMessage = null;

        // Each case sets finalMessage, the icon glyph and color, the two views' visibility and
        // showThumbnail; codes without a case fall to default.
        switch (notification.getNotificationCode()) {
            case inviteBoard:
                // An empty message falls back to the invite resource. The format receives the
                // actors and the board name, in that order. If formatting throws, the unformatted
                // message is used as the title.
                String msg = TextUtils.isEmpty(notification.getMessage()) ? context.getResources().getString(R.string.notification_invite_msg) : notification.getMessage();
                try {
                    finalMessage = String.format(msg, formatActors(notification), notification.getBoardName());
                } catch (Exception ex) {
                    finalMessage = msg;
                }
                mNotificationTypeIcon.setIconTextRes(R.string.icon_email_filled);
                mNotificationTypeIcon.setIconColorRes(R.color.orange_email_icon);
                // The thumbnail replaces the type icon here, because the icon is set GONE.
                mThumbnailImage.setVisibility(View.VISIBLE);
                mNotificationTypeIcon.setVisibility(View.GONE);
                showThumbnail = true;
                break;

            case joinBoard:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_new_user_filled);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                // The thumbnail is hidden when the URL is null or contains the placeholder
                // member-picture URL.
                if (notification.getImageUrl() == null || notification.getImageUrl().contains(context.getString(R.string.empty_board_member_pic_url))) {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                } else {
                    // Both views stay visible, so the type icon shows beside the member picture.
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                }
                break;

            case declineBoard:
                // Always formats the decline resource with the actors and then the board name.
                // Unlike inviteBoard, there is no fallback if formatting throws.
                finalMessage = String.format(context.getResources().getString(R.string.notification_decline_board_msg), formatActors(notification), notification.getBoardName());
                mNotificationTypeIcon.setIconTextRes(R.string.icon_email_filled);
                mNotificationTypeIcon.setIconColorRes(R.color.orange_email_icon);
                mThumbnailImage.setVisibility(View.VISIBLE);
                mNotificationTypeIcon.setVisibility(View.GONE);
                showThumbnail = true;
                break;

            case comment:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_comments_flat);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                // The thumbnail is shown unless the URL is null or contains the placeholder cover
                // URL. With a placeholder URL, only the icon shows and the thumbnail ends
                // INVISIBLE.
                if (notification.getImageUrl() != null && !notification.getImageUrl().contains(context.getString(R.string.empty_board_cover_pic_url))) {

                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                } else {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                }
                break;

            case addDevice:
                finalMessage = String.format(context.getResources().getString(R.string.notification_add_device_msg),
                        notification.getDeviceName());
                // showIcon makes the thumbnail VISIBLE, but showThumbnail stays false, so the
                // final step sets it INVISIBLE and no image is requested.
                showIcon(R.string.icon_device, R.color.iconActive);
                break;

            case fileUpdate:
                // Arguments are sender name, file name and board name, in that order, matching the
                // resource's placeholders.
                finalMessage = String.format(context.getResources().getString(R.string.notification_file_version_msg),
                        notification.getSenderName(), notification.getFileName(), notification.getBoardName());
                mThumbnailImage.setVisibility(View.VISIBLE);
                // The icon is hidden and no icon color is set here, so the thumbnail alone
                // represents the row.
                mNotificationTypeIcon.setVisibility(View.GONE);
                showThumbnail = true;
                break;

            case boardOwner:
                finalMessage = String.format(context.getResources().getString(R.string.notification_board_owner_msg), notification.getBoardName());
                // The thumbnail is GONE, but showThumbnail is true, so the image is still
                // requested into the hidden view while the icon shows.
                mThumbnailImage.setVisibility(View.GONE);
                mNotificationTypeIcon.setVisibility(View.VISIBLE);
                showThumbnail = true;
                break;

            case boardOwnerChanged:
                // Uses the same thumbnail rule as comment, based on the cover placeholder. The
                // same rule applies to ownerRemovedMember, removeBoardMember, updateCoverPic,
                // suggestedBoard and boardNewFile.
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_new_user_filled);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                if (notification.getImageUrl() != null && !notification.getImageUrl().contains(context.getString(R.string.empty_board_cover_pic_url))) {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                } else {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                }
                break;

            case leaveBoard:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_new_user_filled);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                // Uses the same rule as joinBoard: the member-picture placeholder, not the cover
                // one, suppresses the thumbnail.
                if (notification.getImageUrl() == null || notification.getImageUrl().contains(context.getString(R.string.empty_board_member_pic_url))) {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                } else {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                }
                break;

            case ownerRemovedMember:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_boards_focused);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                if (notification.getImageUrl() != null && !notification.getImageUrl().contains(context.getString(R.string.empty_board_cover_pic_url))) {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                } else {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                }
                break;

            case removeBoardMember:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_new_user_filled);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                if (notification.getImageUrl() != null && !notification.getImageUrl().contains(context.getString(R.string.empty_board_cover_pic_url))) {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                } else {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                }
                break;

            case contactsDuplicate:
                // Appending "" turns the count into a String for the resource's placeholder.
                finalMessage = String.format(context.getResources().getString(R.string.notification_contacts_duplicate_msg), notification.getDuplicateCount() + "");
                showIcon(R.string.icon_duplicates_filled, R.color.green_icon);
                break;
            case userQuotaConsumption:
                // The percentage is formatted first and then replaced once it reaches 100. For
                // example, 85 gives the consumed message with 85, while 100 or 120 gives
                // quota_full_msg.
                finalMessage = String.format(context.getString(R.string.notification_quota_consumed_msg), notification.getQuotaPercentage());
                if (notification.getQuotaPercentage() >= 100) {
                    finalMessage = context.getString(R.string.quota_full_msg);
                }
                showIcon(R.string.icon_folder_with_sync, R.color.iconActive);
                break;
            case backupDisabled:
                finalMessage = context.getString(R.string.instant_backup_notification_text);
                showIcon(R.string.icon_folder_with_sync, R.color.iconActive);
                break;
            case backupDisabledBattery:
                finalMessage = context.getString(R.string.charge_battery_text);
                showIcon(R.string.icon_charge_battery, R.color.red1);
                break;
            case backupPausedQuotafull:
                finalMessage = context.getString(R.string.insufficient_storage_text);
                showIcon(R.string.icon_backup_pause, R.color.red1);
                break;
            case emailVerifiedConfirm:
                String email1 = notification.getEmail();
                // Swaps null for an empty string, so String.format does not print the word null
                // into the message.
                email1 = email1 == null ? "" : email1;
                finalMessage = String.format(context.getString(R.string.email_verified_msg), email1);
                showIcon(R.string.icon_email_filled, R.color.orange_email_icon);
                break;
            case emailVerified:
                finalMessage = notification.getMessage();
                showIcon(R.string.icon_email_filled, R.color.orange_email_icon);
                break;
            case mobileVerifiedConfirm:
                finalMessage = notification.getMessage();
                showIcon(R.string.icon_device, R.color.orange_email_icon);
                break;
            case mobileVerified:
                finalMessage = notification.getMessage();
                showIcon(R.string.icon_device, R.color.orange_email_icon);
                break;
            case mergeSuccess:
                finalMessage = context.getResources().getString(R.string.notification_merge_all_successful);
                showIcon(R.string.icon_merge_success, R.color.green_icon);
                break;
            case mergeFailure:
                finalMessage = context.getResources().getString(R.string.notification_merge_all_unsuccessful);
                showIcon(R.string.icon_merge_failed, R.color.red1);
                break;
            case updateCoverPic:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_boards_focused);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                if (notification.getImageUrl() != null && !notification.getImageUrl().contains(context.getString(R.string.empty_board_cover_pic_url))) {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                } else {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                }
                break;
            case suggestedBoard:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_boards_focused);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                if (notification.getImageUrl() != null && !notification.getImageUrl().contains(context.getString(R.string.empty_board_cover_pic_url))) {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                } else {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                }
                break;
            case promotions:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_promotion);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                break;
            case boardNewFile:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_boards_focused);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                if (notification.getImageUrl() != null && !notification.getImageUrl().contains(context.getString(R.string.empty_board_cover_pic_url))) {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                } else {
                    mThumbnailImage.setVisibility(View.GONE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                }
                break;
            case newFilesToShare:
                finalMessage = notification.getMessage();
                mNotificationTypeIcon.setIconTextRes(R.string.icon_boards_focused);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                // Only a null URL suppresses the thumbnail here; placeholder URLs are still
                // loaded.
                if (notification.getImageUrl() != null) {
                    mThumbnailImage.setVisibility(View.VISIBLE);
                    mNotificationTypeIcon.setVisibility(View.VISIBLE);
                    showThumbnail = true;
                }
                break;
            default:
                // A null server message falls back to the generic some_message string.
                if (notification.getMessage() != null) {
                    finalMessage = notification.getMessage();
                } else {
                    finalMessage = context.getString(R.string.some_message);
                }
                mNotificationTypeIcon.setIconTextRes(R.string.icon_cloud_filled);
                mNotificationTypeIcon.setIconColorRes(R.color.paletteCall2Action);
                break;
        }
        // When finalMessage stays null, because a case copied a null getMessage, the title keeps
        // its previous text.
        if (finalMessage != null) {
            // Html.fromHtml renders the <b> tags that formatActors adds, as well as any markup
            // inside server messages.
            mTitle.setText(Html.fromHtml(finalMessage));
        }
        if (showThumbnail) {
            loadThumbnail(notification.getImageUrl(), mThumbnailImage);
        } else {
            // INVISIBLE rather than GONE keeps the row layout stable for icon-only notifications.
            mThumbnailImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the type icon with the given glyph and color. It also makes the thumbnail visible, but
     * the final step in bindItem hides it again unless showThumbnail is set.
     */
    private void showIcon(int textRes, int colorRes) {
        mThumbnailImage.setVisibility(View.VISIBLE);
        mNotificationTypeIcon.setVisibility(View.VISIBLE);
        mNotificationTypeIcon.setIconTextRes(textRes);
        mNotificationTypeIcon.setIconColorRes(colorRes);
    }

    /**
     * Opens menu_notification below mMenuAnchor; the delete strip made visible on long press stays
     * up until the popup is dismissed.
     */
    private void showPopupMenu(final int position) {
        PopupMenu popupMenu = new PopupMenu(mMenuAnchor.getContext(), mMenuAnchor);
        popupMenu.setGravity(Gravity.BOTTOM);
        popupMenu.inflate(R.menu.menu_notification);
        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every menu item reports through the same callback with the bound
                        // position and notification; which item was picked is not passed on.
                        listener.onNotificationMenuItemClick(position, notification);
                        return true;
                    }
                });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                // Hides the strip again whether an item was picked or the popup was cancelled.
                mDeleteLayout.setVisibility(View.GONE);

            }
        });
        popupMenu.show();
    }

    /**
     * Builds an HTML actor label; getSenderNames must return a non-null list. With no names it
     * falls back to getSenderName in bold, one name is bolded, and two names are joined with
     * txt_and.
     */
    private String formatActors(INotification notification) {
        StringBuilder sb = new StringBuilder();
        List<String> names = notification.getSenderNames();

        if (names.isEmpty()) {
            sb.append("<b>").append(notification.getSenderName()).append("</b>");

        } else if (names.size() == 1) {
            sb.append("<b>").append(names.get(0)).append("</b>");

        } else if (names.size() == 2) {
            sb.append("<b>").append(names.get(0)).append("</b>").append(context.getString(R.string.txt_and)).append("<b>").append(names.get(1)).append("</b>");
        } else {
            // With three or more names, the first name is followed by the count of the others. For
            // example, [A, B, C, D] gives "<b>A</b>" + txt_and + "<b>3</b>" + txt_other.
            sb.append("<b>").append(names.get(0)).append("</b>").append(context.getString(R.string.txt_and)).append("<b>").append(names.size() - 1).append("</b>").append(context.getString(R.string.txt_other));
        }
        return sb.toString();
    }
}
