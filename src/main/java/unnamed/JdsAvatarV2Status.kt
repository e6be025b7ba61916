/*
 * Renders an avatar status component. It passes the item's settings, user content, aria label and
 * custom data to getLayersProps under the AvatarV2Status name, then draws the layers and props it
 * returns.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun `JDSAvatarV2Status`(item: AvatarV2StatusItem) {
            // The linkedMapOf maps keep insertion order. Enum-like fields contribute their value,
            // and disabled goes in as the string "true" or "false".
            val (layers, props) = getLayersProps(
                "AvatarV2Status",
                linkedMapOf(
                    "size" to item.size.value,
                    "kind" to item.kind.value,
                    "placement" to item.placement.value,
                    "disabled" to item.disabled.toString()
                ),
                userInputData = linkedMapOf(
                    "label" to item.label,
                    "badgeBorder" to item.badgeBorder,
                    "badgeStatus" to item.badgeStatus.value,
                    "avatarImage" to item.avatarImage,
                    "avatarInitials" to item.avatarInitials,
                    "avatarKind" to item.avatarKind.value
                ),
                accessibility = persistentHashMapOf(
                    "ariaLabel" to item.accessibility.ariaLabel
                ),
                custom = item.custom
            )
            // drawUI returns a function, and the trailing () calls it at once, always with
            // LinkState.Normal.
            drawUI(item.modifier, layers, props, LinkState.Normal)() // UI rendering

}
