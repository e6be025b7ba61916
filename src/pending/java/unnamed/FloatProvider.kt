package unnamed

import androidx.compose.runtime.Stable

/**
 * An interface for providers of float values.
 */
@Stable
interface FloatProvider : ValueHolder4<Float> {
    /**
     * The provided value as a primitive Float.
     */
    val floatValue: Float
}
