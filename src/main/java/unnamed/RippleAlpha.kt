/*
 * Ripple alpha values for four interaction states, marked immutable for Compose, with equality
 * decided over all four floats.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
internal data class RippleAlpha(
    val draggedAlpha: Float,
    val focusedAlpha: Float,
    val hoveredAlpha: Float,
    val pressedAlpha: Float,
) {
    // Plain float comparison of each alpha
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleAlpha) return false

        // Under IEEE comparison 0f and -0f match, while an instance holding a NaN alpha equals
        // only itself, through the identity check above.
        return draggedAlpha == other.draggedAlpha &&
            focusedAlpha == other.focusedAlpha &&
            hoveredAlpha == other.hoveredAlpha &&
            pressedAlpha == other.pressedAlpha
    }
}
