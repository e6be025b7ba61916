/*
 * Holds the slots, flags, texts and click callback of one accordion list item for Compose. Every
 * field has a default, so callers may omit any of them.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

import androidx.compose.runtime.Stable

@Stable
data class JDSAccordionListItemsEntity(
    val children: CoreSlot? = null,
    val prefix: CoreSlot? = null,
    val expandedPanel: Boolean = false,
    val disabled: Boolean = false,
    val title:String = "",
    val subtitle:String = "",
    val onClick: ((Boolean) -> Unit)? = null,
)
