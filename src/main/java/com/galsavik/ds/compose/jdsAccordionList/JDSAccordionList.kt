/*
 * Renders an accordion list, or draws nothing when it has no items. It packs the attributes into
 * props, children and a content slot. getLayersProps resolves them under the "AccordionList" key,
 * and drawUI draws the result in the Normal link state.
 */
package com.galsavik.ds.compose.jdsAccordionList

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSAccordionListAttributes
import unnamed.LinkState

@Composable
fun JDSAccordionList(
    item: JDSAccordionListAttributes,
    logic: JDSAccordionListBusinessLogic = JDSAccordionListBusinessLogic.create()
) {
    if (logic.shouldReturn(item)) return
    val props = linkedMapOf<String, Any>(
        "iconType" to item.iconType.value,
        "_hasItems" to logic.hasItems(item),
        "allowMultiple" to item.allowMultiple.toString()
    )
    // Items come from the business logic with their expanded flags and click handlers already set.
    // Expansion therefore follows item.expanded, and each click reports the new index list through
    // item.onChange.
    val children = linkedMapOf<String, Any?>(
        "items" to logic.items(item), 
        "iconType" to item.iconType.value,
        "items.showDivider" to item.showDivider
    )
    val slots = hashMapOf("content-slot" to item.children)
    val layersProps =
        getLayersProps(
            "AccordionList",
            props,
            children,
            slots,
            custom = item.custom
        )
    val content = drawUI(
        item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        LinkState.Normal
    )
    content()
}
