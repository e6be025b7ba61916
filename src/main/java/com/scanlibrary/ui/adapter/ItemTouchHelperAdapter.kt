package com.scanlibrary.ui.adapter

/** A list whose items the user reorders by dragging. */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
