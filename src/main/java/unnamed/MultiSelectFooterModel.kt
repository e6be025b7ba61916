package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/**
 * Represents a multi-select footer, which extends the base banner model.
 *
 * @property id The unique identifier for the footer.
 * @property text The footer text.
 * @property subtext The footer subtext.
 * @property image The footer image.
 * @property actionItems The action items associated with the footer.
 * @property itemAdditionalInformation Additional information for the footer.
 * @property associatedItemId The list of associated item ids for the footer.
 */
class MultiSelectFooterModel(
    override val id: String = "",
    val text: String? = "",
    val subtext : String? = "",
    val image : String? = "",
    var actionItems: ActionItemModel? = null,
    var itemAdditionalInformation: Map<String, String>?,
    var associatedItemId :  ArrayList<String> ): CellModel("TYPE_MULTI_SELECT_FOOTER") {

    /**
     * The only shown factory; it builds footers from ItemModel data.
     */
    companion object {
        /**
         * Creates a new `MultiSelectFooterModel` object from the provided item.
         *
         * @param item The item to create the footer from.
         * @return A new `MultiSelectFooterModel` object.
         */
        fun fromItem(item: ItemModel): MultiSelectFooterModel {
            // Arguments are positional, so their order must match the constructor's parameter
            // order.
            return MultiSelectFooterModel(
                item.id,
                item.text,
                item.subtext,
                item.image,
                item.actionItems,
                item.itemAdditionalInformation,
                item.associatedItemId)
        }

    }

    /**
     * Checks if the specified action is enabled for the footer.
     *
     * @param actionType The action to check.
     * @return `true` if the action is enabled or no additional information is present, `false` otherwise.
     */
    fun isActionEnabled(actionType: String): Boolean {
        // A null map means no restrictions, so every action reports enabled.
        itemAdditionalInformation?.let {
            // Only the exact value "enabled" counts. With {"delete": "enabled"}, "delete" gives
            // true, while "share" (missing) or "Enabled" gives false.
            return it.get(actionType) == "enabled"
        }?: run {
            return true
        }
    }

    /**
     * Returns a string representation of the footer.
     *
     * @return A string representation of the footer.
     */
    override fun toString(): String {
        // Leaves out subtext, image and associatedItemId.
        return "id: ${id} , text : ${text} , actionItems: ${actionItems} ,  itemAdditionalInformation: ${itemAdditionalInformation}"
    }

}
