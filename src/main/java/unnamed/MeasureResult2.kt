/*
 * Holds a measured layout's size and alignment lines, and places its children.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine

internal interface MeasureResult2 {
    val width: Int
    val height: Int
    val alignmentLines: Map<AlignmentLine, Int>

    fun placeChildren()
}
