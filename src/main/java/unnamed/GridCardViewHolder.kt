/*
 * Shows a RecyclerViewModel as a titled grid of cells nested inside an outer list, with the nested
 * grid's own scrolling turned off. The constructor inflates the layout and gives the inner
 * RecyclerView the shared view pool and a ComponentAdapter. updateModel then passes
 * RecyclerViewModel instances to bindModel and returns false for any other cell model.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridCardViewHolder(
    container: ViewGroup,
    viewPool: RecyclerView.RecycledViewPool,
    componentFactory: ComponentFactory
) : BaseViewHolder(
    LayoutInflater.from(container.context).inflate(
        R.layout.layout_viewholder_recycler_grid,
        container,
        false
    )
) {
    var layoutManager: GridLayoutManager? = null
    private var boundModel: RecyclerViewModel? = null
    val adapter: ComponentAdapter

    // Use lazy loading for views
    private val titleLazy = lazy {
        rootView.findViewById<TextView>(R.id.title)
    }
    private val recyclerViewLazy = lazy {
            rootView.findViewById<RecyclerView>(R.id.recycler_view_grid)
        }

    /**
     * The lazy holders must stay declared above this block, because initializers run in source
     * order and the recyclerView getter reads one here.
     */
    init {

        adapter = ComponentAdapter(ArrayList(), componentFactory)

        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.adapter = adapter

        recyclerView.isNestedScrollingEnabled = false
    }

    val recyclerView: RecyclerView
        get() = recyclerViewLazy.value

    val title: TextView
        get() = titleLazy.value

    fun bindModel(model: RecyclerViewModel) {
        // An equal model returns early, so binding it again neither touches the title nor replaces
        // the adapter's items.
        if (model == boundModel) {
            return
        }

        boundModel = model

        val modelTitle = model.title
        // A null or empty title leaves the title view's text and visibility as they were.
        if (modelTitle != null && !TextUtils.isEmpty(modelTitle)) {
            title.text = modelTitle
            title.visibility = View.VISIBLE
        }

        val childList: List<CellItem>? = model.childList

        if (childList != null) {
            adapter.updateItems(childList)
        }
    }

    override fun updateModel(model: CellModel): Boolean {
        if (model is RecyclerViewModel) {
            bindModel(model)
            return true
        } else {
            return false
        }
    }
}
