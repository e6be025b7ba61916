package unnamed

import androidx.compose.ui.Modifier

/**
 * Deprecated. Consumers should use [Modifier.focusProperties] instead.
 */
@Deprecated(message = "Use Modifier.focusProperties() instead")
interface FocusPropertiesModifier :Modifier.Element {
    /**
     * Receives the properties to adjust and returns nothing.
     */
    fun applyFocusProperties(focusProperties: ii3)
}
