/*
 * Dismisses the shared dialog on any result, ignoring both the result code and the bundle.
 */
package com.meldalia.cloud.tej.amiko.receiver

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import unnamed.DialogHelper

class BackupResultReceiver(handler: Handler?) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        DialogHelper.dismissDialog()
    }
}
