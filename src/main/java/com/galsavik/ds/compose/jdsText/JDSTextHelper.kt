package com.galsavik.ds.compose.jdsText

import unnamed.JDSTextAttributes
import androidx.compose.ui.text.TextLayoutResult

class JDSTextHelper {

    // Link appearances always use the primary link colour
    fun resolveColor(item: JDSTextAttributes): String {
        // Matches BodyLLink, BodyMLink and the other "_link" keys; item.color is ignored for them.
        return if (item.appearance.value.endsWith("link")) {
            JDSTextColor.Primary60.value
        } else item.color.value
    }

    // No limit when unset, otherwise at least one line
    fun maxLines(item: JDSTextAttributes): Int {
        // For example, 0 or -3 becomes 1.
        return item.maxLines?.coerceAtLeast(1) ?: Int.MAX_VALUE
    }

    fun getOnTextLayout(item: JDSTextAttributes): ((TextLayoutResult) -> Unit)? {
        return item.onTextLayout
    }

    fun isTextEmpty(item: JDSTextAttributes): Boolean {
        return item.text.isEmpty()
    }

    companion object {
        fun create(): JDSTextHelper = JDSTextHelper()
    }
}
