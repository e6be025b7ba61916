/*
 * Callback interface that reports notifications added to or removed from an indexed collection.
 */
package unnamed

import com.meldalia.cloud.tej.client.gcm.INotification

interface FileNotificationListener {
    fun onNotificationAdded(index: Int, notification: INotification?)
    fun onNotificationRemoved(index: Int, notification: INotification?)
}
