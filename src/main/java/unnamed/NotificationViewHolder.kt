/*
 * Binds one notification record to a list row. bind stores the record, sets the title and hands
 * off to bindContent. bindContent resets the row's views, then picks an icon, colour, message text
 * and avatar visibility from the record's accessType, and starts an avatar image load. Text comes
 * from a StringProvider obtained through ServiceLocator, and the read flag decides the row
 * background. Because the holder is reused for different records, bindContent resets views first,
 * and the image callback checks the view's tag against the current record before drawing. Taps go
 * to the FileNotificationListener; a long press shows an overlay and a popup menu whose item click
 * asks the listener to remove the record.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.SelectableRoundedImageView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.gcm.INotification
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper
import com.privilix.StringProvider
import java.text.DecimalFormat
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

/**
 * The bound record lives in the notification field. Click handlers and Glide callbacks read that
 * field when they fire, not when they are created, so they act on the record from the holder's
 * latest bind.
 */
class NotificationViewHolder : BaseViewHolder {

    private var avatarImage: SelectableRoundedImageView? = null
    private var messageText: TextView? = null
    private var titleText: TextView? = null
    private var actionContainer: LinearLayout? = null
    private var itemContainer: View? = null
    private var backgroundView: View? = null
    private var unreadIndicator: View? = null
    private var selectionOverlay: View? = null
    private var menuAnchor: View? = null
    private var actionButton: ShapeFontButton? = null
    /**
     * Null when built through the single-view constructor. In that case initColors and the
     * Resources lookups in bindContent skip their work.
     */
    private var context: Context? = null
    private var listener: FileNotificationListener? = null
    private var notification: INotification? = null
    /**
     * Both colours stay 0, a fully transparent ARGB value, until initColors finds a context.
     */
    private var defaultColor: Int = 0
    private var overlayColor: Int = 0
    /**
     * Resolved at construction, because the next initializer reads value right away. Property
     * initializers run before either constructor body.
     */
    private val notificationStringProvider: Lazy<StringRepository> = ServiceLocator.get(StringRepository::class.java)
    private val stringProvider: StringProvider = notificationStringProvider.value.createStringProvider(SdkModule.NOTIFICATION)


    /**
     * Leaves every view field and the listener null, so each view update in bind and bindContent
     * goes through a null-safe call and does nothing. initColors also leaves both colours at 0.
     */
    constructor(itemView: View) : super(itemView) {
        initColors()
    }

    /**
     * Copies each view out of the binding and stores context before calling initColors. initColors
     * reads context, so calling it earlier would leave both colours at 0.
     */
    constructor(context: Activity?, itemView: NotificationItemBinding, tabId: NotificationsHelper.NotificationScreen?,
                listener: FileNotificationListener?) : super(itemView.root) {
        this.avatarImage = itemView.avatarImage
        this.messageText = itemView.messageText
        this.titleText = itemView.titleText
        this.actionContainer = itemView.actionContainer
        this.itemContainer = itemView.itemContainer
        this.backgroundView = itemView.backgroundView
        this.unreadIndicator = itemView.unreadIndicator
        this.selectionOverlay = itemView.selectionOverlay
        this.menuAnchor = itemView.menuAnchor
        this.actionButton = itemView.actionButton
        this.context = context
        this.listener = listener
        initColors()
    }

    // Human-readable byte size; falls back to "0" when formatting fails.
    private fun formatSize(size: Long): String {
        // Sizes of zero or less return "0" before any logarithm is taken, since log10 is undefined
        // for them.
        var sizeVal = "0"
        if (size <= 0) return "0"
        try {
            val units = arrayOf<String>("B", "KB", "MB", "GB", "TB")
            // The unit index is the floor of log base 1024 of size. For 1536,
            // log10(1536)/log10(1024) ≈ 1.06 gives index 1, and 1536 / 1024 = 1.5 formats as "1.5
            // KB"; 1023 gives index 0 and "1,023 B". From 1024^5 bytes up, the index passes the
            // last unit, the array access throws and the catch leaves "0".
            val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
            // The pattern keeps at most one decimal digit and groups thousands with the default
            // locale's separators.
            sizeVal = DecimalFormat("#,##0.#").format(
                size / Math.pow(1024.0, digitGroups.toDouble())
            ) + " " + units[digitGroups]
        } catch (e: Exception) {
        }
        return sizeVal
    }

