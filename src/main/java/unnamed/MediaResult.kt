/*
 * Media operation states: idle, done, or failure with an error message.
 */
package unnamed

sealed class MediaResult {
    object Idle : MediaResult()
    data class Failure(val error: String) : MediaResult()
    object Done : MediaResult()
}
