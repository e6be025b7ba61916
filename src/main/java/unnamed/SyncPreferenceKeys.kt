/*
 * Holds the preference key under which the last sync time is stored.
 */
package unnamed

object SyncPreferenceKeys{

    val LAST_SYNC_TIME = "LAST_SYNC_TIME"

}
