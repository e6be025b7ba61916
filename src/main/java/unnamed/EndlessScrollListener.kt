package unnamed

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView

/**
 * A list's scroll reported in the steps its screen acts on: each scroll (with the number of rows on
 * screen), its direction, and the start and end of a drag.
 */
abstract class EndlessScrollListener(protected val activity: Activity?) : RecyclerView.OnScrollListener() {

    companion object {
        const val TAG = "EndlessScrollListener"
    }

    abstract fun onScrollChanged(visibleItemCount: Int)
    abstract fun onScrolling()
    abstract fun onScrolledUp()
    abstract fun onScrolledDown()
    abstract fun onScrollStarted()
    abstract fun onScrollStopped()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrollChanged(recyclerView.childCount)
        if (dy > 0) onScrolledDown() else if (dy < 0) onScrolledUp()
        onScrolling()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> onScrollStarted()
            RecyclerView.SCROLL_STATE_IDLE -> onScrollStopped()
        }
    }
}
