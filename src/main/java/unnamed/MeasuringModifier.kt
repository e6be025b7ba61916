package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult

/**
 * A custom [Modifier.Element] interface that allows a delegate to measure and
 * alter the measurement of the layout that the modifier wraps.
 */
interface MeasuringModifier : Modifier.Element {
    /**
     * The method that is called when the modifier is being asked to
     * measure and layout the content.
     *
     * @param measurable the measurable to measure.
     * @param constraints the measurement constraints.
     *
     * @return a [MeasureResult] object describing the measured layout.
     */
    fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult

    /**
     * The method that is called when we calculate the minimum intrinsic width of the modifier.
     *
     * @param measurable the measurable to calculate the width with.
     * @param height the height at which this width needs to be calculated.
     *
     * @return the width of the modifier.
     */
    fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int

    /**
     * The method that is called when we calculate the maximum intrinsic width of the modifier.
     *
     * @param measurable the measurable to calculate the width with.
     * @param height the height at which this width needs to be calculated.
     *
     * @return the width of the modifier.
     */
    fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int

    /**
     * The method that is called when we calculate the minimum intrinsic height of the modifier.
     *
     * @param measurable the measurable to calculate the height with.
     * @param width the width at which this height needs to be calculated.
     *
     * @return the height of the modifier.
     */
    fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int

    /**
     * The method that is called when we calculate the maximum intrinsic height of the modifier.
     *
     * @param measurable the measurable to calculate the height with.
     * @param width the width at which this height needs to be calculated.
     *
     * @return the height of the modifier.
     */
    fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int
}
