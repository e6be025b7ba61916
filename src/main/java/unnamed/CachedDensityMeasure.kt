/*
 * Wraps a (Density, Constraints) -> PositionSizes calculation in a one-entry cache that reruns it
 * only when the constraints or the density scale differ from the last call.
 */
package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

private class CachedDensityMeasure(
    private val calculation: (Density, Constraints) -> PositionSizes,
) : (Density, Constraints) -> PositionSizes {
    private var cachedDensity: Float = 0F
    private var cachedResult: PositionSizes? = null
    private var cachedConstraints: Constraints = Constraints()

    override operator fun invoke(density: Density, constraints: Constraints): PositionSizes {
        val cached = cachedResult
        // Only density.density is compared, so a new Density object with the same scale still hits
        // the cache, and a fontScale change alone does not recompute.
        if (cached == null || constraints !=
            cachedConstraints || density.density != cachedDensity
        ) {
            cachedConstraints = constraints
            cachedDensity = density.density
            return calculation(density, constraints).also {
                cachedResult = it
            }
        }
        return cached
    }
}
