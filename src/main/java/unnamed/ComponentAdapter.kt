/*
 * Adapts a list of CellItem entries to a RecyclerView with fast-scroll section names. It leaves
 * holder creation and view types to a ComponentFactory and binds each row by calling the item's
 * own config. One selected position and an optional click listener are pushed into items only at
 * bind time, so rows show a new selection only after they rebind. The list changes either through
 * a DiffUtil diff or a full replace.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class ComponentAdapter(
    var items: ArrayList<CellItem>,
    private val componentFactory: ComponentFactory
) : RecyclerView.Adapter<BaseViewHolder>(),
    FastScrollRecyclerView.SectionedAdapter {
    var selectedPosition = 0
        private set
    lateinit var onItemClick: FastScrollClickListener

    fun select(position: Int, itemClick: FastScrollClickListener) {
        this.selectedPosition = position
        this.onItemClick = itemClick
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A full bind runs when there are no payloads or when the first payload is not a
        // CellModel. It also runs when updateModel returns false, because the base implementation
        // forwards to the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        } else {
            val creationObj = payloads[0]
            if (creationObj is CellModel) {
                if (!holder.updateModel(creationObj)) {
                    super.onBindViewHolder(holder, position, payloads)
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The holder follows the model's cell type; a cell's own type may be its item id.
        return componentFactory.viewTypeFor(items[position].model.cellType)
    }

    override fun getSectionName(position: Int): String {
        return items[position].sectionName ?: ""
    }

    fun updateItems(newItems: List<CellItem>) {
        // The diff is taken against the old contents before they are cleared; once items holds the
        // new list, the diff would compare that list with itself.
        val result = DiffUtil.calculateDiff(ListDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    fun replaceItems(newItems: List<CellItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return componentFactory.createViewHolder(viewType, parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.rootView.isSelected = position == this.selectedPosition
        // onItemClick is lateinit, so until select runs, items keep whatever click handler they
        // already had.
        if (::onItemClick.isInitialized) {
            items[position].fastScrollClickHandler = onItemClick
        }
        items[position].position = position
        items[position].config(holder)
    }
}
