package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The pull-to-refresh container of the contact list and the message lists: the library's
 * SwipeRefreshLayout with the calls those screens make. A pull reaches the listener's onRefresh.
 */
class TejSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    interface PullRefreshListener {
        fun onRefresh()
        fun onPullDistance(distance: Int)
        fun onPullEnable(enable: Boolean)
    }

    private var headerView: View? = null
    private var targetScrollWithLayout = true

    fun setHeaderView(view: View?) {
        headerView = view
    }

    fun setTargetScrollWithLayout(scrollWithLayout: Boolean) {
        targetScrollWithLayout = scrollWithLayout
    }

    /** Search mode passes false (no pull), the list passes true. */
    fun disable(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setOnPullRefreshListener(listener: PullRefreshListener?) {
        setOnRefreshListener { listener?.onRefresh() }
    }
}
