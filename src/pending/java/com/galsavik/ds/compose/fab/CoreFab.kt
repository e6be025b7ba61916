package com.galsavik.ds.compose.fab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFAB.JDSFAB
import com.galsavik.ds.compose.jdsFAB.JDSFABConfig
import unnamed.FabItem
import unnamed.DrawableResourceIds

@Suppress("UNUSED_EXPRESSION")
@Composable
@Deprecated(
    "Please use JDSFab with item param",
)
fun JDSFab(
    modifier: Modifier = Modifier,
    showTitle: Boolean = true,
    isExpanded: Boolean = true,
    collapsible: Boolean = true,
    hidden: Boolean = false,
    collapsed: Boolean = false,
    icon: Any? = DrawableResourceIds.ic_jds_add,
    title: String = "",
    onStateChange: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    //we need to hide fab - if hidden is true
    if (hidden) return

    //if icon is null or 0 - we won't render
    if (icon == null || icon == 0) return

    // Title shows only if non-empty; a non-collapsible FAB keeps the caller's showTitle, while a
    // collapsed one hides it. For example, title "Add", collapsible true, collapsed true gives
    // false.
    val showTitle: Boolean =
        if (title.length == 0) false else if (!collapsible) showTitle else if (collapsed) false else showTitle

    //side effect
    LaunchedEffect(key1 = isExpanded) {
        // Keyed on isExpanded, so this runs on first composition and again only when isExpanded
        // changes.
        onStateChange.invoke(isExpanded)
    }

    // The icon is passed as its toString(), so an Int resource id travels as decimal text.
    JDSFab(
        FabItem(
            modifier = modifier,
            title = title,
            icon = icon.toString(),
            hasTitle = showTitle,
            isExpanded = isExpanded,
            onClick = onClick
        )
    )

}

/**
 * Renders JDSFab.
 *
 * @param item Data object containing all the parameters required for rendering JDSFab
 */
@Suppress("UNUSED_EXPRESSION")
@Composable
@Deprecated(
    "Please use JDSFab with JDSFABAttributes param",
)
fun JDSFab(
    item: FabItem,
    config: JDSFABConfig? = JDSFABConfig.factory.create()
) {
    JDSFAB(item.toAttributes())
}
