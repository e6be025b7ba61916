/*
 * Header cell model tagged "TYPE_HEADER" whose equality and hash depend only on header, action
 * item and item list. Two instances with equal contents therefore count as the same cell.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class HeaderModel(
  val header: Header?,
  val actionItemModel: ActionItemModel,
  val items: ArrayList<ItemModel>? = arrayListOf()
) : CellModel("TYPE_HEADER") {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HeaderModel) return false

    if (header != other.header) return false
    if (actionItemModel != other.actionItemModel) return false
    // Lists are equal when both are null or hold equal items in the same order.
    if (items != other.items) return false

    return true
  }

  override fun hashCode(): Int {
    // A null header or null items adds 0, so two instances that equals accepts also get equal
    // hashes.
    var result = header?.hashCode() ?: 0
    result = 31 * result + actionItemModel.hashCode()
    result = 31 * result + (items?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "HeaderModel(header=$header, actionItemModel=$actionItemModel, items=$items)"
  }


}
