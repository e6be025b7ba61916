package unnamed

import com.galsavik.ds.compose.jdsProgressBar.JDSProgressBarKind

/**
 * Accessibility utilities for JDS Progress Bar component.
 * 
 * Provides content descriptions and semantic information for screen readers
 * and other assistive technologies.
 */
class ProgressBarAccessibility {
    
    companion object {
        fun create(): ProgressBarAccessibility = ProgressBarAccessibility()
    }
    
    /**
     * Generate accessibility content description for the progress bar.
     * 
     * @param attributes Progress bar attributes containing label, value, and kind
     * @return Comprehensive content description for assistive technologies
     */
    fun getContentDescription(attributes: ProgressBarAttributes): String {
        // A non-empty custom description wins outright, so label and value are ignored.
        val customDescription = attributes.accessibility.contentDescription
        if (customDescription.isNotEmpty()) {
            return customDescription
        }
        
        return when {
            // Only the determinate kind reports a number; every other kind says "Loading." Here a
            // null value reads as 0 percent.
            attributes.kind == JDSProgressBarKind.Determinate -> {
                val progressPercent = formatPercent(attributes.value)
                "${attributes.label} Progress bar. Current progress: $progressPercent percent"
            }
            else -> {
                "${attributes.label} Progress bar. Loading."
            }
        }
    }

    /**
     * Helper method to check if primary text exists.
     * 
     * @param attributes Progress bar attributes
     * @return "true" if text is not empty, "false" otherwise
     */
    fun hasPrimaryText(attributes: ProgressBarAttributes): String {
        // Returns the text "true" or "false", not a Boolean.
        return (attributes.label.isNotEmpty()).toString()
    }

    /**
     * Helper method to check if secondary text exists.
     * 
     * @param attributes Progress bar attributes
     * @return "true" if secondary text is not empty, "false" otherwise
     */
    fun hasSecondaryText(attributes: ProgressBarAttributes): String {
        return (attributes.valueLabel.isNotEmpty()).toString()
    }

    /**
     * Helper method to check if any text exists.
     * 
     * @param attributes Progress bar attributes
     * @return "true" if any text is not empty, "false" otherwise
     */
    fun hasAnyText(attributes: ProgressBarAttributes): String {
        return (attributes.label.isNotEmpty() || attributes.valueLabel.isNotEmpty()).toString()
    }

    /**
     * Check if component should be disabled.
     * 
     * @param attributes Progress bar attributes
     * @return always false
     */
    fun isDisabled(attributes: ProgressBarAttributes): Boolean {
        return false
    }

    /**
     * Calculate remaining progress fraction.
     * 
     * @param attributes Progress bar attributes
     * @return Remaining progress (1.0 - current progress)
     */
    fun getRemainingFraction(attributes: ProgressBarAttributes): Float {
        // A null value counts as 0, so the remaining fraction is 1. Values outside 0..1 are
        // clamped first, so 1.4 leaves 0.
        return 1f - (attributes.value?.coerceIn(0f, 1f) ?: 0f)
    }

    /**
     * Calculate progress fraction clamped to the range 0.0 to 1.0.
     * 
     * @param attributes Progress bar attributes
     * @return Progress fraction (0.0 to 1.0)
     */
    fun getProgressFraction(attributes: ProgressBarAttributes): Float {
        return attributes.value?.coerceIn(0f, 1f) ?: 0f
    }
    
    /**
     * Format percentage value for accessibility.
     * 
     * @param progress Progress value (0.0 to 1.0)
     * @return Formatted percentage string
     */
    fun formatPercent(progress: Float?): String {
        // Null value gives "0".
        if (progress == null) return "0"
        
        // The input is not clamped, so 1.5 gives "150".
        val percent = progress * 100f
        // Whole percentages drop the decimal part: 0.25 gives "25", while 0.125 gives "12.5".
        // Other fractions print Float.toString in full, which can show float rounding digits.
        return if (percent % 1f == 0f) {
            percent.toInt().toString()
        } else {
            val formatted = percent.toString()
            formatted
        }
    }
}
