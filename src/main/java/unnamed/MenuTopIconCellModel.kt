/*
 * Binds a menu icon model to a MenuTopIconCell. config applies the theme, margin and padding, sets
 * the label and icon, and wires a click listener. A click passes this cell and the action's
 * selection item to clickHandler unless the model is disabled. A disabled model is also drawn at
 * half opacity.
 */
package unnamed

import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.privilix.StringProvider
import com.galsavik.filesdk.components.optionmenu.menutopiconbutton.MenuTopIconCell
import jio.cloud.drive.log.JioLog

class MenuTopIconCellModel(
    model: MenuTopIconModel, themeModel: ThemeModel?,
    stringProvider: StringProvider,
    margin: String,
    padding: String,
    padding1: String
) : CellItem() {

    private var themeModel: ThemeModel? = null
    override val model: MenuTopIconModel
    val stringProvider: StringProvider
    val marginValue: String
    val paddingValue: String
    override val type: String
        get() = model.type
    override val aspectRatio: Double
        get() = -1.0


    init {
        this.model = model
        this.themeModel = themeModel
        this.stringProvider = stringProvider
        this.marginValue = margin
        this.paddingValue = padding
        // id repeats the model's type, so two cells with the same type share an id.
        this.id = model.type
    }

    /**
     * Every click is logged, but the handler runs only while the model is not disabled.
     */
    private  fun onRightButtonClicked(view:View) {
        if (!model.isDisabled()) {
            clickHandler?.invoke(this, model.actionItem?.selectionItem)
        }
        JioLog.d("MenuTopIconCellModel", "Right Button Clicked:" + model.text)
    }

    fun getActionLabel(
        actionsID: String?,
        text: String?
    ): String? {
        // Known action IDs map to localized strings by key. For example, an ID equal to
        // ActionTypes.share.rawValue yields getString("share"). Any other ID, including null,
        // falls back to text, which may itself be null.
        return if (actionsID == ActionTypes.addToAlbum.rawValue) stringProvider.getString(
            "add_to_album"
        ) else if (actionsID == ActionTypes.download.rawValue) stringProvider.getString(
            "download"
        ) else if (actionsID == ActionTypes.share.rawValue) stringProvider.getString("share") else if (actionsID == ActionTypes.copyFiles.rawValue) stringProvider.getString(
            "copy"
        ) else if (actionsID == ActionTypes.moveToPrivateFolder.rawValue) stringProvider.getString(
            "move_to_private_folder"
        ) else if (actionsID == ActionTypes.moveOutFromPrivateFolder.rawValue) stringProvider.getString(
            "move_out_of_private_folder"
        ) else if (actionsID == ActionTypes.move.rawValue) stringProvider.getString("move") else text
    }

    override fun config(cellView: BaseViewHolder) {
        // Any other holder type is left untouched.
        if (cellView is MenuTopIconCell) {
            cellView.applyThemeChange(themeModel)
            // The first two arguments are fixed at "0" and the last two both take marginValue;
            // setPadding below follows the same pattern.
            cellView.setMargin(
                "0",
                "0",
                marginValue,
                marginValue
            )
            cellView.setPadding(
                "0",
                "0",
                paddingValue,
                paddingValue
            )
            cellView.title.text = getActionLabel(model.actionItem?.selectionItem, model.text)
            cellView.setIconFromFontName(model.actionItem?.selectionItem, model.type)
            // Each config call replaces the listener, so a reused view reports clicks for the
            // latest cell only.
            cellView.rootView.setOnClickListener { onRightButtonClicked(it) }

            // Both branches set alpha so a reused view does not keep a dimmed state from an
            // earlier cell.
            if (model.isDisabled()) {
                cellView.rootView.alpha = 0.5f
            } else {
                cellView.rootView.alpha = 1f
            }
            JioLog.d("MenuTopIconCellModel", "MenuTopIconCellModel.config text:" + model.text)
            JioLog.d("MenuTopIconCellModel", "MenuTopIconCellModel.config subtext:" + model.subText)
        }
    }

}
