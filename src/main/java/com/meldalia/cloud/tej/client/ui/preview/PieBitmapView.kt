/*
 * Draws a bitmap through a circle centered on the view's top-left corner, so only the quarter
 * inside the view shows. The bitmap comes from the pieImageDrawable attribute or either setter,
 * which wrap it in a clamping BitmapShader. The radius is mPercent of the current width. Each
 * onDraw rebuilds the shader matrix from the current width and bitmap size, so the setters only
 * call invalidate.
 */
package com.meldalia.cloud.tej.client.ui.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import unnamed.ResourceAttrs

class PieBitmapView : View {
    private var mBitmap: Bitmap? = null
    private var mPath: Path? = null
    private var shader: BitmapShader? = null
    // Radius is a percentage of the width, e.g. width 300 and mPercent 50 gives 150.
    val mWidthCircle: Float get() = width.toFloat() * mPercent / 100f
    /**
     * Defaults to 0, so nothing is drawn until a percent comes from XML or setPercentWidth.
     */
    private var mPercent = 0
    private var mPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }

    constructor(context: Context?) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, ResourceAttrs.PieBitmapView)
            if (array.hasValue(ResourceAttrs.PieBitmapView_pieImageDrawable)) {
                setBitmapRes(
                    array.getResourceId(ResourceAttrs.PieBitmapView_pieImageDrawable, 0)
                )
            }
            if (array.hasValue(ResourceAttrs.PieBitmapView_piePercent)) {
                mPercent = array.getInteger(ResourceAttrs.PieBitmapView_piePercent, 0)
            }
            array.recycle()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        val bitmap = mBitmap
        // A recycled bitmap cannot be drawn, so the frame is skipped instead.
        if (bitmap == null || bitmap.isRecycled) return
        val scale = 2 * (width.toFloat() / bitmap.width)
        val matrix = Matrix()
        // This puts the scaled bitmap's bottom-right corner at (radius, radius). For example,
        // width 300, a 600px bitmap and percent 50 give scale 1, radius 150 and offset 150-600 =
        // -450, so the bitmap spans -450..150.
        matrix.postTranslate(mWidthCircle - bitmap.width * scale, mWidthCircle - bitmap.height * scale)
        // preScale applies before the translation, so the offset stays in view pixels and is not
        // scaled.
        matrix.preScale(scale, scale)
        shader?.setLocalMatrix(matrix)
        mPaint?.shader = shader
        canvas.drawCircle(0f, 0f, mWidthCircle, mPaint!!)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mPath = Path()
        mPath!!.addCircle(0f, 0f, mWidthCircle, Path.Direction.CCW)
    }

    fun setBitmap(bitmap: Bitmap?) {
        mBitmap = bitmap
        // A null bitmap clears the shader.
        shader = mBitmap?.let { BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        invalidate()
    }

    fun setBitmapRes(resid: Int) {
        mBitmap = BitmapFactory.decodeResource(resources, resid)
        // decodeResource returns null for an undecodable resource, which throws here.
        shader = BitmapShader(mBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        invalidate()
    }

    fun setPercentWidth(percent: Int) {
        // Values above 100 are accepted and give a radius larger than the width.
        require(percent >= 0) { "percent can not be less than 0" }
        mPercent = percent
        invalidate()
    }
}
