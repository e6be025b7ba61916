/*
 * A cancellation exception that carries an item offset and the Float animation state that was
 * running.
 */
package unnamed

import androidx.compose.animation.core.AnimationState

import java.util.concurrent.CancellationException
import androidx.compose.animation.core.AnimationVector1D

internal class PreviousAnimationCancelled(
    val itemOffset: Int,
    val previousAnimation: AnimationState<Float, AnimationVector1D>
) : CancellationException()
