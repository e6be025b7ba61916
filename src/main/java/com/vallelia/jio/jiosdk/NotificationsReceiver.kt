/*
 * Passes the notifications result bundle and the nullable listener to JioDriveAPI; the result code
 * is not forwarded and nothing is checked here.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class NotificationsReceiver(private val callback: JioNotification.NotificationListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfFetchNotifications(resultData, callback)
    }
}
