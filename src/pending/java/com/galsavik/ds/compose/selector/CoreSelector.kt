/*
 * Adapts older selector inputs to the JDSSelector that takes JDSSelectorAttributes. The deprecated
 * list overload turns each SelectorItem into a CoreSelectorDataItem, keeps the selected index in
 * remembered state and hands off to the CoreSelectorAttributes overload. That overload converts
 * the items to SelectorItemEntity and the wrap and kind to their item-level enums before the final
 * call.
 */
package com.galsavik.ds.compose.selector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSelector.JDSSelector
import com.galsavik.ds.compose.jdsSelector.JDSSelectorBusinessLogic
import kotlinx.collections.immutable.toImmutableList
import unnamed.CoreSelectorAttributes
import unnamed.CoreSelectorDataItem
import unnamed.JDSSelectorAttributes
import unnamed.SelectorItem
import unnamed.SelectorItemEntity

@Deprecated("Please use JDSSelector with item param")
@Composable
fun JDSSelector(
    modifier: Modifier = Modifier,
    items: List<SelectorItem>,
    onClick: (Int) -> Unit = {},
    wrap: JDSSelectorWrapKind = JDSSelectorWrapKind.HORIZONTAL,
    selectedIndex: Int = 0,
    kind: JDSSelectorKind = JDSSelectorKind.LABEL_ICON,
) {

    // The label fills value, id and label alike, so items with equal labels share an id; a null
    // icon stays null.
    val dataList = items.map {
        CoreSelectorDataItem(
            value = it.label,
            id = it.label,
            icon = it.icon?.toString(),
            label = it.label,
            disabled = it.disabled
        )
    }

    // Local selection state, re-synced whenever the caller passes a new index
    var selectedIndex_ by remember { mutableStateOf(selectedIndex) }
    // Keyed on the parameter, so only a changed selectedIndex from the caller overrides an index
    // picked by clicking.
    LaunchedEffect(selectedIndex) {
        selectedIndex_ = selectedIndex
    }

    // Stretch is fixed to true here. A click stores the index locally before the caller's callback
    // runs, so the highlight moves even if the caller never passes the index back.
    JDSSelector(
        CoreSelectorAttributes(
            modifier = modifier,
            items = dataList.toImmutableList(),
            stretch = true,
            wrap = wrap,
            kind = kind,
            selectedIndex = selectedIndex_,
            onClick = {
                selectedIndex_ = it
                 onClick.invoke(it)
            }
        )
    )
}


@Composable
fun JDSSelector(
    item: CoreSelectorAttributes,
    logic: JDSSelectorBusinessLogic? = JDSSelectorBusinessLogic.create(),
) {
    JDSSelector(
        JDSSelectorAttributes(
            modifier = item.modifier,
            items = item.items.map {
                // The core item's isDisabled becomes the entity's disabled flag.
                SelectorItemEntity(
                    value = it.value,
                    label = it.label,
                    id = it.id,
                    icon = it.icon,
                    disabled = it.isDisabled
                )
            }.toImmutableList(),
            stretch = item.stretch,
            wrap = JDSSelectorWrapKind.convert(item.wrap),
            kind = JDSSelectorKind.convert(item.kind),
            custom = item.custom,
            selectedIndex = item.selectedIndex,
            onClick = item.onClick,
        )
    )

}
