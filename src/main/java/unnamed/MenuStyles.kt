/*
 * Builds one shared style token for a dropdown menu container that holds a single slot for menu
 * groups. The token combines five things. First, a node tree. Second, base style values for each
 * node. Third, variant overrides keyed by the _platform and _menuContainerVisible inputs. Fourth,
 * two empty lists. Fifth, metadata for slots, data bindings, events, configuration values and
 * accessibility. Braced strings such as {xs} are stored as literal text here and are not resolved
 * in this file. Every map and list is a persistent immutable collection, so no reader can change
 * the shared value.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * A singleton, so every user reads the same style instance.
 */
object MenuStyles {
  /**
   * Arguments in order are the tree, the base styles, the variants, two empty lists and the
   * metadata. Example: with _menuContainerVisible set to "true", the container's opacity changes
   * from {opacity.invisible} to {opacity.enabled}, and on mobile its size becomes {size.max}. The
   * metadata binds width, max-height and elementRef to _menuWidth, _menuMaxHeight and triggerRef.
   * It maps onClick to onSelect and gives the container the menu role.
   */
  val style: SDLToken = SDLToken(
    StyleNode("menu-container", persistentListOf(StyleNode("menu-group-slot"))),
    persistentHashMapOf("menu-container" to persistentHashMapOf(
        "hidden" to false, "background-color" to "{primaryGrey20}",
        "flex-direction" to "{flexDirection.column}", "border-radius" to "{large}",
        "pointer-events" to "auto", "overflow" to "hidden", "padding-top" to "{xs}",
        "padding-bottom" to "{xs}", "overflow-y" to "auto", "opacity" to "{opacity.invisible}",
        "enter-animation-name" to "fadeIn", "exit-animation-name" to "fadeOut",
        "enter-animation-curve" to "entrance_ease", "exit-animation-curve" to "exit_ease",
        "enter-animation-duration" to 500.0, "exit-animation-duration" to 500.0,
        "box-shadow" to persistentHashMapOf("x" to 0.0, "y" to 4.0, "blur" to
                16.0, "spread" to 0.0, "color" to "{custom_color_5}")
      ), "menu-group-slot" to persistentHashMapOf("hidden" to false)),
    persistentHashMapOf("_platform" to persistentHashMapOf("mobile" to
        persistentHashMapOf("menu-container" to persistentHashMapOf("size" to "{size.max}"))),
        "_menuContainerVisible" to persistentHashMapOf("true" to
            persistentHashMapOf("menu-container" to persistentHashMapOf("opacity" to "{opacity.enabled}")))),
    persistentListOf(),
    persistentListOf(),
    persistentHashMapOf("children" to persistentHashMapOf("menu-group-slot" to
            persistentHashMapOf("name" to "children", "accepts" to
                persistentListOf("jds_dropdown_menu_group"))), "data" to
        persistentHashMapOf("menu-container" to persistentHashMapOf("width" to
            persistentHashMapOf("type" to "size", "name" to "_menuWidth"), "max-height" to
            persistentHashMapOf("type" to "size", "name" to "_menuMaxHeight"), "elementRef" to
            persistentHashMapOf("type" to "ref", "name" to "triggerRef"))), "events" to
        persistentHashMapOf("menu-container" to persistentHashMapOf("onAppear" to
            persistentHashMapOf("name" to "onAppear", "platform" to "ios"), "onClick" to
            "onSelect")), "config" to persistentHashMapOf("_platform" to persistentHashMapOf("values" to
            persistentListOf("mobile", "desktop")), "_menuContainerVisible" to
            persistentHashMapOf("values" to persistentListOf(false, true))), "a11y" to
        persistentHashMapOf("menu-container" to persistentHashMapOf("properties" to
            persistentHashMapOf("role" to persistentHashMapOf("value" to "menu")))))
  )
}
