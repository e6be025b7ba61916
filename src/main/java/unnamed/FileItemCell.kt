/*
 * Binds a file or folder entry to a FilterGridViewHolder and wires its taps into selection and
 * actions. config resets the holder's status icons and picks how to load a thumbnail from the
 * model's local path, mime type and item kind. It then installs click and long-click listeners.
 * Those listeners share the process-wide MultiSelectItemsList, toggling an item's selection and
 * its checkbox padding together, and report the chosen action through clickHandler or
 * longClickHandler. equals and hashCode compare the fields that change what a cell shows, and a
 * shared blank cell from the companion fills empty grid slots, its "isEmptyCell" flag making the
 * tap handlers return early.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import java.util.Locale

/**
 * Wraps a FileModel as a grid cell; columns, margin and padding are strings, and padding must
 * parse as a float because selecting the item adds 3 to it.
 */
class FileItemCell(
    override val model: FileModel,
    themeModel: ThemeModel?,
    val columns: String,
    private val margin: String,
    private val padding: String,
    brateRiaFilePickerSource: Boolean
) : CellItem() {

    private var themeModel: ThemeModel? = themeModel
    /**
     * When true, the favourite, share and offline icons are hidden at the end of config, after all
     * other icon logic has run.
     */
    private var brateRiaFilePickerSource: Boolean = brateRiaFilePickerSource

    /**
     * The cell takes its id from the model and its section from the "sectionName" entry, using an
     * empty string when either the map or the entry is missing.
     */
    init {
        id = model.id
        sectionName = model.additionalInfo?.get("sectionName") ?: ""
    }

    /**
     * Runs after the init block, so it reads multiSelectState once at construction; in this class
     * it is only logged.
     */
    private val initialMultiSelectState: Boolean? = multiSelectState

    /**
     * Does nothing unless the holder is a FilterGridViewHolder; most status views are hidden or
     * reset before being shown, so a holder bound before does not keep state from that earlier
     * bind.
     */
    override fun config(holder: BaseViewHolder) {
        if (holder is FilterGridViewHolder) {
            // If it is a recent gallery file use a square layout
            val isRecents: Boolean = model.containerId?.contains("recentGallery") ?: false
            if (isRecents == true) {
                holder.setWidthAndHeight("6", "2.0", "2.0")
                holder.imageCard.radius = 20.0f
                holder.imageCard.cardElevation = 0.5f

            }
            holder.parentLayout.contentDescription = model.title

            holder.setClickHandlerWithMetaData(clickHandlerWithMetaData as ((String, Any?) -> Unit)?)
            holder.applyThemeChange(themeModel)
            val fileType = model.additionalInfo?.get(AdditionalInfo.brateriaFileType)
            // Check if it is a local file
            val isLocal: Boolean = model.localPath != null
            LogUtils.debug("isLocalDebug", "isLocal: $isLocal")

            // Both offline icons are hidden first so at most one of the when branches shows one;
            // neither shows when the item is neither offline nor downloading.
            holder.offlineIcon.hideViewGone()
            holder.offlineProgressIcon.hideViewGone()

            when {
                model.item.isOffline(holder.rootView.context) -> { // Check if the item is offline
                    // Stops any rotation started on the progress icon by an earlier bind before
                    // showing the static offline icon.
                    holder.offlineProgressIcon.clearAnimation()
                    holder.offlineIcon.showView()
                    holder.offlineIcon.setIconText(
                        holder.rootView.context.getString(
                            holder.getFontIcon(
                                "markOffline", null
                            )
                        )
                    )
                }

                model.item.isOfflineProgress(holder.rootView.context) -> { // Check if item is being downloaded for offline use

                    holder.offlineProgressIcon.setIconText(
                        holder.rootView.context.getString(
                            holder.getFontIcon(
                                "markOfflineProgress", null
                            )
                        )
                    )

                    holder.offlineProgressIcon.showView()

                    val animation: Animation =
                        AnimationUtils.loadAnimation(
                            holder.offlineProgressIcon.context,
                            R.anim.rotate_animation
                        )
                    holder.offlineProgressIcon.startAnimation(animation)
                }
            }

            // The default layout is shown and the audio title and duration are hidden; the
            // branches below turn the title and duration back on only for audio, folders and
            // videos.
            holder.layout_default_View.showView()
            holder.audioTitle.hideViewGone()
            holder.durationText.hideViewGone()
            holder.durationIcon.hideViewGone()
            holder.bindFileType(
                model.additionalInfo?.get(AdditionalInfo.mimeType),
                model.additionalInfo?.get(AdditionalInfo.subMimeType),
                isLocal,model.title
            )

            val filePath = model.localPath
            // Thumbnail choice: an image with a non-blank local path and storage permission loads
            // from disk. Otherwise, a local file whose mime type is neither "File" nor "audio"
            // loads through the model with its path, and an "audio" one gets an audio image and
            // title. A remote item that is not a document loads through the model without a path.
            when {
                (model.item.isImage() && filePath != null && filePath.isNotBlank() && isStoragePermissionAvailable(holder.rootView.context)) -> {
                    holder.loadLocalImage(filePath)
                }
                else -> {
                    if (isLocal) {
                        if ((model.additionalInfo?.get(AdditionalInfo.mimeType) != "File") && (model.additionalInfo?.get(AdditionalInfo.mimeType) != "audio")) {
                            holder.loadImageFromModel(model,isLocal,filePath,model.item.isPrivateFolderObject())

                            // Only local videos get a duration, and only when the videoDuration
                            // entry exists.
                            if(model.item.isVideo()){
                                model.additionalInfo?.get(AdditionalInfo.videoDuration)?.let { holder.setDuration(it) }
                            }
                        } else if (model.additionalInfo?.get(AdditionalInfo.mimeType).equals("audio", true)) {
                            holder.setAudioImage(filePath)
                            holder.setAudioTitle(model.title?:"")
                        }
                    } else if (!model.item.isDocument()) {
                        holder.loadImageFromModel(model,isLocal,null,model.item.isPrivateFolderObject())
                    }
                    // Folders show their title in the audio title view whichever loading branch
                    // ran.
                    if(model.item.isFolder())
                    {
                        holder.setAudioTitle(model.title?:"")
                    }
                }
            }

            // containerId keeps the first dot-separated part only when there are at least three
            // parts: "suggestions.a.b" gives "suggestions", while "suggestions.a" or a null
            // containerId leave it empty and so hide the more icon.
            var containerId = ""
            var containerIdArray: List<String>? = model.containerId?.split(".")
            if (containerIdArray != null && containerIdArray.size >= 3) {
                containerId = containerIdArray!![0]
            }


            // Hide more options, except on non-empty cells of the suggestions section
            when (containerId.lowercase(Locale.getDefault())) {
                "suggestions" -> {
                    // Nothing here shows the icon again, so a non-empty suggestions cell keeps
                    // whatever visibility the holder already had.
                    model.additionalInfo?.get("isEmptyCell").let {
                        if (it == "true") {
                            holder.moreIcon.hideViewGone()
                        }
                    }
                }
                else -> {
                    holder.moreIcon.hideViewGone()
                }
            }

            LogUtils.debug("multiselectdebug", "multiSelectState: $initialMultiSelectState")

            // Click listeners for the items
            holder.image.setOnClickListener {
                // Blank filler cells swallow the tap without changing selection or calling any
                // handler.
                if (model.additionalInfo?.get("isEmptyCell") == "true") {
                    return@setOnClickListener
                }

                // handle item selection for multi select mode
                if (MultiSelectItemsList.isMultiSelectModeEnabled) {

                    // A selected item is removed and its padding restored. An unselected one is
                    // added at this cell's position with padding raised by 3, so "4" becomes
                    // "7.0". A non-numeric padding makes toFloat throw NumberFormatException.
                    if (MultiSelectItemsList.selectedItemIds
                            .containsKey(model.item.id)
                    ) {
                        holder.checkBox.hideViewGone()
                        holder.setPadding(padding)
                        MultiSelectItemsList.removeSelectedItem(model.item)
                    } else {
                        holder.checkBox.showView()
                        MultiSelectItemsList.addSelectedItem(model.item, position)
                        holder.setPadding((padding.toFloat() + 3).toString())
                    }
                }

                // The action is picked after any selection toggle, so the click is still reported
                // in multi-select mode. Non-folders send intermediate, folders send their own
                // actionType, and recents override both with uploadSingleFile.
                if (!model.item.isFolder()) {
                    model.actionItem = ActionItemModel(ActionTypes.intermediate.rawValue)
                } else {
                    model.actionItem = ActionItemModel(model.actionType)
                }
                if (isRecents) {
                    model.actionItem = ActionItemModel(ActionTypes.uploadSingleFile.rawValue)
                }
                clickHandler?.invoke(this@FileItemCell, model.actionItem?.selectionItem)
            }

            // Same rules as the image listener, so a tap anywhere on the default layout behaves
            // like a tap on the thumbnail.
            holder.layout_default_View.setOnClickListener {
                if (model.additionalInfo?.get("isEmptyCell") == "true") {
                    return@setOnClickListener
                }

                // handle item selection for multi select mode

                if (MultiSelectItemsList.isMultiSelectModeEnabled) {

                    if (MultiSelectItemsList.selectedItemIds
                            .containsKey(model.item.id)
                    ) {
                        holder.checkBox.hideViewGone()
                        holder.setPadding(padding)
                        MultiSelectItemsList.removeSelectedItem(model.item)
                    } else {
                        holder.checkBox.showView()
                        MultiSelectItemsList.addSelectedItem(model.item, position)
                        holder.setPadding((padding.toFloat() + 3).toString())
                    }
                }
                if (!model.item.isFolder())
                    model.actionItem = ActionItemModel(ActionTypes.intermediate.rawValue)
                else
                    model.actionItem = ActionItemModel(model.actionType)

                if (isRecents) {
                    model.actionItem = ActionItemModel(ActionTypes.uploadSingleFile.rawValue)
                }
                clickHandler?.invoke(this@FileItemCell, model.actionItem?.selectionItem)

            }
            // The more icon ignores the empty-cell flag and the multi-select state and requests
            // cloudFileOptions on every tap.
            holder.moreIcon.setOnClickListener {
                model.actionItem = ActionItemModel(ActionTypes.cloudFileOptions.rawValue)
                clickHandler?.invoke(this@FileItemCell, model.actionItem?.selectionItem)
            }
            holder.image.contentDescription = model.title + model.actionType

            // Returning false leaves the press unconsumed; that happens on empty cells, and when
            // multi-select is already on and the item is not a recent one. Recent items never
            // start multi-select and send uploadSingleFile instead.
            holder.image.setOnLongClickListener {
                if (model.additionalInfo?.get("isEmptyCell") == "true") {
                    return@setOnLongClickListener false
                }
                // handle multi select mode on long click, if it's not already enabled.
                if (!MultiSelectItemsList.isMultiSelectModeEnabled && !isRecents) {


                    // Outside suggestions, the press toggles this item and asks longClickHandler
                    // to turn multi-select mode on. Inside suggestions nothing changes, yet the
                    // press is still consumed by returning true.
                    if (containerId != "suggestions") {
                        if (MultiSelectItemsList.selectedItemIds
                                .containsKey(model.item.id)
                        ) {
                            holder.checkBox.hideViewGone()
                            holder.setPadding(padding)
                            MultiSelectItemsList.removeSelectedItem(model.item)
                        } else {
                            holder.checkBox.showView()
                            holder.setPadding((padding.toFloat() + 3).toString())
                            MultiSelectItemsList.addSelectedItem(model.item, position)
                        }

                        longClickHandler?.invoke(ActionTypes.multiSelectModeOn.toString())
                    }

                } else if (isRecents) {
                    clickHandler?.invoke(this@FileItemCell, ActionTypes.uploadSingleFile.rawValue)
                } else {
                    return@setOnLongClickListener false
                }
                return@setOnLongClickListener true
            }

            // Mirrors the image long-press listener for the default layout, with the same
            // selection rules and return values.
            holder.layout_default_View.setOnLongClickListener {
                if (model.additionalInfo?.get("isEmptyCell") == "true") {
                    return@setOnLongClickListener false
                }
                // handle multi select mode on long click, if it's not already enabled.
                if (!MultiSelectItemsList.isMultiSelectModeEnabled && !isRecents) {
                    if (containerId != "suggestions") {
                        if (MultiSelectItemsList.selectedItemIds
                                .containsKey(model.item.id)
                        ) {
                            holder.checkBox.hideViewGone()
                            holder.setPadding(padding)
                            MultiSelectItemsList.removeSelectedItem(model.item)
                        } else {
                            holder.checkBox.showView()
                            holder.setPadding((padding.toFloat() + 3).toString())
                            MultiSelectItemsList.addSelectedItem(model.item, position)
                        }

                        longClickHandler?.invoke(ActionTypes.multiSelectModeOn.toString())
                    }

                } else if (isRecents) {
                    clickHandler?.invoke(this@FileItemCell, ActionTypes.uploadSingleFile.rawValue)
                } else {
                    return@setOnLongClickListener false
                }
                return@setOnLongClickListener true
            }
            // hide checkbox initially
            holder.checkBox.hideViewGone()
            if (model.multiSelectStatus.equals(MultiSelectStatus.selected)) {
                holder.checkBox.visibility = View.VISIBLE
            }
            // Membership in the shared MultiSelectItemsList sets the final checkbox and padding,
            // so a rebound cell matches what its taps recorded.
            if (MultiSelectItemsList.selectedItemIds
                    .containsKey(model.item.id)
            ) {
                holder.checkBox.showView()
                holder.setPadding((padding.toFloat() + 3).toString())
            } else {
                holder.checkBox.hideViewGone()
                holder.setPadding(padding)
            }


            // Only hiding is done here; for videos the video icon and bottom gradient are left as
            // the holder set them.
            if (!model.item.isVideo()) {
                holder.videoIcon.visibility = View.GONE
                holder.gradientBottom.visibility = View.GONE
            }

            if (model.item.isFavourite()) {
                holder.favouriteIcon.showView()
                holder.favouriteIcon.setIconText(
                    holder.rootView.context.getString(
                        holder.getFontIcon(
                            "markFavourite", null
                        )
                    )
                )
            } else {
                holder.favouriteIcon.hideViewGone()
            }

            var fileContainerId = ""
            model.additionalInfo?.get("containerId")?.let {
                fileContainerId = it
            }

            when (fileContainerId) {
                AppConstants.SHARE_BY_ME_KEY, AppConstants.SHARE_WITH_ME_KEY -> {
                }
            }

            // A shared item shows the share icon unless its share type is "P"; unshared items hide
            // it.
            if (model.item.isShared()) {
                if (model.item.getShareType() == "P") {
                    // No share icon for share type "P"
                    holder.shareIcon.hideViewGone()

                } else {
                    holder.shareIcon.showView()
                    holder.shareIcon.setIconText(
                        holder.rootView.context.getString(
                            R.string.icon_share_grid_list
                        )
                    )
                }

            } else {
                holder.shareIcon.hideViewGone()
            }

            // Hide the status icons in the file picker
            if (brateRiaFilePickerSource) {
                // Runs after all the icon logic above, so in the file picker it overrides any icon
                // config showed earlier.
                holder.favouriteIcon.hideView()
                holder.shareIcon.hideView()
                holder.offlineIcon.hideView()
                holder.offlineProgressIcon.hideView()
            }
        }
    }

    /**
     * Two cells are equal only when their ids and each displayed field compared here match. A
     * change in title, subtitle, image, selection, favourite or share state makes them differ.
     */
    override fun equals(other: Any?): Boolean {

        return ((other is FileItemCell)  && id == other.id  &&
                this.model.title == other.model.title && this.model.subtitle == other.model.subtitle && this.model.imageUrl == other.model.imageUrl && this.model.multiSelectStatus == other.model.multiSelectStatus
                && this.model.item.isFavourite() == other.model.item.isFavourite()
                && this.model.item.isShared() == other.model.item.isShared()
                && this.model.item.getShareType() == other.model.item.getShareType()
                )
    }

    /**
     * The result is width over height, for example 1920x1080 gives about 1.78. When either is
     * missing or 0.0 it falls back to 1.0.
     */
    override val aspectRatio: Double get() {
        val height: Double? = model.additionalInfo?.get(AdditionalInfo.fileHeight)?.toDouble()
        val width: Double? = model.additionalInfo?.get(AdditionalInfo.fileWidth)?.toDouble()
        return if (width == null || height == null || width == 0.0 || height == 0.0) 1.0 else width / height
    }

    /**
     * The cell's type is its model's id, so cells with different ids never report the same type.
     */
    override val type: String get() {
        return model.id
    }

    /**
     * Uses only id and title, both of which equals also compares, so equal cells always get equal
     * hash codes.
     */
    override fun hashCode(): Int {
        // This combines two hashes with the usual multiplier of 31.
        return id.hashCode() * 31 + model.title.hashCode()
    }


    companion object {
        /**
         * The filler item is a non-folder "image" whose "isEmptyCell" flag makes the image and
         * layout tap and long-press listeners in config return early.
         */
        val emptyCellItem = ItemModel(
            itemAdditionalInformation = hashMapOf(
                Pair("isFolder", "false"),
                Pair("isEmptyCell", "true"),
                Pair("sectionName", ""),
                Pair("mimeType", "image")
            )
        )

        val emptyCellModel = FileModel.fromItem(emptyCellItem)
        /**
         * Built once with no theme, "3" columns, a margin and padding of "4", and file picker mode
         * off.
         */
        private val emptyCell =
            FileItemCell(emptyCellModel, null, "3", "4", "4", false)

        /**
         * Every call returns the same instance, so any state set on it is seen wherever the empty
         * cell is used.
         */
        fun getEmptyCell(): FileItemCell {
            return emptyCell
        }
    }
}
