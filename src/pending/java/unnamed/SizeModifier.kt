/*
 * Measures its child with the incoming constraints, reports a size at least the given DpSize in
 * each axis and centers the child in it. Equality and hash depend only on that size.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.roundToInt

private class SizeModifier(private val size: DpSize) : MeasuringModifier {
    override fun MeasureScope.measure(measurable: MeasureScope2, constraints: Constraints): MeasureResult2 {
        // Measure the composable
        val placeable = measurable.measure(constraints)

        // Calculate the size of the composable
        val width = maxOf(placeable.width, size.width.roundToPx())
        val height = maxOf(placeable.height, size.height.roundToPx())

        // Layout the composable
        return layout(width, height) {
            // Calculate the offset of the composable
            val left = ((width - placeable.width) / 2f).roundToInt()
            // Example: a 30 px child in a 48 px box sits at (48 - 30) / 2 = 9, and an odd gap of
            // 19 rounds 9.5 up to 10.
            val top = ((height - placeable.height) / 2f).roundToInt()
            placeable.place(left, top)
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? SizeModifier ?: return false
        return size == otherModifier.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
