/*
 * Singleton pairing the foundation scrollable-container modifier-local key with the constant value
 * true, usable wherever a KeyedModifierValue is expected.
 */
package unnamed

import androidx.compose.foundation.gestures.modifierLocalScrollableContainer

internal object ScrollableContainerLocal : KeyedModifierValue<Boolean> {
    private val KEY = modifierLocalScrollableContainer
    override val key: ModifierLocalKey<Boolean>
        get() = KEY
    private val VALUE = true
    override val value: Boolean
        get() = VALUE
}
