/*
 * Forwards the bundle of an invitation details request to JioDriveAPI with the notification
 * listener and drops the result code, so all outcome handling happens there.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class InvitationDetailsReceiver(val listener: JioNotification.NotificationListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetInvitationDetails(resultData, listener)
    }
}
