/*
 * A singleton factory that returns a notification API object for a given notification type.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.Notification.JioNotificationManager
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

internal class NotificationManagerFactory private constructor() {
    fun createNotificationManager(mContext: Context?,
                                  brateRiaDbController: DbController?,
                                  httpRequestHandler: HttpRequestHandler?,
                                  notificationType: NotificationType?): NotificationApi {
        // Every branch, including a null or unlisted type, builds the same JioNotificationManager
        // from the same three arguments, so the type does not change the result.
        return when(notificationType){
            NotificationType.TYPE_NATIVE -> JioNotificationManager(mContext, brateRiaDbController, httpRequestHandler)
            NotificationType.TYPE_POGO -> JioNotificationManager(mContext, brateRiaDbController, httpRequestHandler)
            else -> JioNotificationManager(mContext, brateRiaDbController, httpRequestHandler)
        }
    }

    companion object {
        /**
         * Created eagerly when the companion loads, and getInstance returns this same object on
         * every call.
         */
        val INSTANCE = NotificationManagerFactory()

        @Synchronized
        fun getInstance(): NotificationManagerFactory {
            return INSTANCE
        }
    }

    /**
     * This enum type is used for notification type
     */
    enum class NotificationType {
        TYPE_NATIVE, TYPE_POGO
    }
}
