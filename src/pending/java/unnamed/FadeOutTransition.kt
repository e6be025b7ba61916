/*
 * Supplies the default exit transition, a 700-millisecond tween fade-out.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

internal val FadeOutTransition: ExitTransitionProvider =
    ExitTransitionProvider { fadeOut(animationSpec = tween(700)) }
