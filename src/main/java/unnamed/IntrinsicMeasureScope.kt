package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.unit.Density

/**
 * Extending Density means implementers also supply density and fontScale.
 */
interface IntrinsicMeasureScope : Density {
  /** The layout direction of the layout node. */
  val layoutDirection: LayoutDirection

  /**
   * True when the measurement is done in the look-ahead pass.
   */
  @ExperimentalComposeUiApi
  val isLookingAhead: Boolean
}
