/*
 * Compares two CellItem lists for DiffUtil: items of the same type count as the same item, and
 * equality decides whether their contents changed.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(val oldList: List<CellItem>, val newList: List<CellItem>): DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Matching on type alone means any two items of one type pair up.
        return old.type == new.type
    }

}
