package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsTabBar.JDSTabBarOverflow
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemAppearance
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemKind
import kotlinx.collections.immutable.persistentListOf

/**
 * Attributes of a tab bar.
 */
@Stable
data class JDSTabBarAttributes(
    /** Modifier for the root container. */
    val modifier: Modifier = Modifier,
    /** Overflow handling strategy. */
    val overflow: JDSTabBarOverflow = JDSTabBarOverflow.Scroll,
    /** Visual appearance of tab items. */
    val appearance: JDSTabItemAppearance = JDSTabItemAppearance.Normal,
    /** Tab item kind. */
    val kind: JDSTabItemKind = JDSTabItemKind.LabelIcon,
    /** Active tab, or null. */
    val activeTab: Int? = null,
    /** Tab items to render. */
    val items: ImmutableList<TabBarItem> = persistentListOf(),
    /** Custom string. */
    val custom: String = "",
    /** Called when the active tab changes. */
    val onChange: ((Int) -> Unit)? = null,
) : CoreSlot()
