package com.meldalia.cloud.tej.client.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.compose.runtime.internal.StabilityInferred

import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.fonticon.FontDrawable

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.min

import unnamed.ColorResourceIds
import unnamed.DimenIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2

/**
 * Draws a ring, icon and labels chosen by mode. Progress runs 0 to 100 for the arc, and the view
 * tries to keep itself square.
 */
@StabilityInferred(parameters = 0)
class CustomCircularProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val lazyDeps = ServiceLocator.lazyInject(
        StringRepository::class.java)
    /**
     * Resolves the lazy module during construction, so the string provider is ready before the
     * first draw.
     */
    private val stringProvider = lazyDeps.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts the arc at twelve o'clock.
     */
    private val startAngle = -90f
    private val fullSweep = 360f

    private var unit: String = ""

    private val progressPaint: Paint
    private val trackPaint: Paint
    var strokeWidth: Int = 22
    private var sweepAngle = 0f

    private val animationDuration = 400
    private val maxProgress = 100
    private val roundCap = true

    // Colors
    private val activeColor = resources.getColor(ColorResourceIds.iconActive)
    private var textColor = resources.getColor(ColorResourceIds.iconActive)
    private val blackColor = resources.getColor(ColorResourceIds.black)
    var progress: Float = 0.0f

    private var valueAnimator: ValueAnimator? = null
    private var angleAnimatorRef: ValueAnimator? = null

    // 1 and 6: space to free up, 2: deleting, 3: done, 4: nothing to delete, 5: space to delete
    var mode: Int = 1
        set(value) {
            field = value
            sweepAngle = 0f
            invalidate()
        }

    private val checkIcon: Drawable    // Font Icon for the checkmark
    private val removeIcon: Drawable   // Font Icon for the remove
    private var iconWidth: Int = 0
    private var iconHeight: Int = 0

    private var viewWidth = 0
    private var viewHeight = 0

    init {
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Must be set before trackPaint is built below, which copies strokeWidth once; the default
        // 22 is never used for drawing.
        strokeWidth = resources.getDimension(DimenIds.circular_progress_stroke_width).toInt()

        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(ColorResourceIds.gray_40)
            style = Paint.Style.STROKE
            strokeWidth = this@CustomCircularProgressBar.strokeWidth.toFloat()
        }

        // Needs a non-null context; the !! throws otherwise, and it smart-casts context for
        // removeIcon below.
        checkIcon = FontDrawable.Builder(context!!)
            .iconTextRes(StringResourceIds2.icon_check)
            .iconColorRes(ColorResourceIds.paletteCall2Out)
            .setPaddingDp(7)
            .build()

        removeIcon = FontDrawable.Builder(context)
            .iconTextRes(StringResourceIds2.icon_remove)
            .iconColorRes(ColorResourceIds.paletteCall2Out)
            .setPaddingDp(7)
            .build()

        // Before layout, width and height are 0, so the resize branch is skipped and the
        // still-null layoutParams is not touched.
        syncSquareSize()
    }

    /**
     * 3.6 degrees per unit: 25 gives 90, 100 gives a full 360.
     */
    private fun progressToAngle(progress: Int): Float {
        return (fullSweep / maxProgress) * progress
    }

    fun refresh(animation: Boolean) {
           invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A view wider than tall gets its layout width set to its height. This takes effect on a
        // later layout pass; this frame still uses min(width, height).
        syncSquareSize()

        // Any other mode value draws nothing.
        when (mode) {
            1, 6 -> drawProgressRing(canvas)
            2 -> drawRemoveMode(canvas)
            3 -> drawCheckMode(canvas)
            4 -> drawProgressRing(canvas)
            5 -> drawProgressRing(canvas)
        }
    }

    private fun syncSquareSize() {
        viewWidth = width
        viewHeight = height
        if (viewWidth > viewHeight) {
            val layoutParams = layoutParams
            layoutParams.width = viewHeight
            this.layoutParams = layoutParams
        }
    }

    private fun drawProgressRing(canvas: Canvas) {
        // The stroke is centred on the oval's path, so half of it lies outside the rect. With
        // stroke 22, the margin is about 14.7, more than the 11 px overhang, so the ring stays
        // inside the view.
        val visualStrokeFactor = strokeWidth / 1.5f

        // Draw the track (background circle)
        val diameter = Math.min(viewWidth, viewHeight)
        val margin = visualStrokeFactor  // Equal margin on all sides
        // Anchored at the top-left and sized by the shorter side, so it is centred only in a
        // square view.
        val trackRect = RectF(
            margin, margin,
            diameter - margin, diameter - margin
        )

        // progressPaint is shared with the text code, which switches it to FILL with stroke 0. All
        // stroke settings are restored before each arc.
        progressPaint.apply {
            color = activeColor
            strokeWidth = this@CustomCircularProgressBar.strokeWidth.toFloat()
            isAntiAlias = true
            strokeCap = if (roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
            style = Paint.Style.STROKE
        }

        canvas.drawOval(trackRect, trackPaint)


        // Draw the progress arc starting from the top
        canvas.drawArc(trackRect, startAngle, sweepAngle, false, progressPaint)
        // Text is drawn with this paint next; with STROKE the glyphs would be outlined.
        progressPaint.style = Paint.Style.FILL

        // Only mode 1 shows a waiting title at zero progress; modes 4 and 5 share the same title.
        if (mode == 1) {
            if (progress.toInt() == 0) {
                var progressTitle = stringProvider.getString("progress_title_please_wait")
                drawLabeledText(canvas, progressTitle)
            } else {
                var progressTitle = stringProvider.getString("to_free_up")
                drawLabeledText(canvas, progressTitle)
            }
        } else if (mode == 6) {
            var progressTitle = stringProvider.getString("to_free_up")
            drawLabeledText(canvas, progressTitle)
        } else if (mode == 5) {
            var progressTitle = stringProvider.getString("to_delete")
            drawLabeledText(canvas, progressTitle)
        } else if (mode == 4) {
            var progressTitle = stringProvider.getString("to_delete")
            drawLabeledText(canvas, progressTitle)
        }
    }

    /**
     * Draws two text elements on a canvas with different styles.
     *
     * The current value with its unit is drawn larger at the center of the canvas, while the label (`topText`) is smaller and positioned below it.
     *
     * @param canvas The Canvas object on which the text will be drawn.
     * @param topText The label to display below the center in a smaller font.
     */
    private fun drawLabeledText(canvas: Canvas, topText: String) {
        // Calculate the appropriate text size based on the view size
        if(mode == 4) {
            // For a 240 px view: 30 px in mode 4, about 34 px while calculating, 48 px for a
            // value.
            progressPaint.textSize = min(viewWidth, viewHeight) / 8f
        } else if (progress.toInt() == 0) {
            if (mode == 1) {
                progressPaint.textSize = min(viewWidth, viewHeight) / 7f
            } else {
                progressPaint.textSize = min(viewWidth, viewHeight) / 5f
            }
        } else {
            progressPaint.textSize = min(viewWidth, viewHeight) / 5f
        }
        progressPaint.textAlign = Paint.Align.CENTER
        progressPaint.strokeWidth = 0f
        progressPaint.color = blackColor

        // Calculate the height of a single line of text for vertical positioning
        val textX = canvas.width / 2
        // ascent is negative, so subtracting the mean of descent and ascent centres the glyphs on
        // the canvas midline.
        val textY = (canvas.height / 2
                - ((progressPaint.descent() + progressPaint.ascent()) / 2)).toInt()

        // Draw the value and unit at the center
        if(mode == 1) {
            if (progress.toInt() == 0) {
                val message: String = stringProvider.getString("calculating")
                canvas.drawText(message, textX.toFloat(), textY.toFloat(), progressPaint)
            } else {
                val currentProgress = progress.toInt()
                // Until animateProgress sets unit, nothing is printed after the number.
                val message = "$currentProgress ${unit.uppercase(Locale.getDefault())}"

                canvas.drawText(message, textX.toFloat(), textY.toFloat(), progressPaint)
            }
        } else if (mode == 6) {
            val currentProgress = progress.toInt()
            val message = "$currentProgress ${unit.uppercase(Locale.getDefault())}"
            canvas.drawText(message, textX.toFloat(), textY.toFloat(), progressPaint)
        } else if (mode == 4) {
            val message = "No files"
            canvas.drawText(message, textX.toFloat(), textY.toFloat(), progressPaint)
        } else {
            // Whole values drop the decimal: 5.0 shows as "5", while 5.5 stays "5.5".
            if(progress %1 == 0f) {
                val currentProgress = progress.toInt()
                val message = "$currentProgress ${unit.uppercase(Locale.getDefault())}"
                canvas.drawText(message, textX.toFloat(), textY.toFloat(), progressPaint)
            } else {

                val currentProgress = progress
                val message = "$currentProgress ${unit.uppercase(Locale.getDefault())}"
                canvas.drawText(message, textX.toFloat(), textY.toFloat(), progressPaint)
            }
        }

        // Create paint for the lower text
        val lowerTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = min(viewWidth, viewHeight) / 11f
            textAlign = Paint.Align.CENTER
            strokeWidth = 0f
            color = blackColor
        }


        // Draw the lower text below the main text

        val newTextY = ((textY) * 1.2).toInt()


        // The label baseline is 1.2 times the main baseline, e.g. 120 gives 144. The gap scales
        // with position, not with text size.
        canvas.drawText(topText, textX.toFloat(), newTextY.toFloat(), lowerTextPaint)
    }


    /**
     * Draws a checkmark icon and a full ring for check mode on the canvas.
     *
     * @param canvas The Canvas object on which the checkmark icon and ring will be drawn.
     */
    private fun drawCheckMode(canvas: Canvas) {
        val diameter = Math.min(viewWidth, viewHeight);
        val visualStrokeFactor = strokeWidth / 1.5f
        val margin = visualStrokeFactor

        val trackRect = RectF(margin, margin, diameter - margin, diameter - margin)

        // A third of each canvas side: on 300x300, a 100x100 icon placed at (100, 100).
        iconWidth =  canvas.width/3
        iconHeight =  canvas.height/3

        var x = canvas.width/2 - iconWidth/2
        var y = canvas.height/2 - iconHeight/2

        // Bounds stay at the origin and the canvas is shifted instead. It is shifted back so the
        // oval below uses view coordinates.
        canvas.translate(x.toFloat(), y.toFloat())
        checkIcon.setBounds(0, 0, iconWidth, iconHeight)
        checkIcon.draw(canvas)
        canvas.translate(-x.toFloat(), -y.toFloat())

        progressPaint.apply {
            color = resources.getColor(ColorResourceIds.paletteCall2Out)
            strokeWidth = this@CustomCircularProgressBar.strokeWidth.toFloat()
            isAntiAlias = true
            strokeCap = if (roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
            style = Paint.Style.STROKE
        }

        // Always a full ring; sweepAngle is ignored in this mode.
        canvas.drawOval(trackRect, progressPaint)
    }

    /**
     * Draws a remove icon, progress ring, and "Deleting..." text on the canvas.
     *
     * @param canvas The Canvas object on which the remove icon, progress ring, and "Deleting..." text will be drawn.
     */
    private fun drawRemoveMode(canvas: Canvas) {

        val diameter = Math.min(viewWidth, viewHeight);
        val visualStrokeFactor = strokeWidth / 1.5f
        val margin = visualStrokeFactor

        val trackRect = RectF(margin, margin, diameter - margin, diameter - margin)

        // Integer division first, then 80%: on 300 px, 100 becomes 80.
        iconWidth =  ((canvas.width/3)*0.80).toInt()
        iconHeight =  ((canvas.height/3)*0.80).toInt()

        var x = canvas.width/2 - iconWidth/2
        // The icon sits slightly above centre: 150 - 40 * 0.85 gives y = 116 on 300 px.
        var y = (canvas.height/2 - (iconHeight/2)*0.85).toInt()

        canvas.translate(x.toFloat(), y.toFloat())
        removeIcon.setBounds(0, 0, iconWidth, iconHeight)
        removeIcon.draw(canvas)
        canvas.translate(-x.toFloat(), -y.toFloat())

        // A local paint that shadows the field: the track uses activeColor here, and the arc uses
        // textColor.
        val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = activeColor
            strokeWidth = this@CustomCircularProgressBar.strokeWidth.toFloat()
            isAntiAlias = true
            strokeCap = if (roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
            style = Paint.Style.STROKE
        }

        progressPaint.apply {
            color = textColor
            strokeWidth = this@CustomCircularProgressBar.strokeWidth.toFloat()
            isAntiAlias = true
            strokeCap = if (roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
            style = Paint.Style.STROKE
        }


        canvas.drawOval(trackRect, trackPaint)
        canvas.drawArc(trackRect, startAngle, sweepAngle, false, progressPaint)

        // Reads iconWidth and iconHeight, which must already be set above.
        drawDeletingText(canvas)
    }

    private fun drawDeletingText(canvas: Canvas) {
        // With centred text on 300 px and an 80 px icon, the text centre lands at x = 164, y =
        // 220.
        progressPaint.textSize = min(viewWidth, viewHeight) / 10f
        progressPaint.textAlign = Paint.Align.CENTER // Horizontal centering
        progressPaint.strokeWidth = 0f
        progressPaint.color = blackColor

        // Place the text below the icon, slightly right of the center
        canvas.drawText(
            "Deleting...",
            (canvas.width / 2 + ((iconWidth/2)*0.35).toInt()).toFloat(),
            ((canvas.height / 2 + (iconHeight/2)*1.75).toInt()).toFloat(),
            progressPaint
        )
    }

    /**
     * Animates the progress ring to the given progress and, depending on the mode, updates the displayed space.
     *
     * @param target The new progress value to animate the ring to, out of the maximum progress.
     * @param space The space to display, converted to a value and unit by [JioUtils].
     */
    fun animateProgress(target: Int, space: Long) {
        // target is on the 0 to maxProgress scale, not the displayed space.
        val targetAngle = progressToAngle(target)
        valueAnimator?.cancel()
        angleAnimatorRef?.cancel()

        if(mode == 1 || mode == 6) {
            var sizeInFloat = JioUtils.getAggregatedSpace(space)
            unit = JioUtils.getAggregatedSpaceInStr(space)
            // The label jumps straight to the value; the ring below still animates toward 0.
            if (target == 0 && sizeInFloat > 0) {
                // Immediately update label without animating unit
                progress = sizeInFloat
                invalidate()
            } else {
                // Smooth animation for normal progress updates
                if (sizeInFloat % 1 == 0f) {
                    // Whole sizes animate as integers, so the label shows no decimals while
                    // moving.
                    val animator = ValueAnimator.ofInt(progress.toInt(), sizeInFloat.toInt()).apply {
                        interpolator = DecelerateInterpolator()
                        duration = animationDuration.toLong()
                        addUpdateListener {
                            progress = (it.animatedValue as Int).toFloat()
                            // progress keeps updating after a mode change, but only modes 1 and 6
                            // trigger a redraw.
                            if (mode == 1 || mode == 6) invalidate()
                        }
                    }
                    valueAnimator = animator
                    animator.start()
                } else {
                    val animator = ValueAnimator.ofFloat(progress, sizeInFloat).apply {
                        interpolator = DecelerateInterpolator()
                        duration = animationDuration.toLong()
                        addUpdateListener {
                            // Root symbols give a '.' separator, which toFloat parses; a comma
                            // separator would make the parse fail.
                            val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.ROOT))
                            progress = df.format((it.animatedValue as Float).toDouble()).toFloat()
                            if (mode == 1 || mode == 6) invalidate()
                        }
                    }
                    valueAnimator = animator
                    animator.start()
                }
            }
        }

        if (mode == 2) {
            progress = JioUtils.getAggregatedSpace(space)
            unit = JioUtils.getAggregatedSpaceInStr(space)
        }

        // Runs in every mode and starts from the current sweepAngle, so the arc moves on from
        // where it is drawn.
        val angleAnimator = ValueAnimator.ofFloat(sweepAngle, targetAngle).apply {
            interpolator = DecelerateInterpolator()
            duration = animationDuration.toLong()
            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                invalidate()
            }
        }
        angleAnimatorRef = angleAnimator
        angleAnimator.start()
    }




    /**
     * Sets the color of the progress arc in remove mode and triggers a redraw.
     *
     * @param color The integer value of the color to use.
     */
    fun setTextColor(color: Int) {
        textColor = color
        invalidate()
    }
}
