package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.transition.Transition
import coil.util.DEFAULT_BITMAP_CONFIG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Default parameters for image requests and drawables.
 */
class DefaultRequestOptions(
    /** The [CoroutineDispatcher] that is used to call [Interceptor.intercept]. */
    val interceptorDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,

    /** The [CoroutineDispatcher] that is used to call [Fetcher.fetch]. */
    val fetcherDispatcher: CoroutineDispatcher = Dispatchers.IO,

    /** The [CoroutineDispatcher] that is used to call [Decoder.decode]. */
    val decoderDispatcher: CoroutineDispatcher = Dispatchers.IO,

    /** The [CoroutineDispatcher] that is used to call [Transformation.transform]. */
    val transformationDispatcher: CoroutineDispatcher = Dispatchers.IO,

    /** The image transition factory. */
    val transitionFactory: Transition.Factory = Transition.Factory.NONE,

    /** The precision used for size-based image operations like resize and transformations. */
    val precision: Precision = Precision.AUTOMATIC,

    /** The bitmap config used to decode images. */
    val bitmapConfig: Bitmap.Config = DEFAULT_BITMAP_CONFIG,

    /** Enables/disables hardware bitmaps. */
    val allowHardware: Boolean = true,

    /** Optimizes bitmaps for memory usage. */
    val allowRgb565: Boolean = false,

    /** The drawable to show while the request is running. */
    val placeholder: Drawable? = null,

    /** The drawable to show if the request fails. */
    val error: Drawable? = null,

    /** The drawable to show if the [ImageRequest.data] is null. */
    val fallback: Drawable? = null,

    /** Enables/disables reading from the memory cache. */
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,

    /** Enables/disables reading from and writing to the disk cache. */
    val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,

    /** Enables/disables reading from the network. */
    val networkCachePolicy: CachePolicy = CachePolicy.ENABLED,
) {

    /**
     * Works like a data class copy: each parameter defaults to this instance's value, so callers
     * name only what changes. The receiver is left unchanged, and the drawables are passed by
     * reference, so both instances share them.
     */
    fun copy(
        interceptorDispatcher: CoroutineDispatcher = this.interceptorDispatcher,
        fetcherDispatcher: CoroutineDispatcher = this.fetcherDispatcher,
        decoderDispatcher: CoroutineDispatcher = this.decoderDispatcher,
        transformationDispatcher: CoroutineDispatcher = this.transformationDispatcher,
        transitionFactory: Transition.Factory = this.transitionFactory,
        precision: Precision = this.precision,
        bitmapConfig: Bitmap.Config = this.bitmapConfig,
        allowHardware: Boolean = this.allowHardware,
        allowRgb565: Boolean = this.allowRgb565,
        placeholder: Drawable? = this.placeholder,
        error: Drawable? = this.error,
        fallback: Drawable? = this.fallback,
        memoryCachePolicy: CachePolicy = this.memoryCachePolicy,
        diskCachePolicy: CachePolicy = this.diskCachePolicy,
        networkCachePolicy: CachePolicy = this.networkCachePolicy,
    ) = DefaultRequestOptions(
        interceptorDispatcher = interceptorDispatcher,
        fetcherDispatcher = fetcherDispatcher,
        decoderDispatcher = decoderDispatcher,
        transformationDispatcher = transformationDispatcher,
        transitionFactory = transitionFactory,
        precision = precision,
        bitmapConfig = bitmapConfig,
        allowHardware = allowHardware,
        allowRgb565 = allowRgb565,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        memoryCachePolicy = memoryCachePolicy,
        diskCachePolicy = diskCachePolicy,
        networkCachePolicy = networkCachePolicy,
    )

    /**
     * Compares all fifteen properties. A property added to the constructor must also be added
     * here, to hashCode and to copy, or two options that differ only in it would compare equal.
     */
    override fun equals(other: Any?): Boolean {
        // Same instance, so the fifteen comparisons are skipped.
        if (this === other) return true
        // The type check makes null and other types unequal, and the smart cast then allows direct
        // field access.
        return other is DefaultRequestOptions &&
            interceptorDispatcher == other.interceptorDispatcher &&
            fetcherDispatcher == other.fetcherDispatcher &&
            decoderDispatcher == other.decoderDispatcher &&
            transformationDispatcher == other.transformationDispatcher &&
            transitionFactory == other.transitionFactory &&
            precision == other.precision &&
            bitmapConfig == other.bitmapConfig &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            placeholder == other.placeholder &&
            error == other.error &&
            fallback == other.fallback &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Combines the same fifteen properties as equals, so equal options always give equal hashes.
     * Multiplying by 31 makes the order matter, and Int overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = interceptorDispatcher.hashCode()
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformationDispatcher.hashCode()
        result = 31 * result + transitionFactory.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        // A null drawable contributes 0, so two options with null placeholders hash alike, just as
        // equals treats them as equal.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
