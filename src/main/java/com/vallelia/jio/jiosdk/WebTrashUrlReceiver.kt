/*
 * Forwards a web trash URL result, code and bundle, to JioDriveAPI only when a callback exists;
 * otherwise it is dropped.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.WebTrashUrlCallback

class WebTrashUrlReceiver(private val callback: WebTrashUrlCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        callback?.let { JioDriveAPI.onRecResultOfFetchDirectWebTrashUrl(resultCode, resultData, it) }
    }
}
