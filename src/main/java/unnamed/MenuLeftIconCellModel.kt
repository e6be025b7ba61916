/*
 * Binds a MenuLeftIconModel to a MenuLeftIconCell. config applies the theme, spacing, a localized
 * title and an icon, and it routes root-view clicks to the inherited clickHandler unless the model
 * is disabled. A disabled model also gets a dimmed row and a disabled title. The cell's id and
 * type both come from model.type.
 */
package unnamed

import android.view.View

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

class MenuLeftIconCellModel(
    override val model: MenuLeftIconModel,
    var themeModel: ThemeModel?,
    private val stringProvider: StringProvider,
    val margin: String,
    val padding: String,
    padding1: String
) : CellItem() {

    init {
        id = model.type
    }

    override val type: String get() {
        return model.type
    }

    override val aspectRatio: Double
        get() = -1.0


    /**
     * Passes this cell and the action's selection item to clickHandler, if one is set; the
     * selection item is null when there is no actionItem.
     */
    private fun onRightButtonClick(view: View) {
        if (!model.isDisabled()) {
            JioLog.d("MenuLeftIconCellModel", "Right Button Clicked:" + model.title)
            clickHandler?.invoke(this, model.actionItem?.selectionItem)
        }
    }

    /**
     * Both move variants share the "move" key and both copy variants share "copy". Any other
     * action type, or null, returns title unchanged.
     */
    fun resolveActionTitle(actionType: String?, title: String?): String? {
        return when (actionType) {
            ActionTypes.openWith.rawValue -> stringProvider.getString("open_with")
            ActionTypes.move.rawValue -> stringProvider.getString("move")
            ActionTypes.moveWithinPf.rawValue -> stringProvider.getString("move")
            ActionTypes.moveToPrivateFolder.rawValue -> stringProvider.getString("move_to_private_folder")
            ActionTypes.setAsWallpaper.rawValue -> stringProvider.getString("set_as_wallpaper")
            ActionTypes.renameFile.rawValue -> stringProvider.getString("rename_file")
            ActionTypes.setRingtone.rawValue -> stringProvider.getString("set_ringtone")
            ActionTypes.delete.rawValue -> stringProvider.getString("delete")
            ActionTypes.copy.rawValue -> stringProvider.getString("copy")
            ActionTypes.copyFiles.rawValue -> stringProvider.getString("copy")
            ActionTypes.share.rawValue -> stringProvider.getString("share")
            ActionTypes.moveOutFromPrivateFolder.rawValue -> stringProvider.getString("move_out_of_private_folder")
            else -> title
        }
    }

    override fun config(view: BaseViewHolder) {
        // Holders of any other type are left untouched.
        if (view is MenuLeftIconCell) {
            val cell = view
            view.applyThemeChange(themeModel)
            // The last two margins are always AppConstants.VALUE_12, whatever margin is passed.
            view.setMargin(margin, margin, AppConstants.VALUE_12, AppConstants.VALUE_12)
            view.setPadding(padding, padding, padding, padding)
            // For example, the share action type shows the "share" string, while an unmapped type
            // shows model.title.
            cell.getTitle().text = resolveActionTitle(model.actionItem?.selectionItem, model.title)
            cell.setIconFromAction(model.actionItem?.selectionItem, model.type)
            cell.getTitle().isEnabled = !model.isDisabled()
            // The listener is set on every config, which replaces any listener from an earlier
            // bind of a reused view. The disabled check runs at click time.
            view.rootView.setOnClickListener {
                onRightButtonClick(it)
            }

            val alternateText = cell.getTitle().text
            val visibility = cell.getTitle().visibility
            JioLog.d("MenuLeftIconCellModel", "ListItemCellModel.config text:$alternateText visibility $visibility")
            JioLog.d("MenuLeftIconCellModel", "ListItemCellModel.config subtext:" + model.subtext)

            // Both branches set alpha so that a reused view does not keep the dimming from a
            // previously bound disabled item.
            if (model.isDisabled()) {
                view.rootView.alpha = 0.5f
            } else {
                view.rootView.alpha = 1f
            }
        }
    }
}
