/*
 * Error callback for BoardDetailViewHolder's progress subscription; the error is dropped and the
 * stream ends quietly.
 */
package com.meldalia.cloud.tej.board.detail

object ProgressErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
