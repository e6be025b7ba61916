package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.list.ListItemCell
import com.privilix.StringProvider

/**
 * A file or folder row of the list layout: binds its ListItemModel into a ListItemCell. A tap on
 * the row sends the item's selection action, a tap on its options button the first of its
 * actions (a plain file, which has none, its option sheet, as the grid's more icon does), a long
 * press turns multi-select on.
 */
class ListItemCellModel(
    override val model: ListItemModel,
    var themeModel: ThemeModel?,
    private val margin: String,
    private val padding: String,
    private val stringProvider: StringProvider,
    isMultiSelection: Boolean
) : CellItem() {

    init {
        id = model.itemId
        sectionName = model.additionalInformation?.get("sectionName") ?: ""
        multiSelectState = isMultiSelection
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    override fun config(holder: BaseViewHolder) {
        (holder as? ListItemCell)?.run {
            stringProvider = this@ListItemCellModel.stringProvider
            applyThemeChange(themeModel)
            setMargin(margin)
            setPadding(padding)
            title.text = model.text
            subTitle.text = model.subtext
            updateModel(model)
            parentLayout.setOnClickListener {
                clickHandler?.invoke(this@ListItemCellModel, model.actionItem?.selectionItem)
            }
            parentLayout.setOnLongClickListener {
                longClickHandler?.invoke(ActionTypes.multiSelectModeOn.toString())
                true
            }
            moreOptions.setOnClickListener {
                clickHandler?.invoke(this@ListItemCellModel, (model.actionItem?.rightItems?.firstOrNull() ?: ActionTypes.cloudFileOptions).toString())
            }
        }
    }
}
