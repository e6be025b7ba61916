package unnamed

import android.graphics.Bitmap
import coil.size.d

interface ImageTransformation {

    /**
     * A key to identify this transformation's configuration.
     */
    val cacheKey: String

    /**
     * Apply this transformation to [input].
     *
     * @param input The current bitmap.
     * @param size The size that [input] should be transformed to.
     * @return The resulting bitmap.
     */
    suspend fun transform(input: Bitmap, size: d): Bitmap?
}
