/*
 * Five log levels declared from DEBUG to NONE, so ordinals run 0 to 4.
 */
package unnamed

enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
