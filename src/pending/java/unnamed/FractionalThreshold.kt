/*
 * Places a dismiss threshold at a fixed fraction between a start value and an end value. Equality
 * and hashing depend only on that fraction.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density

/**
 * Threshold placed at [fraction] of the way from the start value to the end value.
 */
@Immutable
@ExperimentalMaterial3Api
internal class FractionalThreshold(private val fraction: Float): DismissThresholds {
  override fun Density.calculateThreshold(
      fromValue: Float,
      toValue: Float,
  ): Float {
    // The Density receiver is not used here; only the two values and fraction decide the result.
    return lerp(fromValue, toValue, fraction)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FractionalThreshold) return false
    // Float.compareTo treats NaN as equal to NaN and tells 0.0 from -0.0. This matches
    // Float.hashCode, so equal instances always hash the same.
    return fraction.compareTo(other.fraction) == 0
  }

  override fun hashCode(): Int {
    return fraction.hashCode()
  }

  override fun toString(): String {
    return "FractionalThreshold(fraction=$fraction)"
  }
}
