@file:JvmName("JDSTableBodyKt")

package com.galsavik.ds.compose.jdsTableBody

import unnamed.LayersProps

import unnamed.JDSTableBodyAttributes

import unnamed.LinkState
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

/**
* This method is used to create a ComposeView for the JDSTableBody.

* @param item-  compsosable attributes
* @param logic  - Business logic.
* @return   nothing
*/
@Composable
fun JDSTableBody(
    item: JDSTableBodyAttributes,
    logic: JDSTableBodyBusinessLogic = JDSTableBodyBusinessLogic.create(),
) {
    // The logic from create() always returns false here, so the body is always drawn.
    if (logic.shouldReturn(item)) return

    //setting up the data to pass for drawing the composable
    //the data is read from sdl file
    val staticData = linkedMapOf<String, Any?>(
        "density" to item.density.value,
        "zebra" to item.zebra.toString(),
        "fullWidth" to item.fullWidth.toString(),
        "columnDivider" to logic.columnDivider(item),
    )
    // Static values above are passed as strings. The nested row list is passed unchanged under
    // "rows".
    val actionData = linkedMapOf<String, Any?>(
        "rows" to logic.rows(item),
    )

    // "TableBody" selects the layer definition. The custom attributes travel with both maps.
    val layerInfo: LayersProps = getLayersProps(
        "TableBody",
        staticData,
        callbackFunctions = actionData,
        custom = item.custom,
    )
    //calling to draw the view
    drawUI(
        modifier = item.modifier,
        layerInfo.layersPropsMap,
        layerInfo.layersList,
        LinkState.Normal,
    ).invoke()

}
