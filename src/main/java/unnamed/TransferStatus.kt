/*
 * Lists the states a transfer can report, from queued to quota full.
 */
package unnamed

enum class TransferStatus {
    QUEUED,
    PROGRESS,
    CANCELLED,
    ERROR,
    COMPLETE,
    PAUSED,
    RESUME,
    STARTED,
    QUOTA_FULL
}
