/*
 * Function object usable as an onError lambda; it ignores every error.
 */
package com.meldalia.cloud.tej.board.detail

object EmptyErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
