package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Placeholder rows shown in a list while its files load: show() puts rows of the skeleton layout
 * in the list, hide() gives the list back its own adapter.
 */
class SkeletonScreen(
    private val recyclerView: RecyclerView,
    private val actualAdapter: RecyclerView.Adapter<*>?,
    @LayoutRes private val layout: Int,
    private val count: Int
) {
    fun show() {
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

            override fun getItemCount(): Int = count
        }
    }

    fun hide() {
        recyclerView.adapter = actualAdapter
    }
}

/**
 * Builds a SkeletonScreen for a list: bind(list), then optionally its own adapter and the row
 * layout, then show().
 */
object SkeletonScreenFactory {
    fun bind(recyclerView: RecyclerView) = Builder(recyclerView)

    class Builder(private val recyclerView: RecyclerView) {
        private var adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
        private var layout: Int = android.R.layout.simple_list_item_1

        fun adapter(adapter: RecyclerView.Adapter<*>?) = apply { this.adapter = adapter }

        fun load(@LayoutRes layout: Int) = apply { this.layout = layout }

        fun show(): SkeletonScreen = SkeletonScreen(recyclerView, adapter, layout, 10).also { it.show() }
    }
}
