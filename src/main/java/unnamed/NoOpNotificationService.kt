/*
 * Satisfies NotificationApi without doing any work. No method touches its ResultReceiver or
 * callback, so a caller waiting for a reply gets none. Listeners are not stored, nothing is
 * persisted, and the two value-returning methods give fixed results.
 */
package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.Notification.JioNotificationManager
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import org.json.JSONObject

class NoOpNotificationService : NotificationApi {
    override fun updateSponsoredContentHomeCard(receiver: ResultReceiver?) {
    }

    override fun addLocalNotification(notification: JioNotification?, receiver: ResultReceiver?) {
    }

    override fun deleteNotification(notification: JioNotification?, receiver: ResultReceiver?) {
    }

    override fun updateNotificationLastSeenTime(lastSeenTimeStamp: Long) {
    }

    override fun getNotification(id: String?, receiver: ResultReceiver?) {
    }

    override fun getNotification(filters: MessageFilter?, receiver: ResultReceiver?) {
    }

    override fun getBoardSpecificNotifications(boardId: String?, filters: MessageFilter?, receiver: ResultReceiver?) {
    }

    override fun updateNotification(notification: JioNotification?, markAllReadIndicator: Boolean, receiver: ResultReceiver?) {
    }

    override fun updateNotification(attributesMap: Map<String, String>?, receiver: ResultReceiver?) {
    }

    override fun getDistinctUser(userId: String?, boardId: String?, filters: MessageFilter?, receiver: ResultReceiver?) {
    }

    override fun deleteAllNotification(id: String?) {
    }

    override fun updateRegistrationId(registrationId: String?) {
    }

    override fun getNewNotificationCount() {
    }

    /**
     * Always null, whatever has been deleted through this service.
     */
    override fun deletedNotificationJson(): JSONObject? {
        return null
    }

    /**
     * Ignores response and returns an empty string; the Job passed in is neither joined nor
     * cancelled.
     */
    override fun processNotificationData(response: JSONObject?, job: kotlinx.coroutines.Job?): String {
        return ""
    }

    /**
     * callback is never invoked, so any work chained after processing does not start.
     */
    override fun processNotification(data: String?, context: ResultReceiver?, callback: JioNotificationManager.ProcessingCallback?) {

    }

    override fun clearData() {
    }

    override fun removeNotificationListener(listener: ISdkEventInterface.SdkEventListner?) {
    }

    /**
     * The listener is dropped at once, so it never receives SDK events and
     * removeNotificationListener has nothing to undo.
     */
    override fun addNotificationListener(listener: ISdkEventInterface.SdkEventListner?) {

    }

}
