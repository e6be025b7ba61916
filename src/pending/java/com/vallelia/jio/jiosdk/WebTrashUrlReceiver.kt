package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.TrashUrlCallback

class WebTrashUrlReceiver(private val callback: TrashUrlCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Code, bundle and callback are forwarded unchanged to the trash URL handler.
        JioDriveAPI.onRecResultOfFetchDirectWebTrashUrl(resultCode,resultData,callback)
    }
}
