/*
 * Three commands with no behaviour of their own attached here.
 */
package unnamed

enum class ReplayCacheCommand {
    START,

    STOP,

    STOP_AND_RESET_REPLAY_CACHE,
}
