/*
 * A list cell model of type TYPE_SORT_OPTIONS_HEADER holding a label, optional action items and an
 * optional string map; fromItemModel copies those three fields from an ItemModel. Equality,
 * hashing and toString all use those same three fields.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class SortOptionHeaderModel(
    val text: String,
    var actionItems: ActionItemModel? = null,
    var itemAdditionalInformation: Map<String,String>?
) : CellModel("TYPE_SORT_OPTIONS_HEADER") {
    companion object {
        fun fromItemModel(item: ItemModel) = SortOptionHeaderModel(
            item.text, item.actionItems, item.itemAdditionalInformation
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is SortOptionHeaderModel)
            return false

        if (text != other.text)
            return false

        if (actionItems != other.actionItems)
            return false

        if (itemAdditionalInformation != other.itemAdditionalInformation)
            return false

        return true
    }

    /**
     * Null fields hash as 0, consistent with equals treating two nulls as equal. Changing
     * actionItems or itemAdditionalInformation changes the hash, so an instance should not be
     * changed while it sits in a hashed collection.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (actionItems?.hashCode() ?: 0)
        result = 31 * result + (itemAdditionalInformation?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "SortOptionHeaderModel(" +
                "text=$text, actionItems=$actionItems, " +
                "itemAdditionalInformation=$itemAdditionalInformation" +")"
    }
}
