/*
 * RecyclerView subclass that tears down what it shows: it calls onDestroy on each attached child
 * view holder, then on the adapter, then detaches the adapter. Every constructor unwraps the
 * context with !!, so a null context throws before the view is built.
 */
package com.meldalia.cloud.tej.board.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseCarouselAdapter
import unnamed.BoardAdapterHost

open class RxRecyclerView : RecyclerView {
    constructor(context: Context?) : super(context!!) {}
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context!!, attrs) {
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context!!, attrs, defStyle) {
    }

    /**
     * Calls onDestroy on every attached child view holder.
     */
    fun destroyChildViewHolders() {
        for (i in 0 until childCount) {
            // Each holder must be a BoardAdapterHost, or this cast throws.
            val childViewHolder = getChildViewHolder(getChildAt(i)) as BoardAdapterHost
            childViewHolder.onDestroy()
        }
    }

    fun releaseAdapter() {
        // Children are destroyed first, so they are torn down even when no adapter is set.
        destroyChildViewHolders()
        if (adapter == null) {
            return
        }
        val adapter1 = adapter as BaseCarouselAdapter?
        adapter1?.onDestroy()
        adapter = null
    }
}
