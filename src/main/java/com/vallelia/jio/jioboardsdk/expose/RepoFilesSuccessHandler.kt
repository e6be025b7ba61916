/*
 * Adapts Rx success to the callback: the emitted message is ignored and a null result is reported.
 */
package com.vallelia.jio.jioboardsdk.expose

import com.vallelia.jio.jiosdk.system.JioFile

import unnamed.ResultCallback

class RepoFilesSuccessHandler(private val callback: ResultCallback<JioFile>) : (String) -> Unit {
    override fun invoke(message: String) {
        callback.onResult(null)
    }
}
