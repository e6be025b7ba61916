package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jioboardsdk.system.JioBoard

/**
 * Base of the board lists' view holders: RxRecyclerView calls onDestroy on each attached holder
 * when it releases its adapter, and BaseCarouselAdapter calls dispose on each recycled one.
 */
abstract class BoardAdapterHost(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    abstract fun onDestroy()

    /**
     * Called when the adapter recycles the holder; holders that set click listeners on their views
     * clear them here. The base holds nothing of its own to release.
     */
    open fun dispose() {}

    /**
     * Clicks on a board row (the row itself, or one of its views such as the overflow button) and
     * on a file row.
     */
    interface OnItemClickListener {
        fun onItemClicked(position: Int, board: JioBoard?)

        fun onViewClicked(position: Int, board: JioBoard?, view: View?)

        fun onFileItemClicked(position: Int) {}
    }
}
