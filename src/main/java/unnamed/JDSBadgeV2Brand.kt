package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * A brand badge drawn from the BadgeV2Brand SDL token: size, kind and emphasis as props, the
 * label and brand image as data.
 */
@Composable
fun JDSBadgeV2Brand(data: JDSBadgeV2BrandAttributes) {
    val attrs = getLayersProps(
        "BadgeV2Brand",
        linkedMapOf(
            "size" to data.size.value,
            "kind" to data.kind.value,
            "emphasis" to data.emphasis.value,
        ),
        userInputData = linkedMapOf("label" to data.label, "image" to data.image),
        accessibility = persistentHashMapOf("ariaLabel" to data.accessibility.ariaLabel),
        custom = data.custom,
    )
    drawUI(
        modifier = data.modifier,
        attrs.layersPropsMap,
        attrs.layersList,
        LinkState.Normal
    ).invoke()
}