    private fun initColors() {
        // Colours are read once per holder at construction, not on each bind.
        if (context != null) {
            defaultColor = context!!.resources.getColor(ColorResourceIds.paletteOther)
            overlayColor = context!!.resources.getColor(ColorResourceIds.unread_background_overlay_8)
        }
    }

    /**
     * A null item returns at once and leaves the row showing whatever it was last bound to. Every
     * non-null bind hides the overlay, so a selection left by an earlier long press does not carry
     * over to a recycled row.
     */
    fun bind(position:Int, mItem: INotification?, holder: NotificationViewHolder?, hasCheckedItems:Boolean, date: String?, status: String?) {
        if (mItem == null) {
            return
        }
        notification = mItem
        selectionOverlay?.visibility=(View.GONE)
        // A null status keeps the title from the previous bind. A non-null one still passes
        // through setTitle's timestamp check.
        if(status!=null) {
            setTitle(status)
        }
        bindContent(position)
    }

    /**
     * Builds an HTML fragment naming who is involved, used as the first format argument of
     * invitation and decline messages. With no selected ids it bolds the record's userName, and
     * one id is bolded alone. Two ids become "<b>a</b>", txt_and, "<b>b</b>". Four ids give
     * "<b>a</b>", txt_and, "<b>3</b>", txt_other, where the number counts the ids after the first.
     * A null id list yields "".
     */
    private fun describeUsers(mItem: INotification?): String {
        var participants = ""
        val selectedUserIds = mItem?.selectedIds
        if (selectedUserIds != null) {
            if (selectedUserIds.isEmpty()) {
                participants = ("<b>" + mItem?.userName).toString() + "</b>"
            } else if (selectedUserIds.size == 1) {
                participants = ("<b>" + selectedUserIds[0]).toString() + "</b>"
            } else if (selectedUserIds.size == 2) {
                participants = ("<b>" + selectedUserIds[0]) + "</b>" + stringProvider.getString("txt_and") + "<b>" + selectedUserIds[1] + "</b>"
            } else {
                participants = ("<b>" + selectedUserIds[0]) + "</b>" + stringProvider.getString("txt_and") + "<b>" + (selectedUserIds.size - 1) + "</b>" + stringProvider.getString("txt_other")
            }
        }
        return participants
    }

    fun getActionButton(): ShapeFontButton? {
        return actionButton
    }

    /**
     * Used by the device, contact, quota, backup, email, mobile and merge branches. It marks the
     * avatar visible, but those branches leave showAvatar false, so the end of bindContent sets
     * the avatar to INVISIBLE anyway.
     */
    private fun setActionIcon(icon: Int, color: Int) {
        avatarImage?.visibility = View.VISIBLE
        actionButton?.visibility=View.VISIBLE
        actionButton?.setIconTextRes(icon)
        actionButton?.setIconColorRes(color)
    }

