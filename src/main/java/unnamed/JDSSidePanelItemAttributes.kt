/*
 * Bundles one side panel item's display settings in an immutable, stable data class extending
 * CoreSlot; every field has a default, so callers set only what differs.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSidePanelItem.JDSSidePanelItemType

@Stable
data class JDSSidePanelItemAttributes(
    val modifier: Modifier = Modifier,
    val type: JDSSidePanelItemType = JDSSidePanelItemType.Entry,
    val showSuffix: Boolean = true,
    val title: String = "",
    val prefix: String? = null,
    val custom: String = "",
    val onSuffixClick: (() -> Unit)? = null
) : CoreSlot()
