/*
 * Error handler for comment posts that ignores every failure.
 */
package com.meldalia.cloud.tej.board.comment

import io.reactivex.functions.Consumer

internal class PostCommentErrorConsumer : Consumer<Throwable?> {


    override fun accept(throwable: Throwable?) {}

}
