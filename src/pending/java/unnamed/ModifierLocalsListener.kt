/*
 * Stable Compose modifier interface whose implementations receive a CompositionLocalReader when
 * modifier locals update.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
interface ModifierLocalsListener : Modifier.b {
    public abstract fun onModifierLocalsUpdated(reader: CompositionLocalReader)
}
