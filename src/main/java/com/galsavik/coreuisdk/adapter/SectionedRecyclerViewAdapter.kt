package com.galsavik.coreuisdk.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

/**
 * A list made of sections, each a header row followed by its items. Subclasses give the section
 * count, each section's item count and bind headers and items; positions are mapped here.
 * Absolute positions count header rows; relative positions count within a section.
 */
abstract class SectionedRecyclerViewAdapter<VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>(), FastScrollRecyclerView.SectionedAdapter {

    companion object {
        const val VIEW_TYPE_HEADER = -2
        const val VIEW_TYPE_ITEM = -1
    }

    abstract fun getSectionCount(): Int
    abstract fun getItemCount(section: Int): Int
    abstract fun onBindHeaderViewHolder(holder: VH, section: Int)
    abstract fun onBindViewHolder(holder: VH, section: Int, relativePosition: Int, absolutePosition: Int)

    open fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int = VIEW_TYPE_ITEM

    /** Columns an item takes in a grid; a header always takes the full row. */
    open fun getRowSpan(fullSpanSize: Int, section: Int, relativePosition: Int, absolutePosition: Int): Int = 1

    fun setLayoutManager(layoutManager: GridLayoutManager?) {
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val (section, relative) = getSectionIndexAndRelativePosition(position)
                return if (relative == -1) layoutManager!!.spanCount
                else getRowSpan(layoutManager!!.spanCount, section, relative, position)
            }
        }
    }

    /** [section, position within it] of an absolute position; the header's relative position is -1. */
    fun getSectionIndexAndRelativePosition(itemPosition: Int): IntArray {
        var start = 0
        for (section in 0 until getSectionCount()) {
            val end = start + getItemCount(section)
            if (itemPosition <= end) return intArrayOf(section, itemPosition - start - 1)
            start = end + 1
        }
        return intArrayOf(-1, -1)
    }

    fun getHeaderAbsolutePosition(section: Int): Int {
        var position = 0
        for (s in 0 until section) position += getItemCount(s) + 1
        return position
    }

    /** The section whose header sits at position; null when position is an item row. */
    fun getHeaderRelativePosition(position: Int): Int? {
        val (section, relative) = getSectionIndexAndRelativePosition(position)
        return if (section != -1 && relative == -1) section else null
    }

    /** Absolute position of the item at itemPosition when the sections' items are counted without headers. */
    fun getSectionAbsolutePositionFromItemPosition(itemPosition: Int): Int {
        var items = 0
        for (section in 0 until getSectionCount()) {
            val count = getItemCount(section)
            if (itemPosition < items + count) return itemPosition + section + 1
            items += count
        }
        return -1
    }

    override fun getItemCount(): Int {
        var count = 0
        for (section in 0 until getSectionCount()) count += getItemCount(section) + 1
        return count
    }

    override fun getItemViewType(position: Int): Int {
        val (section, relative) = getSectionIndexAndRelativePosition(position)
        return if (relative == -1) VIEW_TYPE_HEADER else getItemViewType(section, relative, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val (section, relative) = getSectionIndexAndRelativePosition(position)
        if (relative == -1) onBindHeaderViewHolder(holder, section)
        else onBindViewHolder(holder, section, relative, position)
    }
}
