package unnamed

import android.app.Activity

/**
 * The cards module's sync entry, bound in Koin by the card provider module (CardSyncManager) and
 * handed by App to the EventController with the other synced repositories.
 */
interface SyncManager : BaseRepository {
    fun openDeeplink(activity: Activity?, deeplink: String)
}
