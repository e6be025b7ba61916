/*
 * Renders an avatar notification: the attributes become layer properties for the
 * "AvatarV2Notification" component, and those properties are drawn.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

@Composable
public fun JDSAvatarV2Notification(item: JDSAvatarV2NotificationAttributes) {
  // Size, kind and disabled go in as strings to the first map. Label, badge border, image,
  // initials and avatar kind go to the second. ariaLabel goes to the accessibility map, and custom
  // is passed through.
  val layersProps = getLayersProps(
    "AvatarV2Notification",
    linkedMapOf(
      "size" to item.size.value,
      "kind" to item.kind.value,
      "disabled" to item.disabled.toString()
    ),
    linkedMapOf(
      "label" to item.label,

      "badgeBorder" to item.badgeBorder,

      "avatarImage" to item.avatarImage,

      "avatarInitials" to item.avatarInitials,

      "avatarKind" to item.avatarKind.value
    ), null, null,
    null, persistentHashMapOf(
      "ariaLabel" to item.accessibility.ariaLabel
    ), item.custom
  )

  // drawUI returns a function that is invoked right away, always with LinkState.Normal.
  drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, LinkState.Normal)()
}
