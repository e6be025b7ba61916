package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Overriding SuffixUI is optional; without an override no suffix is shown.
 */
abstract class SuffixProvider {
  // Renders nothing by default; subclasses supply the suffix content.
  @Composable open fun SuffixUI(modifier: Modifier) {}
}
