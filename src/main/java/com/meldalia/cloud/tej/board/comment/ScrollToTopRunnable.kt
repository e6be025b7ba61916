/*
 * Scrolls the fragment's comment list to position 0, the newest comment, when its view still
 * exists.
 */
package com.meldalia.cloud.tej.board.comment

internal class ScrollToTopRunnable(private val fragment: BoardCommentFragment) : Runnable {
    override fun run() {
        if (null != fragment.binding?.commentsRecyclerView) {
            fragment.binding?.commentsRecyclerView?.scrollToPosition(0)
        }
    }
}
