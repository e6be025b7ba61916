/*
 * Immutable holder pairing a CompositionLocal with a value for it and a canOverride flag, all
 * assigned once in init.
 */
package unnamed
import androidx.compose.runtime.CompositionLocal

class ProvidedValue<T>(compositionLocal: CompositionLocal<T>, value: T, canOverride: Boolean) {
    val compositionLocal: CompositionLocal<T>
    val value: T
    val canOverride: Boolean

    init {
        this.compositionLocal = compositionLocal
        this.value = value
        this.canOverride = canOverride
    }
}
