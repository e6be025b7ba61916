/*
 * An AppCompatButton whose three constructors all funnel into initAttributes. Outside the layout
 * editor, it removes the state list animator on newer API levels. When XML attributes are present,
 * it reads them through the JioCustomButton styleable and then recycles the array.
 */
package com.galsavik.filesdk.custom

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import unnamed.StyleableResourceIds

class JioCustomButton : AppCompatButton {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs, defStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) return
        // The comparison is strictly greater than LOLLIPOP, so API 21 itself keeps its default
        // state list animator.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = null
        }
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableResourceIds.JioCustomButton,
                defStyle,
                0
            )
            typedArray.getInt(StyleableResourceIds.JioCustomButton_typeface, 0)
            // Once recycled, the TypedArray must not be read again.
            typedArray.recycle()
        }
    }
}
