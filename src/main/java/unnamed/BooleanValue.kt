package unnamed

import androidx.compose.runtime.State

/**
 * A state that contains a [Boolean] value.
 *
 */
class BooleanValue(value: Boolean) : State<Boolean> {
    /**
     * Set once at construction; this holder never changes its value.
     */
    override val value: Boolean = value
}
