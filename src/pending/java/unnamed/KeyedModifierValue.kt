package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * Represents a modifier element that carries a value associated with a [ModifierKey].
 */
@Stable
interface KeyedModifierValue<T> : Modifier.Element {
    /**
     * The key's type parameter matches value's type, so a lookup by key yields a value of T.
     */
    val key: ModifierKey<T>
    val value: T
}
