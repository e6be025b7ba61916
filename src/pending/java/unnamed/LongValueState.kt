package unnamed

import androidx.compose.runtime.Stable

/**
 * Interface that represents the [ValueHolder4] for [Long].
 */
@Stable
interface LongValueState : ValueHolder4<Long> {

    /**
     * Returns the [Long] primitive value.
     */
    val longValue: Long
}
