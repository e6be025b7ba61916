/*
 * Renders a table cell by passing its density, type, divider and background settings and its label
 * text to the SDL layer lookup for "TableCell". It then draws the resulting layers in the normal
 * link state.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun JDSTableCell(
    item: JDSTableCellAttributes
) {
    val modifier = item.modifier
    // Linked maps keep these entries in insertion order.
    val attributes = linkedMapOf<String, String>(
        "density" to item.density.value,
        "type" to item.type.value
        ,"columnDivider" to item.columnDivider.toString(), "background" to item.background.toString()
    )
    val contents = linkedMapOf<String, String>(
        "label" to item.label
    )
    val layerProps = getLayersProps(
        "TableCell",
        attributes,
        contents,
        custom = item.custom,
    )
    // The result of drawUI is called at once, so drawing happens inside this composable.
    drawUI(
        modifier,
        layerProps.layersPropsMap,
        layerProps.layersList,
        LinkState.Normal,
    ).invoke()
}
