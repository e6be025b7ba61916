/*
 * Gives DiffUtil its comparisons between two CellItem lists: items match by id, contents match by
 * equals, and a changed item's payload is its new model.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(
    private val oldList: List<CellItem>,
    private val newList: List<CellItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    /**
     * DiffUtil asks for this only for same-id items whose contents differ, and hands the new model
     * to the adapter's payload bind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return newList[newItemPosition].model
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this.oldList[oldItemPosition] == this.newList[newItemPosition]
    }
}
