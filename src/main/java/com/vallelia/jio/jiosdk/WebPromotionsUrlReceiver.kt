/*
 * Forwards a web promotions URL result, code and bundle, to JioDriveAPI only when a callback
 * exists; otherwise the result is dropped.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.StringResultCallback

class WebPromotionsUrlReceiver(private val callback: StringResultCallback?) : JioResultReceiver.ResultListener {


    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            callback?.let { JioDriveAPI.onRecResultOfFetchDirectWebPromotionsUrl(resultCode, resultData, it) }
    }
}
