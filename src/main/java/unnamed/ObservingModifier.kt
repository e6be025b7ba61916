package unnamed

import androidx.compose.ui.Modifier

/**
 * A modifier element that is handed a [Remeasurable].
 */
internal interface ObservingModifier : Modifier.Element {
  /**
   * Implementations receive the Remeasurable from the caller rather than creating one.
   */
  fun observe(remeasurements: Remeasurable)
}
