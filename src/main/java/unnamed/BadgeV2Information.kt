/*
 * Renders a BadgeV2Information badge from its attributes. Style settings go into one ordered map
 * as strings, and content values go into another that keeps their types and allows nulls. Both
 * maps, the aria label and the custom value are handed to the SDL layer parser, and its output is
 * drawn at once.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * Only each enum's value string and the border as text reach the common map, so a border of true
 * is passed as "true".
 */
@Composable
//@Composable for BadgeV2Information component
fun BadgeV2Information(
    item: JDSBadgeV2InformationAttributes
){
    //appearance , size , color , kind , border
    val commonMap = linkedMapOf<String, String>(
        "appearance" to item.appearance.value,
        "size" to item.size.value,
        "color" to item.color.value,
        "kind" to item.kind.value,
        "border" to "${item.border}"
    )
    //label , background , icon , image
    val childMap = linkedMapOf<String, Any?>(
        "label" to item.label,
        "background" to item.background,
        "icon" to item.icon,
        "image" to item.image
    )
    // getLayersProps receives the component name, both maps, the aria label map and the custom
    // value, and returns the layer props map and layer list that drawUI consumes.
    val generatedLayersProps = getLayersProps(
        "BadgeV2Information",
        commonMap,
        childLayerMap = childMap,
        accessibility = persistentHashMapOf("ariaLabel" to item.accessibility.ariaLabel),
        custom = item.custom
    )
    // drawUI returns the composable content, which is rendered right away
    drawUI(item.modifier, generatedLayersProps.layersPropsMap, generatedLayersProps.layersList, LinkState.Normal)()
}
