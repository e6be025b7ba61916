package unnamed

import coil.ImageLoader

/**
 * Provides an [ImageLoader].
 */
interface ImageLoaderProvider {
    /**
     * Declared non-null, so every implementation must always supply a loader.
     */
    val imageLoader: ImageLoader
}
