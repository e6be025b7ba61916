/*
 * Wraps a single FontView in a RelativeLayout and paints a circle or rectangle behind it, colored
 * from the icon's background ColorStateList. initViews reads the shape attribute, adds the
 * FontView filling the layout, and only then builds the background, because updateBackground needs
 * the FontView's icon colors. The icon setters forward to the FontView; the background-color and
 * icon-text setters also rebuild the background through DrawableHelper. In the layout editor the
 * shape and background steps are skipped.
 */
package com.meldalia.cloud.tej.client.fonticon

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

import unnamed.ResourceAttrs

class ShapeFontButton : RelativeLayout {

    /**
     * Null until initViews creates it, which is why every delegating getter and setter uses a safe
     * call.
     */
    var fontView: FontView? = null
        private set

    /**
     * Stays a rectangle when no attrs are given; with attrs, initViews replaces it and an unset
     * iconShape gives a circle.
     */
    private var shape: Shape = RectShape()

    /**
     * Every constructor ends in initViews, which runs after the RelativeLayout constructor and the
     * field initializers.
     */
    @JvmOverloads constructor(context: Context,
                              attrs: AttributeSet? = null) : super(context, attrs) {

        initViews(context, attrs)
    }

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyle: Int) : super(context, attrs, defStyle) {

        initViews(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context,
                attrs: AttributeSet?,
                defStyle: Int,
                defStyleRes: Int) : super(context,
                                          attrs,
                                          defStyle,
                                          defStyleRes) {

        initViews(context, attrs)
    }

    /**
     * Null and RECT give a new RectShape, CIRCLE a new OvalShape; each call returns a fresh
     * instance.
     */
    fun createShape(buttonShape: ButtonShape?): Shape {
        when (buttonShape) {
            ButtonShape.CIRCLE -> {
                return OvalShape()
            }
            ButtonShape.RECT -> {
                return RectShape()
            }
            else -> return RectShape()
        }
    }

    fun initViews(context: Context,
                  attrs: AttributeSet?) {
        // In the layout editor only the FontView is added: no shape is read and no background is
        // built.
        if (isInEditMode) {
            fontView = FontView(context,
                                attrs)
            fontView!!.init(context,
                            attrs)
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT)
            addView(fontView,
                    layoutParams)
            setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                   ViewGroup.LayoutParams.MATCH_PARENT))
            return
        }

        isFocusable = false
        isClickable = false

        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(attrs,
                                                            ResourceAttrs.ShapeFontButton)
            try {
                // An unset iconShape reads as CIRCLE's code 1; fromCode turns 1 into CIRCLE and
                // any other value into RECT.
                val buttonShape = typedArray.getInt(ResourceAttrs.ShapeFontButton_iconShape,
                                                    ButtonShape.CIRCLE.code)
                // fontView is still null here, so setShape only stores the shape and the
                // background waits for updateBackground below.
                setShape(ButtonShape.fromCode(buttonShape))
            } finally {
                // The array is recycled even if reading or setShape throws.
                typedArray.recycle()
            }
        }
        // The same attrs go to both the FontView constructor and its init call.
        fontView = FontView(context,
                            attrs)
        fontView!!.init(context,
                        attrs)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT)
        addView(fontView,
                layoutParams)

        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                               ViewGroup.LayoutParams.MATCH_PARENT))

        // Runs last, once the FontView exists, so the background can use its icon background
        // color.
        updateBackground()
    }

    /**
     * If the FontView, its icon or that color is null, createBackground returns null and the
     * background is cleared; on API 21+ this also resets the outline provider and clipping.
     */
    fun updateBackground() {
        DrawableHelper.setBackgroundCompat(this,
                                           DrawableHelper.createBackground(this,
                                                                           shape,
                                                                           fontView?.getIcon()?.getIconColorBackground()))
    }

    /**
     * Builds a new drawable without installing it, though on API 21+ it still sets this view's
     * outline provider and clipping.
     */
    fun getDrawable(): Drawable? {

        return DrawableHelper.createBackground(this,
                                               shape,
                                               fontView?.getIcon()?.getIconColorBackground())
    }

    /**
     * Only calls through; public widens the protected View method.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        super.onSizeChanged(w,
                            h,
                            oldw,
                            oldh)
    }

    override  fun setContentDescription(contentDescription: CharSequence) {
        super.setContentDescription(contentDescription)
        // Until initViews has run fontView is null, so a description set earlier is not passed to
        // it.
        fontView?.setContentDescription(contentDescription)
    }

    fun getIcon(): FontDrawable? {
        return fontView?.getIcon()
    }

    fun getIconColor(): ColorStateList? {
        return fontView?.getIconColor()
    }

    fun getIconColorBackground(): ColorStateList? {
        return fontView?.getIconColorBackground()
    }

    fun getIconFont(): Typeface? {
        return fontView?.getIconFont()
    }

    fun getIconText(): CharSequence? {
        return fontView?.getIconText()
    }

    fun setIconCode(code: Int) {
        fontView?.setIconCode(code)
    }

    fun setIconCodeRes(@IntegerRes code: Int) {
        fontView?.setIconCodeRes(code)
    }

    /**
     * No background rebuild follows, since the background reads only the icon background color.
     */
    fun setIconColor(color: Int) {
        fontView?.setIconColor(color)
    }

    fun setIconColor(color: ColorStateList?) {
        fontView?.setIconColor(color)
    }

    /**
     * The background is derived from this color, so this and the next two setters rebuild it right
     * after the FontView changes it.
     */
    fun setIconColorBackground(color: Int) {
        fontView?.setIconColorBackground(color)
        updateBackground()
    }

    fun setIconColorBackground(color: ColorStateList?) {
        fontView?.setIconColorBackground(color)
        updateBackground()
    }

    fun setIconColorBackgroundRes(@ColorRes color: Int) {
        fontView?.setIconColorBackgroundRes(color)
        updateBackground()
    }

    fun setIconColorRes(@ColorRes color: Int) {
        fontView?.setIconColorRes(color)
    }

    fun setIconFont(iconFont: String?) {
        fontView?.setIconFont(iconFont)
    }

    fun setIconFont(typeface: Typeface?) {
        fontView?.setIconFont(typeface)
    }

    /**
     * Of the text setters only this one rebuilds the background; setIconTextRes does not.
     */
    fun setIconText(iconText: CharSequence?) {
        fontView?.setIconText(iconText)
        updateBackground()
    }

    fun setIconTextRes(@StringRes iconText: Int) {
        fontView?.setIconTextRes(iconText)
    }

    fun setInsideMargin(inside: Int) {
        // The cast holds because initViews added the FontView with this layout's
        // RelativeLayout.LayoutParams.
        val params = fontView?.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(inside,
                          inside,
                          inside,
                          inside)
        // Changing the params in place does not trigger a layout pass, so requestLayout applies
        // the new margins.
        fontView?.requestLayout()
        postInvalidate()
    }

    /**
     * setMargins sets all four sides: setMarginLeft(4) followed by setMarginRight(8) leaves left 0
     * and right 8.
     */
    fun setMarginLeft(left: Int) {
        val params: RelativeLayout.LayoutParams =
            fontView?.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(left,
                          0,
                          0,
                          0)
        fontView?.requestLayout()
        postInvalidate()
    }

    fun setMarginRight(right: Int) {
        val params: RelativeLayout.LayoutParams =
            fontView?.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0,
                          0,
                          right,
                          0)
        fontView?.requestLayout()
        postInvalidate()
    }

    /**
     * During init before the FontView exists, and in edit mode, only the shape is stored;
     * otherwise the background is rebuilt with it.
     */
    fun setShape(buttonShape: ButtonShape?) {
        shape = createShape(buttonShape)
        if (!isInEditMode &&
            fontView != null) {

            updateBackground()
        }
    }

    /**
     * code is the value read from the iconShape attribute.
     */
    enum class ButtonShape constructor(val code: Int) {
        CIRCLE(1),
        RECT(2);

        companion object {
            /**
             * Any code other than 1 gives RECT, e.g. 2, 0 or -1.
             */
            fun fromCode(code: Int): ButtonShape {
                when (code) {
                    1 -> return CIRCLE
                    else -> return RECT
                }
            }
        }
    }
}
