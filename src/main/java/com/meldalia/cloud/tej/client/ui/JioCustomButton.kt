/*
 * Draws a button in a typeface chosen by an integer XML attribute and removes its state list
 * animator on newer platform versions; all three constructors funnel into initialize.
 */
package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import unnamed.ResourceAttrs
import unnamed.TypefaceLoader

class JioCustomButton : AppCompatButton {

    constructor(context: Context) : super(context) {
        initialize(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(context, attrs, defStyle)
    }

    fun initialize(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // In the layout editor preview, neither the animator nor the typeface is changed.
        if (isInEditMode) {
            return
        }
        // The strict comparison leaves API 21 itself untouched, so only API 22 and later lose the
        // press elevation animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null)
        }
        // Stays 0 when attrs is null or the attribute is absent.
        var typeface = 0
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ResourceAttrs.JioCustomButton, defStyle, 0)
            typeface = a.getInt(ResourceAttrs.JioCustomButton_typeface, 0)
            // Recycling returns the TypedArray once the value is read.
            a.recycle()
        }
        setTypeface(TypefaceLoader.getTypeface(context, typeface))
    }
}
