/*
 * A popup window that lists ActionItems as icon-and-text rows in either a vertical or a horizontal
 * layout. The constructor inflates the root layout, and each addActionItem call then inflates one
 * row into the tracks container, with a separator before every row after the first. show()
 * measures the content and places the popup above or below the anchor, whichever side has more
 * room. It also clamps the scroll area to fit that side, centres the arrow on the anchor and picks
 * an animation. A row click reports its position and actionId to the listener, and a non-sticky
 * row also marks actionTaken and dismisses the popup. After sendDismissNotification, a dismissal
 * without such a click reports position -1 instead.
 */
package com.galsavik.mhood.libsso.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsavik.mhood.libsso.R;

import java.util.ArrayList;

/**
 * QuickAction dialog, shows action list as icon and text. Supports vertical and horizontal
 * layout.
 */
public class QuickAction extends PopupWindows implements PopupWindow.OnDismissListener {
    /**
     * These style codes are matched in show(). ANIM_AUTO is the constructor's default and picks
     * left, centre or right growth from where the anchor's centre falls across the screen.
     */
    protected static final int ANIM_AUTO = 5;
    protected static final int ANIM_GROW_FROM_LEFT = 1;
    protected static final int ANIM_GROW_FROM_RIGHT = 2;
    protected static final int ANIM_GROW_FROM_CENTER = 3;
    protected static final int ANIM_REFLECT = 4;

    private View rootView;
    private ImageView arrowUp;
    private LayoutInflater inflater;
    private ViewGroup tracks;
    private ScrollView scrollView;

    /**
     * ActionItems are kept in the order they were added, so a list index equals the position
     * passed to click callbacks.
     */
    private ArrayList actionItems = new ArrayList();

    private OnActionItemClickListener itemClickListener;

    private boolean horizontal;
    private int animStyle;
    /**
     * Set when a non-sticky item is clicked and reset on every show(). onDismiss uses it to tell a
     * dismissal caused by an action from any other dismissal.
     */
    private boolean actionTaken;

    /**
     * This is the next child index in tracks. It advances past both separators and rows, so it
     * runs ahead of itemCount: after two rows it is 3 (row, separator, row).
     */
    private int insertIndex;
    private boolean dismissNotifyEnabled;
    /**
     * This value is passed as the actionId argument when onDismiss notifies the listener.
     */
    private int dismissActionPosition;
    private int itemCount;

    /**
     * Constructor allowing orientation override
     *
     * @param context
     *            Context
     * @param horizontal
     *            Set true to set horizontal layout
     */
    public QuickAction(Context context, boolean horizontal) {
        super(context);

        this.horizontal = horizontal;
        // The inflater must be assigned before setRootViewId, which inflates with it.
        inflater = LayoutInflater.from(context);

        if (this.horizontal) {
            setRootViewId(R.layout.sso_quickaction_popuphoriz);
        } else {
            setRootViewId(R.layout.sso_quickaction_popup);
        }

        animStyle = ANIM_AUTO;
        itemCount = 0;
    }

    /**
     * Constructor for default vertical layout
     *
     * @param context
     *            Context
     */
    public QuickAction(Context context) {
        this(context, false);
    }

    /**
     * Send a dismiss notification when an item with the given position is selected.
     *
     * @param position
     *            Position of quickaction item.
     */
    public void sendDismissNotification(int position) {
        // Once this has been called, onDismiss reports -1 as the position and the stored value in
        // the actionId slot.
        dismissNotifyEnabled = true;
        dismissActionPosition = position;
        super.setOnDismissListener(this);
    }

    /**
     * Whether QuickAction dialog dismissed due to action selection.
     */
    public boolean didAction() {
        return actionTaken;
    }

