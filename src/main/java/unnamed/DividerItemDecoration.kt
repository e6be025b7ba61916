/*
 * RecyclerView decoration for a grid that pads each item by a dimension resource and draws a
 * divider drawable below every visible child across the parent's padded width.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = context.resources.getDrawable(DrawableIds2.am_cab_list_divider)
    private val inset = context.resources.getDimensionPixelSize(DimenIds.icon_dimension_6)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The cast assumes a GridLayoutManager; params from another layout manager would throw
        // ClassCastException.
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams

        // When the item has no span index yet (-1), it gets no offsets at all.
        if (layoutParams.spanIndex == GridLayoutManager.LayoutParams.INVALID_SPAN_ID) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // Left, top and right get the inset, and the bottom stays 0.
        outRect.set(inset, inset, inset, 0)

        // An item two spans wide that starts in the first column loses its right inset.
        if (layoutParams.spanSize == 2 && layoutParams.spanIndex == 0)
            outRect.set(inset, inset, 0, 0)

    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams
            // Each divider starts at the child's bottom edge plus its bottom margin and is as tall
            // as the drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
