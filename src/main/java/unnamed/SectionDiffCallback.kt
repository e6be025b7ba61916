package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the sections an ItemAdapter shows (written from ItemAdapter.updateItems, the way
 * ListDiffCallback diffs cells): same id is the same section, Section equality compares contents,
 * and the new section's model goes as the payload so a bind can update in place.
 */
class SectionDiffCallback(
    private val oldList: List<Section>,
    private val newList: List<Section>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return newList[newItemPosition].model
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
