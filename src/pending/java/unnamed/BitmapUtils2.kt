package unnamed

import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/*
*
* Creates a new bitmap from the input values.
* @param width
* @param height
* @param config bitmap config to use for the bitmap.
* @param colorSpace color space of the bitmap.
* */

fun createBitmap(
    width: Int,
    height: Int,
    config: BitmapConfig = BitmapConfig.Argb8888,
    hasAlpha: Boolean = true,
    colorSpace: ColorSpace = ColorSpaces.w()
): ImageBitmapSource {
    // hasAlpha and colorSpace are passed through unchanged.
    return createPlatformBitmap(width, height, config, hasAlpha, colorSpace)
}
