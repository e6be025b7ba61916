/*
 * Computes where an alignment line lies for the receiver. A value already stored in its measure
 * result wins. Otherwise the line is read from the child, the receiver is re-placed with both
 * placing flags set, and the child's offset along the line's axis is added.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine

internal fun pt5.calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
    return calculateChildAlignmentLine(alignmentLine)
}

private fun pt5.calculateChildAlignmentLine(alignmentLine: AlignmentLine): Int {
    val child = checkNotNull(child) {
        "Child of $this cannot be null when calculating alignment line"
    }

    val containsKey = measureResult.alignmentLines.containsKey(alignmentLine)

    if (containsKey) {
        return measureResult.alignmentLines[alignmentLine]
            ?: AlignmentLine.Unspecified
    }

    val linePosition = child[alignmentLine]

    if (linePosition == AlignmentLine.Unspecified) {
        return AlignmentLine.Unspecified
    }

    // Re-place while flagged as placing for alignment, then reset the flags
    child.isShallowPlacing = true
    isPlacingForAlignment = true
    replace()
    child.isShallowPlacing = false
    isPlacingForAlignment = false
    // Converts the child-relative value to the receiver's coordinates. For example, a horizontal
    // line at 10 in a child placed at y = 5 gives 15.
    return linePosition +
            if (alignmentLine is HorizontalAlignmentLine) {
                child.position.y
            } else {
                child.position.x
            }
}
