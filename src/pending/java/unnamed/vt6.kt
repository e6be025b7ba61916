/*
 * Int state combining IntValueState and StateHolder2; the annotations steer callers of value to
 * the unboxed intValue.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
internal interface vt6 : IntValueState, StateHolder2<Int> {
    @get:AutoboxingStateValueProperty(preferredPropertyName = "intValue")
    @set:AutoboxingStateValueProperty(preferredPropertyName = "intValue")
    override var value: Int

    override var intValue: Int
}
