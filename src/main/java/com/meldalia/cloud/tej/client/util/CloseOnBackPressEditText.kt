/*
 * An AMEditText subclass whose pre-IME key hook checks for the back key's up and down actions and
 * then always returns the superclass's result for the event.
 */
package com.meldalia.cloud.tej.client.util

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.meldalia.cloud.tej.amiko.customui.AMEditText

class CloseOnBackPressEditText : AMEditText {

    /**
     * Each constructor unwraps the nullable context with !!, so a null context throws
     * NullPointerException before the superclass constructor runs.
     */
    constructor(context: Context?):super(context!!)
    constructor(context: Context?, attrs: AttributeSet?):super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context!!, attrs, defStyleAttr)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (event.action) {
                KeyEvent.ACTION_UP -> {
                }
                KeyEvent.ACTION_DOWN -> {
                }
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnBackPressListener(onBackPressListener: OnBackPressListener?) {
    }


    interface OnBackPressListener

}
