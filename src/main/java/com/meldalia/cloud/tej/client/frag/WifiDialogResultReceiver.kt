package com.meldalia.cloud.tej.client.frag

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import unnamed.DialogHelper

class WifiDialogResultReceiver(handler: Handler?) : ResultReceiver(handler) {

    /**
     * Result code and data are ignored; every result closes the open dialog.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        DialogHelper.dismissDialog()
    }

}
