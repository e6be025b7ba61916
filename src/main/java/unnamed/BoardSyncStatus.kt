/*
 * Three sync states in progress order, so their ordinals run 0, 1, 2.
 */
package unnamed

enum class BoardSyncStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED;

}
