/*
 * Success handler for comment posts that ignores the result.
 */
package com.meldalia.cloud.tej.board.comment

import io.reactivex.functions.Consumer

internal class PostCommentSuccessConsumer : Consumer<Boolean?> {


    override fun accept(aBoolean: Boolean?) {}

}
