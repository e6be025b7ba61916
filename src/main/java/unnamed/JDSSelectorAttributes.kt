/*
 * Bundles the layout, kind, wrap mode, items, selection and click callback of a selector into one
 * Compose-stable value that can be passed as a CoreSlot.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemKind
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemWrap
import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSSelectorAttributes(
    val modifier: Modifier = Modifier,
    val stretch: Boolean = false,
    val kind: JDSSelectorItemKind = JDSSelectorItemKind.LabelIcon,
    val wrap: JDSSelectorItemWrap = JDSSelectorItemWrap.Horizontal,
    val selectedIndex: Int? = null,
    val items: ImmutableList<SelectorItemEntity> = persistentListOf(),
    val custom: String = "",
    val onClick:((Int) -> Unit)? = null,
) : CoreSlot()
