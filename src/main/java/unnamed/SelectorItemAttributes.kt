/*
 * Holds the inputs for one selector item; a new item defaults to unselected, LabelIcon kind,
 * horizontal wrap and no click handler.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemKind
import com.galsavik.ds.compose.selector.JDSSelectorWrapKind

@Stable
data class SelectorItemAttributes(
    val modifier: Modifier,
    val item: CoreSelectorDataItem,
    val selected: Boolean = false,
    val kind: JDSSelectorItemKind = JDSSelectorItemKind.LabelIcon,
    val wrap: JDSSelectorWrapKind = JDSSelectorWrapKind.HORIZONTAL,
    val onClick: (() -> Unit)? = null
)
