/*
 * Supplies the default enter transition, a 700-millisecond tween fade-in.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

internal val FadeInTransition: EnterTransitionProvider =
    EnterTransitionProvider { fadeIn(animationSpec = tween(700)) }
