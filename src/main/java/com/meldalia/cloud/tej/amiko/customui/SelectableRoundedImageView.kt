package com.meldalia.cloud.tej.amiko.customui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view that shows its image cut to an oval once isOval is set (the notification rows' avatars). */
class SelectableRoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var isOval = false
        set(value) {
            field = value
            invalidate()
        }

    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        if (isOval) {
            clip.reset()
            clip.addOval(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            canvas.clipPath(clip)
        }
        super.onDraw(canvas)
    }
}
