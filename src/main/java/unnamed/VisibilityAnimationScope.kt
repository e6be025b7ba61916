/*
 * Adds no members to AnimatedVisibilityScope; it only gives that scope another type name.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope

interface VisibilityAnimationScope : AnimatedVisibilityScope
