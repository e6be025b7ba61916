/*
 * Maps integer codes to Android Layout.Alignment values, resolving left and right alignment once
 * by constant name when the object first loads.
 */
package unnamed

import android.text.Layout

object TextAlignments {
    val leftAlignment: Layout.Alignment
    val rightAlignment: Layout.Alignment

    init {
        // Looked up by name; falls back to ALIGN_NORMAL when a constant is absent
        var left: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        var right: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        for (a in Layout.Alignment.values()) {
            if (a.name == "ALIGN_LEFT") left = a
            else if (a.name == "ALIGN_RIGHT") right = a
        }
        leftAlignment = left
        rightAlignment = right
    }

    /**
     * For example, 3 gives ALIGN_LEFT when the enum defines it, else ALIGN_NORMAL. Codes outside 0
     * to 4, such as -1 or 5, also give ALIGN_NORMAL.
     */
    fun toAlignment(value: Int): Layout.Alignment = when (value) {
        0 -> Layout.Alignment.ALIGN_NORMAL
        1 -> Layout.Alignment.ALIGN_OPPOSITE
        2 -> Layout.Alignment.ALIGN_CENTER
        3 -> leftAlignment
        4 -> rightAlignment
        else -> Layout.Alignment.ALIGN_NORMAL
    }
}
