package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.ResourceAttrs

/**
 * Draws one arc: while spinning, a barLength-degree bar that moves around the circle; otherwise a
 * fixed arc whose sweep is the progress.
 */
class ProgressWheel : View {

    private var innerBottom: Int = 0
    private var innerRight: Int = 0
    private var innerTop: Int = 0
    private var innerLeft: Int = 0
    private var progressAngle: Float = 0.toFloat()
    private var width: Int = 0
    private var height: Int = 0

    /* The properties for the progress spinner */
    private var barWidth = 20
    private var barLength = 60 // Length of the visible bar (in degrees)
    private var isSpinning: Boolean = false

    private var barColor = 0xAA000000.toInt()

    /**
     * Gets the current progress angle
     */
    val progress: Int
        get() = progressAngle.toInt()

    /* The bounds of the view circle */
    private var circleBounds = RectF()

    /* The paint of the progress bar */
    private val paint: Paint? = Paint()

    /* The degrees the bar advances on each frame while spinning */
    private var spinSpeed = 2.0f

    /* The delay in milliseconds before the view will refresh */
    private var delayMillis = 10

    /* The beginning of the progress circle */
    private var circleStartAngle = -270

    /* Paddings */
    override fun getPaddingTop(): Int {
        return innerTop
    }

    override fun getPaddingBottom(): Int {
        return innerBottom
    }

    override fun getPaddingLeft(): Int {
        return innerLeft
    }

    override fun getPaddingRight(): Int {
        return innerRight
    }

    fun setPaddingTop(paddingTop: Int) {
        this.innerTop = paddingTop
    }

    fun setPaddingBottom(paddingBottom: Int) {
        this.innerBottom = paddingBottom
    }

    fun setPaddingLeft(paddingLeft: Int) {
        this.innerLeft = paddingLeft
    }

    fun setPaddingRight(paddingRight: Int) {
        this.innerRight = paddingRight
    }

    /**
     * The constructor for the ProgressWheel
     *
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A null attrs still yields an array, so every field takes its default.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceAttrs.ProgressWheel)
        parseAttributes(typedArray)
    }

    /**
     * Uses the new dimensions of the view to set up the bounds and paints.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Share the dimensions
        width = w
        height = h

        // Setup the bounds and the paint
        setupBounds()
        setupPaints()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Keep the content square inside the paddings
        var size = measuredWidth - paddingLeft - paddingRight
        val heightWithoutPadding = measuredHeight - paddingTop - paddingBottom
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        // When both sides are constrained, the content shrinks to the smaller side; otherwise it
        // grows to the larger. Example: 300x200 with zero padding, both EXACTLY, measures as
        // 200x200.
        if (heightMode != View.MeasureSpec.UNSPECIFIED && widthMode != View.MeasureSpec.UNSPECIFIED) {
            if (size > heightWithoutPadding) {
                size = heightWithoutPadding
            }
        } else {
            size = maxOf(heightWithoutPadding, size)
        }
        setMeasuredDimension(paddingLeft + size + paddingRight, size + paddingTop + paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isSpinning) {
            paint?.let {
                // Start angles are negated, so a circleStartAngle of -270 puts the start at 270
                // degrees, the top of the circle in Canvas angles.
                canvas.drawArc(circleBounds, progressAngle - circleStartAngle, barLength.toFloat(), false, it)
            }
        } else {
            paint?.let {
                // The sweep is progressAngle itself, so 50 percent (180) draws a half circle.
                canvas.drawArc(circleBounds, -circleStartAngle.toFloat(), progressAngle, false, it)
            }
        }
        // Each spinning frame schedules the next one, so the loop runs until isSpinning is false
        // at draw time.
        if (isSpinning) {
            spin()
        }
    }

    /**
     * Advance the spinning bar and schedule the next frame
     */
    fun spin() {
        progressAngle += spinSpeed
        // Keeps progressAngle within 0..360; a step past 360 restarts at 0.
        if (progressAngle > 360.0f) {
            progressAngle = 0.0f
        }
        postInvalidateDelayed(delayMillis.toLong())
    }

