/*
 * Cell typed TYPE_FULL_SCREEN_AUDIO wrapping an item and its text, subtext and image.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

class FullScreenAudioItem(val item: ItemModel, var text: String? = "", val subtext: String? = "", val image: String? = "") : CellModel("TYPE_FULL_SCREEN_AUDIO") {

    companion object {
        fun fromItem(item: ItemModel) : FullScreenAudioItem {
            // Fills the fields from the item itself, replacing the empty-string defaults.
            return FullScreenAudioItem(item, item.text, item.subtext, item.image)
        }
    }
}
