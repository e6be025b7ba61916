/*
 * An EditText subclass that sets its typeface from an optional typeface attribute through
 * TypefaceLoader. It also adds an integer text-size setter in density-independent pixels. Unlike
 * the button and text view, init runs even in edit mode, so previews also go through
 * TypefaceLoader.
 */
package com.meldalia.cloud.tej.amiko.customui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.widget.EditText
import unnamed.ResourceAttrs
import unnamed.TypefaceLoader

open class AMEditText : EditText {

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {

        var typefaceStyle = 0
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ResourceAttrs.AMEditText, defStyle, 0)
            // If attrs is missing or has no typeface attribute, the style stays 0.
            typefaceStyle = a.getInt(ResourceAttrs.AMEditText_typeface, 0)
            a.recycle()
        }
        typeface = TypefaceLoader.getTypeface(context, typefaceStyle)
    }

    /**
     * Sizes are in dp, so they scale with screen density but not with the user's font-scale
     * setting. The text view's overload uses sp instead.
     */
    fun setTextSize(size: Int) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        return super.onTextContextMenuItem(id)
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf);
    }


    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            event.action
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setKeyBoardListener(listener: KeyBoardListener?) {
    }

    interface KeyBoardListener
}
