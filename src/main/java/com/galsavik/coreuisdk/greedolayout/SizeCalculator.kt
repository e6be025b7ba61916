package com.galsavik.coreuisdk.greedolayout

import android.util.Size
import kotlin.math.roundToInt

/**
 * Splits the items into rows by their aspect ratios (width / height), which it asks of the
 * delegate. Items are added to a row until it, stretched to the content width, is no taller than
 * the maximum row height; with fixedHeight every row is maxRowHeight tall and takes the items whose
 * widths at that height fit. A full row fills the content width exactly; the last row, if not
 * full, keeps its items at the maximum height. An item without a ratio (zero or less) stands in a
 * row of its own and keeps its own size.
 */
class SizeCalculator(private val delegate: SectionAware) {

    interface SectionAware {
        fun aspectRatioForIndex(index: Int): Double
    }

    var maxRowHeight = 0
    var fixedHeight = false
    var contentWidth = 0
        private set

    private var rowStarts = IntArray(0)
    private var rowCount = 0
    private var widths = IntArray(0)
    private var heights = IntArray(0)

    /** The size of the item at index, or null when it has no ratio or lies outside the rows. */
    fun dimensionsForIndex(index: Int): Size? {
        if (index < 0 || index >= heights.size || heights[index] < 0) return null
        return Size(widths[index], heights[index])
    }

    fun rowCount(): Int = rowCount

    fun rowStart(row: Int): Int = rowStarts[row]

    fun rowEnd(row: Int): Int = if (row + 1 < rowCount) rowStarts[row + 1] else heights.size

    /** Height of the row, or -1 for a row holding one item without a ratio. */
    fun rowHeight(row: Int): Int = heights[rowStarts[row]]

    fun rowForIndex(index: Int): Int {
        var low = 0
        var high = rowCount - 1
        while (low < high) {
            val mid = (low + high + 1) / 2
            if (rowStarts[mid] <= index) low = mid else high = mid - 1
        }
        return low
    }

    fun calculate(itemCount: Int, width: Int) {
        contentWidth = width
        widths = IntArray(itemCount)
        heights = IntArray(itemCount)
        val starts = ArrayList<Int>()
        var i = 0
        while (i < itemCount) {
            starts.add(i)
            if (!(delegate.aspectRatioForIndex(i) > 0)) {
                widths[i] = -1
                heights[i] = -1
                i++
                continue
            }
            val start = i
            var sum = 0.0
            var full = false
            while (i < itemCount) {
                val ratio = delegate.aspectRatioForIndex(i)
                if (!(ratio > 0)) break
                if (fixedHeight && i > start && (sum + ratio) * maxRowHeight > width) {
                    full = true
                    break
                }
                sum += ratio
                i++
                if (!fixedHeight && width / sum <= maxRowHeight) {
                    full = true
                    break
                }
            }
            if (fixedHeight && sum * maxRowHeight >= width) full = true
            val height = if (full && !fixedHeight) (width / sum).roundToInt() else maxRowHeight
            var cumulative = 0.0
            var x = 0
            for (j in start until i) {
                val ratio = delegate.aspectRatioForIndex(j)
                cumulative += ratio
                val right = if (full) (width * cumulative / sum).roundToInt() else x + (ratio * height).roundToInt()
                widths[j] = right - x
                heights[j] = maxOf(height, 1)
                x = right
            }
        }
        rowStarts = starts.toIntArray()
        rowCount = starts.size
    }
}
