/*
 * Binds one overlay message to a MessageOverlayViewHolder. config applies the theme and sets the
 * text, which buildMessage replaces with a localized string when the item's additional information
 * carries an OVERLAY_MSG_TYPE entry. It then shows or hides the view button and the info icon, and
 * announces the message for accessibility. buildMessage maps a type's rawValue to a StringProvider
 * key and fills in counts read from OVERLAY_MSG_PARAM1 and OVERLAY_MSG_PARAM2. A click on the view
 * button goes through the companion's onActionClick to the inherited clickHandler.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import com.galsavik.coresdk.OverlayMessageType

@StabilityInferred(parameters = 0)
class MessageOverlayCellModel(
    override val model: OverlayMessage,
    private var theme: ThemeModel?,
    private val stringProvider: StringProvider
) : CellItem() {

    /**
     * Rewritten on every config call: true when the view button is hidden. The info-icon branch
     * reads it afterwards to choose GONE over INVISIBLE.
     */
    var clickDisabled: Boolean = false
    init {
        // The cell id is copied from the message id, so two cells built from the same message
        // share an id.
        id = model.id
    }

    /**
     * The type is the message id, so every distinct message id counts as its own cell type.
     */
    override val type: String get() = model.id

    /**
     * Fixed at -1.0 for every overlay, whatever the message.
     */
    override val aspectRatio: Double get() {
        return -1.0
    }

    override fun config(view: BaseViewHolder) {
        // Holders of any other type are left untouched, so config does nothing for them.
        if (view is MessageOverlayViewHolder) {
            // The theme is applied first, and the text and visibility changes below are made on
            // top of it.
            view.applyThemeChange(theme)

            JioLog.d(
                "MessageOverlayCellModel",
                "MessageOverlayCellModel.config ${model.text} itemAdditionalInformation: ${model.itemModel.itemAdditionalInformation}"
            )
            // The raw text is set first and stays when there is no OVERLAY_MSG_TYPE entry.
            // buildMessage also hands it back for unrecognized types.
            view.textView.text = model.text
            model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_TYPE")?.let { msgType ->
                view.textView.text = buildMessage(msgType, model.text)
            }
            // The listener is set again on every bind, replacing the one a recycled holder had
            // from an earlier cell.
            if (model.showViewButton) {
                view.viewButton.visibility = View.VISIBLE
                clickDisabled = false
                view.viewButton.setOnClickListener {
                    onActionClick(this, it)
                }
            }else {
                clickDisabled = true
                view.viewButton.visibility = View.GONE
            }
            // Precedence is as follows. showInfoIcon makes the icon visible with the error glyph.
            // Otherwise, a hidden view button removes the icon with GONE. Otherwise INVISIBLE
            // keeps the icon's space. For example, showInfoIcon false with showViewButton true
            // gives INVISIBLE.
            if (model.showInfoIcon){
                view.infoIcon.visibility = View.VISIBLE
                view.infoIcon.setIconColor(ContextCompat.getColor(view.rootView.context,
                    android.R.color.white))
                (view as? MessageOverlayViewHolder)?.infoIcon?.setIconText(view.infoIcon.context.resources.getString(ResourceStrings.icon_error_filled))
            }else if (clickDisabled){
                view.infoIcon.visibility =View.GONE
            }
            else {
                view.infoIcon.visibility = View.INVISIBLE
            }
            // This override runs after the choice above. String.toBoolean is true only for "true"
            // in any letter case, and then the icon becomes visible with the filled-circle glyph.
            // Any other value leaves the earlier visibility as it was. For example, with
            // showInfoIcon false and showViewButton false the icon is first GONE, and the value
            // "TRUE" turns it VISIBLE.
            model.itemModel.itemAdditionalInformation?.get(AppConstants.SHOW_INFO_ICON_KEY)?.let {
                if (it.toBoolean()) {
                    view.infoIcon.visibility = View.VISIBLE
                    view.infoIcon.setIconColor(ContextCompat.getColor(view.rootView.context,
                        android.R.color.white))
                    (view as? MessageOverlayViewHolder)?.infoIcon?.setIconText(view.infoIcon.context.resources.getString(
                        ResourceStrings.icon_filled_circle))
                }
            }
            // The raw model.text is what gets announced, so the spoken text can differ from the
            // localized text shown above.
            view.rootView.announceMessage(model.text)
        }
    }

    /**
     * Resolves the localized overlay text for the given message type; unknown types fall back to [str].
     */
    fun buildMessage(msgType: String?, str: String?): String? {
        // msgType is compared against each OverlayMessageType rawValue from top to bottom, and the
        // first match wins. A null msgType matches nothing and falls to the else branch.
        return when (msgType) {
            OverlayMessageType.nonNetworkBanner.rawValue -> {
                stringProvider.getString("no_internet_connection_overlay")
            }

            OverlayMessageType.uploadSuccessAll.rawValue -> {
                stringProvider.getString("msg_all_files_uploaded")
            }

            OverlayMessageType.uploadSuccess.rawValue -> {
                stringProvider.getString("msg_file_uploaded")
            }

            OverlayMessageType.uploadInProgress.rawValue -> {
                // The pattern repeats in the counted branches below. With a non-null map, a
                // missing OVERLAY_MSG_PARAM1 becomes "0". toInt throws NumberFormatException on
                // non-integer text. For example, PARAM1 "3" formats the template with 3. When
                // config is the caller, msgType came from this same map, so the map is non-null
                // and the str fallback only matters for other callers.
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val paramInt = param1.toInt()
                    String.format(stringProvider.getString("msg_file_uploading"), paramInt)
                } else {
                    str
                }
            }

            OverlayMessageType.uploadsInProgress.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val paramInt = param1.toInt()
                    String.format(stringProvider.getString("msg_files_uploading"), paramInt)
                } else {
                    str
                }
            }

            // Two counts are read and passed to the template in order: PARAM1 first, then PARAM2.
            // For example, PARAM1 "2" and PARAM2 "5" give format(template, 2, 5).
            OverlayMessageType.partialUpload.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()

                    val param2 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM2") ?: "0"
                    val p2 = param2.toInt()

                    String.format(stringProvider.getString("files_uploaded"), p1, p2)
                } else {
                    str
                }
            }

            OverlayMessageType.favourite.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()

                    String.format(stringProvider.getString("mark_favourite_single_banner_text"), p1)
                } else {
                    str
                }
            }

            OverlayMessageType.favouriteMultiple.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()
                    String.format(
                        stringProvider.getString("mark_favourite_multiple_banner_text"),
                        p1
                    )
                }else {
                    str
                }
            }

            OverlayMessageType.unmarkfavourite.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()
                    String.format(
                        stringProvider.getString("unmark_favourite_single_banner_text"),
                        p1
                    )
                }else {
                    str
                }
            }

            OverlayMessageType.unmarkfavouriteMultiple.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()
                    String.format(
                        stringProvider.getString("unmark_favourite_multiple_banner_text"),
                        p1
                    )
                }else {
                    str
                }
            }

            // Types without parameters return the plain string and never read the additional
            // information map.
            OverlayMessageType.offline.rawValue -> {
                stringProvider.getString("mark_offline_single_banner_text")
            }

            OverlayMessageType.offlineMultiple.rawValue -> {
                stringProvider.getString("mark_offline_multiple_banner_text")
            }

            OverlayMessageType.fileAlreadyAvailable.rawValue -> {
                stringProvider.getString("single_file_download_already_exists")
            }

            OverlayMessageType.filesAlreadyAvailable.rawValue -> {
                stringProvider.getString("multiple_file_download_already_exists")
            }

            OverlayMessageType.downloadingMultiple.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()
                    String.format(
                        stringProvider.getString("multiple_files_download_banner_text"),
                        p1
                    )
                }else {
                    str
                }
            }

            // The single-item variants pass a fixed count of 1. The map is only checked for
            // presence, and its parameters are never read.
            OverlayMessageType.downloading.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    String.format(stringProvider.getString("single_file_download_banner_text"), 1)
                }else {
                    str
                }
            }

            OverlayMessageType.uploading.rawValue -> {
                stringProvider.getString("upload_single_banner_text")
            }

            OverlayMessageType.uploadingMultiple.rawValue -> {
                stringProvider.getString("upload_multiple_banner_text")
            }

            OverlayMessageType.fileAlreadyBackedUp.rawValue -> {
                stringProvider.getString("upload_file_already_backed_banner_text")
            }

            OverlayMessageType.filesAlreadyBackedUp.rawValue -> {
                stringProvider.getString("upload_files_already_backed_banner_text")
            }

            OverlayMessageType.fileAddBoard.rawValue -> {
                stringProvider.getString("add_to_board_single_banner_text")
            }

            OverlayMessageType.filesAddBoard.rawValue -> {
                stringProvider.getString("add_to_board_multiple_banner_text")
            }

            OverlayMessageType.itemsMoved.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()
                    String.format(
                        stringProvider.getString("multiple_files_move_banner_text"),
                        p1
                    )
                }else {
                    str
                }
            }

            // This works like downloading: the map's presence selects the formatted text with
            // count 1, and otherwise str is returned.
            OverlayMessageType.itemMoved.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    String.format(stringProvider.getString("single_file_move_banner_text"), 1)
                }else {
                    str
                }
            }

            OverlayMessageType.noFolderItemMoved.rawValue -> {
                stringProvider.getString("no_folder_file_exists")
            }

            OverlayMessageType.noItemCopied.rawValue -> {
                stringProvider.getString("copy_single_item_failure")
            }

            OverlayMessageType.noItemsCopied.rawValue -> {
                stringProvider.getString("copy_multiple_items_failure")
            }

            // The partial-success and failure copy messages take no count, so the same text is
            // shown however many items were involved.
            OverlayMessageType.someItemCopied.rawValue -> {
                stringProvider.getString("copy_single_item_PartialSuccess")
            }

            OverlayMessageType.someItemsCopied.rawValue -> {
                stringProvider.getString("copy_multiple_items_PartialSuccess")
            }

            // In-progress copy follows the same split as other operations: fixed 1 for one item,
            // PARAM1 for several.
            OverlayMessageType.copyingItem.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    String.format(
                        stringProvider.getString("single_file_copy_inprogress_text"),
                        1
                    )
                } else {
                    str
                }
            }

            OverlayMessageType.copyingItems.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()
                    String.format(
                        stringProvider.getString("multiple_file_copy_inprogress_text"),
                        p1
                    )
                } else {
                    str
                }
            }

            OverlayMessageType.itemCopied.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {
                    String.format(stringProvider.getString("single_file_copy_banner_text"), 1)
                } else {
                    str
                }
            }

            OverlayMessageType.itemsCopied.rawValue -> {
                if (model.itemModel.itemAdditionalInformation != null) {

                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: "0"
                    val p1 = param1.toInt()
                    String.format(stringProvider.getString("multiple_files_copy_banner_text"), p1)
                } else {
                    str
                }
            }

            OverlayMessageType.something_went_wrong.rawValue -> {
                stringProvider.getString("something_went_wrong")
            }

            OverlayMessageType.userStorageFull.rawValue -> {
                stringProvider.getString("owner_qouta_exhausted")
            }

            OverlayMessageType.leaveTeamFolder.rawValue -> {
                // Unlike the counted branches, PARAM1 is passed as text without toInt, so any
                // value is accepted and inserted into the template.
                if (model.itemModel.itemAdditionalInformation != null) {
                    val param1 =
                        model.itemModel.itemAdditionalInformation?.get("OVERLAY_MSG_PARAM1") ?: ""
                    String.format(
                        stringProvider.getString("leave_team_folder_success"),
                        param1
                    )
                } else {
                    str
                }
            }
            else -> {
                str
            }
        }
    }

    /**
     * This returns the same instance as the model property.
     */
    fun getCellModel(): OverlayMessage {
        return model
    }

    companion object {

        /**
         * If clickHandler is null, nothing happens. When actionItems or rightItems is null, the
         * handler still runs, receiving the fallback value. The view argument is not read.
         */
        private fun onActionClick(overlay: MessageOverlayCellModel, v: View) {
            overlay.clickHandler?.invoke(
                overlay,
                overlay.model.itemModel.actionItems?.rightItems?.first()?.rawValue ?: ""
            )
        }
    }

}
