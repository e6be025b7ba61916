/*
 * Implements FlexScope2 by forwarding weight and vertical alignment modifiers to the Compose
 * RowScopeInstance.
 */
package unnamed

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object RowScopeDelegate: FlexScope2 {
  private val rowScopeInstance = RowScopeInstance

  @Stable
  override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
    // Inside with, the RowScope extension is chosen, so this calls the row weight rather than
    // itself.
    return with(rowScopeInstance) { weight(weight, fill) }
  }

  @Stable
  override fun Modifier.align(alignment: Alignment.Vertical): Modifier {
    return with(rowScopeInstance) { align(alignment) }
  }
}
