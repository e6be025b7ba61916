package unnamed

import com.galsavik.ds.compose.tab.TabStatesDefault

/**
 * One tab of the sign-in slider: its title and icon; the slider rewrites state from the active
 * tab and ignores clicks on a disabled one. badgeCount (the fourth value the callers pass) and
 * description are carried as given.
 */
data class TabItem(
    val title: String,
    val icon: Int? = null,
    val isDisabled: Boolean = false,
    val badgeCount: Int = 0,
    val description: String = "",
    var state: TabStatesDefault = TabStatesDefault.NORMAL,
)
