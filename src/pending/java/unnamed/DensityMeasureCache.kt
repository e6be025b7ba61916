/*
 * Memoizes a measure calculation for the single most recent constraints and density pair, so
 * repeated layout passes with unchanged input skip the work.
 */
package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * Caches the result of [calculation] and recomputes it only when the constraints or the density change.
 */
class DensityMeasureCache(
    private val calculation: Density.(constraints: Constraints) -> fh5
) : (Density, Constraints) -> fh5 {
    /**
     * Only the density scalar is compared, so a change in font scale alone does not cause a
     * recompute.
     */
    private var lastDensity = 0f
    private var cachedResult: fh5? = null
    private var lastConstraints = Constraints()

    fun measure(calculationDensity: Density, calculationConstraints: Constraints): fh5 {
        // A null cached result means nothing has been computed yet, so the first call always runs
        // the calculation.
        return cachedResult?.let {
            if (lastConstraints == calculationConstraints &&
                lastDensity == calculationDensity.density
            ) {
                return it
            }
            lastConstraints = calculationConstraints
            lastDensity = calculationDensity.density
            calculationDensity.calculation(calculationConstraints).also { result ->
                cachedResult = result
            }
        } ?: calculationDensity.calculation(calculationConstraints).also { result ->
            cachedResult = result
            lastConstraints = calculationConstraints
            lastDensity = calculationDensity.density
        }
    }

    /**
     * Lets the cache be passed wherever a (Density, Constraints) -> fh5 function is expected.
     */
    override fun invoke(density: Density, constraints: Constraints): fh5 {
        return measure(density, constraints)
    }
}
