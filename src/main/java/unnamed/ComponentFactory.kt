package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the cells of the component lists: the view type of a cell type, the view holder of a view
 * type, and the view pool that nested lists share.
 */
interface ComponentFactory {
    fun viewTypeFor(type: String): Int

    fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder

    fun viewPool(): RecyclerView.RecycledViewPool
}
