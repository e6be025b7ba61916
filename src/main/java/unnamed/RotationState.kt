package unnamed

import kotlin.jvm.JvmField

/**
 * Internal state holder for rotation and flip values.
 */
internal class RotationState(
    val isFlipped: Boolean,
    val rotationDegrees: Int,
) {
    companion object {
        @JvmField
        val DEFAULT = RotationState(isFlipped = false, rotationDegrees = 0)
    }
}
