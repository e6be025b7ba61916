/*
 * Draws a horizontal progress line along the bottom of its bounds, with its length set by a
 * percentage; setProgress stores the value and requests a redraw.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ProgressBarDrawable(private val color: Int, val strokeWidth: Float) : Drawable(), Drawable.Callback {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = 0

    fun setProgress(progress: Int) {
        this.progress = progress
        // invalidateSelf asks for a redraw so that the new length appears.
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        paint.color = color
        // Progress is a percentage of the bounds width: with width 200 and progress 25, the line
        // ends at x = 50.
        val progressWidth = bounds.width().toFloat() * progress / 100f
        paint.strokeWidth = strokeWidth
        canvas.drawLine(0f, bounds.height().toFloat(), progressWidth, bounds.height().toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    override fun invalidateDrawable(me: Drawable) {
    }

    override fun scheduleDrawable(me: Drawable, runnable: Runnable, l: Long) {
    }

    override fun unscheduleDrawable(me: Drawable, runnable: Runnable) {
    }
}
