/*
 * Cell model for an overlay message built from an item, tagged TYPE_MESSAGE_OVERLAY.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel

@StabilityInferred(parameters = 0)
class OverlayMessage(
    val text: String,
    val showViewButton: Boolean,
    val itemModel: ItemModel,
    val showInfoIcon: Boolean
) : CellModel("TYPE_MESSAGE_OVERLAY") {

    companion object {
        fun fromItem(item: ItemModel): OverlayMessage {
            // The view button shows only when the item has associated ids, and the info icon only
            // for nonNetworkBanner items.
            return OverlayMessage(item.text, item.associatedItemId.size > 0, item, item.kind == ItemKind.nonNetworkBanner)
        }
    }
}
