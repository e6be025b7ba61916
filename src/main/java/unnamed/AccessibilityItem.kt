/*
 * A cell model of type TYPE_UPLOAD_OPTIONS that carries an item's text, action items and extra
 * key-value information. fromItem copies exactly those three fields from an ItemModel into a new
 * instance.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class AccessibilityItem(
    val text: String,
    var actionItems: ActionItemModel? = null,
    var itemAdditionalInformation: Map<String, String>?
) : CellModel("TYPE_UPLOAD_OPTIONS") {
    companion object {
        fun fromItem(item: ItemModel): AccessibilityItem {
            return AccessibilityItem(
                text = item.text,
                actionItems = item.actionItems,
                itemAdditionalInformation = item.itemAdditionalInformation,
            )
        }
    }
}
