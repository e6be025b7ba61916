package com.scanlibrary.ui.camera2

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * A [TextureView] that can be adjusted to a specified aspect ratio.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attributeSet, defStyle) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is allowed and turns the ratio off, so the view takes the size it is given.
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)
        val curWidth = MeasureSpec.getSize(width)
        val curHeight = MeasureSpec.getSize(height)
        // A zero in either ratio part means no ratio is set, which also avoids dividing by zero.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(curWidth, curHeight)
        } else {
            // Fits the ratio inside the given space. Example: 1080x1920 at 3:4 needs a width of
            // 1440, more than 1080, so the view becomes 1080x1440.
            if (curWidth < (curHeight * ratioWidth) / ratioHeight) {
                setMeasuredDimension(curWidth, curWidth * ratioHeight / ratioWidth)
            } else {
                setMeasuredDimension(curHeight * ratioWidth / ratioHeight, curHeight)
            }
        }
    }
}
