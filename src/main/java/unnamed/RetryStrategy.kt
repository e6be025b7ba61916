/*
 * Lists five retry modes; no behaviour is attached to them here.
 */
package unnamed

enum class RetryStrategy{
    RETRY_WITH_BACKOFF,
    RETRY,
    NO_RETRY,
    RETRY_WITH_RESET,
    COMPLETE
}
