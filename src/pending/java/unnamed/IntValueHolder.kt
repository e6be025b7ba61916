package unnamed

import androidx.compose.runtime.Stable

/**
 * Represents an integer value
 */
@Stable
interface IntValueHolder : ValueHolder4<Int> {
    /**
     * A primitive Int read, so callers need not unbox the generic value.
     */
    val intValue: Int
}
