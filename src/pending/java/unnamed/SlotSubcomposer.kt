package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.h

/**
 * A scope that composes the [content] of a slot on demand and returns what that composition produced.
 */
internal interface SlotSubcomposer : h {
    /**
     * slotId keys the slot, and the result lists what its content produced.
     */
    fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<SlotMeasurable>
}
