/*
 * Receives a notification count result and ignores it, so the call has no effect.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class NewNotificationCountCallback : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
       //Do nothing here!
    }
}
