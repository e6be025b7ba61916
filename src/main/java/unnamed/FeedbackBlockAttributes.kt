/*
 * Holds a feedback block's settings as a CoreSlot value with default size L, state None, center
 * alignment and empty stateText and custom strings. equals, hashCode and toString all cover the
 * same six properties, so two instances built with identical arguments compare and hash equal.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockAlignment
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockSize
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState

@Stable
class FeedbackBlockAttributes (
    val modifier: Modifier = Modifier,
    val size: JDSFeedbackBlockSize = JDSFeedbackBlockSize.L,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val alignment: JDSFeedbackBlockAlignment = JDSFeedbackBlockAlignment.Center,
    val stateText: String = "",
    val custom: String = ""
) : CoreSlot() {
    /**
     * Compares by reference first, then by type, then field by field, returning false at the first
     * difference. Any property added to the constructor must be added here and in hashCode so the
     * two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackBlockAttributes) return false


        if (this.modifier != other.modifier) return false
        if (this.size != other.size) return false
        if (this.state != other.state) return false
        if (this.alignment != other.alignment) return false
        if (this.stateText != other.stateText) return false
        if (this.custom != other.custom) return false

        return true
    }

    /**
     * Combines the six field hashes with the usual 31 multiplier in constructor order. The enum
     * fields contribute their enum hashCode, and the string fields contribute their content hash.
     */
    override fun hashCode(): Int {
        var result = this.modifier.hashCode()
        result = 31 * result + this.size.hashCode()
        result = 31 * result + this.state.hashCode()
        result = 31 * result + this.alignment.hashCode()
        result = 31 * result + this.stateText.hashCode()
        result = 31 * result + this.custom.hashCode()
        return result
    }
override fun toString(): String {
        return "JDSFeedbackBlockAttributes(modifier=$modifier, size=$size, state=$state, alignment=$alignment, stateText=$stateText, custom=$custom)"
    }
}
