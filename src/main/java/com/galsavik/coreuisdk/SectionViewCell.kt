/*
 * A row holder that hosts a nested vertical RecyclerView, whose recycled views come from a pool
 * the caller passes in. The nested adapter is created from the first SectionViewModel given to
 * updateModel. Later models are diffed into that same adapter.
 */
package com.galsavik.coreuisdk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseViewHolder
import unnamed.SectionViewModel
import unnamed.CellModel

class SectionViewCell(container: ViewGroup, viewpool: RecyclerView.RecycledViewPool)
    : BaseViewHolder(
    LayoutInflater.from(container.context).inflate(
        R.layout.layout_viewholder_recycler_section,
        container,
        false
    )
) {

    /**
     * This is first read in init, so the lookup happens during construction.
     */
    private val recyclerView: RecyclerView by lazy {
        rootView.findViewById(R.id.recycler_view) as RecyclerView
    }
    var adapter: ComponentAdapter? = null

    init {
        // Sections that share a pool can reuse each other's nested cell holders of the same view
        // type.
        recyclerView.setRecycledViewPool(viewpool)
        val layoutManager = LinearLayoutManager(container.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Returns true only for a SectionViewModel; false lets the caller fall back to a full bind.
     */
    override fun updateModel(model: CellModel): Boolean {

        (model as? SectionViewModel)?.let {
            val list = it.cells
            if (adapter == null) {
                // cells must be an ArrayList at runtime for this cast to succeed, and the adapter
                // then refills that same list in updateItems.
                adapter = ComponentAdapter(list as ArrayList, it.componentFactory)
                recyclerView.adapter = adapter
                adapter?.notifyDataSetChanged()
            } else {
                // Later models update the existing adapter through a diff instead of replacing it.
                adapter?.updateItems(list)
            }
            return true
        }
        return false
    }

}
