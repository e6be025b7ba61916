/*
 * Shows an optional title above a nested grid inside an outer list cell. The constructor inflates
 * the cell layout, gives the inner RecyclerView the shared recycled view pool and a
 * ComponentAdapter built from the given factory, and turns off nested scrolling. updateModel
 * passes only a RecyclerViewModel on to bindModel, which sets the title and hands the child list
 * to the adapter.
 */
package com.galsavik.coreuisdk.components.grid

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coreuisdk.ComponentAdapter
import unnamed.ComponentFactory
import jio.cloud.drive.R
import unnamed.RecyclerViewModel
import unnamed.CellModel
import unnamed.BaseViewHolder

class RecyclerViewCell(container: ViewGroup, viewPool: RecyclerView.RecycledViewPool, componentFactory: ComponentFactory) : BaseViewHolder(LayoutInflater.from(container.context).inflate(
    R.layout.layout_viewholder_recycler_grid, container, false)) {
    private var currentModel: RecyclerViewModel? = null
    private val titleLazy: Lazy<TextView> = lazy { rootView.findViewById<TextView>(R.id.title) }
    var gridLayoutManager: GridLayoutManager? = null
    private val recyclerViewLazy: Lazy<RecyclerView> = lazy { rootView.findViewById<RecyclerView>(R.id.recycler_view_grid) }

    val title: TextView by titleLazy
    val recyclerView: RecyclerView by recyclerViewLazy
    var adapter = ComponentAdapter(ArrayList(), componentFactory)

    init {
        // Sharing one pool lets the inner grids of several cells reuse each other's item views.
        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.setAdapter(adapter)
        // With nested scrolling off, the inner list does not take scroll gestures from the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false)
    }

    fun bindModel(model: RecyclerViewModel) {
        // Uses equals, so a model equal to the last bound one skips the title and adapter work
        // entirely.
        if (model == currentModel)  {
            return
        }
        currentModel = model
        val title = model.title
        // A null or empty title clears the text and collapses the view with GONE, so it takes no
        // space.
        if (title != null && !TextUtils.isEmpty(title)) {
            this.title.text = title
            this.title.visibility = View.VISIBLE
        } else {
            this.title.text = null
            this.title.visibility = View.GONE
        }

        val items = model.childList
        // When childList is null the adapter keeps whatever items it last held.
        if (items != null) {
            adapter.updateItems(items)
        }
    }

    /**
     * Returns true only for a RecyclerViewModel after binding it. Other model types leave the view
     * untouched and return false.
     */
    override fun updateModel(model: CellModel): Boolean {
        if (model is RecyclerViewModel) {
            bindModel(model)
            return true
        }

        return false
    }
}
