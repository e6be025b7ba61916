/*
 * Enumerates four cache levels: MEMORY_CACHE, MEMORY, DISK and NETWORK, in this order.
 */
package unnamed

enum class CacheLevel {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
