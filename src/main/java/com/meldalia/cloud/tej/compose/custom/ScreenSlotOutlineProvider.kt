/*
 * Compose Shape that yields a rectangle anchored at the top-left corner, with height from the
 * laid-out size and width either from that size or from the full display width.
 */
package com.meldalia.cloud.tej.compose.custom

import android.content.Context
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class ScreenSlotOutlineProvider(
    private val useScreenWidth : Boolean,
    private val context: Context
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val rect = Rect(
            top = 0f,
            left = 0f,
            right = if (useScreenWidth) {
                // widthPixels is already in pixels like size, so no density step is needed; on a
                // 1080 px display a 300 px element gets a 1080 px outline that extends past its
                // right edge.
                context.resources.displayMetrics.widthPixels.toFloat()
            } else {
                size.width
            },
            bottom = size.height
        )
        return Outline.Rectangle(rect)
    }
}
