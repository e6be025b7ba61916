/*
 * Enumerates four scheduling policies; declaration order fixes each constant's ordinal.
 */
package unnamed

enum class SchedulingPolicy {
    IGNORED,
    SCHEDULED,
    DEFERRED,
    IMMINENT
}
