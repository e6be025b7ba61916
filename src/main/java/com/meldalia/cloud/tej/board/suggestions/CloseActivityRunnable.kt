/*
 * Wraps a CreateSuggestedBoardActivity in a Runnable whose run finishes that activity, so
 * finishing can be posted with a delay.
 */
package com.meldalia.cloud.tej.board.suggestions

class CloseActivityRunnable internal constructor(activity: CreateSuggestedBoardActivity) : Runnable {
    private val activity: CreateSuggestedBoardActivity

    init {
        this.activity = activity
    }

    override fun run() {
        activity.finish()
    }
}
