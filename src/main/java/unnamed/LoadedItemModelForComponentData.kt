/*
 * An action carrying an item model loaded for one component, along with the container and
 * component data ids, the item's index, the container id and the operation type. Value equality is
 * written by hand over all six fields, so equal payloads compare equal and hash alike, and
 * toString prints every field.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

class LoadedItemModelForComponentData(
    val containerDataId: String,
    val componentDataId: String,
    val itemModel: ItemModel,
    val itemIndex: Int,
    val containerId: String,
    val operation: ItemActionType
) : Action {

    /**
     * Checks identity first, then each field in declaration order, stopping at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedItemModelForComponentData) return false

        if (containerDataId != other.containerDataId) return false
        if (componentDataId != other.componentDataId) return false
        if (itemModel != other.itemModel) return false
        if (itemIndex != other.itemIndex) return false
        if (containerId != other.containerId) return false
        if (operation != other.operation) return false

        return true
    }

    /**
     * An Int's hashCode is its own value, so index 3 adds 3 to 31 times the running result.
     */
    override fun hashCode(): Int {
        var result = containerDataId.hashCode()
        result = 31 * result + componentDataId.hashCode()
        result = 31 * result + itemModel.hashCode()
        result = 31 * result + itemIndex.hashCode()
        result = 31 * result + containerId.hashCode()
        result = 31 * result + operation.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadedItemModelForComponentData(containerDataId=$containerDataId, componentDataId=$componentDataId, " +
            "itemModel=$itemModel, itemIndex=$itemIndex, containerId=$containerId, operation=$operation)"
    }


}
