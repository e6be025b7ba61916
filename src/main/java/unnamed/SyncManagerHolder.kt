package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.eventobserver.Event
import com.vallelia.jio.jiosdk.eventobserver.EventController

/**
 * Starts the sync of the app's data modules (the repositories App hands to the EventController):
 * a normal sync when the app is created or comes to the foreground, a forced one when the
 * configuration changes.
 */
class SyncManagerHolder private constructor() {

    fun start() {
        EventController.publish(Event.SyncEvent<Any>(SyncMode.NORMAL))
    }

    fun refresh() {
        EventController.publish(Event.SyncEvent<Any>(SyncMode.FORCED))
    }

    companion object {
        private val instance = SyncManagerHolder()

        @JvmStatic
        fun getInstance(context: Context): SyncManagerHolder = instance
    }
}
