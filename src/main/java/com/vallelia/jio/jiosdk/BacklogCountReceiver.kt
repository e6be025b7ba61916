/*
 * Forwards a backlog file count result, with its code and bundle unchanged, to JioDriveAPI, which
 * handles it for the given callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.BacklogCountCallback

class BacklogCountReceiver(private val callback: BacklogCountCallback) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfFetchBacklogFileCount(resultCode, resultData, callback)
    }
}
