/*
 * Two deprecated tab composables that adapt legacy tab parameters to JDSTabBar. The list-based
 * overload keeps the selected index as local state, turns its children into CoreTabItem values and
 * passes them to the TabAttributes overload. That overload converts the legacy appearance, kind
 * and overflow enums to tab bar types, rebuilds the items as TabBarItem and renders JDSTabBar with
 * the given or a newly created business logic.
 */
package com.galsavik.ds.compose.tab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import com.galsavik.ds.compose.jdsTabBar.JDSTabBar
import com.galsavik.ds.compose.jdsTabBar.JDSTabBarBusinessLogic
import kotlinx.collections.immutable.toImmutableList
import unnamed.CoreTabItem
import unnamed.JDSTabBarAttributes
import unnamed.TabAttributes
import unnamed.TabBarItem

/**
 * @deprecated Please use JDSTab with item param
 */
@Deprecated("Please use JDSTab with item param")
@Composable
fun JDSTab(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    onChange: (Int) -> Unit,
    overflow: TabOverflow = TabOverflow.Fit,
    appearance: TabAppearance = TabAppearance.Normal,
    children: List<TabBarItem>,
    state: PagerState ? = null
) {
    // Keyed on selectedIndex: a new index from the caller resets the selection, and between such
    // changes taps update it locally.
    val selected = remember(selectedIndex) { mutableStateOf(selectedIndex) }

    // Each icon is passed on as its toString text.
    val items = children.map { CoreTabItem(it.label, it.icon.toString(), it.disabled) }
    // Remembered so the lambda keeps its identity across recompositions until selected or onChange
    // changes; it updates local state before it notifies the caller.
    val onSelect = remember(selected, onChange) {
        { index: Int ->
            selected.value = index
            onChange(index)
        }
    }
    // activeTab reads selected.value, so a tap that changes the selection recomposes this call
    // with the new active tab.
    JDSTab(
        item = TabAttributes(
            modifier = modifier,
            items = items.toImmutableList(),
            appearance = appearance,
            overflow = overflow,
            activeTab = selected.value,
            onChange = onSelect,
        )
    )
}



@Deprecated("Please use JDSTabBar", ReplaceWith("JDSTabBar"))
@Composable
fun JDSTab(
    item:  TabAttributes,
    logic: JDSTabBarBusinessLogic? = JDSTabBarBusinessLogic.create()

) {

    val onChange = item.onChange
    val custom = item.custom
    val modifier = item.modifier
    // Each legacy enum goes through its companion convert, where both spellings of a value map to
    // the same tab bar type.
    val appearance = TabAppearance.convert(item.appearance)
    val kind = TabKind.convert(item.kind)
    val activeTab = item.activeTab
    val overflow = TabOverflow.convert(item.overflow)

    // Items are rebuilt as TabBarItem with the same label, icon and disabled flag.
    val items = item.items.map {
        TabBarItem(
            label = it.label,
            icon = it.icon,
            disabled = it.disabled
        )
    }.toImmutableList()

    // A null logic argument is replaced with a freshly created JDSTabBarBusinessLogic.
    JDSTabBar(
        item = JDSTabBarAttributes(
            modifier = modifier,
            overflow = overflow,
            appearance = appearance,
            kind = kind,
            activeTab = activeTab,
            items = items,
            custom = custom,
            onChange = onChange
        ),
        logic = logic ?: JDSTabBarBusinessLogic.create()
    )

}
