/*
 * Stable Compose state interface holding a Long, readable and writable as the primitive longValue
 * or the boxed value.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface MutableLongState : unnamed.LongValueState, unnamed.StateHolder2<Long> {
    /**
     * The current value of this state object.
     */
    override var longValue: Long

    /**
     * Marks value as the boxing accessor so tooling steers callers to longValue.
     */
    @get:AutoboxingStateValueProperty(preferredPropertyName = "longValue")
    @set:AutoboxingStateValueProperty(preferredPropertyName = "longValue")
    override var value: Long
}
