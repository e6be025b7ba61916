/*
 * A list cell that binds a share-option model onto a ShareOptionViewHolder. The config method
 * applies the theme, margin and padding, sets the title from the action type, shows a subtitle for
 * the add-people action, sets the icon and dims disabled rows. Clicks on the row's root view reach
 * onRowClicked, which passes the cell and the selected action to clickHandler only while the model
 * is enabled.
 */
package unnamed

import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.privilix.StringProvider

class ShareOptionRow(model: ShareOptionIconModel, var themeModel:ThemeModel?,val stringProvider: StringProvider,margin: String, padding: String, padding1: String) :
    CellItem() {
    override val model: ShareOptionIconModel = model

    private val currentMargin = margin

    private val currentPadding = padding


    init {
        // Copies the model id into the cell's id.
        id = model.id
    }

    /**
     * Maps an action type's raw value to a localized string from stringProvider. A null or
     * unrecognized action type falls through to else and returns defaultLabel, which config passes
     * as the model's own text.
     */
    fun getActionLabel(actionType: String?, defaultLabel: String?): String? {
        return when (actionType) {
            ActionTypes.shareAsALink.rawValue -> {
                stringProvider.getString("shareAsALink")
            }
            ActionTypes.sendFilesDirectly.rawValue -> {
                stringProvider.getString("sendFilesDirectly")
            }
            ActionTypes.shareAddPeople.rawValue -> {
                stringProvider.getString("shareAddPeople")
            }
            ActionTypes.copyLink.rawValue -> {
                stringProvider.getString("copyLink")
            }
            ActionTypes.manageLink.rawValue -> {
                stringProvider.getString("manageLink")
            }
            ActionTypes.deleteLink.rawValue -> {
                stringProvider.getString("deleteLink")
            }
            ActionTypes.addToBrateRia.rawValue -> {
                stringProvider.getString("add_to_brateria")
            }
            ActionTypes.download.rawValue -> {
                stringProvider.getString("download")
            }
            else -> {
                defaultLabel
            }
        }


    }

    override fun config(view: BaseViewHolder) {
        // Holders of any other type are left unchanged.
        if (view is ShareOptionViewHolder) {
            view.applyThemeChange(themeModel)
            // The first two arguments take the configured value and the last two take
            // AppConstants.VERSION_0_0, for both margin and padding.
            view.setMargin(
                currentMargin, currentMargin, AppConstants.VERSION_0_0, AppConstants.VERSION_0_0
            )
            view.setPadding(currentPadding, currentPadding, AppConstants.VERSION_0_0, AppConstants.VERSION_0_0)
            view.title.text = getActionLabel(
                model.actionItems?.selectionItem, model.text
            )
            // The subtitle text is set and shown only for the add-people action, and this method
            // has no branch that hides it.
            if (model.actionItems?.selectionItem == ActionTypes.shareAddPeople.rawValue) {
                view.subtitleView.text = stringProvider.getString("available_only_for_single_file")
                view.subtitleView.showView()
            }
            view.setFontIcon(model.actionItems?.selectionItem, model.id)
            // Disabled models get a disabled title, so both states are set on every bind.
            if (model.isDisabled()) {
                view.title.isEnabled = false
            } else {
                view.title.isEnabled = true
            }

            // Each bind installs a new click listener on the root view, replacing the previous
            // one.
            view.rootView.setOnClickListener { view1 ->
                onRowClicked(view1)

            }

            // Disabled rows are drawn at 70% opacity and enabled rows at full opacity.
            view.rootView.alpha = if (model.isDisabled()) 0.7f else 1f
        }
    }


    /**
     * The cell type reported is the model id.
     */
    override val type: String get() {
        return model.id
    }


    override val aspectRatio: Double get() {
        return -1.0
    }


    /**
     * Does nothing when the model is disabled or no clickHandler is set.
     */
    private fun onRowClicked(view: View) {
        if (!model.isDisabled()) {
            if (clickHandler != null) {

                this.clickHandler?.invoke(
                    this, model.actionItems?.selectionItem
                )

            }
        }

    }
}
