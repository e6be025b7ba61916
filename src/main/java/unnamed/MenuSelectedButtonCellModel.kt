/*
 * Cell model for a menu button whose label and icon follow the selection action of its
 * SelectedButtonModel. config themes and fills a SelectedButtonViewHolder, routes clicks to
 * onRightButtonClick, and styles the row as disabled or selected. A click forwards this cell and
 * the selection action to the inherited clickHandler unless the model is disabled.
 * getLabelForAction maps offline and favourite actions to string keys.
 */
package unnamed

import android.view.View

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

class MenuSelectedButtonCellModel(
    override val model: SelectedButtonModel,
    private var theme: ThemeModel?,
    private val stringProvider: StringProvider,
    val column: String,
    val margin: String,
    val padding: String
) : CellItem() {

    init {
        // The cell id is the model's type, the same value the type property returns.
        this.id = model.type
    }

    override fun config(holder: BaseViewHolder) {

        // Holders of any other class are left untouched.
        if (holder is SelectedButtonViewHolder) {
            holder.applyThemeChange(theme)
            // Only the first two margin sides take the given margin. The other two are fixed to
            // AppConstants.VERSION_0_0.
            holder.setMargin(margin, margin, AppConstants.VERSION_0_0, AppConstants.VERSION_0_0)
            holder.setPadding(padding)
            holder.title.text =
                getLabelForAction(this.model.actionItem?.selectionItem, this.model.text)
            holder.setIconFor(
                this.model.actionItem?.selectionItem,
                this.model.type
            )
            holder.rootView.setOnClickListener { onRightButtonClick(it) }
            // Alpha and background are reset first, so a look set by an earlier bind of the same
            // holder does not carry over.
            holder.rootView.alpha = 1f
            holder.rootView.background = null
            // Disabled takes priority over the offline and favourite marks, and those two marks
            // get the same selected style.
            if (model.isDisabled()) {
                holder.rootView.alpha = 0.5f
            } else if (model.isMarkedOffline()) {
                holder.applySelectedStyle()
            } else if (model.isMarkedFavourite()) {
                holder.applySelectedStyle()
            }
            JioLog.d(
                "MenuSelectedButtonCellModel",
                "ListItemCellModel.config text:" + this.model.text
            )
            JioLog.d(
                "MenuSelectedButtonCellModel",
                "ListItemCellModel.config subtext:" + this.model.subtext
            )

        }
    }

    override val type: String get() {
        return this.model.type
    }

    override val aspectRatio: Double get() {
        return -1.0
    }

    private fun onRightButtonClick(view: View){
        // Clicks on a disabled model are ignored, and a null clickHandler means nothing is
        // invoked.
        if (!this.model.isDisabled()) {
            JioLog.d("MenuSelectedButtonCellModel", "Right Button Clicked:")
            this.clickHandler?.invoke(this,this.model.actionItem?.selectionItem)
        }
    }

    fun getLabelForAction(action: String?, title: String?): String? {
        // Each mark action and its unmark action share one label key, so both offline actions show
        // the mark_offline string. Any other action, including null, falls back to the title.
        if (action == ActionTypes.markOffline.rawValue) {
            return stringProvider.getString("mark_offline")
        } else if (action == ActionTypes.unMarkOffline.rawValue) {
            return stringProvider.getString("mark_offline")
        } else if (action == ActionTypes.markFavourite.rawValue) {
            return stringProvider.getString("mark_Favourite")
        } else if (action == ActionTypes.unMarkFavourite.rawValue) {
            return stringProvider.getString("mark_Favourite")
        } else {
            return title
        }
    }

}
