package com.simplecityapps.recyclerview_fastscroll.simplefasrscroll

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import androidx.annotation.ColorInt
import com.simplecityapps.recyclerview_fastscroll.utils.Utils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The section popup of [SimpleFastScroller]: a rounded bubble beside the thumb (or centred in the
 * list) that shows the name of the section under the thumb while it is dragged.
 */
class SimpleFastScrollPopup(private val res: Resources, private val recyclerView: SimpleFastScrollRecyclerView?) {
    private var backgroundSize = 0
    private var cornerRadius = 0f
    private val backgroundPath = Path()
    private val backgroundRect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private val bgBounds = Rect()
    private val invalidateRect = Rect()
    private var sectionName = ""
    private var textVerticalAlignmentMode = SimpleFastScroller.PopupTextVerticalAlignmentMode.TEXT_BOUNDS
    private var position = SimpleFastScroller.PopupPosition.ADJACENT
    private var visible = false

    init {
        setTextSize(Utils.toScreenPixels(res, 32f))
        setBackgroundSize(Utils.toPixels(res, 62f))
    }

    /** Shown only while set visible and holding a section name. */
    var isVisible: Boolean
        get() = visible && sectionName.isNotEmpty()
        set(value) {
            if (visible != value) {
                visible = value
                recyclerView?.invalidate(bgBounds)
            }
        }

    fun setBackgroundColor(@ColorInt color: Int) {
        backgroundPaint.color = color
        recyclerView?.invalidate(bgBounds)
    }

    fun setTextColor(@ColorInt color: Int) {
        textPaint.color = color
        recyclerView?.invalidate(bgBounds)
    }

    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
        recyclerView?.invalidate(bgBounds)
    }

    fun setBackgroundSize(size: Int) {
        backgroundSize = size
        cornerRadius = size / 2f
        recyclerView?.invalidate(bgBounds)
    }

    fun setTypeface(typeface: Typeface?) {
        textPaint.typeface = typeface
        recyclerView?.invalidate(bgBounds)
    }

    fun setTextVerticalAlignmentMode(mode: Int) {
        textVerticalAlignmentMode = mode
    }

    fun setPosition(@SimpleFastScroller.PopupPosition position: Int) {
        this.position = position
    }

    fun getText(): String = sectionName

    fun setText(text: String) {
        if (text != sectionName) {
            sectionName = text
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            textBounds.right = (textBounds.left + textPaint.measureText(text)).toInt()
        }
    }

    /**
     * Places the bubble for a thumb at [thumbOffsetY] and returns the area to redraw: the old
     * bounds joined with the new ones.
     */
    fun getInvalidateRect(recyclerView: SimpleFastScrollRecyclerView, thumbOffsetY: Int): Rect {
        invalidateRect.set(bgBounds)
        if (isVisible) {
            val edgePadding = recyclerView.getScrollBarWidth()
            val bgPadding = ((backgroundSize - textBounds.height()) / 10f).roundToInt() * 5
            val bgWidth = max(backgroundSize, textBounds.width() + 2 * bgPadding)
            if (position == SimpleFastScroller.PopupPosition.CENTER) {
                bgBounds.left = (recyclerView.width - bgWidth) / 2
                bgBounds.top = (recyclerView.height - backgroundSize) / 2
            } else {
                bgBounds.left = if (Utils.isRtl(res)) 2 * edgePadding else recyclerView.width - 2 * edgePadding - bgWidth
                val top = recyclerView.paddingTop - recyclerView.paddingBottom + thumbOffsetY - backgroundSize +
                        recyclerView.getScrollBarThumbHeight() / 2
                bgBounds.top = max(recyclerView.paddingTop + edgePadding,
                        min(top, recyclerView.paddingTop + recyclerView.height - edgePadding - backgroundSize))
            }
            bgBounds.right = bgBounds.left + bgWidth
            bgBounds.bottom = bgBounds.top + backgroundSize
        } else {
            bgBounds.setEmpty()
        }
        invalidateRect.union(bgBounds)
        return invalidateRect
    }

    fun draw(canvas: Canvas) {
        if (!isVisible || bgBounds.isEmpty) {
            return
        }
        val saveCount = canvas.save()
        canvas.translate(bgBounds.left.toFloat(), bgBounds.top.toFloat())
        backgroundRect.set(0f, 0f, bgBounds.width().toFloat(), bgBounds.height().toFloat())
        // Round on every corner but the one that points at the thumb.
        val r = cornerRadius
        val radii = when {
            position == SimpleFastScroller.PopupPosition.CENTER -> floatArrayOf(r, r, r, r, r, r, r, r)
            Utils.isRtl(res) -> floatArrayOf(r, r, r, r, r, r, 0f, 0f)
            else -> floatArrayOf(r, r, r, r, 0f, 0f, r, r)
        }
        backgroundPath.reset()
        backgroundPath.addRoundRect(backgroundRect, radii, Path.Direction.CW)
        canvas.drawPath(backgroundPath, backgroundPaint)
        val x = (bgBounds.width() - textBounds.width()) / 2f
        val y = if (textVerticalAlignmentMode == SimpleFastScroller.PopupTextVerticalAlignmentMode.FONT_METRICS) {
            val metrics = textPaint.fontMetrics
            (bgBounds.height() - metrics.ascent - metrics.descent) / 2f
        } else {
            bgBounds.height() - (bgBounds.height() - textBounds.height()) / 2f
        }
        canvas.drawText(sectionName, x, y, textPaint)
        canvas.restoreToCount(saveCount)
    }
}
