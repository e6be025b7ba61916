/*
 * Enum of run states: running, expired, or not yet started.
 */
package unnamed

public enum class RunStatus {
    RUNNING,
    EXPIRED,
    NOT_STARTED,
}