    /**
     * Get action item at an index
     *
     * @param index
     *            Index of item (position from callback)
     * @return Action Item at the position
     */
    public ActionItem getActionItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside the added items, including the -1
        // sent by the dismiss notification.
        return (ActionItem) actionItems.get(index);
    }

    /**
     * Set root view.
     *
     * @param id
     *            Layout resource id
     */
    public void setRootViewId(int id) {
        // The layout is inflated without a parent, so layout params are set explicitly below. It
        // must contain the tracks, arrow_up and scroller ids that the other methods use.
        rootView = inflater.inflate(id, null);
        tracks = (ViewGroup) rootView.findViewById(R.id.tracks);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroller);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
    }

    /**
     * Set animation style
     *
     * @param animStyle
     *            animation style, default is set to ANIM_AUTO
     */
    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    /**
     * Set listener on an item is clicked
     *
     * @param listener
     *            Listener
     */
    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Add action item
     *
     * @param action
     *            {@link ActionItem}
     */
    public void addActionItem(ActionItem action) {
        actionItems.add(action);

        String title = action.getTitle();
        Drawable icon = action.getIcon();
        // position is captured before itemCount is incremented, so the first row reports 0, the
        // second 1, and so on.
        final int position = itemCount;
        final int actionId = action.getActionId();

        View container;
        ImageView img;
        TextView text;

        if (horizontal) {
            container = inflater.inflate(R.layout.sso_quickaction_item_horiz, tracks, false);
        } else {
            container = inflater.inflate(R.layout.sso_quickaction_item, tracks, false);
        }

        img = (ImageView) container.findViewById(R.id.iv_icon);
        text = (TextView) container.findViewById(R.id.tv_title);

        // A null icon or title hides that view instead of leaving an empty slot in the row.
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before any dismiss, so it can still read the popup's state.
                if (itemClickListener != null) {
                    itemClickListener.onQuickActionClick(QuickAction.this,
                            position, actionId);
                }

                // The item is looked up by the captured position, so actionItems must keep its
                // order. Sticky items leave the popup open and actionTaken unchanged.
                if (!getActionItem(position).isSticky()) {
                    actionTaken = true;
                    QuickAction.this.dismiss();
                }
            }

        });

        container.setFocusable(true);
        container.setClickable(true);

        // The separator is inserted at insertIndex, which then advances past it. For the second
        // row, the separator lands at 1 and the row at 2.
        if (horizontal && itemCount != 0) {
            View separator = inflater.inflate(
                    R.layout.sso_quickaction_horiz_separator, tracks, false);

            tracks.addView(separator, insertIndex++);
        } else if (!horizontal && itemCount != 0) {
            View separator = inflater.inflate(
                    R.layout.sso_quickaction_vert_separator, tracks, false);
            tracks.addView(separator, insertIndex++);

        }

        tracks.addView(container, insertIndex);

        itemCount++;
        insertIndex++;
    }

    /**
     * Show QuickAction as a drop-down style from a specific View.
     *
     * @param anchor
     *            QuickAction will be showed as a drop-down style on this anchor
     */
    public void show(View anchor) {
        preShow();

        // Resetting here makes didAction describe only the current showing.
        actionTaken = false;

        int xPos, yPos, arrowPos;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        // Both measure specs are UNSPECIFIED, so the measured size is the content's natural size
        // before any height clamp is applied.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int rootHeight = rootView.getMeasuredHeight();
        int rootWidth = rootView.getMeasuredWidth();

        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
        // automatically get X coord of popup (top left)
        if ((anchorRect.left + rootWidth) > screenWidth) {
            // This branch is taken when the popup would run past the right edge, and it aligns the
            // popup's right side with the anchor's right side. Example: anchor left 600, width
            // 100, popup width 300, screen 720. Since 900 > 720, xPos = 600 - 200 = 400.
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());
        } else {
            // When the anchor is wider than the popup, the popup is centred under it; otherwise
            // their left edges line up.
            if (anchor.getWidth() > rootWidth) {
                xPos = anchorRect.centerX() - (rootWidth / 2);
            } else {
                xPos = anchorRect.left;
            }
        }
        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;
        // The comparison is strict, so a tie places the popup below the anchor.
        boolean onTop = (dyTop > dyBottom) ? true : false;
        if (onTop) {
            // If the popup is too tall for the space above, it is pinned at y 15 and the scroll
            // area is shrunk to that space minus the anchor height.
            if (rootHeight > dyTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = scrollView.getLayoutParams();
                l.height = dyTop - anchor.getHeight();
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;

            // Below the anchor, the scroll area is clamped to the space under the anchor, so a
            // long list scrolls instead of running off screen.
            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = scrollView.getLayoutParams();
                l.height = dyBottom;
            }
        }
        arrowPos = R.id.arrow_up;
        View arrow = arrowUp;        
        // pos is the anchor's centre measured from the popup's left edge, and the arrow's margin
        // centres it there. Example: centre 650, xPos 400 and arrow width 20 give a left margin of
        // 240.
        int pos = anchorRect.centerX() - xPos;
        final int arrowWidth = arrow.getMeasuredWidth();
        arrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();

        param.leftMargin = pos - (arrowWidth / 2);
        // expX is the arrow's screen x and is used only by ANIM_AUTO. On a 720-wide screen, up to
        // 180 gives left, 181 to 539 gives centre, and 540 or more gives right.
        int expX = anchorRect.centerX()
                - (arrowUp.getMeasuredWidth() / 2);
        // onTop selects the PopUp variant of each style and below selects the PopDown variant. An
        // unmatched style leaves the window's animation as it was.
        switch (animStyle) {
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
                        : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);
                break;

            case ANIM_REFLECT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect
                        : R.style.Animations_PopDownMenu_Reflect);
                break;

            case ANIM_AUTO:
                if (expX <= screenWidth / 4) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
                            : R.style.Animations_PopDownMenu_Left);
                } else if (expX > screenWidth / 4 && expX < screenWidth / 4 * 3) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
                } else {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right);
                }
                break;
        }

        // With Gravity.NO_GRAVITY, xPos and yPos act as absolute screen coordinates for the
        // popup's top-left corner.
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Listener for action item click
     */
    public interface OnActionItemClickListener {
        /**
         * position is the item's index in add order, or -1 for a dismiss notification. In that
         * case actionId carries the value given to sendDismissNotification.
         */
        void onQuickActionClick(QuickAction source, int position,
                                int actionId);
    }

    @Override
    public void onDismiss() {
        // This fires only after sendDismissNotification, when no non-sticky item was clicked and a
        // listener is set.
        if (dismissNotifyEnabled && !actionTaken && itemClickListener != null) {
            itemClickListener.onQuickActionClick(this,
                    -1, dismissActionPosition);
        }
    }
}