    /**
     * Set the properties of the paints we're using to
     * draw the progress wheel
     */
    fun setupPaints() {
        paint?.color = barColor
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = barWidth.toFloat()
    }

    /**
     * Set the bounds of the component
     */
    fun setupBounds() {
        // Width should equal to Height, find the min value to steup the circle
        val minValue = minOf(width, height)

        // Calc the Offset if needed
        val xOffset = width - minValue
        val yOffset = height - minValue

        // Add the offset
        innerTop = super.getPaddingTop() + yOffset / 2
        innerBottom = super.getPaddingBottom() + yOffset / 2
        innerLeft = super.getPaddingLeft() + xOffset / 2
        innerRight = super.getPaddingRight() + xOffset / 2

        val width = getWidth()
        val height = getHeight()

        // Measured on the whole view, inset by barWidth on every side, so a stroke centred on the
        // oval's edge stays inside the view.
        circleBounds = RectF(
            barWidth.toFloat(),
            barWidth.toFloat(),
            (width - barWidth).toFloat(),
            (height - barWidth).toFloat()
        )
    }

    /**
     * Parse the attributes passed to the view from the XML
     *
     * @param array the attributes to parse
     */
    fun parseAttributes(array: TypedArray) {

        barWidth = array.getDimension(
            ResourceAttrs.ProgressWheel_pwBarWidth,
            barWidth.toFloat()
        ).toInt()

        // Read as a dimension and truncated, so a fractional speed loses its fraction.
        spinSpeed = array.getDimension(
            ResourceAttrs.ProgressWheel_pwSpinSpeed,
            spinSpeed
        ).toInt().toFloat()

        delayMillis = array.getInteger(
            ResourceAttrs.ProgressWheel_pwDelayMillis,
            delayMillis
        )
        if (delayMillis < 0) {
            delayMillis = 10
        }

        barColor = array.getColor(
            ResourceAttrs.ProgressWheel_pwBarColor,
            barColor
        )


        barLength = array.getDimension(
            ResourceAttrs.ProgressWheel_pwBarLength,
            barLength.toFloat()
        ).toInt()

        // Without the attribute, the field keeps its -270.
        circleStartAngle = array.getInteger(
            ResourceAttrs.ProgressWheel_pwStartAngle,
            circleStartAngle
        )

        val value = array.getInteger(
            ResourceAttrs.ProgressWheel_progressPercent,
            0
        )
        setProgressPercent(value)
        // The array comes from the constructor and is not read after this.
        array.recycle()
    }


    /**
     * Set the progress to a specific value and stop spinning,
     * the bar will be set instantly to that value
     *
     * @param i the progress percentage
     */
    fun setProgressPercent(i: Int) {
        // Stops the spin loop, so the next onDraw draws the fixed arc and schedules no further
        // frame.
        isSpinning = false
        // Example: 25 percent gives 90 degrees.
        progressAngle = 360f * i / 100
        postInvalidate()
    }

    fun getBarColor(): Int {
        return barColor
    }

    /**
     * Set the color of the progress bar
     *
     * @param color The new color to set to
     */
    fun setBarColor(color: Int) {
        barColor = color
        paint?.color = color
    }

    fun getStartAngle(): Int {
        return circleStartAngle
    }

    fun setStartAngle(angle: Int) {
        circleStartAngle = angle
    }

    fun getBarWidth(): Int {
        return barWidth
    }

    /**
     * Set the width of the progress bar
     *
     * @param newWidth The new width to set to
     */
    fun setBarWidth(newWidth: Int) {
        barWidth = newWidth
        paint?.strokeWidth = newWidth.toFloat()
    }

    fun getBarLength(): Int {
        return barLength
    }

    fun setBarLength(length: Int) {
        barLength = length
    }

    fun getDelayMillis(): Int {
        return delayMillis
    }

    fun setDelayMillis(delay: Int) {
        delayMillis = delay
    }


    fun getSpinSpeed(): Float {
        return spinSpeed
    }

    fun setSpinSpeed(speed: Float) {
        spinSpeed = speed
    }

    /**
     * Spinning starts or stops at the next onDraw.
     */
    fun setSpinning(spinning: Boolean) {
        isSpinning = spinning
    }

}
