package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

/**
 * Compose state holding a Float, readable as the unboxed floatValue or as the generic value. The
 * annotations direct callers toward floatValue.
 */
@Stable
interface MutableFloatState : FloatProvider, MutableValueState<Float> {
    override var floatValue: Float

    @get:AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    @set:AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    override var value: Float
}
