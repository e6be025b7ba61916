/*
 * Pairs a label with a callback returning Boolean; only the module can construct one.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public data class CustomAccessibilityAction internal constructor(
    public val label: String,
    public val action: () -> Boolean
)
