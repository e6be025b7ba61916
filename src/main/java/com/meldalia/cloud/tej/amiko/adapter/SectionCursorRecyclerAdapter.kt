/*
 * Inserts section header rows into a cursor-backed RecyclerView list. mSections maps list
 * positions to section values, so the list has cursor rows plus one extra position per header, and
 * every list position is translated back to a cursor row by subtracting the headers at or before
 * it. Headers are built from a separate cursor with "section_value" and "row_id" columns through
 * changeSection, while swapping the data cursor clears them unless enableSections(true) was called
 * first. Header ids come from a position-keyed map, item ids from the cursor's row id column.
 * Binding moves the cursor to the translated row before calling the subclass's
 * onBindViewHolder(holder, cursor).
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.content.Context
import android.database.Cursor
import android.util.SparseIntArray
import androidx.recyclerview.widget.RecyclerView
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

abstract class SectionCursorRecyclerAdapter<VH : RecyclerView.ViewHolder> :
    CursorRecyclerAdapter<VH> {
    private var mEnableSections = false
    /**
     * Keys are list positions of header rows kept in ascending order, which getIndexWithinSections
     * and firstKey rely on; values are the section values read from the section cursor.
     */
    var mSections: SortedMap<Int, Any?>? = TreeMap()
       /**
        * Entries are added only for positions not seen before and nothing shown removes them, so a
        * header position keeps the same id across rebuilds.
        */
       var mSectionsIdMap: ConcurrentHashMap<Int, Long?> = ConcurrentHashMap()
       var sectionPositionForItem:SparseIntArray?=SparseIntArray()
       private var isTwiceNotDone=false
       var mSectionList=ArrayList<Int>()
       var mOldPosition=-1
       var mCurrentPosition=-1

    constructor(c: Cursor?) : super(c) {
        initSections(null)
    }

    constructor(context: Context?, cursor: Cursor?, sections: SortedMap<Int, Any?>?) : super(
        context,
        cursor
    ) {
        initSections(sections)
    }


    private fun buildSections() {
        if (hasOpenCursor()) {
            val theCursor = cursor
            theCursor?.moveToPosition(-1)
            mSections?.clear()
            sectionPositionForItem?.clear()
            mSections = buildSections(theCursor) ?: TreeMap()
        }
    }

    abstract fun getSectionFromCursor(cursor: Cursor?): Any?

    private fun initSections(sections: SortedMap<Int, Any?>?) {
        // Sections are off by default, so both constructors and every cursor swap clear the
        // headers unless enableSections(true) was called beforehand.
        if (!mEnableSections) {
            mSections?.clear()
        }
    }

    private fun isListPositionBeforeFirstSection(listPosition: Int, sectionIndex: Int): Boolean {
        return sectionIndex == 0 && mSections?.isNotEmpty() == true && listPosition < (mSections?.firstKey() ?: 0)
    }

    override fun changeCursor(cursor: Cursor?) {
        val old = swapCursor(cursor)
        old?.close()

    }

    /**
     * Rebuilds headers from a dedicated section cursor, which buildSections closes when it is
     * done; a failed build leaves an empty map rather than null.
     */
    fun changeSection(cursor: Cursor?) {
        mSections?.clear()
        sectionPositionForItem?.clear()
        mSections = buildSections(cursor) ?: TreeMap()
    }

    val countWithoutSection: Long
        get() = kotlin.math.abs(itemCount - (mSections?.size ?: 0)).toLong()

    /**
     * Translates a list adapter position into a cursor adapter position. Some list positions may be
     * sections so this function should return NO_CURSOR_POSITION.
     *
     * @param listPosition the list adapter item position to translate
     * @return the adapted cursor item position (NO_CURSOR_POSITION if it's a section)
     */
    fun getCursorPositionWithoutSections(listPosition: Int): Int {
        // Example with headers at 0 and 3: position 4 is not a header, its section index is 1, so
        // the cursor row is 4 - 2 = 2 (list 0 header, 1 row0, 2 row1, 3 header, 4 row2). Rows
        // placed before the first header keep their own position.
        return if (mSections?.size == 0) {
            listPosition
        } else if (!isSection(listPosition)) {
            val sectionIndex = getIndexWithinSections(listPosition)
            if (isListPositionBeforeFirstSection(listPosition, sectionIndex)) {
                listPosition
            } else {
                listPosition - (sectionIndex + 1)
            }
        } else {
            NO_CURSOR_POSITION
        }
    }

    /**
     * Returns the index of the section that the given list position belongs to.
     *
     * @return the section index for the given position
     */
    fun getIndexWithinSections(listPosition: Int): Int {
        val sections:Set<Int?> =mSections?.keys?: emptySet()
        var count = 0
        var exists = false
        for (key in sections) {
            // Counts the header keys that lie before the position and stops at the first key after
            // it; the keys are never null because they are list positions.
            if (listPosition > key!!.toInt()) {
                count++
            } else if (listPosition == key.toInt()) {
                exists = true
            } else {
                break
            }
        }
        // With headers at 0 and 3, position 3 counts one earlier key and matches a key, giving 1;
        // position 4 counts two keys, giving 1; a position before any header gives max(-1, 0) = 0.
        return if (exists) {
            count
        } else {
            max(count - 1, 0)
        }
    }

    override fun getItem(position: Int): Any? {
        return if (dataValid && cursor != null) {
            if (!isSection(position)) {
                val cursorPosition: Int = getCursorPositionWithoutSections(position)
                cursor?.moveToPosition(cursorPosition)
            }
            cursor
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        // Each header adds one list position on top of the cursor's rows; an invalid or missing
        // cursor yields an empty list.
        return if (dataValid && cursor != null) {
            (cursor?.count ?: 0) + (mSections?.size ?: 0)
        } else {
            0
        }
    }

    override fun getItemId(position: Int): Long {
        // Records the last position asked for in mCurrentPosition; any failure while reading the
        // cursor falls back to -1.
        mCurrentPosition = position
        return try {
            if (hasStableIds() && dataValid && cursor != null && !isSection(position)) {
                if (cursor?.moveToPosition(getCursorPositionWithoutSections(position)) == true) {
                    cursor?.getLong(rowIDColumn) ?: -1
                } else {
                    -1
                }
            } else if (isSection(position)) {
                // Header ids come from mSectionsIdMap, filled by buildSections; a header with no
                // stored id gets -1.
                mSectionsIdMap[position] ?: -1
            } else {
                -1
            }
        } catch (ex: Exception) {
            -1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSection(position)) VIEW_TYPE_SECTION else VIEW_TYPE_ITEM
    }

    val sectionCount: Long
        get() = (mSections?.size ?: 0).toLong()

    fun hasOpenCursor(): Boolean {
        val theCursor = cursor
        if (theCursor != null && !theCursor.isClosed) {
            return true
        }
        // A closed cursor is released through swapCursor so later calls see no cursor at all.
        swapCursor(null)
        return false
    }

    abstract fun getPositionForSection(section: Int): Int

    abstract fun getSectionForPosition(position: Int): Int

    /**
     * Returns if the given position is a Section index.
     */
    fun isSection(listPosition: Int): Boolean {
        return mSections?.containsKey(listPosition) == true
    }

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        if (!dataValid) {
            throw IllegalStateException("this should only be called when the cursor is valid")
        }
        if (!isSection(position)) {
            // Header positions leave the cursor where it was, so the subclass must tell headers
            // apart by position or view type rather than by cursor contents.
            if (cursor?.moveToPosition(getCursorPositionWithoutSections(position)) == false) {
                throw IllegalStateException("couldn't move cursor to position $position")
            }
        }
        onBindViewHolder(viewHolder, cursor)
    }


    override fun onFailedToRecycleView(holder: VH): Boolean {
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
    }

    override fun swapCursor(newCursor: Cursor?): Cursor?{
        // Returning null for the same cursor lets changeCursor skip closing a cursor that is still
        // in use.
        return if (newCursor === cursor) {
            null
        } else {
            val cursor = super.swapCursor(newCursor)
            initSections(null)
            cursor
        }
    }

    abstract fun getSections(): Array<Any?>?

    fun buildSections(c: Cursor?): SortedMap<Int, Any?>? {
        val sections = TreeMap<Int, Any?>()
         if(c != null) {
       try {
           if (!c.isClosed() && c.getCount() > 0) {
               c.moveToFirst()
               do {
                   // Each row of the section cursor describes one header: its display value and
                   // the 1-based "row_id" of the first data row it precedes.
                   val sectionValue: String = c.getString(c.getColumnIndex("section_value"))
                   val rowId = c.getInt(c.getColumnIndex("row_id"))
                   // Each section header shifts the following rows by one list position
                   val sectionPosition = sections.size + (rowId - 1)
                   sections.put(sectionPosition, sectionValue)
                   if (!mSectionsIdMap.containsKey(sectionPosition)) {
                       // nanoTime plus the position gives each new header an id distinct from ids
                       // made for other positions in the same build.
                       mSectionsIdMap.put(sectionPosition, System.nanoTime() + sectionPosition)
                   }
               } while (c.moveToNext())
           }
       }catch(e : Exception){
           e.printStackTrace()
           return null
       } finally {
           // The given cursor is always closed here, whether or not reading succeeded, so it
           // cannot be reused afterwards.
           c.close()
           }
         }
        return sections
    }

    fun enableSections(mEnableSections: Boolean) {
        this.mEnableSections = mEnableSections
    }


    companion object {
        /**
         * Returned for header positions, which have no cursor row.
         */
        const val NO_CURSOR_POSITION = -99
        @JvmStatic
        val VIEW_TYPE_SECTION = 0
        @JvmStatic
        val VIEW_TYPE_ITEM = 1
    }
}
