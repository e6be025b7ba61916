package unnamed

/**
 * Accessibility texts of a kit component: `label` (the selector button reads it) and
 * `contentDescription` (the progress bar reads it).
 */
data class Accessibility(
    val label: String = "",
    val contentDescription: String = "",
)
