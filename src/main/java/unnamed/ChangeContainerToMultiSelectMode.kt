/*
 * Carries four string identifiers as an Action value whose equality, hash and text form cover all
 * four fields; none is nullable, so each must be given.
 */
package unnamed

import org.meldevan.Action

class ChangeContainerToMultiSelectMode(id: String, containerDataID: String, componentDataModelId: String, itemId: String) :
    Action {

    val id: String = id
    val containerDataID: String = containerDataID
    val componentDataModelId: String = componentDataModelId
    val itemId: String = itemId

    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Compares runtime classes, so a subclass instance is never equal to this one even when
        // all four fields match.
        if (javaClass != other?.javaClass) return false

        other as ChangeContainerToMultiSelectMode

        if (id != other.id) return false
        if (containerDataID != other.containerDataID) return false
        if (componentDataModelId != other.componentDataModelId) return false
        if (itemId != other.itemId) return false

        return true
    }

    public override fun hashCode(): kotlin.Int {
        // Folds the four field hashes in declaration order with multiplier 31, the same fields
        // that equals compares.
        var result = id.hashCode()
        result = 31 * result + containerDataID.hashCode()
        result = 31 * result + componentDataModelId.hashCode()
        result = 31 * result + itemId.hashCode()
        return result
    }

    public override fun toString(): kotlin.String {
        return "ChangeContainerToMultiSelectMode(id=$id, containerDataID=$containerDataID, componentDataModelId=$componentDataModelId, itemId=$itemId)"
    }
}
