/*
 * Adapts a list of CellItem to RecyclerView rows: view types and holders come from
 * componentFactory, a full bind hands the holder to the item's config, and a partial bind with a
 * CellModel payload goes to the holder's updateModel. currentIndex sets the selected row and the
 * click listener that binds pass to each item. updateItems diffs against the current contents,
 * replaces them in place, then dispatches the changes.
 */
package com.galsavik.coreuisdk

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import unnamed.ListDiffCallback
import unnamed.ComponentFactory
import unnamed.CellItem
import unnamed.BaseViewHolder
import unnamed.FastScrollClickListener
import unnamed.CellModel

/**
 * Renders CellItem rows, takes view types from componentFactory, and supplies section names
 * for the fast-scroll bubble.
 */
class ComponentAdapter(
    var items: ArrayList<CellItem>,
    private val componentFactory: ComponentFactory
) :
    RecyclerView.Adapter<BaseViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    /**
     * Row whose root view is marked selected on bind; it starts at 0, so the first row shows as
     * selected until currentIndex sets another.
     */
    var selectedIndex = 0
    /**
     * Set only through currentIndex; until then onBindViewHolder does not give a listener to
     * items.
     */
    lateinit var onItemClick: FastScrollClickListener

    /**
     * Nothing is notified here, so rows already on screen show the new selection only when they
     * are next bound.
     */
    fun currentIndex(selectedIndex: Int, itemClick: FastScrollClickListener) {
        this.selectedIndex = selectedIndex
        this.onItemClick = itemClick
    }

    override fun getItemCount() = items.size


    override fun getItemViewType(position: Int): Int {
        // The holder follows the model's cell type; a cell's own type may be its item id.
        val uiModel = items[position].model.cellType
        return componentFactory.viewTypeFor(uiModel)
    }

    override fun getSectionName(position: Int): String {
        // A null section name becomes an empty string.
        return items[position].sectionName ?: ""
    }

    fun updateItems(newItems: List<CellItem>) {
        // calculateDiff runs to completion here, so the diff reflects the old contents before they
        // are cleared below.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(items, newItems))
        // The list instance is kept and refilled, so any other holder of the same ArrayList sees
        // the new contents.
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return componentFactory.createViewHolder(viewType, viewGroup)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Recomputed on every bind so that a recycled view does not keep a stale selected state.
        viewHolder.rootView.isSelected = position == selectedIndex
        // Without this check, reading the lateinit property before currentIndex is called would
        // throw UninitializedPropertyAccessException.
        if (::onItemClick.isInitialized)
            items[position].fastScrollClickHandler = onItemClick
        // The stored position is refreshed only when the row is bound again.
        items[position].position = position
        items[position].config(viewHolder)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            // Only the first payload is read.
            when (val model = payloads[0]) {
                is CellModel -> {
                    // When the holder rejects the model, the base payload bind falls back to the
                    // two-argument onBindViewHolder, which does a full bind.
                    if (!holder.updateModel(model)) super.onBindViewHolder(
                        holder,
                        position,
                        payloads
                    )
                }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
}
