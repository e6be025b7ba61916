/*
 * Holds one constant style specification for a dropdown sub-menu, built once when the object is
 * first accessed. The spec nests three named nodes: popup holds popup-container, which holds
 * jds_dropdown_menu_sub_menu_internal. The maps that follow use those same names as keys, so
 * renaming a node means renaming every key that points at it.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object DropdownSubMenuSpec {
  /**
   * The arguments are, in order: the node tree, base properties set for popup only, and a variant
   * map in which _platform set to mobile gives popup-container the size {size.max}. Two empty
   * lists come next, then a metadata map. In that map, data binds offsetX and offsetY to
   * popup-container's left and top padding, and the children slot accepts only
   * jds_dropdown_menu_group. Config lists the allowed values of _platform and
   * _menuContainerVisible, and the onAppear event is tagged for ios.
   */
  val spec = SDLToken(StyleNode("popup",
      persistentListOf(StyleNode("popup-container",
          persistentListOf(StyleNode("jds_dropdown_menu_sub_menu_internal"))))), persistentHashMapOf("popup" to
          persistentHashMapOf(
            "priority" to 65.0,
            "background-color" to "{global.transparent}",
            "passive" to true)), persistentHashMapOf("_platform" to
      persistentHashMapOf("mobile" to
          persistentHashMapOf("popup-container" to
              persistentHashMapOf("size" to "{size.max}")))), persistentListOf(),
      persistentListOf(),
    persistentHashMapOf(
            "data" to persistentHashMapOf(
                    "popup-container" to persistentHashMapOf(
                            "padding-left" to persistentHashMapOf("type" to "size", "name" to "offsetX"),
                            "padding-top" to persistentHashMapOf("type" to "size", "name" to "offsetY")),
                    "jds_dropdown_menu_sub_menu_internal" to persistentHashMapOf(
                            "_menuWidth" to persistentHashMapOf("type" to "size", "name" to "_menuWidth"),
                            "_menuMaxHeight" to persistentHashMapOf("type" to "size", "name" to "_menuMaxHeight"),
                            "triggerRef" to persistentHashMapOf("type" to "ref", "name" to "triggerRef"),
                            "children" to persistentHashMapOf("name" to "children", "type" to "slot",
                                    "accepts" to persistentListOf("jds_dropdown_menu_group"))
                    )
            ),
            "events" to persistentHashMapOf(
                    "jds_dropdown_menu_sub_menu_internal" to persistentHashMapOf(
                            "onAppear" to persistentHashMapOf("name" to "_onAppear", "platform" to "ios"),
                            "onSelect" to "onSelect"
                    )
            ),
            "config" to persistentHashMapOf(
                    "_platform" to persistentHashMapOf("values" to persistentListOf("mobile", "desktop")),
                    "_menuContainerVisible" to persistentHashMapOf("values" to persistentListOf(false, true))
            )
    )
  )
}
