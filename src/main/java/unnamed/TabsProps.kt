/*
 * Settings for a tab row: tabs and onChange are required; active tab 0, FIT overflow and TAB_BAR
 * appearance are the defaults.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.tab.TabAppearance
import com.galsavik.ds.compose.tab.TabOverflow
import com.google.android.material.tabs.TabItem

@Stable
data class TabsProps(
    val activeTab: Int = 0,
    val overflow: TabOverflow = TabOverflow.FIT,
    val tabs: List<TabItem>,
    val onChange: (Int) -> Unit,
    val appearance: TabAppearance = TabAppearance.TAB_BAR,
)
