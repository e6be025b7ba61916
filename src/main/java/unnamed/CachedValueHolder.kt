/*
 * Process-wide mutable holder for one nullable string, null until assigned.
 */
package unnamed

object CachedValueHolder {
    var cachedValue: String? = null
}
