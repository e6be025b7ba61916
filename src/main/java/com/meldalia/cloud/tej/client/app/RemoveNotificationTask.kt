/*
 * Runnable that removes the local notification with id 7910 when run.
 */
package com.meldalia.cloud.tej.client.app

import com.vallelia.jio.jiosdk.util.LocalNotificationManager

class RemoveNotificationTask : Runnable {

    override fun run() {
        LocalNotificationManager.getInstance().removeLocalNotification(7910)
    }
}
