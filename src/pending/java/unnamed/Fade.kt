/*
 * Holds an alpha value together with an animationSpec typed over Float.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
data class Fade(
    val alpha: Float,
    val animationSpec: y83<Float>,
)
