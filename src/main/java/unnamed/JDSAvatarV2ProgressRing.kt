/*
 * Draws an avatar with a progress ring by building layer properties for the "AvatarV2ProgressRing"
 * component from the attributes and handing them to drawUI. The progress mapper turns the item's
 * progress into a ring angle, and while it reports an animation the function draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
public fun JDSAvatarV2ProgressRing(
    item: AvatarV2ProgressRingAttributes,
    progressMapper: ProgressAngleMapper = ProgressAngleMapper.create(),
) {
    // An early return here emits no UI at all for this composition, not a partial ring.
    if (progressMapper.isAnimating(item)) return

    // Size and the disabled flag, as a string, go in the first map; image, initials, kind and the
    // mapped angle go in user input; custom passes through unchanged.
    val layers =
        getLayersProps(
            "AvatarV2ProgressRing",
            linkedMapOf(
                    "size" to item.size.value,
                    "disabled" to item.disabled.toString(),
                ),
            userInputData =
                linkedMapOf(
                    "avatarImage" to item.avatarImage,
                    "avatarInitials" to item.avatarInitials,
                    "avatarKind" to item.avatarKind.value,
                    "progress" to progressMapper.toAngle(item),
                ),
            accessibility = persistentHashMapOf(
            "ariaLabel" to item.accessibility.ariaLabel,
            ),
            custom = item.custom
        )

    // drawUI returns a composable lambda, which is invoked at once to draw the layers in the
    // normal link state.
    drawUI(
        modifier = item.modifier,
        layers.layersPropsMap,
        layers.layersList,
        LinkState.Normal,
    ).invoke()
}
