/*
 * Four progress states of a task, one of them a failure.
 */
package unnamed

enum class TaskStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    ERROR
}
