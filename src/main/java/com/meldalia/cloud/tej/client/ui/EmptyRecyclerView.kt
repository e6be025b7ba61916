package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.meldalia.cloud.tej.board.common.RxRecyclerView

/**
 * A custom [RecyclerView] that shows an empty view when the adapter's data set is empty.
 * It supports setting a view that will be displayed when no data is present.
 */
@StabilityInferred(parameters = 0)
class EmptyRecyclerView : RxRecyclerView {

    /**
     * The previous empty view is hidden so it cannot stay visible after being replaced; the new
     * one is updated at once.
     */
    var emptyView: View? = null
        set(value) {
            field?.apply {
                visibility = View.GONE
            }
            field = value
            updateEmptyVisibility()
        }

    /**
     * Only changes that can alter itemCount are handled; moves and in-place changes keep it.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            updateEmptyVisibility()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateEmptyVisibility()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateEmptyVisibility()
        }
    }

    /**
     * Updates the visibility of the empty view based on the current data state.
     *
     * Nothing happens unless both the `emptyView` and the adapter are set.
     * If the item count is greater than zero, the `emptyView` is hidden.
     * Otherwise, the `emptyView` is made visible.
     */
    private fun updateEmptyVisibility() {
        emptyView?.let {
            // With no adapter, the empty view keeps whatever visibility it already has.
            val adapter = adapter ?: return
            it.visibility = if (adapter.itemCount > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Sets a new adapter for the recycler view. The previous adapter's data observer is removed and
     * a new data observer is added to the new adapter. The visibility of the empty view is updated
     * after the adapter is set.
     *
     * @param newAdapter The new adapter to be set. Can be null.
     */
    override fun setAdapter(newAdapter: RecyclerView.Adapter<*>?) {
        // Must run before super.setAdapter, while adapter still returns the old one. Registering
        // the same observer twice on one adapter throws IllegalStateException.
        adapter?.unregisterAdapterDataObserver(dataObserver)
        newAdapter?.apply {
            registerAdapterDataObserver(dataObserver)
        }
        super.setAdapter(newAdapter)
        // Runs after super, so adapter reads the new one; a null adapter leaves visibility
        // unchanged.
        updateEmptyVisibility()
    }

    /**
     * Swaps the current adapter with a new adapter. The visibility of the empty view is updated
     * after the adapter is swapped.
     *
     * @param newAdapter The new adapter to be set. Can be null.
     * @param removeAndRecycleExistingViews Whether to remove and recycle existing views.
     */
    override fun swapAdapter(
        newAdapter: RecyclerView.Adapter<*>?,
        removeAndRecycleExistingViews: Boolean
    ) {
        // Same order as setAdapter: unregister from the old adapter before super replaces it.
        adapter?.unregisterAdapterDataObserver(dataObserver)
        newAdapter?.apply {
            registerAdapterDataObserver(dataObserver)
        }
        super.swapAdapter(newAdapter, removeAndRecycleExistingViews)
        updateEmptyVisibility()
    }
}
