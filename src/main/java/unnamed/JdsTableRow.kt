/*
 * Renders a table row by passing density, the column divider as text, the cells and custom data to
 * getLayersProps under the "TableRow" name, then drawing those layers.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun JdsTableRow(item: JDSTableRowAttributes) {

    val layersProps = getLayersProps(
        "TableRow",
        linkedMapOf(
        "density" to item.density.value,
        "columnDivider" to item.columnDivider.toString()
        ),
        userInputData = linkedMapOf(
        "cells" to item.cells
        ),
        custom = item.custom
                                  )
    // drawUI returns a lambda, which invoke() runs here in the Normal link state.
    com.galsavik.ds.compose.core.engine.sdl.common.drawUI(
        modifier = item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        LinkState.Normal
                                       ).invoke()
}