    private fun bindContent(position:Int) {
        // Both listeners capture the position passed to this bind. A row that moves keeps
        // reporting that value until it is bound again.
        itemContainer?.setOnClickListener {
            onItemClick(position, it)
        }
        itemContainer?.setOnLongClickListener {
            onItemLongClick(position, it)
        }
        // Background and indicator are reset before the read check, so a recycled row that showed
        // an unread record does not keep the overlay colour.
        backgroundView?.setBackgroundColor(defaultColor)
        unreadIndicator?.visibility=(View.GONE)

        if(notification!=null){
            // Only unread rows (isRead false) get the overlay background and the indicator.
            if (!notification!!.isRead){
                backgroundView?.setBackgroundColor(overlayColor)
                unreadIndicator?.visibility=(View.VISIBLE)
                // Type branches below that set their own colour replace this orange. Only
                // fileUpdate, boardOwner and Memories set none; they keep it on unread rows and
                // keep the button's last colour on read rows.
                actionButton?.setIconColorRes(ColorResourceIds.orange_email_icon)
                if(context!=null){
                    actionButton?.setBackgroundColor(context!!.resources.getColor(ColorResourceIds.iconInactive))
                }
            }else{
                if(context!=null){
                    actionButton?.setBackgroundColor(context!!.resources.getColor(ColorResourceIds.bgColor))
                }
            }
        }
        // These defaults cover types that change only part of the row. fileUpdate, boardOwner and
        // Memories set no icon, so they keep the cloud icon set here.
        actionContainer?.visibility=View.INVISIBLE
        avatarImage?.visibility = View.GONE
        actionButton?.visibility=View.VISIBLE
        actionButton?.setIconTextRes(StringResourceIds2.icon_cloud_filled)
        var message: String? = null
        var showAvatar = false
        // accessType is matched against BoardNotificationType entries. A null type or one with no
        // branch takes else, which always requests the avatar.
        when (notification?.accessType) {
            BoardNotificationType.joinBoard -> {
                message =notification?.message
                actionButton?.setIconTextRes(StringResourceIds2.icon_new_user_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                val imageUrl = notification?.imageUrl
                // A URL containing the placeholder member-picture string counts as no picture, so
                // only the icon shows. A null URL fails this test and takes the avatar path.
                if (imageUrl != null && imageUrl.contains(stringProvider.getString("empty_board_member_pic_url"))) {
                    avatarImage?.visibility = View.GONE
                    actionButton?.visibility=View.VISIBLE
                } else {
                    avatarImage?.visibility = View.VISIBLE
                    actionButton?.visibility=View.VISIBLE
                    showAvatar = true
                }
            }
            // Handled the same way as joinBoard, including the member-picture placeholder check.
            BoardNotificationType.leaveBoard -> {
                message =notification?.message
                actionButton?.setIconTextRes(StringResourceIds2.icon_new_user_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                val imageUrl = notification?.imageUrl
                if (imageUrl != null && imageUrl.contains(stringProvider.getString("empty_board_member_pic_url"))) {
                    avatarImage?.visibility = View.GONE
                    actionButton?.visibility=View.VISIBLE
                } else {
                    avatarImage?.visibility = View.VISIBLE
                    actionButton?.visibility=View.VISIBLE
                    showAvatar = true
                }
            }
            BoardNotificationType.comment -> {
                val current = notification
                if (current != null) {
                    message =current.message
                    actionButton?.setIconTextRes(StringResourceIds2.icon_comments_flat)
                    actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                    val imageUrl = current.imageUrl

                    // Unlike joinBoard, a null URL here leaves the avatar GONE and showAvatar
                    // false, so the row ends with an INVISIBLE avatar and the comment icon.
                    if (imageUrl != null) {
                        if (imageUrl.contains(stringProvider.getString("empty_board_cover_pic_url"))) {
                            avatarImage?.visibility = View.GONE
                            actionButton?.visibility=View.VISIBLE
                        } else {
                            avatarImage?.visibility = View.VISIBLE
                            actionButton?.visibility=View.VISIBLE
                            showAvatar = true
                        }
                    }
                }
            }
            BoardNotificationType.inviteBoard -> {
                // A null or empty message falls back to the notification_invite_msg template.
                // Either way the text is used as a format string, with the user fragment and board
                // name as arguments.
                val invitationMessage=if(TextUtils.isEmpty(notification?.message)) {
                    stringProvider.getString("notification_invite_msg")
                }else{
                    notification?.message
                }
                if (invitationMessage != null) {
                    // If formatting throws, message stays null and messageText keeps the text from
                    // the previous bind.
                    try {
                        message = String.format(invitationMessage, describeUsers(notification), notification?.boardName)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                actionButton?.setIconTextRes(StringResourceIds2.icon_email_filled)
                actionButton?.setIconColorRes(ColorResourceIds.orange_email_icon)
                avatarImage?.visibility = View.VISIBLE
                actionButton?.visibility=View.GONE
                showAvatar = true
            }
            BoardNotificationType.declineBoard -> {
                // The template passes through Html.fromHtml and back to a String before its
                // placeholders are filled. Markup in the template is flattened this way, while the
                // <b> tags from describeUsers survive to the final Html.fromHtml on messageText.
                message = Html.fromHtml(String.format(stringProvider.getString("notification_decline_board_msg"))).toString()
                message = String.format(message, describeUsers(notification), notification?.boardName)
                actionButton?.setIconTextRes(StringResourceIds2.icon_email_filled)
                actionButton?.setIconColorRes(ColorResourceIds.orange_email_icon)
                avatarImage?.visibility = View.VISIBLE
                actionButton?.visibility=View.GONE
                showAvatar = true
            }
            BoardNotificationType.fileUpdate -> {
                message = Html.fromHtml(String.format(stringProvider.getString("notification_file_version_msg"))).toString()
                // Arguments are filled in order: user name, file name, board name.
                message = String.format(message, notification?.userName, notification?.fileName, notification?.boardName)
                avatarImage?.visibility = View.VISIBLE
                actionButton?.visibility=View.GONE
                showAvatar = true
            }
            BoardNotificationType.boardOwner -> {
                message = Html.fromHtml(String.format(stringProvider.getString("notification_board_owner_msg"))).toString()
                message = String.format(message, notification?.boardName)
                // The avatar is hidden yet showAvatar is true, so the image load still runs into a
                // GONE view.
                avatarImage?.visibility = View.GONE
                actionButton?.visibility=View.VISIBLE
                showAvatar = true
            }
            BoardNotificationType.addDevice -> {
                message =notification?.message
                setActionIcon(StringResourceIds2.icon_device,ColorResourceIds.iconActive)
            }
            BoardNotificationType.contactsDuplicate -> {
                message=stringProvider.getString("notification_contacts_duplicate_msg")
                message = String.format(message, "" + notification?.count.toString())
                setActionIcon(StringResourceIds2.icon_duplicates_filled, ColorResourceIds.red_like_icon)
            }
            BoardNotificationType.userQuotaConsumption -> {
                // total is read from the user's expiryTime and remaining from balance. With no
                // user, both stay 0 and each formats as "0".
                val user = JioUtils.fetchUserDetails(context)
                var total: Long = 0
                var remaining: Long = 0
                if (user != null) {
                    total = user.expiryTime
                    remaining = user.balance
                }
                message = stringProvider.getString("notification_quota_consumed_msg")
                try {
                    // Remaining is formatted first and total second: a balance of 1536 and an
                    // expiryTime of 1048576 give "1.5 KB" and "1 MB". A format failure sets
                    // message to null, which the count check below may still replace.
                    message = String.format(message, formatSize(remaining),
                        formatSize(total))
                }catch (e:Exception){
                    e.printStackTrace()
                    message = null
                }
                if (notification != null) {
                    // A count of 100 or more replaces the message with quota_full_msg, whether or
                    // not formatting succeeded.
                    if (notification!!.count >= 100) {
                        message = stringProvider.getString("quota_full_msg")
                    }
                }
                setActionIcon(StringResourceIds2.icon_folder_with_sync, ColorResourceIds.iconActive)
            }
            BoardNotificationType.backupDisabled -> {
                message = stringProvider.getString("instant_backup_notification_text")
                setActionIcon(StringResourceIds2.icon_folder_with_sync, ColorResourceIds.iconActive)
            }
            BoardNotificationType.backupDisabledBattery -> {
                message = stringProvider.getString("charge_battery_text")
                setActionIcon(StringResourceIds2.icon_charge_battery, ColorResourceIds.red1)
            }
            BoardNotificationType.backupPausedQuotafull -> {
                // A null result from getEnterpriseUser selects the consumer wording; any non-null
                // result selects the enterprise wording.
                message =if (JioUtils.getEnterpriseUser(context)==null){
                    stringProvider.getString("insufficient_storage_text_system_tray")
                } else {
                    stringProvider.getString("insufficient_storage_text_system_tray_enterprise")
                }
                setActionIcon(StringResourceIds2.icon_backup_pause, ColorResourceIds.red1)
            }
            BoardNotificationType.emailVerifiedConfirm -> {
                // A missing email id formats as an empty string instead of the text "null".
                val emailId: String = notification?.emailId ?: ""
                message = stringProvider.getString("email_verified_msg")
                if (message !=null) {
                    message = String.format(message!!, emailId)
                }
                setActionIcon(StringResourceIds2.icon_email_filled, ColorResourceIds.orange_email_icon)
            }
            BoardNotificationType.emailVerified -> {
                message =notification?.message
                setActionIcon(StringResourceIds2.icon_email_filled, ColorResourceIds.orange_email_icon)
            }
            BoardNotificationType.mobileVerifiedConfirm -> {
                message =notification?.message
                setActionIcon(StringResourceIds2.icon_device, ColorResourceIds.orange_email_icon)
            }
            BoardNotificationType.mobileVerified -> {
                message =notification?.message
                setActionIcon(StringResourceIds2.icon_device, ColorResourceIds.orange_email_icon)
            }
            BoardNotificationType.mergeSuccess -> {
                message=stringProvider.getString("notification_merge_all_successful")
                setActionIcon(StringResourceIds2.icon_merge_success,ColorResourceIds.red_like_icon)
            }
            BoardNotificationType.mergeFailure -> {
                message=stringProvider.getString("notification_merge_all_unsuccessful")
                setActionIcon(StringResourceIds2.icon_merge_failed,ColorResourceIds.red1)
            }
            BoardNotificationType.updateCoverPic -> {
                message =notification?.message
                actionButton?.setIconTextRes(ResourceStrings.icon_album_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                val imageUrl = notification?.imageUrl
                if (imageUrl != null) {
                    // Uses the cover-picture placeholder, not the member-picture one checked by
                    // joinBoard and leaveBoard. A null URL leaves the avatar GONE with showAvatar
                    // false.
                    if (imageUrl.contains(stringProvider.getString("empty_board_cover_pic_url"))) {
                        avatarImage?.visibility = View.GONE
                        actionButton?.visibility=View.VISIBLE
                    } else {
                        avatarImage?.visibility = View.VISIBLE
                        actionButton?.visibility=View.VISIBLE
                        showAvatar = true
                    }
                }
            }
            BoardNotificationType.removeBoardMember -> {
                message =notification?.message
                actionButton?.setIconTextRes(StringResourceIds2.icon_new_user_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                val imageUrl = notification?.imageUrl
                if (imageUrl != null) {
                    if (imageUrl.contains(stringProvider.getString("empty_board_cover_pic_url"))) {
                        avatarImage?.visibility = View.GONE
                        actionButton?.visibility=View.VISIBLE
                    } else {
                        avatarImage?.visibility = View.VISIBLE
                        actionButton?.visibility=View.VISIBLE
                        showAvatar = true
                    }
                }
            }
            BoardNotificationType.suggestedBoard -> {
                message =notification?.message
                actionButton?.setIconTextRes(ResourceStrings.icon_album_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                val imageUrl = notification?.imageUrl
                if (imageUrl != null) {
                    if (imageUrl.contains(stringProvider.getString("empty_board_cover_pic_url"))) {
                        avatarImage?.visibility = View.GONE
                        actionButton?.visibility=View.VISIBLE
                    } else {
                        avatarImage?.visibility = View.VISIBLE
                        actionButton?.visibility=View.VISIBLE
                        showAvatar = true
                    }
                }
            }
            BoardNotificationType.boardOwnerChanged -> {
                val current = notification
                if (current != null) {
                    message = current.message
                    actionButton?.setIconTextRes(StringResourceIds2.icon_new_user_filled)
                    actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                    val imageUrl = current.imageUrl
                    if (imageUrl != null) {
                        if (imageUrl.contains(stringProvider.getString("empty_board_cover_pic_url"))) {
                            avatarImage?.visibility = View.GONE
                            actionButton?.visibility=View.VISIBLE
                        } else {
                            avatarImage?.visibility = View.VISIBLE
                            actionButton?.visibility=View.VISIBLE
                            showAvatar = true
                        }
                    }
                }
            }
            BoardNotificationType.ownerRemovedMember -> {
                message =notification?.message
                actionButton?.setIconTextRes(ResourceStrings.icon_album_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                val imageUrl = notification?.imageUrl
                if (imageUrl != null) {
                    if (imageUrl.contains(stringProvider.getString("empty_board_cover_pic_url"))) {
                        avatarImage?.visibility = View.GONE
                        actionButton?.visibility=View.VISIBLE
                    } else {
                        avatarImage?.visibility = View.VISIBLE
                        actionButton?.visibility=View.VISIBLE
                        showAvatar = true
                    }
                }
            }
            BoardNotificationType.promotions -> {
                message =notification?.message
                actionButton?.setIconTextRes(StringResourceIds2.icon_promotion)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
            }
            BoardNotificationType.boardNewFile -> {
                message =notification?.message
                actionButton?.setIconTextRes(ResourceStrings.icon_album_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                val imageUrl = notification?.imageUrl
                if (imageUrl != null) {
                    if (imageUrl.contains(stringProvider.getString("empty_board_cover_pic_url"))) {
                        avatarImage?.visibility = View.GONE
                        actionButton?.visibility=View.VISIBLE
                    } else {
                        avatarImage?.visibility = View.VISIBLE
                        actionButton?.visibility=View.VISIBLE
                        showAvatar = true
                    }
                }
            }
            BoardNotificationType.newFilesToShare -> {
                message =notification?.message
                actionButton?.setIconTextRes(ResourceStrings.icon_album_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                // Only a non-null URL shows the avatar; this type has no placeholder-URL check.
                if (notification?.imageUrl != null) {
                    avatarImage?.visibility = View.VISIBLE
                    actionButton?.visibility=View.VISIBLE
                    showAvatar = true
                }
            }
            BoardNotificationType.Memories -> {
                // The record's own message wins when present; otherwise the some_message string is
                // shown.
                message = if (notification?.message != null) notification?.message else stringProvider.getString("some_message")
                if (notification?.imageUrl != null) {
                    avatarImage?.visibility = View.VISIBLE
                    actionButton?.visibility=View.VISIBLE
                    showAvatar = true
                }
            }
            else -> {
                // Unknown types always request the avatar, even when the image URL is null.
                message = if (notification?.message != null) notification?.message else stringProvider.getString("some_message")
                actionButton?.setIconTextRes(StringResourceIds2.icon_cloud_filled)
                actionButton?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                showAvatar = true
            }

        }
        // A null message leaves messageText unchanged, so the row keeps the previous bind's text.
        // Html.fromHtml renders the <b> tags from describeUsers and any markup in the record's
        // message.
        if (message != null) {
            messageText?.text = Html.fromHtml(message)
        }
        // The final visibility is decided here. It overrides what any branch with showAvatar false
        // set earlier, and INVISIBLE keeps the avatar's layout space, unlike GONE.
        if (showAvatar) {
            // Request the small thumbnail variant of the image
            loadImage(notification?.imageUrl.toString() + "?size=s", avatarImage)
        } else {
            avatarImage?.visibility = View.INVISIBLE
        }
    }

    private fun loadImage(path: String, imageView: SelectableRoundedImageView?) {
        // Oval cropping and scale type are applied before the empty-path check, so they take
        // effect even when nothing is loaded.
        imageView?.scaleType = (ImageView.ScaleType.CENTER_CROP)
        imageView?.isOval = true
        if (!TextUtils.isEmpty(path)) {
            // The tag records which URL this view last requested. onResourceReady reads it back to
            // decide whether the result still belongs to this row.
            imageView?.setTag(ResourceIds.image_tag_id,path)
            Util.loadImage(path, imageView, ImageView.ScaleType.CENTER_CROP, object :
                RequestListener<Any> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Any>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The record is read when the failure arrives, so it reflects the holder's
                    // latest bind, not necessarily the one that started this load.
                    val t = notification?.accessType
                    if (t != null && (t.value == BoardNotificationType.updateCoverPic.value || t.value == BoardNotificationType.removeBoardMember.value
                        || t.value == BoardNotificationType.ownerRemovedMember.value || t.value == BoardNotificationType.boardOwnerChanged.value)
                    ) {
                        // For these four types a failed load switches the icon to the album glyph.
                        // Every failure then resets the icon colour.
                        getActionButton()?.setIconTextRes(ResourceStrings.icon_album_filled)
                    }
                    getActionButton()?.setIconColorRes(ColorResourceIds.paletteCall2Action)
                    // Returning true tells Glide the failure is handled, so the target's own
                    // failure handling is skipped.
                    return true
                }

                override fun onResourceReady(
                    resource: Any,
                    model: Any,
                    target: Target<Any>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only apply the image if the view still shows the same notification
                    val key=(if (target is ViewTarget<*, *>) (target as ViewTarget<*, *>).view as ImageView? else null)?.getTag(ResourceIds.image_tag_id)
                    // Compares the tag without its "?size=s" suffix to the current notification's
                    // imageUrl, so an image requested for an earlier bind of this recycled holder
                    // is dropped instead of overwriting the row.
                    if(key.toString().replace("?size=s","")==(notification?.imageUrl)){
                    imageView?.setImageDrawable(resource as Drawable?)}
                    // Returning true stops Glide from setting the resource on the target itself.
                    // The image therefore appears only through the guarded setImageDrawable above.
                    return true
                }
            }, App.context, false, ContextCompat.getDrawable(App.context, ColorResourceIds.transparent), true, true)
        }
    }

    open fun onDestroy() {

    }

    /**
     * A zero timestamp keeps the existing title. The local copy lets the null check smart-cast.
     */
    private fun setTitle(status: String?) {
        val notification = notification

        if (notification != null && notification.timestamp == 0L) {
            return
        }
        titleText?.text=status
    }

    private fun showMenu(position: Int) {
        // With no anchor view no menu appears, and the overlay shown by the long press stays
        // visible until the next bind.
        menuAnchor?.let { anchor->
        val menuHost = PopupMenu(anchor.context, anchor)
        menuHost.setGravity(Gravity.BOTTOM)

        menuHost.inflate(jio.cloud.drive.R.menu.menu_notification)
        // Picking an item also closes the popup, which then fires the dismiss listener and hides
        // the overlay.
        menuHost.setOnMenuItemClickListener {
            onMenuItemClick(position, it)
        }
        menuHost.setOnDismissListener {
            onMenuDismiss(it)
        }
        menuHost.show()}
    }

    private fun onItemClick(position: Int, v: View) {
        // The listener receives the position captured at bind time and the record current when the
        // row is tapped.
        listener?.onNotificationAdded(position, notification)
     }

    private fun onItemLongClick(position: Int, v: View): Boolean {
        // Returning true marks the long press as consumed, so the item's click listener does not
        // also fire for this gesture.
        selectionOverlay?.visibility = (View.VISIBLE)
        showMenu(position)
        return true
    }

    private fun onMenuItemClick(position: Int, item: MenuItem): Boolean {
        // The same removal request is sent whichever menu item was picked, with the position from
        // bind time.
        listener?.onNotificationRemoved(position, notification)
        return true
    }

    private fun onMenuDismiss(it: PopupMenu?) {
        // Runs both after an item is chosen and when the popup is closed without a choice.
        selectionOverlay?.visibility = (View.GONE)
    }

}
