package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerType

/**
 * Pointer input event data.
 */
data class PointerInputEventData(
    /**
     * The id of the pointer.
     */
    val id: PointerId,
    /**
     * The time of the current event.
     */
    val uptime: Long,
    /**
     * Where it occurred on the screen.
     */
    val positionOnScreen: Offset,
    /**
     * Where it occurred, relative to a containing 2D component.
     */
    val position: Offset,
    /**
     * Whether the pointer is down.
     */
    val down: Boolean,
    /**
     * The pressure applied to the pointer input surface.
     */
    val pressure: Float,
    /**
     * The type of the pointer.
     */
    val type: PointerType,
    /**
     * Whether or not the event issues exit or enter events.
     */
    internal val issuesEnterExit: Boolean = false,
    /**
     * Historical changes to the pointer leading to the current state.
     */
    internal val historical: List<HistoricalChange> = mutableListOf(),
    /**
     * Change to the scroll leading to the current state. (0.0, 0.0) if there was no scroll.
     */
    val scrollDelta: Offset = Offset.Zero,
)
