/*
 * Wraps the given size in a new DimensionSizeResolver.
 */
package unnamed

import coil.size.d

/**
 * Java callers see this function as create.
 */
@JvmName("create")
fun createSizeResolver(size: d): SizeResolver {
    return DimensionSizeResolver(size)
}
