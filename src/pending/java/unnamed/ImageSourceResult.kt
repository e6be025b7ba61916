package unnamed

import coil.decode.ImageSource

/**
 * A class containing an image [source], its [mimeType], and the [dataSource] which the image was loaded from.
 */
class ImageSourceResult internal constructor(
    /** The source of the image. */
    val source: ImageSource,
    /** The MIME type of the image. */
    val mimeType: String?,
    /** Where the image was loaded from. */
    val dataSource: CacheLevel,
) : AbstractBase2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // All three fields decide equality; hashCode uses the same fields so equal results hash
        // alike.
        return other is ImageSourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType contributes 0.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
