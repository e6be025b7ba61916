/*
 * Stable data-class wrapper holding a single drawscope Stroke value.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class CustomStroke(val stroke: androidx.compose.ui.graphics.drawscope.Stroke)
