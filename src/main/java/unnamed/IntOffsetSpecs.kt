/*
 * Shares one spring spec for animating IntOffset values, with stiffness 400 and IntOffset's
 * visibility threshold.
 */
package unnamed

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntOffset

object IntOffsetSpecs {
    val offsetSpec = spring<IntOffset>(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold)
}
