/*
 * A section-header cell item backed by a SingleButtonListItem, which supplies its id, type and
 * model. config styles a ListWithSingleButtonCell holder with the theme, margin, padding and the
 * item's text, and leaves the button disabled and dimmed to 0.8 alpha. Holders of any other type
 * are left untouched.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.list.ListWithSingleButtonCell
import com.privilix.StringProvider

class SectionItem(
    private val listItem: SingleButtonListItem,
    private var themeModel: ThemeModel?,
    private val margin: String,
    private val padding: String,
    private val stringProvider: StringProvider,
    private var isMultiSelectModeActive: Boolean = false
) : CellItem() {

    init {
        this.id = listItem.id
        // A missing map or key gives an empty string, and a non-String value makes the cast throw
        // here.
        this.sectionName = (listItem.itemAdditionalInformation?.get("sectionName") ?: "") as String
    }

    override val type: String get() = listItem.id

    override val aspectRatio: Double get() = -1.0

    override val model: CellModel get() = listItem

    override fun config(viewHolder: BaseViewHolder) {
        if (viewHolder is ListWithSingleButtonCell) {
            viewHolder.applyThemeChange(themeModel)
            viewHolder.clickHandlerWithMetaData = clickHandlerWithMetaData as ((String, Any?) -> Unit)?
            viewHolder.setMargin(margin)
            viewHolder.setPadding(padding)
            val button = viewHolder.btnMove
            button.text = listItem.text
            button.isEnabled = false
            button.alpha = 0.8f
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherItem = other as? SectionItem
        // associatedItemIds are compared only by size, and themeModel, margin, padding and the
        // multi-select flag take no part in equality.
        return (
                otherItem != null &&
                id == otherItem.id &&
                listItem.text == otherItem.listItem.text &&
                listItem.subtext == otherItem.listItem.subtext &&
                listItem.image == otherItem.listItem.image &&
                listItem.selectStatus == otherItem.listItem.selectStatus &&
                listItem.associatedItemIds.size == otherItem.listItem.associatedItemIds.size
        )
    }
}
