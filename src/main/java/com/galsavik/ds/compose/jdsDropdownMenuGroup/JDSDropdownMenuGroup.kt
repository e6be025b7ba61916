/*
 * Renders a dropdown menu group from a MenuChild by building three maps: overrides for the
 * dividers, a custom variant for the label, and a slot holding the child rows. It passes them,
 * with item.custom, to getLayersProps under the "DropdownMenuGroup" key and draws the result with
 * drawUI in the Normal link state. The logic object is asked first whether to render at all.
 */
package com.galsavik.ds.compose.jdsDropdownMenuGroup

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.LinkState
import unnamed.MenuChild
@Composable
fun JDSDropdownMenuGroup(
    item: MenuChild,
    logic: JDSDropdownMenuGroupBusinessLogic = JDSDropdownMenuGroupBusinessLogic.create(),



)
{
//region Init
   if(logic.shouldSkip(item)) return;
//endregion

//region Overrides

    val _overrides = linkedMapOf<String, Any>(
    "_hideTopDivider" to (logic.isLabelEmpty(item)),
        "hideBottomDivider" to item.hideBottomDivider.toString()
    )
//endregion

//region Custom Variants

    val _customVariants = linkedMapOf<String,Any>(
    "label" to item.label
    )
//endregion

//region Mounting

    val _customSlots = hashMapOf<String, ComposableSlot?>(
    "menu-item-slot" to logic.getChildren(item)
        )


    // getLayersProps returns a pair that is split into layers and values. drawUI takes both and
    // returns a composable, which the trailing () calls at once.
    val (_layers,_values) = getLayersProps("DropdownMenuGroup",_overrides,_customVariants,_customSlots,custom = item.custom)

//endregion

//region View
    drawUI(
        item.modifier,
        _layers,
        _values,
        LinkState.Normal
    )()
    //endregion
}
