package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.footer.FooterCell
import com.privilix.StringProvider

/** A section's footer ("show all"): a tap sends the footer's right action. */
internal class FooterCellModel(
    override val model: FooterModel,
    var themeModel: ThemeModel?,
    private val stringProvider: StringProvider
) : CellItem() {

    init {
        id = model.type
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    override fun config(holder: BaseViewHolder) {
        if (holder is FooterCell) {
            holder.applyThemeChange(themeModel)
            holder.title.text = model.text
            holder.rootView.setOnClickListener {
                clickHandler?.invoke(this, model.actions?.rightItems?.firstOrNull()?.rawValue)
            }
        }
    }
}
