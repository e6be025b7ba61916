package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * A `StateColors` represents colors that depend on whether a component is enabled.
 */
@Stable
interface StateColors {
  /**
   * Represents the container color, depending on [enabled].
   *
   * @param enabled whether the component is enabled
   */
  @Composable
  fun containerColor(enabled: Boolean): ValueHolder<Color>

  /**
   * Represents the content color, depending on [enabled].
   *
   * @param enabled whether the component is enabled
   */
  @Composable
  fun contentColor(enabled: Boolean): ValueHolder<Color>

  /**
   * Like the other colors, the border color depends on [enabled].
   */
  @Composable
  fun borderColor(enabled: Boolean): ValueHolder<Color>

  /**
   * Text color for the current [enabled] state.
   */
  @Composable
  fun textColor(enabled: Boolean): ValueHolder<Color>
}
