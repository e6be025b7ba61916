/*
 * Holds two backup counters, each defaulting to -1 when not supplied.
 */
package unnamed

data class BackupCardData(
    val backupStatus: Int = -1,
    val backupRemainingCount: Int = -1,
)
