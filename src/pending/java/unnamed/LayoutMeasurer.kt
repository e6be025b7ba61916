package unnamed

import androidx.compose.ui.layout.h

/**
 * Constraints and the measured size are passed as raw Long values, not wrapper types.
 */
interface LayoutMeasurer : MeasuringModifier {

    /**
     * Measures [measurable] under the incoming [constraints] and returns the resulting size.
     */
    fun h.measureSize(
        measurable: MeasureScope2,
        constraints: Long,
    ): Long

    /**
     * Indicates whether a remeasure is needed.
     */
    fun needsRemeasure(): Boolean
}
