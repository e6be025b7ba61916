/*
 * Wraps a FontView in a RelativeLayout and paints a shaped background behind it. init reads the
 * shape attribute and adds a FontView that fills the layout. It then builds the background from
 * the stored shape and the icon's background color; outside edit mode the layout itself is made
 * neither focusable nor clickable. The stored shape and the FontView's drawable are the shared
 * state. The icon setters forward to the FontView, and those that change the background color or
 * the text rebuild the background through updateBackground. The margin setters edit the FontView's
 * layout params inside this layout, so they rely on init having added it.
 */
package com.galsavik.coreuisdk.customui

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
import jio.cloud.drive.R
import com.meldalia.cloud.tej.client.fonticon.DrawableHelper
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
class ShapeFontButton : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    /**
     * Starts as a rectangle. When attrs is non-null outside edit mode, init replaces it, and the
     * XML default there is CIRCLE. So a view inflated without iconShape is a circle, while one
     * built in code with no attrs stays a rectangle.
     */
    private var shape: Shape = RectShape()

    /**
     * The setter is private. init assigns it, and every forwarding method reads it and skips its
     * work while it is null.
     */
    var fontView: FontView? = null
        private set

    enum class IconShape(val code: Int) {
        CIRCLE(1),
        RECT(2);

        companion object {
            /**
             * Any code other than 1 maps to RECT, so 2 and an unknown 7 both give a rectangle.
             */
            fun fromCode(code: Int): IconShape {
                return when (code) {
                    1 -> CIRCLE
                    else -> RECT
                }
            }
        }
    }

    /**
     * Both null and RECT produce a RectShape, and every call returns a new Shape instance.
     */
    fun createShape(shape: IconShape?): Shape {
        return when (shape) {
            IconShape.CIRCLE -> OvalShape()
            else -> RectShape()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) {
            // Edit mode skips the shape attribute and the background, so only the FontView's
            // edit-mode image is drawn.
            this.fontView = FontView(context, attrs).also { it.applyAttributes(context, attrs) }
            val iconLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.addView(fontView, iconLayoutParams)
            // Sets this view's own params to MATCH_PARENT in both directions. setSize can change
            // them later.
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            this.isFocusable = false;
            this.isClickable = false;
            if (attrs != null) {
                val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeFontButton)
                try {
                    // A missing attribute gives CIRCLE. setShape only stores the shape here
                    // because fontView is still null, so the background waits for updateBackground
                    // below.
                    val shape = array.getInt(R.styleable.ShapeFontButton_iconShape, IconShape.CIRCLE.code)
                    this.setShape(IconShape.fromCode(shape))
                } finally {
                    array.recycle()
                }
            }
            this.fontView = FontView(context, attrs).also { it.applyAttributes(context, attrs) }
            val iconLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.addView(fontView, iconLayoutParams)
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Runs last because it needs both the shape and the FontView to be in place.
            updateBackground()
        }
    }

    /**
     * Builds a new drawable from the current shape and the icon's background ColorStateList (null
     * when there is no icon) and installs it on this layout. It must run after any change to
     * either.
     */
    private fun updateBackground() {
        val shapeDrawable = DrawableHelper.createBackground(this, shape, if (icon != null) icon!!.getIconColorBackground() else null)
        DrawableHelper.setBackgroundCompat(this, shapeDrawable)
    }

    /**
     * Reuses the existing params object when there is one, keeping its subclass; otherwise it
     * creates a plain ViewGroup.LayoutParams. Reassigning layoutParams makes the new size take
     * effect.
     */
    fun setSize(width: Int, height: Int) {
        val oldParams = layoutParams
        val params = if (oldParams != null) {
            oldParams.width = width
            oldParams.height = height
            oldParams
        } else {
            ViewGroup.LayoutParams(width, height)
        }
        this.layoutParams = params
    }

    /**
     * Returns a newly built drawable made the same way as in updateBackground, not the one
     * currently set as the background.
     */
    fun getDrawable(): Drawable? {
        return DrawableHelper.createBackground(this, shape, if (icon != null) icon!!.getIconColorBackground() else null)
    }

    /**
     * Null until init has created fontView, and in edit mode, where the FontView builds no
     * drawable.
     */
    val icon: FontDrawable?
        get() {
            return fontView?.icon
        }

    val iconColor: ColorStateList?
        get() {
            if (fontView != null) {
                return fontView!!.iconColor
            }
            return null
        }

    val iconColorBackground: ColorStateList?
        get() {
            if (fontView != null) {
                return fontView!!.iconColorBackground
            }
            return null
        }

    val iconFont: Typeface?
        get() {
            if (fontView != null) {
                return fontView!!.iconFont
            }
            return null
        }
    val iconText: CharSequence?
        get() {
            if (fontView != null) {
                return fontView!!.iconText
            }
            return null
        }


    public override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        super<RelativeLayout>.onSizeChanged(width, height, oldwidth, oldheight)
    }

    /**
     * Mirrors the description onto the inner FontView once it exists. Calls made before init adds
     * it only set this layout's own description.
     */
    override fun setContentDescription(contentDescription: CharSequence) {
        super.setContentDescription(contentDescription)
        if (fontView != null) {
            fontView!!.setContentDescription(contentDescription)
        }
    }

    fun setIconCode(code: Int) {
        if (fontView != null) {
            fontView!!.setIconCode(code)
        }
    }
    fun setIconCodeRes(@IntegerRes resId: Int) {
        if (fontView != null) {
            fontView!!.setIconCodeRes(resId)
        }
    }

    fun setIconColor(color: Int) {
        if (fontView != null) {
            fontView!!.setIconColor(color)
        }
    }

    /**
     * The background setters rebuild the background even when fontView is null; the color read
     * then is null.
     */
    fun setIconColorBackground(color: Int) {
        if (fontView != null) {
            fontView!!.setIconColorBackground(color)
        }
        updateBackground()
    }

    fun setIconColorBackgroundRes(@ColorRes resId: Int) {
        if (fontView != null) {
            fontView!!.setIconColorBackgroundRes(resId)
        }
        updateBackground()
    }

    fun setIconColorRes(@ColorRes resId: Int) {
        if (fontView != null) {
            fontView!!.setIconColorRes(resId)
        }
    }

    fun setIconFont(font: String?) {
        if (fontView != null) {
            fontView!!.setIconFont(font)
        }
    }

    /**
     * Text changes also rebuild the background, whereas setIconTextRes does not.
     */
    fun setIconText(text: CharSequence?) {
        if (fontView != null) {
            fontView!!.setIconText(text)
        }
        updateBackground()
    }

    fun setIconTextRes(@StringRes resId: Int) {
        if (fontView != null) {
            fontView!!.setIconTextRes(resId)
        }
    }

    /**
     * Casts fontView's params, which init creates as RelativeLayout.LayoutParams. With fontView
     * null, the cast throws. A margin of 8 sets 8 on every side.
     */
    fun setInsideMargin(margin: Int) {
        val layoutParams = fontView?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(margin, margin, margin, margin)
        // requestLayout applies the new margins, and postInvalidate queues a redraw of this
        // layout.
        fontView?.requestLayout()
        postInvalidate()
    }

    /**
     * Replaces all four margins, so a left margin of 8 clears any top, right or bottom margin set
     * before. setMarginRight does the same for the right side.
     */
    fun setMarginLeft(margin: Int) {
        val layoutParams = fontView?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(margin, 0, 0, 0)
        fontView?.requestLayout()
        postInvalidate()
    }

    fun setMarginRight(margin: Int) {
        val layoutParams = fontView?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, margin, 0)
        fontView?.requestLayout()
        postInvalidate()
    }

    /**
     * Always stores the shape, but redraws only outside edit mode and once fontView exists.
     */
    fun setShape(shape: IconShape?) {
        this.shape = createShape(shape)
        if (!isInEditMode && fontView != null) {
            updateBackground()
        }
    }


    fun setIconColor(colorStateList: ColorStateList?) {
        if (fontView != null) {
            fontView!!.setIconColor(colorStateList)
        }
    }


    fun setIconFont(font: Typeface?) {
        if (fontView != null) {
            fontView!!.setIconFont(font)
        }
    }

    /**
     * The ColorStateList form of the background setter, with the same rebuild afterwards.
     */
    fun setIconColorBackground(colorStateList: ColorStateList?) {
        if (fontView != null) {
            fontView!!.setIconColorBackground(colorStateList)
        }
        updateBackground()
    }
}
