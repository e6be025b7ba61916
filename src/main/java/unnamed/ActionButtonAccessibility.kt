/*
 * Carries the accessibility labels for an action button and for its icon.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class JDSActionButtonAccessibility(
    val iconAriaLabel: String = "",
    val ariaLabel: String = ""
)
