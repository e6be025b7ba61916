/*
 * A recent-search list cell that wraps an ItemModel and copies its id, text, image, actions and
 * extra information into its own fields.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class RecentSearchModel(
  val item: ItemModel,
  override val id: String = "",
  val text: String? = "",
  val image: String? = "",
  var actionItems: ActionItemModel? = null,
  var itemAdditionalInformation: MutableMap<String, String>?,
) : CellModel("TYPE_SEARCH_RECENT") {
  companion object {
    /**
     * Every field is read from item, so the constructor's defaults are unused here.
     */
    fun create(item: ItemModel): RecentSearchModel {
      return RecentSearchModel(item,item.id,item.text,item.image,item.actionItems,item.itemAdditionalInformation)
    }
  }
}
