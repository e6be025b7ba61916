/*
 * Wraps an ItemModel as a TYPE_FULL_SCREEN_DOCUMENT cell, with create copying the item's text,
 * subtext and image into the cell.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

class FullScreenDocumentItem(
    val item: ItemModel,
    var text: String? = "",
    val subtext: String? = "",
    val image: String? = ""

): CellModel(
    cellType = "TYPE_FULL_SCREEN_DOCUMENT"
){
    companion object Factory {
        fun create(item: ItemModel): FullScreenDocumentItem {
            return FullScreenDocumentItem(item, item.text, item.subtext, item.image)
        }

    }
}
