/*
 * Base carousel adapter that disposes each holder when RecyclerView recycles it, and makes
 * subclasses supply onDestroy.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

abstract class BaseCarouselAdapter<VH : BoardAdapterHost> : RecyclerView.Adapter<VH>() {
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        if (holder != null) {
            holder.dispose()
        }
    }

    abstract fun onDestroy()
}
