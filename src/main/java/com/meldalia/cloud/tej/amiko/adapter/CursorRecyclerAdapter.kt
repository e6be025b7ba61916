package com.meldalia.cloud.tej.amiko.adapter

import android.content.Context
import android.database.Cursor

import kotlin.jvm.JvmField

/**
 * An adapter for [androidx.recyclerview.widget.RecyclerView] that uses a [Cursor]
 * as its data source. This adapter will take care of moving the cursor
 * to the correct position before calling [.onBindViewHolder]
 * as well as taking care of closing the cursor once it has been changed.
 */
abstract class CursorRecyclerAdapter<VH : androidx.recyclerview.widget.RecyclerView.ViewHolder> : androidx.recyclerview.widget.RecyclerView.Adapter<VH> {

    /**
     * True only while a non-null cursor has been set.
     */
    @JvmField
    protected var dataValid: Boolean = false
    var cursor : Cursor? = null
    @JvmField
    protected var rowIDColumn: Int = 0

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor it will be
     * closed.
     *
     * @param cursor The new cursor to be used
     */
    open fun changeCursor(cursor: Cursor?) {
        // swapCursor returns the old cursor without closing it, so it is closed here.
        val old = swapCursor(cursor)
        old?.close()

    }

    constructor(c: Cursor?) {
        initCursor(c)
    }

    constructor(context: Context?, c: Cursor?) {
        initCursor(c)
    }

    private fun initCursor(c: Cursor?) {
        val cursorPresent = c != null
        cursor = c
        dataValid = cursorPresent
        if (c != null) {
            // The cursor must have an "_id" column, or getColumnIndexOrThrow throws.
            rowIDColumn =
                (if (cursorPresent) c.getColumnIndexOrThrow("_id") else -1)
        }
         // Stable ids are always on, so getItemId supplies each row's "_id".
         setHasStableIds(true)
    }

     fun convertToString(cursor: Cursor?): CharSequence {

        return cursor?.toString() ?: ""
    }

    /**
     * Returns the shared cursor moved to position, not a copy. It is valid only until the cursor
     * moves again.
     */
    open fun getItem(position: Int): Any? {
        if (dataValid && cursor != null) {
            cursor?.moveToPosition(position)
            return cursor
        }
        return null
    }

    override fun getItemCount(): Int {
        return if (dataValid && cursor != null) {
            cursor!!.count
        } else 0
    }

     /**
      * Returns -1 when there is no valid cursor, the position can't be reached, or reading fails.
      */
     override fun getItemId(position: Int): Long {
         return try {
             if (hasStableIds() && dataValid) {
                 if (cursor != null && cursor!!.moveToPosition(position)) {
                     cursor!!.getLong(rowIDColumn)
                 } else -1
             } else -1
         }catch (ex:Exception){
             -1L
         }
    }

    abstract fun onBindViewHolder(viewHolder: VH, cursor: Cursor?)

     /**
      * Moves the cursor to position before delegating, so subclasses read the current row.
      */
     override fun onBindViewHolder(holder: VH, position: Int) {
        if (!dataValid) {
            throw IllegalStateException("this should only be called when the cursor is valid")
        }
        if (cursor != null && !cursor!!.moveToPosition(position)) {
            throw IllegalStateException("couldn't move cursor to position $position")
        }
        onBindViewHolder(holder, cursor)
    }

     open fun swapCursor(newCursor: Cursor?): Cursor? {
        // Returning null for the same cursor keeps changeCursor from closing the cursor still in
        // use.
        if (newCursor === cursor) {
            return null
        }
        val oldCursor = cursor
        // Count the rows of the old cursor before it is replaced
        val previousCount = itemCount
        cursor = newCursor
        if (newCursor != null) {
            rowIDColumn = newCursor.getColumnIndexOrThrow("_id")
            dataValid = true
            notifyDataSetChanged()
        } else {
            rowIDColumn = -1
            dataValid = false
            // Uses the count taken before the swap, since itemCount is already 0 here.
            notifyItemRangeRemoved(0, previousCount)
        }
        return oldCursor
    }
}
