/*
 * Binds an upload option cell. Its title and icon text are chosen from the item's selection
 * action, with the item's own text as the fallback. A click reports that action to the click
 * handler, and the cell's id and type come from the item type.
 */
package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.privilix.StringProvider

class UploadActionView(override val model: AccessibilityItem, var themeModel: ThemeModel?, val stringProvider: StringProvider, val margin: String, val padding: String): CellItem() {

    init {
        id = model.type
        // A missing map or key leaves the section name empty.
        val seaction = model.itemAdditionalInformation?.get("sectionName") ?: ""
        sectionName = seaction
    }

    override val aspectRatio: Double
        get() = -1.0
    override val type: String
        get() = model.type
    /**
     * Only UploadOptionCell holders are filled in; any other holder is left untouched.
     */
    override fun config(view: BaseViewHolder) {
        if(view is UploadOptionCell) {
            view.applyThemeChange(themeModel)
            view.title.text = resolveTitle(model.actionItems?.selectionItem, model.text)
            view.icon.setIconText(resolveIconText(view.container.context, model.actionItems?.selectionItem, model.text))
            // The handler receives this cell and the selection action, which may be null.
            view.rootView.setOnClickListener { clickHandler?.invoke(this, model.actionItems?.selectionItem) }
        }
    }

    /**
     * Each known upload action maps to a fixed string key; a null or unmatched action returns
     * default unchanged, e.g. resolveTitle(null, "Upload") gives "Upload".
     */
    fun resolveTitle(actionId: String?, default: String): String {
        var title = default
        if(actionId == ActionTypes.uploadCreateFolder.rawValue) title = stringProvider.getString("txt_new_folder")
        else if(actionId == ActionTypes.uploadFromGallery.rawValue) title = stringProvider.getString("gallery")
        else if(actionId == ActionTypes.uploadFromCamera.rawValue) title = stringProvider.getString("capture_photo")
        else if(actionId == ActionTypes.uploadFromCameraVideo.rawValue) title = stringProvider.getString("capture_video")
        else if(actionId == ActionTypes.uploadFromDevice.rawValue) title = stringProvider.getString("device_storage")
        else if(actionId == ActionTypes.scanYourDocument.rawValue) title = stringProvider.getString("scan_your_document")
        return title
    }

    /**
     * Checks the same actions in the same order as resolveTitle but reads the icon text from app
     * resources through the view's context, so an unmatched action falls back to the item text.
     */
    fun resolveIconText(context: Context, actionId: String?, default: String): String {
        var icon = default
        if(actionId == ActionTypes.uploadCreateFolder.rawValue) icon = context.getString(ResourceStrings.icon_add_folder)
        else if(actionId == ActionTypes.uploadFromGallery.rawValue) icon = context.getString(ResourceStrings.icon_photos)
        else if(actionId == ActionTypes.uploadFromCamera.rawValue) icon = context.getString(ResourceStrings.icon_capture_photo)
        else if(actionId == ActionTypes.uploadFromCameraVideo.rawValue) icon = context.getString(ResourceStrings.icon_capture_video)
        else if(actionId == ActionTypes.uploadFromDevice.rawValue) icon = context.getString(ResourceStrings.icon_phone)
        else if(actionId == ActionTypes.scanYourDocument.rawValue) icon = context.getString(ResourceStrings.icon_scanner)
        return icon
    }

}
