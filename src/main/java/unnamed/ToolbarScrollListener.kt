/*
 * Tracks how far a RecyclerView scroll has pushed a header of filterSearchHeight pixels out of
 * view, and on idle snaps it fully open or fully shut. onScrolled clamps scrollOffset into
 * 0..filterSearchHeight, reports it, then adds dy while the header can still move, and also sums
 * dy into accumulatedDy. When scrolling stops, expand or collapse move the offset to an end and
 * call onExpanded or onCollapsed. Subclasses implement those callbacks along with the dragging,
 * settling and idle hooks.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.cloud.tej.amiko.util.Utils
import kotlin.jvm.JvmField

abstract class ToolbarScrollListener(context: Context?) : RecyclerView.OnScrollListener() {
    var scrollOffset: Int = 0
    var accumulatedDy: Int = 0
    var visible: Boolean = true

    /**
     * Upper bound for scrollOffset, read once from Utils at construction.
     */
    var filterSearchHeight: Int

    init {
        this.filterSearchHeight = Utils.getFilterSearchHeight(context)
    }

    abstract fun onCollapsed()

    abstract fun onExpanded()

    abstract fun onDragging()

    abstract fun onSettling()

    abstract fun onIdle()

    abstract fun onOffsetChanged(offset: Int)

    fun clampOffset() {
        if (this.scrollOffset > this.filterSearchHeight) {
            this.scrollOffset = this.filterSearchHeight
        } else if (this.scrollOffset < 0) {
            this.scrollOffset = 0
        }
    }

    fun reset() {}

    /**
     * onCollapsed fires only when the offset actually moves, but visible is cleared every time.
     */
    fun collapse() {
        if (this.scrollOffset < this.filterSearchHeight) {
            onCollapsed()
            this.scrollOffset = this.filterSearchHeight
        }
        this.visible = false
    }

    fun setOffset(offset: Int) {
        this.scrollOffset = offset
    }

    fun expand() {
        if (this.scrollOffset > 0) {
            onExpanded()
            this.scrollOffset = 0
        }
        this.visible = true
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                onIdle()
                // Once scrolling stops, snap the header fully open or fully closed
                if (accumulatedDy < filterSearchHeight) {
                    expand()
                } else if (visible) {
                    // While the header is shown, stopping beyond 10 px collapses it: an offset of
                    // 12 collapses, 8 expands.
                    if (scrollOffset > 10f) {
                        collapse()
                    } else {
                        expand()
                    }
                } else {
                    // While it is hidden, it reopens only after more than 70 px of scrolling back:
                    // with a height of 200 and an offset of 120, the gap of 80 expands it.
                    if (filterSearchHeight - scrollOffset > 70f) {
                        expand()
                    } else {
                        collapse()
                    }
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> onDragging()
            RecyclerView.SCROLL_STATE_SETTLING -> onSettling()
            else -> {}
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Clamping and reporting come before adding dy, so the offset can overshoot until the next
        // event: with a height of 100, an offset of 90 and dy of 30 it becomes 120, then is
        // clamped to 100.
        clampOffset()
        onOffsetChanged(scrollOffset)
        if ((scrollOffset < this.filterSearchHeight && dy > 0) || (scrollOffset > 0 && dy < 0)) {
            this.scrollOffset += dy
        }

        // A negative total is reset only on the following event, so one upward scroll can leave it
        // below zero briefly.
        if (this.accumulatedDy < 0) {
            this.accumulatedDy = 0
        } else {
            this.accumulatedDy += dy
        }
    }

    companion object {
        @JvmField
        val TAG: String = ToolbarScrollListener::class.java.simpleName
    }
}
