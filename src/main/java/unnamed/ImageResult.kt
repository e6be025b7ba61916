/*
 * Abstract holder for an image load outcome, pairing a Coil request with an optional error, bitmap
 * and cached-redirect flag, plus subclass-supplied drawable and request.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import coil.request.ImageRequest

abstract class ImageResult(
    val request: ImageRequest,
    val error: Exception?,
    val isCachedRedirect: Boolean,
    val bitmap: Bitmap?
) {
    abstract val drawable: Drawable?
    abstract val imageRequest: ImageRequest
}
