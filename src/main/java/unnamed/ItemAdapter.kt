/*
 * Shows a list of Section objects in a RecyclerView, where each section binds itself to its
 * SectionViewHolder. A full bind is handed to the section. A partial bind carrying a CellModel
 * payload only updates the holder's model. updateItems diffs the old list against the new one,
 * replaces the list contents in place, and then dispatches the changes to the adapter.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter(
    var items: ArrayList<Section>, private val componentFactory: ComponentFactory
) : RecyclerView.Adapter<SectionViewHolder>() {

    override fun onBindViewHolder(viewHolder: SectionViewHolder, position: Int) {
        items[position].bindView(viewHolder)
    }

    override fun onBindViewHolder(
        holder: SectionViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Only the first payload is checked: a CellModel updates the holder directly, and any
        // other payload falls back to the base call, which does a full bind.
        when(val payloadModel = payloads[0]) {
            is CellModel -> {
                holder.updateModel(payloadModel)
            }
            else -> {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(viewGroup, componentFactory.viewPool())
    }

    override fun getItemCount() = items.size


    /**
     * The section's span count serves as the view type, so only sections with the same span count
     * share recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].spanCount
    }

    /**
     * The diff must be computed before the list is cleared, because the callback is given
     * this.items, the same list that is mutated next.
     */
    fun updateItems(newItems: List<Section>) {
        val diffResult =
            DiffUtil.calculateDiff(SectionDiffCallback(this.items, newItems))
        this.items.clear()
        this.items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }
}
