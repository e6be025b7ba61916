package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.search.SearchOfflineOverlayCell

/** The search screen's "no internet" overlay; its close button sends the overlay's action. */
class OfflineSearchCellModel(
    override val model: OfflineSearchModel,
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
        if (holder is SearchOfflineOverlayCell) {
            holder.applyThemeChange(themeModel)
            holder.closeButton.setOnClickListener {
                clickHandler?.invoke(this, model.actionItem?.selectionItem ?: model.actionItem?.rightItems?.firstOrNull()?.rawValue)
            }
        }
    }
}
