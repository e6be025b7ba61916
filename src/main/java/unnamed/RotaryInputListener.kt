/*
 * Declares a single read-only Modifier.Node property for implementers to supply.
 */
package unnamed

import androidx.compose.ui.Modifier

public interface RotaryInputListener {

  public val node: Modifier.Node
}
