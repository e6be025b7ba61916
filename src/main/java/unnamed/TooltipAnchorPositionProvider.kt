/*
 * Centres a popup horizontally on its anchor and places it above with a padding gap. When that
 * position would start above the window top, the popup goes below the anchor instead.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class TooltipAnchorPositionProvider(private val tooltipAnchorPadding: Int) :
    PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Anchor left 100, width 40 and popup width 80 give x = 100 + (40 − 80) / 2 = 80. The
        // result can be negative and is not clamped.
        val x5 = anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2
        var y5 = anchorBounds.top - popupContentSize.height - tooltipAnchorPadding
        // Anchor top 30, popup height 50 and padding 8 give −28, so the popup moves to the
        // anchor's bottom plus 8.
        if (y5 < 0) {
            y5 = anchorBounds.bottom + tooltipAnchorPadding
        }
        return IntOffset(x5, y5)
    }
}
