package unnamed

import androidx.compose.ui.focus.FocusProperties

/**
 * Applies a [FocusPropertiesModifier] to the [FocusProperties] it is invoked with.
 */
internal class FocusPropertiesUpdater(
    val modifier: FocusPropertiesModifier
) : (FocusProperties) -> Unit {

    fun applyFocusProperties(scope: FocusProperties) {
        // The scope is wrapped in FocusPropertiesScopeImpl before the modifier applies its
        // properties.
        modifier.run { applyFocusProperties(FocusPropertiesScopeImpl(scope)) }
    }

    /**
     * This lets the updater be passed directly as a (FocusProperties) -> Unit.
     */
    override fun invoke(focusProperties: FocusProperties) {
        applyFocusProperties(focusProperties)
    }
}
