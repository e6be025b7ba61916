package com.galsavik.ds.compose.bnb

import unnamed.JDSBottomNavigationAttributes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsBottomNavigation.JDSBottomNavigation
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import unnamed.BottomNavItem
import unnamed.BottomNavItemState
import unnamed.BottomNavigationBarAttributes
import unnamed.BottomNavigationItemEntity
import unnamed.EmptyStateHolder

/**
 * Bottom navigation bar.
 *
 * @param modifier the [Modifier] to be applied to this navigation bar
 * @param activeIndex sets the selected item index.
 * @param items pass the list of items.
 * @param multiLine multi-line layout flag.
 * @param onChange callback function for when an item is clicked.
 */
@Composable
@Deprecated("Please use JDSBottomNavigationBar with item param")
fun JDSBottomNavigationBar(
    modifier: Modifier = Modifier,
    activeIndex: Int = 0,
    items: List<BottomNavItem?>?,
    multiLine: Boolean = false,
    onChange: (Int) -> Unit = {},
    showLabel: Boolean = false,
) {

    // Items are mapped once and kept for the lifetime of this composition
    val itemsList by remember {
        // Because remember has no keys, a later change to items is not picked up, while
        // activeIndex and onChange are read on every recomposition. A null list becomes an empty
        // list.
        mutableStateOf(
            items
                ?.map {
                    // A null entry still takes its slot as an enabled item with no icon and an
                    // empty label, so indexes stay aligned with the given list.
                    BottomNavItemState(
                        disabled = it?.disabled ?: false,
                        icon = it?.icon?.toString(),
                        label = it?.title ?: "",
                    )
                }
                ?.toImmutableList()
                ?: persistentListOf()
        )
    }
    JDSBottomNavigationBar(
        BottomNavigationBarAttributes(
            modifier = modifier,
            multiLine = multiLine,
            activeIndex = activeIndex,
            items = itemsList,
            showLabel = showLabel,
            onChange = onChange,
        ),
    )
}

@Composable
fun JDSBottomNavigationBar(
    item: BottomNavigationBarAttributes,
    emptyState: EmptyStateHolder<BottomNavigationBarAttributes> = EmptyStateHolder.create(),
) {
    val prop = item

    val showLabel = prop.showLabel
    val multiLine = prop.multiLine
    val modifier: Modifier = prop.modifier
    val custom = prop.custom
    val onChange = prop.onChange
    val activeIndex = prop.activeIndex
    // The mapping keeps order one to one, so activeIndex picks the same item in both lists. It
    // runs again on every recomposition.
    val items = prop.items.map { itemState ->
        BottomNavigationItemEntity(
            image = itemState.icon,
            label = itemState.label,
            disabled = itemState.disabled
        )
    }
        .toImmutableList()

    // The icon is passed on as image.
    JDSBottomNavigation(
        JDSBottomNavigationAttributes(
            modifier = modifier,
            multiLine = multiLine,
            items = items,
            activeIndex = activeIndex,
            showLabel = showLabel,
            custom = custom,
            onChange = onChange,
        )
    )
}
