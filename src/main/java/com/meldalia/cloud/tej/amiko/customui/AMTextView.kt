/*
 * A TextView subclass whose typeface comes from TypefaceLoader. It is set either from an optional
 * typeface attribute at construction, which is skipped in edit mode, or later through
 * setAMTypeFace. An integer setTextSize overload reads sizes as sp.
 */
package com.meldalia.cloud.tej.amiko.customui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import unnamed.ResourceAttrs
import unnamed.TypefaceLoader

open class AMTextView : TextView {
    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs, defStyle)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }
        var typefaceStyle = 0
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ResourceAttrs.AMTextView, defStyle, 0)
            typefaceStyle = a.getInt(ResourceAttrs.AMTextView_typeface, 0)
            a.recycle()
        }
        typeface = TypefaceLoader.getTypeface(context, typefaceStyle)
    }

    /**
     * This takes the same style code that the typeface attribute carries, so changes at runtime
     * follow the XML mapping.
     */
    fun setAMTypeFace(style: Int) {
        typeface = TypefaceLoader.getTypeface(context, style)
    }

    fun setTextSize(size: Int) {
        // Sp units scale with both density and the user's font-size preference: 14 becomes 14 ×
        // density × fontScale pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf);
    }
}
