package com.scanlibrary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.collection.SparseArrayCompat
import jio.cloud.drive.scanlibrary.R

/**
 * The crop frame laid over the page on the crop screen: four corner handles the user drags, joined
 * by lines. Corners are keyed 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right and given in
 * the coordinates of the image inside the view's padding (scanPadding on each side).
 */
class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val padding = resources.getDimension(R.dimen.scanPadding)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3F51B5")
        strokeWidth = 3f
    }
    private val handles = Array(4) { createHandle() }

    init {
        setWillNotDraw(false)
        handles.forEach { addView(it, LayoutParams((2 * padding).toInt(), (2 * padding).toInt())) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createHandle(): View {
        val handle = View(context)
        handle.background = ShapeDrawable(OvalShape()).apply { paint.color = Color.parseColor("#3F51B5") }
        var downX = 0f
        var downY = 0f
        handle.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX - v.x
                    downY = event.rawY - v.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // A corner stays inside the image.
                    v.x = (event.rawX - downX).coerceIn(0f, width - 2 * padding)
                    v.y = (event.rawY - downY).coerceIn(0f, height - 2 * padding)
                    invalidate()
                }
            }
            true
        }
        return handle
    }

    fun setPoints(points: SparseArrayCompat<PointF>) {
        if (points.size() != 4) return
        for (key in 0 until 4) {
            val point = points.get(key) ?: continue
            handles[key].x = point.x
            handles[key].y = point.y
        }
        invalidate()
    }

    /** The corners where the user left them, in order. */
    fun getPoints(): SparseArrayCompat<PointF> {
        return getOrderedPoints(handles.map { PointF(it.x, it.y) })
    }

    /**
     * Keys the corners by where they lie against their centre: above and left is top-left, and so
     * on. Fewer than four corners, or two on the same side, give fewer than four keys.
     */
    fun getOrderedPoints(points: List<PointF>): SparseArrayCompat<PointF> {
        val ordered = SparseArrayCompat<PointF>()
        if (points.isEmpty()) return ordered
        val centreX = points.sumOf { it.x.toDouble() } / points.size
        val centreY = points.sumOf { it.y.toDouble() } / points.size
        for (point in points) {
            val top = point.y < centreY
            val left = point.x < centreX
            val key = when {
                top && left -> 0
                top -> 1
                left -> 2
                else -> 3
            }
            ordered.put(key, point)
        }
        return ordered
    }

    fun isValidShape(points: SparseArrayCompat<PointF>): Boolean = points.size() == 4

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Lines join the corners' centres: top-left, top-right, bottom-right, bottom-left.
        val order = intArrayOf(0, 1, 3, 2)
        for (i in order.indices) {
            val a = handles[order[i]]
            val b = handles[order[(i + 1) % order.size]]
            canvas.drawLine(a.x + padding, a.y + padding, b.x + padding, b.y + padding, paint)
        }
    }
}
