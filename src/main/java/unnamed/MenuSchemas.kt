/*
 * Declares the dropdown menu component as one immutable description that a renderer can read. The
 * description is a tree of node ids, base style properties for each id, and overrides keyed by a
 * state name and a value, followed by event, data-binding, child-slot, option and accessibility
 * tables. Every node id used in the style, event, data and accessibility tables is also a node in
 * the tree, so renaming a node means changing it in each of these places. For example, the base
 * styles give "botton-container" hidden true. When the state kind has the value "multi-select",
 * the override entry for that state holds hidden false for the same node.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds one field, and the Kotlin object initializes it the first time it is accessed. All maps
 * and lists are persistent collections from kotlinx.collections.immutable, so the shared schema
 * cannot be altered in place. In the override map, state values are written as strings such as
 * "true", while the config table lists the same states with Boolean values. Event entries are
 * either a plain handler name or a map holding a name and a platform, as onAppear is limited to
 * ios. Data bindings pair a property with a type and a name, such as menu-container width bound to
 * menuWidth with type size. The slot "menu-group-slot" accepts only jds_dropdown_menu_group
 * children.
 */
object MenuSchemas {

  // Layout tree, base styles, state overrides, data bindings and config for the dropdown menu component
  val schema: SDLToken = SDLToken(
    StyleNode(
      id = "menu-container",
      children = persistentListOf(
        StyleNode(id = "search-container", children = persistentListOf(StyleNode(id = "jds_search_box"))),
        StyleNode(id = "menu-group-container", children = persistentListOf(StyleNode(id = "menu-group-slot"))),
        StyleNode(id = "botton-container", children = persistentListOf(StyleNode(id = "secondary-jds_action_button"), StyleNode(id = "primary-jds_action_button")))
      )
    ),
    persistentHashMapOf(
      "menu-container" to persistentHashMapOf(
        "hidden" to false,
        "background-color" to "{primaryGrey20}",
        "flex-direction" to "{flexDirection.column}",
        "border-radius" to "{large}",
        "pointer-events" to "auto",
        "overflow" to "hidden",
        "opacity" to "{opacity.invisible}",
        "enter-animation-name" to "fadeIn",
        "exit-animation-name" to "fadeOut",
        "enter-animation-curve" to "entrance_ease",
        "exit-animation-curve" to "exit_ease",
        "enter-animation-duration" to 500.0,
        "exit-animation-duration" to 500.0,
        "box-shadow" to persistentHashMapOf("x" to 0.0,"y" to 4.0,"blur" to 16.0,"spread" to 0.0,"color" to "{custom_color_5}")
      ),
      "jds_search_box" to persistentHashMapOf(
        "prefix" to "ic_search",
        "kind" to "light_background",
        "width" to "{size.max}"
      ),
      "menu-group-container" to persistentHashMapOf(
        "hidden" to false,
        "width" to "{size.max}",
        "flex-direction" to "{flexDirection.column}",
        "padding-top" to "{xs}",
        "padding-bottom" to "{xs}",
        "overflow-y" to "auto"
      ),
      "search-container" to persistentHashMapOf(
        "hidden" to true,
        "width" to "{size.max}",
        "padding-top" to "{base}",
        "padding-left" to "{base}",
        "padding-right" to "{base}"
      ),
      "menu-group-slot" to persistentHashMapOf("hidden" to false),
      "botton-container" to persistentHashMapOf(
        "hidden" to true,
        "width" to "{size.max}",
        "padding-top" to "{base}",
        "padding-bottom" to "{m}",
        "padding-left" to "{base}",
        "padding-right" to "{base}",
        "flex-direction" to "{flexDirection.row}",
        "gap" to "{s}"
      ),
      "primary-jds_action_button" to persistentHashMapOf(
        "kind" to "primary",
        "size" to "medium",
        "stretch" to true
      ),
      "secondary-jds_action_button" to persistentHashMapOf(
        "kind" to "secondary",
        "size" to "medium",
        "stretch" to true
      )
    ),
    persistentHashMapOf(
      "menuFullScreen" to persistentHashMapOf(
        "true" to persistentHashMapOf("menu-container" to persistentHashMapOf("size" to "{size.max}"))
      ),
      "_menuContainerVisible" to persistentHashMapOf(
        "true" to persistentHashMapOf("menu-container" to persistentHashMapOf("opacity" to "{opacity.enabled}"))
      ),
      "searchTrigger" to persistentHashMapOf(
        "true" to persistentHashMapOf("search-container" to persistentHashMapOf("hidden" to false))
      ),
      "kind" to persistentHashMapOf(
        "multi-select" to persistentHashMapOf("botton-container" to persistentHashMapOf("hidden" to false))
      )
    ),
    persistentListOf(
      persistentHashMapOf("multi-select" to persistentHashMapOf("false" to persistentHashMapOf("botton-container" to persistentHashMapOf("hidden" to true))))
    ),
    persistentListOf(persistentListOf("kind", "showCTAButtons")),
    persistentHashMapOf(
      "children" to persistentHashMapOf(
        "menu-group-slot" to persistentHashMapOf("name" to "children", "accepts" to persistentListOf("jds_dropdown_menu_group"))
      ),
      "events" to persistentHashMapOf(
        "jds_search_box" to persistentHashMapOf("onSuffixClick" to "onSuffixClick", "onChange" to "onSearchChange"),
        "menu-container" to persistentHashMapOf("onAppear" to persistentHashMapOf("name" to "onAppear", "platform" to "ios"), "onClick" to "onContainerClick"),
        "secondary-jds_action_button" to persistentHashMapOf("onClick" to "onSecondaryClick"),
        "primary-jds_action_button" to persistentHashMapOf("onClick" to "onPrimaryClick")
      ),
      "data" to persistentHashMapOf(
        "jds_search_box" to persistentHashMapOf("label" to persistentHashMapOf("type" to "string","name" to "searchLabel"), "value" to persistentHashMapOf("type" to "string","name" to "searchValue"), "suffix" to persistentHashMapOf("type" to "icon","name" to "searchSuffix")),
        "menu-container" to persistentHashMapOf("width" to persistentHashMapOf("type" to "size","name" to "menuWidth"), "elementRef" to persistentHashMapOf("type" to "ref","name" to "triggerRef")),
        "menu-group-container" to persistentHashMapOf("max-height" to persistentHashMapOf("type" to "string","name" to "menuMaxHeight")),
        "primary-jds_action_button" to persistentHashMapOf("label" to persistentHashMapOf("type" to "string","name" to "primaryCTA")),
        "secondary-jds_action_button" to persistentHashMapOf("label" to persistentHashMapOf("type" to "string","name" to "secondaryCTA"))
      ),
      "config" to persistentHashMapOf(
        "kind" to persistentHashMapOf("values" to persistentListOf("single-select","multi-select")),
        "searchTrigger" to persistentHashMapOf("values" to persistentListOf(false,true)),
        "showCTAButtons" to persistentHashMapOf("values" to persistentListOf(true,false)),
        "labelTextWrap" to persistentHashMapOf("values" to persistentListOf(false,true)),
        "open" to persistentHashMapOf("values" to persistentListOf(false,true)),
        "menuWidthConfig" to persistentHashMapOf("values" to persistentListOf("max-content","trigger")),
        "position" to persistentHashMapOf("values" to persistentListOf("bottom_start","bottom_end","top_start","top_end","right_start","right_end","left_start","left_end","bottom_centre","top_centre")),
        "menuFullScreen" to persistentHashMapOf("values" to persistentListOf(false,true)),
        "_menuContainerVisible" to persistentHashMapOf("values" to persistentListOf(false,true))
      ),
      "a11y" to persistentHashMapOf(
        "menu-container" to persistentHashMapOf("properties" to persistentHashMapOf("role" to persistentHashMapOf("value" to "menu"))),
        "jds_search_box" to persistentHashMapOf("properties" to persistentHashMapOf("ariaLabel" to "searchAriaLabel"))
      )
    )
  )
}
