package com.galsavik.coreuisdk.greedolayout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out top to bottom in the rows the SizeCalculator makes from their aspect ratios.
 * The first visible row and its top (0 or less, from the top padding) mark the scroll position.
 */
class GreedoLayoutManager(delegate: SizeCalculator.SectionAware) : RecyclerView.LayoutManager() {

    val sizeCalculator = SizeCalculator(delegate)

    var fixedHeight: Boolean
        get() = sizeCalculator.fixedHeight
        set(value) {
            sizeCalculator.fixedHeight = value
            requestLayout()
        }

    private var firstRow = 0
    private var firstRowTop = 0
    private var anchorIndex = 0
    private var pendingIndex = RecyclerView.NO_POSITION
    private var pendingOffset = 0
    private val measuredRowHeights = HashMap<Int, Int>()
    private val insets = Rect()

    fun setMaxRowHeight(maxRowHeight: Int) {
        sizeCalculator.maxRowHeight = maxRowHeight
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun canScrollVertically(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val calculator = sizeCalculator
        detachAndScrapAttachedViews(recycler)
        measuredRowHeights.clear()
        calculator.calculate(state.itemCount, width - paddingLeft - paddingRight)
        if (state.itemCount == 0) {
            firstRow = 0
            firstRowTop = 0
            anchorIndex = 0
            return
        }
        if (pendingIndex != RecyclerView.NO_POSITION) {
            anchorIndex = pendingIndex
            firstRowTop = pendingOffset
            pendingIndex = RecyclerView.NO_POSITION
        }
        firstRow = calculator.rowForIndex(anchorIndex.coerceIn(0, state.itemCount - 1))
        moveRows(0, recycler)
        fill(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (sizeCalculator.rowCount() == 0 || childCount == 0) return 0
        val consumed = moveRows(dy, recycler)
        fill(recycler)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        scrollToPositionWithOffset(position, 0)
    }

    fun scrollToPositionWithOffset(position: Int, offset: Int) {
        pendingIndex = position
        pendingOffset = offset
        requestLayout()
    }

    fun findFirstVisibleItemPosition(): Int {
        val first = getChildAt(0) ?: return RecyclerView.NO_POSITION
        return getPosition(first)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        var offset = -firstRowTop
        for (row in 0 until minOf(firstRow, sizeCalculator.rowCount())) offset += knownRowHeight(row)
        return offset
    }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        var range = 0
        for (row in 0 until sizeCalculator.rowCount()) range += knownRowHeight(row)
        return range
    }

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int = visibleHeight()

    private fun visibleHeight() = height - paddingTop - paddingBottom

    /** Moves the content up by dy, kept within the rows, and returns how far it moved. */
    private fun moveRows(dy: Int, recycler: RecyclerView.Recycler): Int {
        val calculator = sizeCalculator
        val rows = calculator.rowCount()
        var moved = -dy
        firstRowTop -= dy
        moved -= clampTop(recycler)
        while (firstRow < rows - 1 && firstRowTop + rowHeight(firstRow, recycler) <= 0) {
            firstRowTop += rowHeight(firstRow, recycler)
            firstRow++
        }
        var bottom = firstRowTop
        var row = firstRow
        while (row < rows && bottom < visibleHeight()) bottom += rowHeight(row++, recycler)
        if (bottom < visibleHeight()) {
            val gap = visibleHeight() - bottom
            firstRowTop += gap
            moved += gap
            moved -= clampTop(recycler)
        }
        anchorIndex = calculator.rowStart(firstRow)
        return -moved
    }

    /** Brings rows above into view while there is room above the first row; returns what is cut at the top. */
    private fun clampTop(recycler: RecyclerView.Recycler): Int {
        while (firstRowTop > 0 && firstRow > 0) {
            firstRow--
            firstRowTop -= rowHeight(firstRow, recycler)
        }
        if (firstRow == 0 && firstRowTop > 0) {
            val cut = firstRowTop
            firstRowTop = 0
            return cut
        }
        return 0
    }

    private fun knownRowHeight(row: Int): Int {
        val height = sizeCalculator.rowHeight(row)
        if (height >= 0) return height
        return measuredRowHeights[row] ?: measuredRowHeights.values.firstOrNull() ?: 0
    }

    private fun rowHeight(row: Int, recycler: RecyclerView.Recycler): Int {
        val height = sizeCalculator.rowHeight(row)
        if (height >= 0) return height
        measuredRowHeights[row]?.let { return it }
        val view = recycler.getViewForPosition(sizeCalculator.rowStart(row))
        val measured = measureFullWidth(view)
        recycler.recycleView(view)
        measuredRowHeights[row] = measured
        return measured
    }

    /** Measures a view that keeps its own height across the content width; returns its row height. */
    private fun measureFullWidth(view: View): Int {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        calculateItemDecorationsForChild(view, insets)
        val horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin
        val vertical = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
        view.measure(
            View.MeasureSpec.makeMeasureSpec(maxOf(sizeCalculator.contentWidth - horizontal, 0), View.MeasureSpec.EXACTLY),
            getChildMeasureSpec(height, heightMode, vertical, lp.height, true)
        )
        return view.measuredHeight + vertical
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        val calculator = sizeCalculator
        detachAndScrapAttachedViews(recycler)
        var top = paddingTop + firstRowTop
        var row = firstRow
        while (row < calculator.rowCount() && top < height - paddingBottom) {
            val start = calculator.rowStart(row)
            if (calculator.rowHeight(row) < 0) {
                val view = recycler.getViewForPosition(start)
                addView(view)
                val rowHeight = measureFullWidth(view)
                measuredRowHeights[row] = rowHeight
                layoutDecoratedWithMargins(view, paddingLeft, top, paddingLeft + calculator.contentWidth, top + rowHeight)
                top += rowHeight
            } else {
                var left = paddingLeft
                for (index in start until calculator.rowEnd(row)) {
                    val size = calculator.dimensionsForIndex(index)!!
                    val view = recycler.getViewForPosition(index)
                    addView(view)
                    calculateItemDecorationsForChild(view, insets)
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(maxOf(size.width - insets.left - insets.right, 0), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(maxOf(size.height - insets.top - insets.bottom, 0), View.MeasureSpec.EXACTLY)
                    )
                    layoutDecorated(view, left, top, left + size.width, top + size.height)
                    left += size.width
                }
                top += calculator.rowHeight(row)
            }
            row++
        }
        for (holder in recycler.scrapList.toList()) recycler.recycleView(holder.itemView)
    }
}
