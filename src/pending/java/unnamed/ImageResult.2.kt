package unnamed

import android.graphics.drawable.Drawable

import coil.request.ImageRequest

abstract class ImageResult {
    /**
     * The drawable may be null, while imageRequest is always present.
     */
    abstract val drawable: Drawable?
    abstract val imageRequest: ImageRequest
}
