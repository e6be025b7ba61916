package com.meldalia.cloud.tej.board.detail

import unnamed.aj1

/**
 * Discards every error it receives, null included; nothing is logged.
 */
class EmptyErrorConsumer : aj1<Throwable> {
    override fun accept(e: Throwable?) {}
}
