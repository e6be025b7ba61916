package com.meldalia.cloud.tej.stbpin.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The PIN field of the set-top box PIN screen (StbPinCreateFragment): a change that leaves
 * characters in the field is reported to the listener (clearing it, as the screen does after a
 * wrong confirmation, is not, so its error stays until the next digit), and the whole PIN once as
 * many characters as the field's android:maxLength (four when the layout gives none) are in.
 */
class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnPinEnteredListener {
        fun onPinTextChanged()
        fun onPinEntered(str: CharSequence?)
    }

    private val numChars: Int =
        attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4) ?: 4
    private var listener: OnPinEnteredListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) return
                listener?.onPinTextChanged()
                if (s.length == numChars) listener?.onPinEntered(s)
            }
        })
    }

    fun setOnPinEnteredListener(listener: OnPinEnteredListener?) {
        this.listener = listener
    }
}
