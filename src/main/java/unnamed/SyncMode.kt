/*
 * Lists five sync modes: PREFETCH, NORMAL, FORCED and two spotlight sync variants.
 */
package unnamed

enum class SyncMode {
    PREFETCH,
    NORMAL,
    FORCED,
    FORCED_SPOTLIGHT_SYNC,
    ON_NOTIFICATION_SPOTLIGHT_SYNC
}
