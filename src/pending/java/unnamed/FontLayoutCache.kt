package unnamed

import androidx.compose.ui.text.caches.LruCache
import androidx.compose.ui.text.f

/**
 * A size-bounded cache of [o8a] values.
 */
internal class FontLayoutCache(capacity: Int = SpacingConstants.spacing) {
    private val cache = LruCache<LayoutCacheKey, o8a>(capacity)

    fun getCachedLayout(key: f): o8a? {
        // The key is wrapped in LayoutCacheKey, the same way putCachedLayout stores it.
        val cached = cache.get(LayoutCacheKey(key))
        if (cached == null) return null
        // Entries whose intrinsics have stale resolved fonts are not reused.
        return if (cached.v().intrinsics.hasStaleResolvedFonts) null else cached
    }

    /**
     * Returns the value previously stored for this key, or null.
     */
    fun putCachedLayout(key: f, value: o8a): o8a? {
        return cache.put(LayoutCacheKey(key), value)
    }
}
