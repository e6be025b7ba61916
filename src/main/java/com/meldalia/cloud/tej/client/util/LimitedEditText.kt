/*
 * Wraps an EditText and a counter TextView in a FrameLayout inflated from one of two layouts
 * chosen by a styled attribute. When a limit attribute is supplied, input is capped to that many
 * characters, the counter starts at the limit, and a TextWatcher rewrites it after every edit with
 * the characters left. Without a limit the counter is never updated and maxLines is not applied.
 */
package com.meldalia.cloud.tej.client.util

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import unnamed.ColorResourceIds
import unnamed.LayoutIds3
import unnamed.ResourceAttrs

/**
 * Must be constructed from XML or with an AttributeSet, since hint, limit, maxLines and layoutType
 * come only from LimitedTextOptionsView attributes.
 */
class LimitedEditText(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /* Fields  */
    private val defaultValue = -100
    /**
     * Applied only when a limit is set: 1 makes the field single-line, larger values cap visible
     * lines.
     */
    private var maxLines = -1
    private var currentLength = 0
    /**
     * Equal to defaultValue (-100) when the limit attribute is absent, which disables the length
     * filter and the counter updates.
     */
    private var limit = 0
    private var layoutType = -1
    var editText: EditText
    var countTextView: TextView

    /* Getter methods */
    val text: CharSequence?
        get() = editText.text

    /* End Getter methods */
    /* Setter methods */
    fun setText(s: CharSequence?) {
        editText.setText(s)
    }

    fun setSelection(i: Int) {
        editText.setSelection(i)
    }

    fun setTextSize(i: Int) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, i.toFloat())
    }

    fun clearBackground() {
        editText.background = ContextCompat.getDrawable(context, ColorResourceIds.transparent)
    }

    /* End Setter methods */
    init {
        // Every attribute is read before recycle(), because the TypedArray can't be used after it
        // is returned.
        val a = context.obtainStyledAttributes(
            attrs, ResourceAttrs.LimitedTextOptionsView, 0, 0
        )

        val hint = a.getString(ResourceAttrs.LimitedTextOptionsView_hint)
        limit = a.getInt(ResourceAttrs.LimitedTextOptionsView_limit, defaultValue)
        maxLines = a.getInt(ResourceAttrs.LimitedTextOptionsView_maxLines, defaultValue)
        layoutType = a.getInt(ResourceAttrs.LimitedTextOptionsView_layoutType, defaultValue)

        a.recycle()

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Only layoutType 1 selects the create-board layout; any other value, including a missing
        // attribute, inflates the normal one.
        if (layoutType == LayoutType.CREATE_BOARD.code) {
            inflater.inflate(LayoutIds3.limited_edit_text_create_board, this, true)
        } else {
            inflater.inflate(LayoutIds3.limited_edit_text_layout, this, true)
        }

        // Depends on child order in both layouts: the EditText at index 0 and the counter TextView
        // at index 1, otherwise the casts throw.
        editText = getChildAt(0) as EditText
        editText.setHint(hint)
        editText.setHintTextColor(resources.getColor(ColorResourceIds.gray_80))
        countTextView = getChildAt(1) as TextView


        if (limit != defaultValue) {
            countTextView.text = limit.toString()

            // Assigning a new array replaces any input filters declared in the inflated layout.
            val FilterArray = arrayOfNulls<InputFilter>(1)
            FilterArray[0] = InputFilter.LengthFilter(limit)
            editText.filters = FilterArray
            if (maxLines > 0) {
                if (maxLines == 1) editText.isSingleLine = true else editText.setMaxLines(maxLines)
            }
            // Right padding grows with the limit's digit count so text doesn't run under the
            // counter: a limit of 250 has 3 digits, giving 150 px.
            val scale = limit.toString().length * 50
            editText.setPadding(30, 10, scale, 50)
        }
        countTextView.setPadding(30, 10, 10, 50)


        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) = Unit


            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            // Shows limit minus current length, e.g. limit 100 and 37 characters gives "63"; a
            // negative result is shown as "0".
            override fun afterTextChanged(s: Editable) {
                if (limit != defaultValue) {
                    currentLength = editText.text.toString().length
                    val updatedCounterTxt = (limit - currentLength)
                    if (updatedCounterTxt >= 0) {
                        countTextView.text = updatedCounterTxt.toString()
                    } else {
                        countTextView.text = "0"
                    }
                }
                // Runs after every edit, whether or not a limit is set.
                invalidate()
            }
        })

    }

    /**
     * The codes match the integer values of the layoutType attribute; only CREATE_BOARD is
     * compared against.
     */
    enum class LayoutType(val code: Int) {
        CREATE_BOARD(1), NORMAL(2);

        companion object
    }


}
