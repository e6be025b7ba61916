/*
 * Renders one segmented ring item: it resolves layers and props from the item's size, start and
 * end angles and custom settings, then draws them in the normal link state.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun SegmentedRingItem(item: JDSSegmentedRingItemAttributes) {
    val (layers, props) = getLayersProps(
        "SegmentedRingItem",
        linkedMapOf("size" to item.size.value),
        userInputData = linkedMapOf(
            "startAngle" to item.startAngle,
            "endAngle" to item.endAngle
        ),
        custom = item.custom
    )
    // drawUI returns a function, which is invoked at once here.
    drawUI(
        item.modifier, layers, props, LinkState.Normal
    ).invoke()
}
