/*
 * An error consumer that ignores each throwable, so failed subscriptions end silently.
 */
package com.meldalia.cloud.tej.board.create

import io.reactivex.functions.Consumer

class NoOpErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        //DO nothing
    }
}
