package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset

/**
 * A pointer position recorded at a past time.
 */
@ExperimentalComposeUiApi
@Immutable
internal class HistoricalChange(
    /**
     * Time of the historical event.
     */
    val uptimeMillis: Long,
    /** The position of the pointer at [uptimeMillis]. */
    val position: Offset
) {
    /**
     * Lists both fields, so logged pointer history shows when and where each sample was taken.
     */
    override fun toString(): String {
        return "HistoricalChange(uptimeMillis=${uptimeMillis}, position=${position})"
    }
}
