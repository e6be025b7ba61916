/*
 * Holds a horizontal span as a left offset and a width in Dp, derives the right edge from them,
 * and compares by value on those two fields.
 */
package com.meldalia.cloud.tej.compose.jdscomponent

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
class SliderPosition(
    val left: Dp,
    val width: Dp
) {
    /**
     * Calculates the right offset from tab indicator's left offset.
     */
    val right: Dp
        get() = left + width

    /**
     * Equality and the hash below use only left and width, because right is always their sum.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SliderPosition) return false

        if (left != other.left) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
