/*
 * Adapter for a list of SectionItem, where each row is a SectionViewCell created with
 * componentFactory's shared view pool. A full bind calls the item's bind. A partial bind passes a
 * CellModel payload to the cell's updateModel. updateItems diffs and notifies, while
 * dataSetChanged only replaces the contents.
 */
package com.galsavik.coreuisdk

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import unnamed.ComponentFactory
import unnamed.SectionItem
import unnamed.SectionModelDiffCallBack
import unnamed.CellModel

class Source(var items: ArrayList<SectionItem>, val componentFactory: ComponentFactory) :
    RecyclerView.Adapter<SectionViewCell>() {

    /**
     * No notification is sent, so the view keeps showing the old rows until the adapter is
     * notified separately.
     */
    fun dataSetChanged(newItems: List<SectionItem>) {
        items.clear()
        items.addAll(newItems)
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the item, but onCreateViewHolder builds a SectionViewCell
        // whatever the type.
        return items[position].viewType
    }

    fun updateItems(newItems: List<SectionItem>) {
        val diffResult = DiffUtil.calculateDiff(SectionModelDiffCallBack(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SectionViewCell {
        // Every row gets the same pool, so nested lists across sections draw on one set of
        // recycled cells.
        return SectionViewCell(viewGroup, componentFactory.viewPool())
    }

    override fun onBindViewHolder(viewHolder: SectionViewCell, position: Int) {
        items[position].bind(viewHolder)
    }

    override fun onBindViewHolder(
        holder: SectionViewCell,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The result of updateModel is ignored here, so a CellModel the cell rejects leaves the
        // row without a full bind.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            // Only the first payload is read; a CellModel goes straight to the cell, anything else
            // to the full bind.
            when (val model = payloads[0]) {
                is CellModel -> holder.updateModel(model)
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
}
