/*
 * Replaces a progress bar's drawable with one solid color taken from its XML attribute, or from a
 * palette color resource when the attribute is unset.
 */
package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ProgressBar
import unnamed.ColorResourceIds
import unnamed.ResourceAttrs

class JioProgressBar : ProgressBar {

    /**
     * Bars built in code skip applyAttributes and keep their default progress drawable.
     */
    constructor(context: Context?) : super(context) {}


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, ResourceAttrs.JioProgressBar)
        applyAttributes(a)

    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // defStyleAttr only reaches the superclass; the color lookup uses just attrs and the
        // theme.
        val a: TypedArray = context.obtainStyledAttributes(attrs, ResourceAttrs.JioProgressBar)
        applyAttributes(a)

    }

    /**
     * Recycles the TypedArray it is given, so each caller must pass a fresh one and not use it
     * afterwards.
     */
    private fun applyAttributes(a: TypedArray) {

        val v: Drawable

        val color: Int
        // API 23 and later use the two-argument getColor with a null theme, while older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = a.getColor(ResourceAttrs.JioProgressBar_progBarColor, resources.getColor(ColorResourceIds.paletteCall2Action,
                    null))
        } else {
            color = a.getColor(ResourceAttrs.JioProgressBar_progBarColor, resources.getColor(ColorResourceIds.paletteCall2Action))
        }
        v = ColorDrawable(color)

        progressDrawable = v
        a.recycle()


    }
}
