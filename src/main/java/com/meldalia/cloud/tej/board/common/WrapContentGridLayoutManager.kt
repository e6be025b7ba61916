/*
 * GridLayoutManager that turns off predictive item animations and catches exceptions thrown during
 * layout: index-out-of-bounds and illegal-state errors are dropped silently, and any other
 * exception is logged rather than rethrown.
 */
package com.meldalia.cloud.tej.board.common

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jio.cloud.drive.log.JioLog

open class WrapContentGridLayoutManager(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        // Returning false tells RecyclerView not to run the predictive pre-layout pass for this
        // manager.
        return false
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Ignored.
        } catch (e: IllegalStateException) {
            // Ignored.
        } catch (e: Exception) {
            JioLog.e(
                "WrapContentGridLayoutManager",
                "Any other exception " + e.message
            )
        }
    }
}
