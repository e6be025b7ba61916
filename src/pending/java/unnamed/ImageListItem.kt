/*
 * Wraps an ActionItemCard as a list cell whose card text serves as both its type and its id. When
 * the cell is bound to a holder, it passes that holder the theme, spacing, width and image, and
 * attaches a click listener.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ThemeModel

@StabilityInferred(parameters = 0)
class ImageListItem(
    private val card: ActionItemCard,
    var themeModel: ThemeModel?,
    private val columns: String,
    private val margin: String,
    private val padding: String
) : CellItem() {

    override val model: CellModel get() = card

    /**
     * Holders that are not a CarouselItemHolder are left untouched, because the safe cast yields
     * null.
     */
    override fun config(view: BaseViewHolder) {
        (view as? CarouselItemHolder)?.run {
            applyThemeChange(themeModel)
            setMargin(margin)
            setPadding(padding)
            setWidth(columns, padding, margin)
            setImage(card.image, card.imageDetails)
            rootView.setOnClickListener {
                onItemClick(this@ImageListItem, it)
            }
        }
    }

    override val type: String get() = card.text
    override val aspectRatio: Double get() = -1.0

    init {
        id = card.text
    }

    private fun onItemClick(item: ImageListItem, view: View) {
        // Nothing runs if clickHandler is null. If actionItems is null, null is passed as the
        // selection.
        clickHandler?.invoke(item, item.card.actionItems?.selectionItem)
    }

}
