/*
 * Runnable that hides the activity's progress layout after adding files fails.
 */
package com.meldalia.cloud.tej.board.createWithFiles

class DismissProgressOnError(val activity: CreateBoardWithFilesActivity) : Runnable {
    override fun run() {
        activity.dismissProgressDialog()
    }
}
