package com.meldalia.cloud.tej.client.fonticon

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

import unnamed.DrawableIds2
import unnamed.ResourceAttrs

/**
 * ImageView for the font icon based on [android.widget.ImageView].
 */
@SuppressLint("AppCompatCustomView")
class FontView : ImageView {
    var mIconDrawable: FontDrawable? = null

    /**
     * Get font icon related drawable backing this view.
     *
     * @return This view's icon drawable.
     */
    fun getIcon(): FontDrawable? {
        // Null in edit mode, which turns every convenience setter below into a no-op.
        return mIconDrawable
    }
    constructor(context: Context) : super(context) {
        init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }
    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    /**
     * Convenience function for invoking [FontDrawable.asActionbarIcon].
     */
    fun asActionbarIcon() {
        getIcon()?.asActionbarIcon()
    }
    /**
     * Convenience function for invoking [FontDrawable.getIconColor].
     */
    fun getIconColor(): ColorStateList? {
        return getIcon()?.getIconColor()
    }
    /**
     * Convenience function for invoking [FontDrawable.getIconColorBackground].
     */
    fun getIconColorBackground(): ColorStateList? {
        return getIcon()?.getIconColorBackground()
    }
    /**
     * Convenience function for invoking [FontDrawable.getIconFont].
     */
    fun getIconFont(): Typeface? {
        return getIcon()?.getIconFont()
    }

    /**
     * Convenience function for invoking [FontDrawable.getIconText].
     */
    fun getIconText(): CharSequence? {
        return getIcon()?.getIconText()
    }
    /**
     * Initializes this instance of [FontView].
     *
     * @param context
     * The `Context` object to resolve attributes and resources of the
     * current theme.
     * @param attrs
     * A [AttributeSet] of this view.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        if (!isInEditMode) {
            mIconDrawable = DrawableHelper.buildFontDrawable(context, attrs, isInEditMode)
            // Lets the view adopt the drawable's aspect ratio when it has intrinsic bounds.
            setAdjustViewBounds(true)
            setImageDrawable(mIconDrawable)
            if (attrs != null) {
                val array = context.obtainStyledAttributes(attrs, ResourceAttrs.FontView)
                // COMPLEX_UNIT_PX returns the value unchanged, so this is the attribute's pixel
                // size truncated to Int.
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimensionPixelSize(ResourceAttrs.FontView_iconPadding, 0).toFloat(), context.resources.displayMetrics).toInt()
                setPadding(padding, padding, padding, padding)
                // defaultSelector defaults to true, so the list selector background applies unless
                // the layout turns it off.
                val defaultBackground = array.getBoolean(ResourceAttrs.FontView_defaultSelector, true)
                // Recycled before the early return so the TypedArray is not leaked on that path.
                array.recycle()
                if (!defaultBackground) {
                    setBackground(null)
                    // Skips the selector below. Without attributes, the selector is always
                    // applied.
                    return
                }
            }
            setBackground(context.resources.getDrawable(DrawableIds2.bs_list_selector))
        } else if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, ResourceAttrs.FontView)
            // Red when backgroundColor is absent, so the preview still shows the view's area.
            val ab = array.getColor(ResourceAttrs.FontView_backgroundColor, Color.RED)
            setImageDrawable(ColorDrawable(ab))
            array.recycle()
        }
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
    }

    override fun setBackgroundColor(color: Int) {
       super.setBackgroundColor(color)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconCode].
     */
    fun setIconCode(code: Int) {
        getIcon()?.setIconCode(code)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconCodeRes].
     */
    fun setIconCodeRes(@IntegerRes resId: Int) {
        getIcon()?.setIconCodeRes(resId)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconColor].
     */
    fun setIconColor(color: Int) {
        getIcon()?.setIconColor(color)
    }
    fun setIconColorBackground(color: Int) {
        getIcon()?.setIconColorBackground(color)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconColorBackgroundRes].
     */
    fun setIconColorBackgroundRes(@ColorRes resId: Int) {
        getIcon()?.setIconColorBackgroundRes(resId)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconColorRes].
     */
    fun setIconColorRes(@ColorRes resId: Int) {
        getIcon()?.setIconColorRes(resId)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconFont].
     */
    fun setIconFont(font: String?) {
        // A null font name is ignored and leaves the current font in place.
        font?.let {
            getIcon()?.setIconFont(font)
        }
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconText].
     */
    fun setIconText(text: CharSequence?) {
        getIcon()?.setIconText(text)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconTextRes].
     */
    fun setIconTextRes(@StringRes resId: Int) {
        getIcon()?.setIconTextRes(resId)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconColor].
     */
    fun setIconColor(colors: ColorStateList?) {
        // Passing null throws from FontDrawable.setIconColor whenever an icon exists.
        getIcon()?.setIconColor(colors)
    }
    fun setIconColorBackground(colors: ColorStateList?) {
        getIcon()?.setIconColorBackground(colors)
    }
    /**
     * Convenience function for invoking [FontDrawable.setIconFont].
     */
    fun setIconFont(font: Typeface?) {
        // A null typeface is ignored here instead of throwing as FontDrawable.setIconFont would.
        font?.let { getIcon()?.setIconFont(font) }
    }

}
