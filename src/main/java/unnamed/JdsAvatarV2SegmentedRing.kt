package unnamed

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

/**
 * JDSAvatarV2SegmentedRing Composable - draws the AvatarV2SegmentedRing SDL prefab.
 *
 * Ring segments are computed via [PieChartHelper.buildSegments]. Nothing is drawn when
 * [PieChartHelper.isDisabled] returns true for [item].
 *
 * @param item JDSAvatarV2SegmentedRingAttributes of the segmented ring avatar
 * @param props Helper computing the ring segments from item
 */
@Composable
fun JDSAvatarV2SegmentedRing(
    item: JDSAvatarV2SegmentedRingAttributes,
    props: PieChartHelper = PieChartHelper.create(),
) {
    // Returns before any prefab lookup, so a disabled ring emits nothing and buildSegments is
    // never called.
    if (props.isDisabled(item)) return

    // Parent values are passed as strings; the computed ring segments go under "_ring".
    val layerProps = getLayersProps(
        "AvatarV2SegmentedRing",
        linkedMapOf(
            "size" to item.size.value,
            "disabled" to item.disabled.toString(),
        ),
        userInputData = linkedMapOf(
            "startAngle" to item.startAngle,
            "endAngle" to item.endAngle,
            "_ring" to props.buildSegments(item),
            "count" to item.count,
            "avatarImage" to item.avatarImage,
            "avatarInitials" to item.avatarInitials,
            "avatarKind" to item.avatarKind.value,
        ),
        accessibility = persistentHashMapOf("ariaLabel" to item.accessibility.ariaLabel),
        custom = item.custom,
    )
    // drawUI returns a composable that the trailing () invokes here; without the () it would be
    // built but never drawn.
    drawUI(
        modifier = item.modifier,
        layerProps.layersPropsMap,
        layerProps.layersList,
        LinkState.Normal,
    )()
}
