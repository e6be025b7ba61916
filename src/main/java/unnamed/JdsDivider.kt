/*
 * Renders a divider from its attributes, unless the formatter's showsDivider check returns true.
 * It passes variant props, the label, and an aria label built by the formatter to getLayersProps
 * under the name Divider. It then draws the returned attributes and hierarchy with
 * LinkState.Normal.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun JDSDivider(
    item: JDSDividerAttributes,
    formatter: DividerTextFormatter = DividerTextFormatter.create()
) {
    if (formatter.showsDivider(item)) {
        return
    }
    val (mergedAttributes, hierarchy) = getLayersProps("Divider", linkedMapOf<String, Any?>("orientation" to item.orientation.value, "pad" to item.pad.value, "padPosition" to item.padPosition.value, "variant" to item.variant.value, "_withLabel" to formatter.hasTitleText(item)), linkedMapOf<String, Any?>("label" to item.label), null, null, null, persistentHashMapOf("_ariaLabel" to formatter.toDividerText(item)), item.custom)
    // drawUI returns a composable function, which the trailing () invokes here.
    drawUI(item.modifier, mergedAttributes, hierarchy, LinkState.Normal)()
}
