/*
 * Renders a container by turning JdsContainerAttributes into parsed layer properties and drawing
 * them. getLayersProps receives the layer name "Container" and two ordered maps: alignment and
 * direction passed as their .value, and sizing, colour, padding, border, flex and gap values
 * passed as given. It also gets the children under the "content-slot" key. drawUI then paints the
 * resulting layers in the Normal link state.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun JDSContainer(
    item: JdsContainerAttributes,
) {
    // linkedMapOf keeps the keys in insertion order. The fourth positional argument is passed as
    // null.
    val layerParseResult = item.run {
        getLayersProps(
            "Container", linkedMapOf(
                "verticalAlign" to verticalAlign.value,
                "horizontalAlign" to horizontalAlign.value,
                "direction" to direction.value
            ), linkedMapOf(
                "width" to width,
                "height" to height,
                "backgroundColor" to backgroundColor,
                "radius" to radius,
                "paddingLeft" to paddingLeft,
                "paddingRight" to paddingRight,
                "paddingTop" to paddingTop,
                "paddingBottom" to paddingBottom,
                "flex" to flex,
                "borderLeftWidth" to borderLeftWidth,
                "borderRightWidth" to borderRightWidth,
                "borderTopWidth" to borderTopWidth,
                "borderBottomWidth" to borderBottomWidth,
                "borderColor" to borderColor,
                "gap" to gap
            ), null, hashMapOf(
                "content-slot" to children,
            ), custom = custom
        )
    }

    // drawUI returns a function, and the trailing () calls it at once inside this composition.
    drawUI(
        modifier = item.modifier,
        layerParseResult.layersPropsMap,
        layerParseResult.layersList,
        LinkState.Normal
    )()
}
