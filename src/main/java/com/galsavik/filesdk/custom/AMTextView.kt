/*
 * A TextView whose three constructors all funnel into initView, which returns at once in the
 * layout editor. It adds a setTextSize overload that takes a nullable integer measured in dip
 * instead of the default scaled pixels.
 */
package com.galsavik.filesdk.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

class AMTextView : TextView {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context, attrs, defStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    fun initView(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) return
    }

    /**
     * A null size leaves the current size untouched; for example, 14 sets 14 dip.
     */
    fun setTextSize(size: Int?) {
        if (size != null)
            super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
    }

    override fun setTypeface(typeface: Typeface?) {
        super.setTypeface(typeface)
    }
}
