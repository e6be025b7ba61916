package unnamed

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Both labels are optional and default when not supplied.
 */
@StabilityInferred(parameters = 0)
internal data class JDSContentBlockAccessibility(
    // aria-label for the primary CTA button
    val primaryCtaAriaLabel: String = "",
    // aria-label for the secondary CTA button
    val secondaryCtaAriaLabel: String = ""
)
