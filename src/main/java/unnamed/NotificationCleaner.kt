/*
 * Each call to start launches a coroutine on the io dispatcher that resets tray notifications;
 * nothing happens if no TrayNotificationQueryManager instance exists.
 */
package unnamed

import com.meldalia.cloud.tej.client.app.TrayNotificationQueryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationCleaner {

    private val scope = CoroutineScope(AppDispatchers.io)

    fun start() {
        scope.launch {
            TrayNotificationQueryManager.instance?.resetNotification()
        }
    }
}
