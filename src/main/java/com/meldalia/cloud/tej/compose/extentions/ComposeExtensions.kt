/*
 * Converts between dp and pixels and adds Modifier helpers that draw a soft shadow and size items
 * relative to a design layout. convertDpToPixel and convertPixelsToDp are inverses built on the
 * display's densityDpi. itemHeight and itemWidth wrap a dp value in these conversions and multiply
 * it by Utility.getDeviceWidthMultiplier(). getDimensionsBasedOnRatio scales a design size to the
 * screen width while keeping its aspect ratio. No state is shared; each function reads only its
 * arguments, the Context or Utility.
 */
package com.meldalia.cloud.tej.compose.extentions

import android.content.Context
import android.util.DisplayMetrics
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldalia.cloud.tej.compose.utilities.Utility

/**
 * Multiplies by densityDpi over the 160 dpi baseline, so 10 at 320 dpi gives 20 pixels.
 */
fun Number.convertDpToPixel(context: Context): Float {
    return this.toFloat() * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Number.convertPixelsToDp(context: Context): Float {
    return this.toFloat() / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Modifier.customizedShadow(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
) = composed {
    // The shadow uses the given color at the requested alpha, while the shape's own fill is fully
    // transparent so only the blurred shadow layer shows.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparentColor = color.copy(alpha = 0f).toArgb()
    this.drawBehind {
        this.drawIntoCanvas {
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                this.color = transparentColor
                this.setShadowLayer(
                    shadowRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor
                )
            }
            // The rectangle spans the whole drawn size and uses borderRadius for both corner
            // radii; drawing it with the shadowed paint casts the shadow behind the content.
            it.drawRoundRect(
                0f,
                0f,
                this.size.width,
                this.size.height,
                borderRadius.toPx(),
                borderRadius.toPx(),
                paint
            )
        }
    }
}
/**
 * @param designWidth is width of design, the current layout is designed too (required)
 * @param designHeight is height of design, the current layout is designed too (required)
 * @param designTotalWidth is total design width of device, the layout is designed too (required).
 * @param localConfigScreenWidth current screen width of the device.
 */
fun getDimensionsBasedOnRatio(
    designWidth: Float, designHeight: Float,
    designTotalWidth: Float,
    localConfigScreenWidth: Float
): Pair<Float, Float> {
    // Width keeps the design's share of the screen, and height follows the design aspect ratio: a
    // 180 by 90 design on a 360-wide layout with screen width 400 yields 200 by 100.
    val width = localConfigScreenWidth * (designWidth / designTotalWidth)
    val height = 1 / (designWidth / designHeight) * width
    return Pair(width, height)
}

fun Modifier.itemHeight(height: Int, fallbackHeight: Dp = 0.dp, context: Context): Modifier =
    composed {
        this.then(
            when {
                // A nonzero height takes precedence; the dp-to-pixel round trip cancels, so the
                // result is height times the multiplier in dp, e.g. 50 with multiplier 1.2 gives
                // 60.dp.
                height != 0 -> {
                    Modifier.height(
                        height.convertDpToPixel(context)
                            .times(Utility.getDeviceWidthMultiplier())
                            .convertPixelsToDp(context).dp
                    )
                }

                // The item wraps its content only when both height and fallbackHeight are zero.
                fallbackHeight == 0.dp -> {
                    Modifier.wrapContentHeight()
                }

                else -> {
                    Modifier.height(
                        fallbackHeight.value.convertDpToPixel(context)
                            .times(Utility.getDeviceWidthMultiplier())
                            .convertPixelsToDp(context).dp
                    )
                }
            }
        )
    }

fun Modifier.itemWidth(width: Int, fallbackWidth: Dp = 0.dp, context: Context): Modifier =
    composed {
        this.then(
            when {
                // Same precedence as itemHeight: explicit width first, then wrap content when
                // fallbackWidth is zero, else the scaled fallback.
                width != 0 -> {
                    Modifier.width(
                        width.convertDpToPixel(context)
                            .times(Utility.getDeviceWidthMultiplier())
                            .convertPixelsToDp(context).dp
                    )
                }

                fallbackWidth == 0.dp -> {
                    Modifier.wrapContentWidth()
                }

                else -> {
                    Modifier.width(
                        fallbackWidth.value.convertDpToPixel(context)
                            .times(Utility.getDeviceWidthMultiplier())
                            .convertPixelsToDp(context).dp
                    )
                }
            }
        )
    }
