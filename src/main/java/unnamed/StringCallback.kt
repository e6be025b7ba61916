/*
 * Slot holding a callback that receives a string. Equality compares the callback object itself.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

data class StringCallback(
    val callback: (String) -> Unit
) : CoreSlot()
