/*
 * Describes a successful image load: the drawable, its request, the cache level it came from,
 * optional memory and disk cache keys, and two flags.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache
import coil.request.ImageRequest

class ImageSuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: CacheLevel,
    val memoryCacheKey: MemoryCache.Key? = null,
    val diskCacheKey: String? = null,
    val isSampled: Boolean = false,
    val isPlaceholderCached: Boolean = false
) : ImageLoadResult() {

    /**
     * Folds all seven fields using the multiply-by-31 scheme, with each null cache key
     * contributing 0, so results that are equal always hash alike.
     */
    public override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        // Same instance means equal; otherwise every one of the seven fields must match.
        if (this === other) return true
        // Nullable keys compare with ==, so two null keys count as equal.
        return other is ImageSuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }
}
