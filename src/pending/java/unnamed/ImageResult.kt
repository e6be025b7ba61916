package unnamed

import android.graphics.Bitmap

/**
 * error and bitmap are both nullable, so check each one before use.
 */
class ImageResult(
    val request: ImageRequest,
    val error: Exception?,
    val isCachedRedirect: Boolean,
    val bitmap: Bitmap?
)
