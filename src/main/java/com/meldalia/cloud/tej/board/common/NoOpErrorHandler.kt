/*
 * Rx error consumer that ignores every throwable, so those errors are dropped silently.
 */
package com.meldalia.cloud.tej.board.common

import io.reactivex.functions.Consumer

class NoOpErrorHandler : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
    }
}
