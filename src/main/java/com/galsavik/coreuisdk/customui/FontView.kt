/*
 * Renders a font-glyph icon as an ImageView. Every constructor calls applyAttributes. Outside edit
 * mode, applyAttributes builds a FontDrawable from the XML attributes through DrawableHelper, sets
 * it as the image, and applies the FontView padding and selector attributes. That stored drawable
 * is the state all other members share: the getters read from it and the setters forward to it, so
 * icon changes happen on the drawable object rather than on the view. In edit mode only a solid
 * color is set as the image.
 */
package com.galsavik.coreuisdk.customui

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import jio.cloud.drive.R
import com.meldalia.cloud.tej.client.fonticon.DrawableHelper
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
/**
 * ImageView that shows a FontDrawable from DrawableHelper.buildFontDrawable. Every icon getter returns null and
 * every icon setter does nothing while that drawable is null, which is always the case in edit
 * mode.
 */
class FontView : ImageView {

    /**
     * Assigned only by applyAttributes when not in edit mode, and the same object is passed to
     * setImageDrawable, so the setters below change this drawable instead of replacing the image.
     */
    var mIconDrawable: FontDrawable? = null

    /**
     * Every constructor ends by calling applyAttributes. With null attrs, only the drawable and
     * the default selector background are applied.
     */
    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyAttributes(context, attrs)
    }

    /**
     * Public, so it can run again on an existing view. Each run outside edit mode builds a new
     * FontDrawable and replaces the image and the background.
     */
    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (!isInEditMode) {
            this.mIconDrawable = DrawableHelper.buildFontDrawable(context, attrs, isInEditMode)
            // Lets the ImageView resize to keep the drawable's aspect ratio.
            this.adjustViewBounds = true
            this.setImageDrawable(mIconDrawable)
            if (attrs != null) {
                val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.FontView)
                // getDimensionPixelSize already returns whole pixels, and applyDimension with
                // COMPLEX_UNIT_PX returns its input unchanged, so iconPadding of 12px gives
                // padding 12 on all four sides. A missing attribute gives 0.
                val defaultPadding = attributeArray.getDimensionPixelSize(R.styleable.FontView_iconPadding, 0).toFloat()
                val paddingSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, defaultPadding,
                        context.resources.displayMetrics).toInt()
                setPadding(paddingSizePixels, paddingSizePixels, paddingSizePixels, paddingSizePixels)
                // defaultSelector defaults to true. Only an explicit false clears the background
                // and returns before the selector is set below.
                val defaultSelector = attributeArray.getBoolean(R.styleable.FontView_defaultSelector, true)
                // Recycled before the early return, so the TypedArray is released on both paths.
                attributeArray.recycle()
                if (!defaultSelector) {
                    this.setBackground(null)
                    return
                }
            }
            // Reached when attrs is null or defaultSelector is true.
            this.setBackground(context.getResources().getDrawable(R.drawable.bs_list_selector))
        } else {
            // In edit mode only a colored placeholder is shown
            if (attrs != null) {
                val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.FontView)
                // A missing backgroundColor falls back to the literal default. With null attrs
                // nothing is set as the image in edit mode.
                val bgColor = attributeArray.getColor(R.styleable.FontView_backgroundColor, 0xffff0000.toInt())
                val background = ColorDrawable(bgColor)
                this.setImageDrawable(background);
                attributeArray.recycle()
            }
        }
    }

    val icon: FontDrawable?
        get() {
            return mIconDrawable
        }

    val iconColor: ColorStateList?
        get() {
            if (icon != null) {
                return icon!!.getIconColor()
            }
            return null
        }

    val iconColorBackground: ColorStateList?
        get() {
            if (icon != null) {
                return icon!!.getIconColorBackground()
            }
            return null
        }

    val iconFont: Typeface?
        get() {
            if (icon != null) {
                return icon!!.getIconFont()
            }
            return null
        }

    val iconText: CharSequence?
        get() {
            if (icon != null) {
                return icon!!.getIconText()
            }
            return null
        }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }

    /**
     * The setters change only the FontDrawable. This view's padding, bounds and background stay as
     * applyAttributes left them.
     */
    fun setIconCode(code: Int) {
        if (icon != null) {
            icon!!.setIconCode(code)
        }
    }

    fun setIconCodeRes(@IntegerRes resId: Int) {
        if (icon != null) {
            icon!!.setIconCodeRes(resId)
        }
    }

    fun setIconColor(color: Int) {
        if (icon != null) {
            icon!!.setIconColor(color)
        }
    }

    fun setIconColorBackground(color: Int) {
        if (icon != null) {
            icon!!.setIconColorBackground(color)
        }
    }

    fun setIconColorBackgroundRes(@ColorRes resId: Int) {
        if (icon != null) {
            icon!!.setIconColorBackgroundRes(resId)
        }
    }

    fun setIconColorRes(@ColorRes resId: Int) {
        if (icon != null) {
            icon!!.setIconColorRes(resId)
        }
    }

    /**
     * The String overload is passed on as-is, null included. The Typeface form is further below.
     */
    fun setIconFont(font: String?) {
        if (icon != null) {
            icon!!.setIconFont(font)
        }
    }

    fun setIconText(text: CharSequence?) {
        if (icon != null) {
            icon!!.setIconText(text)
        }
    }

    fun setIconTextRes(@StringRes resId: Int) {
        if (icon != null) {
            icon!!.setIconTextRes(resId)
        }
    }


    /**
     * The ColorStateList and Typeface overloads mirror the Int and String setters above and pass
     * null through to the drawable unchanged.
     */
    fun setIconColor(colorStateList: ColorStateList?) {
        if (icon != null) {
            icon!!.setIconColor(colorStateList)
        }
    }

    fun setIconFont(font: Typeface?) {
        if (icon != null) {
            icon!!.setIconFont(font)
        }
    }

    fun setIconColorBackground(colorStateList: ColorStateList?) {
        if (icon != null) {
            icon!!.setIconColorBackground(colorStateList)
        }
    }

}
