package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.optionmenu.menuheader.MenuHeaderCell

/**
 * The header of a file's option sheet (optionsHeaderSection): the file's thumbnail and name, and
 * a right button that sends the header's first right action.
 */
class DetailsItemCellModel(
    override val model: MenuHeaderModel,
    var themeModel: ThemeModel?,
    val columns: String,
    val margin: String,
    val padding: String
) : CellItem() {

    init {
        id = model.id
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    override fun config(holder: BaseViewHolder) {
        if (holder is MenuHeaderCell) {
            holder.applyThemeChange(themeModel)
            holder.title.text = model.text
            holder.setImage(holder.image, model.image, model.id)
            holder.rightButton.setOnClickListener {
                clickHandler?.invoke(this, model.actionItems?.rightItems?.firstOrNull()?.rawValue)
            }
        }
    }
}
