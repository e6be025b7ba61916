/*
 * Shows a section as a nested vertical list inside one row. Construction attaches a shared view
 * pool and a layout manager, and updateModel hands the section's cells to a ComponentAdapter that
 * is created once and then reused.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SectionViewHolder(container: ViewGroup, viewpool: RecyclerView.RecycledViewPool) :
    BaseViewHolder(
        LayoutInflater.from(container.context)
            .inflate(R.layout.layout_viewholder_recycler_section, container, false)
    ) {

    val recyclerView : RecyclerView by lazy { rootView.findViewById(R.id.recycler_view)}
    var adapter: ComponentAdapter? = null

    init {
        // Nested lists given the same pool can reuse each other's item views.
        recyclerView.setRecycledViewPool(viewpool)
        val manager = LinearLayoutManager(container.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = manager
    }

    override fun updateModel(model: CellModel): Boolean {
        if (model is SectionViewModel) {
            val items = model.cells
            // On the first bind this creates and attaches the adapter. Later binds only pass the
            // new cells to updateItems, so the componentFactory taken from the first model is
            // kept.
            adapter.let { item ->
                if (item == null) {
                    adapter = ComponentAdapter(
                        items,
                        model.componentFactory
                    )
                    recyclerView.adapter = adapter
                    adapter?.notifyDataSetChanged()
                } else {
                    item.updateItems(items)
                }
            }
            return true
        }
        // Any model other than a SectionViewModel is refused and the view stays unchanged.
        return false
    }
}
