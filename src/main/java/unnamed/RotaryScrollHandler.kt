package unnamed

import androidx.compose.ui.input.rotary.RotaryScrollEvent

/**
 * Defines a contract for handling rotary input events.
 */
interface RotaryScrollHandler : RotaryInputListener {
    /**
     * @param event The [RotaryScrollEvent] to handle.
     */
    fun onPreRotaryScroll(event: RotaryScrollEvent): Boolean

    /**
     * @param event The [RotaryScrollEvent] to handle.
     */
    fun onRotaryScroll(event: RotaryScrollEvent): Boolean
}
