/*
 * Runnable that hides the activity's progress layout after files are added.
 */
package com.meldalia.cloud.tej.board.createWithFiles

class DismissProgressOnSuccess(val activity: CreateBoardWithFilesActivity) : Runnable {
    override fun run() {
        activity.dismissProgressDialog()
    }
}
