package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A round seek bar: the progress (0..100) is an arc from the top, clockwise, with a pointer at its
 * end; touching or dragging on the circle sets the progress and reports it as from the user.
 */
class CircularSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnSeekChangeListener {
        fun onProgressChanged(bar: CircularSeekBar?, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(bar: CircularSeekBar?)
        fun onStopTrackingTouch(bar: CircularSeekBar?)
    }

    var progress = 0
        private set
    private var listener: OnSeekChangeListener? = null
    private val strokeWidth = 6 * resources.displayMetrics.density
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularSeekBar.strokeWidth
        color = 0xFFFFFFFF.toInt()
    }
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()

    fun setProgress(progress: Int) {
        setProgress(progress, false)
    }

    private fun setProgress(value: Int, fromUser: Boolean) {
        progress = value.coerceIn(0, 100)
        listener?.onProgressChanged(this, progress, fromUser)
        invalidate()
    }

    fun setPointerAlpha(alpha: Int) {
        pointerPaint.alpha = alpha
        invalidate()
    }

    fun setPointerColor(color: Int) {
        val alpha = pointerPaint.alpha
        pointerPaint.color = color
        pointerPaint.alpha = alpha
        invalidate()
    }

    fun setOnSeekBarChangeListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 2f - strokeWidth
        if (radius <= 0) return
        bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        val sweep = 360f * progress / 100
        canvas.drawArc(bounds, -90f, sweep, false, arcPaint)
        val angle = Math.toRadians((sweep - 90).toDouble())
        canvas.drawCircle(bounds.centerX() + radius * cos(angle).toFloat(), bounds.centerY() + radius * sin(angle).toFloat(), strokeWidth, pointerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> listener?.onStartTrackingTouch(this)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onStopTrackingTouch(this)
                return true
            }
        }
        // Angle from the top, clockwise, as a percent of the circle.
        val degrees = Math.toDegrees(atan2((event.x - width / 2f).toDouble(), (height / 2f - event.y).toDouble()))
        setProgress((((degrees + 360) % 360) * 100 / 360).toInt(), true)
        return true
    }
}
