/*
 * Error callback that logs the throwable's message at debug level, tagged BoardDetailFragment.
 */
package com.meldalia.cloud.tej.board.detail

import jio.cloud.drive.log.JioLog

object ErrorLogHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JioLog.d(BoardDetailFragment::class.java.simpleName, " ${e.message}")
    }
}
