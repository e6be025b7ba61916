/*
 * Compose state holding a double. The annotations point tooling to doubleValue as the unboxed
 * alternative to the Double value property.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface DoubleValueState : ValueHolder4, StateHolder2<Double> {
    override var doubleValue: Double

    @get:AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
    @set:AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
    override var value: Double
}
