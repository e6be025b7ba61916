package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

/**
 * An index callback handed to the engine under "onSelect", as StringCallback does for "onChange".
 */
data class IntegerCallback(
    val callback: (Int) -> Unit
) : CoreSlot()
