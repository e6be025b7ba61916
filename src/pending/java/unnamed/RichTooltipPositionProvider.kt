package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Positions the tooltip above the anchor, separated by the padding.
 * If there is not enough space above, places it below.
 *
 * @param tooltipAnchorPadding padding between tooltip and anchor in pixels
 */
internal class RichTooltipPositionProvider(private val tooltipAnchorPadding: Int) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: AnchorBounds,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Horizontal positioning
        var x = anchorBounds.left
        if (x + popupContentSize.width > windowSize.width) {
            // Overflows the window: try ending at the right edge, else fall back
            x = anchorBounds.right - popupContentSize.width
            // For example, with anchor left 10, right 60, width 50, popup width 100 and window 80,
            // x becomes 10 + (50 - 100) / 2 = -15. The result is not clamped to the window.
            if (x < 0) x = anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2
        }
        // Vertical positioning
        var y = anchorBounds.top - popupContentSize.height - tooltipAnchorPadding
        // The tooltip goes below whenever placing it above would start past the window top. The
        // below position is not checked against the window height.
        if (y < 0) {
            // Not enough space above, put below
            y = anchorBounds.bottom + tooltipAnchorPadding
        }

        return IntOffset(x, y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RichTooltipPositionProvider) return false
        return tooltipAnchorPadding == other.tooltipAnchorPadding
    }

    /**
     * Padding is the only field compared in equals, so hashing it alone stays consistent.
     */
    override fun hashCode(): Int {
        return tooltipAnchorPadding
    }

    override fun toString(): String {
        return "RichTooltipPositionProvider(tooltipAnchorPadding=$tooltipAnchorPadding)"
    }

}
