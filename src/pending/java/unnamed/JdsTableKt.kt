/*
 * Renders a table item through the shared layer-drawing engine unless the filter hides it. The
 * item's settings become params and its content pieces become named layers. Both go to
 * getLayersProps under the "Table" name, and its map and list feed drawUI inside a vertically
 * scrolling modifier.
 */
package unnamed

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun JDSTable(item: TableAttributes, filter: ItemFilter = ItemFilter.defaultFilter()) {
    if (filter.isHidden(item)) return
    val params: LinkedHashMap<String, Any> = linkedMapOf(
        "density" to item.density.value,
        "fullWidth" to item.fullWidth.toString(),
        "columnDivider" to item.columnDivider.toString(),
        "background" to item.background.toString(),
        "_hasFooter" to filter.hasFooter(item)
    )
    val layers = LinkedHashMap<String, Any?>()
    layers["footer"] = item.footer
    layers["rows"] = item.rows
    layers["zebra"] = item.zebra
    layers["background"] = item.background
    val layersProps: LayersProps =
        getLayersProps("Table", params, layers, null, null, null, null, item.custom, false)

    val scrollState = rememberScrollState()
    // The trailing () invokes the function that drawUI returns.
    drawUI(
        item.modifier.verticalScroll(scrollState),
        layersProps.layersPropsMap,
        layersProps.layersList,
        LinkState.Normal
    )()
}
