package com.meldalia.cloud.tej.board.create

import unnamed.ValueConsumer

/**
 * Ignores every error. It is used for the repo-add subscription.
 */
class NoOpErrorConsumer : ValueConsumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        //DO nothing
    }
}
