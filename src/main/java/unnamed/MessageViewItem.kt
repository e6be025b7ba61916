/*
 * Binds an empty or error screen state to an ErrorEmptyScreenCell, taking the message and error
 * icon from the model's additional info when the item is created. The model's id serves as both
 * the item's type and its id.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel

class MessageViewItem(override val model: EmptyErrorScreenState, var themeModel: ThemeModel?, val columns: String, val margin: String, val padding: String) :
    CellItem() {
    override val aspectRatio: Double
        get() = -1.0

    override val type: String
        get() = model.id
    private val message = model.itemAdditionalInformation?.get(AdditionalInfo.message)

    private val errorIcon = model.itemAdditionalInformation?.get(AdditionalInfo.errorIcon)

    override fun config(view: BaseViewHolder) {
        // Any other view holder type is left unchanged.
        if (view is ErrorEmptyScreenCell) {
            view.apply {
                applyThemeChange(themeModel)
                this.message.text = this@MessageViewItem.message
                // The icon is only shown when the model supplies one.
                errorIcon?.let { showErrorIcon(it) }
                this.message.showView()
                settingsButton.hideViewGone()
            }
        }
    }

    init {
        id = model.id
    }

}
