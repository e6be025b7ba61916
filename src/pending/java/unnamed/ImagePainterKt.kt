/*
 * Builds a BitmapPainter for an image and sets its filter quality. By default it draws the whole
 * image from its top-left corner.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

fun create(image: ImageBitmapSource, srcOffset: IntOffset = IntOffset.Zero, srcSize: IntSize = IntSize(image.width, image.height), filterQuality: Int = FilterQualityOption.default): BitmapPainter {
    return BitmapPainter(image, srcOffset, srcSize).also {
        it.filterQuality = filterQuality
    }
}
