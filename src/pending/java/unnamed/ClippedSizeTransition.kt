/*
 * Size transition that clips by default and builds each animation spec by calling the supplied
 * function with the initial and target sizes.
 */
package unnamed

import androidx.compose.ui.unit.IntSize

class ClippedSizeTransition(
    override val clip: Boolean = true,
    val sizeAnimationSpec: (initial: IntSize, target: IntSize) -> TypedSource<IntSize>
) : SizeTransition {
    override fun createAnimationSpec(
        initialSize: IntSize,
        targetSize: IntSize
    ): TypedSource<IntSize> = sizeAnimationSpec(initialSize, targetSize)
}
