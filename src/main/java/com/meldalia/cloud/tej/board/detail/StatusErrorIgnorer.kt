/*
 * Error callback for BoardDetailViewHolder's status subscription; the error is dropped and the
 * stream ends quietly.
 */
package com.meldalia.cloud.tej.board.detail

object StatusErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
