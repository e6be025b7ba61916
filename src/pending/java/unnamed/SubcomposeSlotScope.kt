package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * Experimental Compose UI API: callers must opt in, and its contract may change.
 */
@ExperimentalComposeUiApi
interface SubcomposeSlotScope : SlotSubcomposer {
  /**
   * Returns the children for the given [slotId] slot.
   *
   * @param slotId Slot identifier to get the children from.
   * @return Children that share the same [slotId].
   */
  fun getSlotsFor(slotId: Any?): List<MeasureScope>

  /**
   * Provides the layout subcompose lambda
   */
  fun createContent(): SlotSubcomposer.(constraints: Constraints) -> MeasureResult
}
