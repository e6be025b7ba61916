/*
 * Lists three cache strategies; the companion privately fixes HASH_MAP as the default.
 */
package unnamed

enum class CacheType {
    SPARSE_ARRAY, HASH_MAP, NO_CACHE
    ;

    companion object {
        private val DEFAULT = HASH_MAP
    }
}
