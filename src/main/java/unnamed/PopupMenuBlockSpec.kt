/*
 * Holds one constant style specification for a popup menu block, with the same argument layout as
 * the sub-menu spec: a node tree, base properties per node, state overrides, two lists and a
 * metadata map. The tree nests popup, popup-container and jds_menu_block_internal, and every map
 * keys its entries by those node names. Unlike the sub-menu spec, it gives popup-container a
 * stacked flex direction, overflow auto and a max height. It also has an open state that changes
 * both popup and the internal node.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object PopupMenuBlockSpec {
  /**
   * Popup starts passive with priority 70. The open map overrides this only when open takes the
   * value true, keyed here as the string "true": popup then becomes non-passive and the internal
   * node gets open true, so a closed popup stays passive. The fourth argument is a list holding
   * one empty map, not an empty list. In data, items is a list of objects with type, label, value,
   * prefix, suffix and disabled fields, and each field also has its own dotted entry, such as
   * items.label. Clicks on popup map to onClose, and a11y repeats itemAriaLabel and
   * itemAriaDescribedby over items, the second for web and ios only.
   */
  val spec = SDLToken(
      StyleNode(
          "popup",
          persistentListOf(
              StyleNode(
                  "popup-container",
                  persistentListOf(StyleNode("jds_menu_block_internal"))
              )
          )
      ),
      persistentHashMapOf(
          "popup" to persistentHashMapOf(
              "background-color" to "{global.transparent}", 
              "priority" to 70.0, 
              "passive" to true
          ), 
          "popup-container" to persistentHashMapOf(
              "flex-direction" to "{flexDirection.stack}", 
              "overflow" to "auto", 
              "max-height" to "{m_7}"
          ), 
          "jds_menu_block_internal" to persistentHashMapOf("hidden" to false)
      ),
      persistentHashMapOf(
          "open" to persistentHashMapOf(
              "true" to persistentHashMapOf(
                  "popup" to persistentHashMapOf("passive" to false), 
                  "jds_menu_block_internal" to persistentHashMapOf("open" to true)
              )
          )
      ),
      persistentListOf(persistentHashMapOf()),
      persistentListOf(),
            persistentHashMapOf(
                    "config" to persistentHashMapOf(
                            "open" to persistentHashMapOf(
                                    "values" to persistentListOf(false, true)
                            )
                    ),
                    "data" to persistentHashMapOf(
                            "popup-container" to persistentHashMapOf(
                                    "padding-left" to persistentHashMapOf("type" to "size", "name" to "offsetX"),
                                    "padding-top" to persistentHashMapOf("type" to "size", "name" to "offsetY")
                            ),
                            "jds_menu_block_internal" to persistentHashMapOf(
                                    "maxHeight" to persistentHashMapOf("type" to "size", "name" to "maxHeight"),
                                    "maxWidth" to persistentHashMapOf("type" to "size", "name" to "maxWidth"),
                                    "minWidth" to persistentHashMapOf("type" to "size", "name" to "minWidth"),
                                    "items" to persistentHashMapOf(
                                            "type" to "list",
                                            "name" to "items",
                                            "object" to persistentHashMapOf(
                                                    "type" to "JDSMenuBlockItem.type",
                                                    "label" to "string",
                                                    "value" to "string",
                                                    "prefix" to "icon",
                                                    "suffix" to "icon",
                                                    "disabled" to "boolean"
                                            )
                                    ),
                                    "selectedIndex" to persistentHashMapOf("type" to "number", "name" to "selectedIndex"),
                                    "items.type" to persistentHashMapOf("type" to "string", "name" to "items.type"),
                                    "items.label" to persistentHashMapOf("type" to "string", "name" to "items.label"),
                                    "items.value" to persistentHashMapOf("type" to "string", "name" to "items.value"),
                                    "items.prefix" to persistentHashMapOf("type" to "icon", "name" to "items.prefix"),
                                    "items.suffix" to persistentHashMapOf("type" to "icon", "name" to "items.suffix"),
                                    "items.disabled" to persistentHashMapOf("type" to "boolean", "name" to "items.disabled")
                            )
                    ),
                    "events" to persistentHashMapOf(
                            "jds_menu_block_internal" to persistentHashMapOf(
                                    "onSelect" to persistentHashMapOf("name" to "onSelect"),
                                    "onAppear" to persistentHashMapOf("name" to "_onAppear", "platform" to "ios"),
                                    "onClick" to "onClick"
                            ),
                            "popup" to persistentHashMapOf("onClick" to "onClose")
                    ),
                    "a11y" to persistentHashMapOf(
                            "jds_menu_block_internal" to persistentHashMapOf(
                                    "name" to "items",
                                    "repeating" to persistentHashMapOf(
                                            "ariaLabel" to "itemAriaLabel",
                                            "ariaDescribedby" to persistentHashMapOf("name" to "itemAriaDescribedby", "platform" to "web,ios")
                                    )
                            )
                    )
            )
  )
}
