/*
 * Forwards a notification-update bundle and the listener, which may be null, to JioDriveAPI's
 * update handler. The result code is not consulted.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class UpdateNotificationReceiver(val listener: JioNotification.NotificationListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfUpdateNotification(resultData, listener)
    }
}
