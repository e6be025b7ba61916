/*
 * Binds a grid section model to a GridCardViewHolder. It picks a grid layout manager, sets margins
 * from the model style, shows or hides the title, and pushes the model's children into the
 * holder's adapter.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSectionModelItem(override val model: RecyclerViewModel, private val componentFactory: ComponentFactory) : CellItem() {

    init {
        id = model.id
    }


    override fun config(viewHolder: BaseViewHolder) {
        if (viewHolder is GridCardViewHolder) {
            // A positive index becomes the span count of a horizontal grid, so index 3 gives three
            // rows scrolling sideways; otherwise a vertical grid uses spanCount.
            if (model.index > 0) {
                viewHolder.layoutManager = GridLayoutManager(viewHolder.rootView.getContext(), model.index, RecyclerView.HORIZONTAL, false)
            } else {
                viewHolder.layoutManager = GridLayoutManager(viewHolder.rootView.getContext(), model.spanCount)
            }

            viewHolder.setMargin(model.style, model.style, "0", "0")

            viewHolder.recyclerView.setLayoutManager(viewHolder.layoutManager)

            // The title is hidden first so a reused holder does not keep an earlier title when
            // this model has none.
            viewHolder.title.setVisibility(View.GONE)
            val title = model.title
            if (title != null && !TextUtils.isEmpty(title)) {
                viewHolder.title.setText(title)
                viewHolder.title.setVisibility(View.VISIBLE)
            }

            val children = model.childList
            if (children != null) {
                val adapter = viewHolder.adapter
                if (adapter != null) {
                    // Copying the children into a new list keeps the adapter's items apart from
                    // the model's list.
                    adapter.items = ArrayList(children)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override val type: String get() {
        return model.id
    }

    override fun toString(): String {
        return "$model"
    }

    override val aspectRatio: Double get() {
        return -1.0
    }
}
