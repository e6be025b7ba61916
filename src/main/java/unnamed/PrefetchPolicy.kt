/*
 * Lists three prefetch policies; the declaration order fixes each constant's ordinal.
 */
package unnamed

enum class PrefetchPolicy {
    IGNORE,

    RESPECT_PERFORMANCE,

    RESPECT_ALL
}
