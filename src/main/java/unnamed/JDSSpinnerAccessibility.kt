/*
 * Holds the spinner's aria label, empty by default.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class JDSSpinnerAccessibility (
    val ariaLabel: String = "",
)
