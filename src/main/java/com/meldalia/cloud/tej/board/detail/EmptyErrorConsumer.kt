/*
 * RxJava error consumer that receives any Throwable and silently discards it.
 */
package com.meldalia.cloud.tej.board.detail

import io.reactivex.functions.Consumer

class EmptyErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable?) {}
}
