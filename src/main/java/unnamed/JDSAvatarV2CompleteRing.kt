/*
 * Renders the AvatarV2CompleteRing design-system component. getLayersProps turns the attributes
 * into layer properties, and drawUI draws them in the normal link state.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun JDSAvatarV2CompleteRing(item: JDSAvatarV2CompleteRingAttributes) {
    val layersProps = getLayersProps(
        "AvatarV2CompleteRing",
        linkedMapOf<String, String>(
            "size" to item.size.value,
            "disabled" to item.disabled.toString()
        ),
        userInputData = linkedMapOf(
            "avatarImage" to item.avatarImage,
            "avatarInitials" to item.avatarInitials,
            "avatarKind" to item.avatarKind.value
        ),
        accessibility = persistentHashMapOf<String, String>(
            "ariaLabel" to item.accessibility.ariaLabel
        ),
        custom = item.custom
    )
    // drawUI returns a composable that the trailing () invokes at once; size and disabled arrive
    // as strings, avatar image, initials and kind as user input.
    drawUI(modifier = item.modifier, layersProps.layersPropsMap, layersProps.layersList, LinkState.Normal)()
}
