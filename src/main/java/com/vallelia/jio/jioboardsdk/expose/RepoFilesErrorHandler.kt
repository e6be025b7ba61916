/*
 * Adapts Rx errors to the callback: any Throwable is reported as a fault with an empty message.
 */
package com.vallelia.jio.jioboardsdk.expose

import com.vallelia.jio.jiosdk.system.JioFile

import unnamed.ResultCallback

class RepoFilesErrorHandler(private val callback: ResultCallback<JioFile>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback.onFault("")
    }
}
