/*
 * Renders an accordion by turning AccordionAttributes into JDSAccordionListAttributes and passing
 * them to JDSAccordionList. The icon kind is converted through CoreAccordionIconType.convert. Each
 * item becomes a list entity whose content is wrapped in a ComposableSlot.
 */
package com.galsavik.ds.compose.accordion

import unnamed.JDSAccordionListItemsEntity

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsAccordionList.JDSAccordionList
import kotlinx.collections.immutable.toImmutableList
import unnamed.AccordionAttributes
import unnamed.AccordionItem
import unnamed.JDSAccordionListAttributes

@Composable
fun JDSAccordion(item: AccordionAttributes) {
    JDSAccordionList(
        JDSAccordionListAttributes(
            modifier = item.modifier,
            onChange = item.onChange,
            allowMultiple = item.allowMultiple,
            iconType = CoreAccordionIconType.convert(item.iconType),
            items = item.items.mapIndexed { index: Int, it: AccordionItem ->
                JDSAccordionListItemsEntity(
                    children = ComposableSlot(it.content),
                    title = it.title,
                    disabled = it.disabled,
                    prefix = it.prefix,
                    subtitle = it.subtitle,
                    expandedPanel = item.expanded.contains(index)
                )
            }.toImmutableList(),
            expanded = item.expanded,
            showDivider = item.showDivider,
            custom = item.custom,
        )
    )
}
