package com.scanlibrary.ui.adapter

import androidx.recyclerview.widget.RecyclerView

/** Starts dragging a row of a reorderable list. */
interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
