/*
 * Deprecated, immutable set of tab bar settings used as a CoreSlot: the required tab items plus
 * kind, appearance, overflow, active tab index, a custom string and a change callback, with
 * everything except the items defaulted.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.tab.TabAppearance
import com.galsavik.ds.compose.tab.TabKind
import com.galsavik.ds.compose.tab.TabOverflow

@Deprecated(
    message = "Please use JDSTabBarAttributes",
    replaceWith = ReplaceWith("JDSTabBarAttributes")
)
/**
 * As a data class, copy() can produce a variant, for example one with a different activeTab.
 */
@Stable
data class TabAttributes(
    val modifier: Modifier = Modifier,
    val items: ImmutableList<CoreTabItem>,
    val kind: TabKind = TabKind.LabelIcon,
    val appearance: TabAppearance = TabAppearance.Normal,
    val overflow: TabOverflow = TabOverflow.Fit,
    val activeTab: Int = 0,
    val custom: String = "",
    val onChange: (Int) -> Unit = {}
) : CoreSlot()
