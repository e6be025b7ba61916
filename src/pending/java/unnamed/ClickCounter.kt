/*
 * Counts consecutive clicks from pointer events. Each event's first change is compared with the
 * previous one, and a click that is both within the double-tap timeout and nearby extends the
 * count; any other click restarts it at one.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.ViewConfiguration

class ClickCounter(val viewConfiguration: ViewConfiguration) {
    var clickCount = 0
    private var previousClick: PointerInputChange? = null

    /**
     * Nearby means the offset between the two g() values has a length strictly below 100.
     */
    fun isNearby(prevClick: PointerInputChange, newClick: PointerInputChange): Boolean {
        val distance = (newClick.g() - prevClick.g()).getDistance()
        return distance < 100
    }

    fun isWithinDoubleTapTimeout(prevClick: PointerInputChange, newClick: PointerInputChange): Boolean {
        return newClick.n() - prevClick.n() < viewConfiguration.doubleTapTimeoutMillis
    }

    fun onPointerEvent(event: PointerEvent) {
        val prevClick = previousClick
        val newClick = event.changes[0]
        val isMultiClick = if (prevClick == null) {
            false
        } else {
            isWithinDoubleTapTimeout(prevClick, newClick) &&
                    isNearby(prevClick, newClick)
        }

        // Example: three quick clicks at one spot give counts 1, 2 and 3, while a slow or distant
        // fourth click resets the count to 1.
        if (isMultiClick) {
            clickCount++
        } else {
            clickCount = 1
        }

        previousClick = newClick
    }
}
