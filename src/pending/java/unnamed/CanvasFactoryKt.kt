/*
 * Wraps an image source in the internal ActualCanvas; the suppressions allow the reference to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.graphics.ActualCanvas
import androidx.compose.ui.graphics.Canvas

fun createCanvas(image: ImageBitmapSource): Canvas {
	return ActualCanvas(image)
}
