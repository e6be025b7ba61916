/*
 * Implements AnimatedVisibilityScope over a replaceable transition and adds an observable Compose
 * size state, which starts at IntSize.Zero until something writes to it.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize

@ExperimentalAnimationApi
class AnimatedVisibilityScopeImpl(
    override var transition: Transition<gr2>
) : AnimatedVisibilityScope {
    val sizeState = mutableStateOf(IntSize.Zero)
}
