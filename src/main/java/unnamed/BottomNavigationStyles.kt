/*
 * Declares the style description of a bottom navigation bar as one immutable SDLToken built from
 * persistent collections. Its first argument is a node tree: a container with a single child node
 * whose id is jds_bottom_navigation_item. Every later map refers to nodes by these ids, so
 * renaming an id means changing it in every map at once. The remaining arguments hold base
 * properties per node, a multiLine variant, a list holding one empty map, an empty list, and
 * metadata that binds data, events and accessibility to the item and container nodes.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds only the styles value. Because this is an object, the token is built once, on first
 * access, and every caller shares that same instance.
 */
object BottomNavigationStyles {
    /**
     * Most container values are brace-wrapped strings such as "{b_0}", kept verbatim here, and all
     * numbers are Double literals. The box shadow has x 0, y -1, and zero blur and spread, and
     * only its color is brace-wrapped. The item's flex 1.0 gives each item an equal share of the
     * container. The multiLine variant is keyed by the strings "true" and "false", while config
     * lists the Booleans false and true. Data maps item fields to paths under items and maps
     * selectedIndex to activeIndex. The item's onClick maps to onChange. The repeating
     * ariaDescribedby applies only on the platforms "web,ios".
     */
    val styles = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode("jds_bottom_navigation_item")
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "width" to "{b_0}",
                "flex-direction" to "{b_1}",
                "justify-content" to "{b_2}",
                "align-items" to "{b_3}",
                "background-color" to "{b_4}",
                "padding-left" to "{b_5}",
                "padding-top" to "{b_6}",
                "padding-right" to "{b_7}",
                "padding-bottom" to "{b_8}",
                "gap" to "{b_9}",
                "box-shadow" to persistentHashMapOf(
                    "x" to 0.0,
                    "y" to -1.0,
                    "blur" to 0.0,
                    "spread" to 0.0,
                    "color" to "{b_10}"
                )
            ),
            "jds_bottom_navigation_item" to persistentHashMapOf(
                "flex" to 1.0
            )
        ),
        persistentHashMapOf(
            "multiLine" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_bottom_navigation_item" to persistentHashMapOf(
                        "multiLine" to true
                    )
                ),
                "false" to persistentHashMapOf(
                    "jds_bottom_navigation_item" to persistentHashMapOf(
                        "multiLine" to false
                    )
                )
            )
        ),
        persistentListOf(
            persistentHashMapOf()
        ),
        persistentListOf(),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "multiLine" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                )
            ),
            "data" to persistentHashMapOf(
                "jds_bottom_navigation_item" to persistentHashMapOf(
                    "selectedIndex" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "activeIndex"
                    ),
                    "icon" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "items.icon"
                    ),
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "items.label"
                    ),
                    "disabled" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.disabled"
                    ),
                    "linkProps" to persistentHashMapOf(
                        "type" to "object",
                        "name" to "items.linkProps"
                    ),
                    "showLabel" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "showLabel"
                    )
                ),
                "container" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "list",
                        "name" to "items",
                        "object" to persistentHashMapOf(
                            "icon" to "icon",
                            "label" to "string",
                            "disabled" to "boolean"
                        )
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "jds_bottom_navigation_item" to persistentHashMapOf(
                    "onClick" to "onChange"
                )
            ),
            "a11y" to persistentHashMapOf(
                "jds_bottom_navigation_item" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "items.navAriaLabel",
                        "ariaDescribedby" to "items.navAriaDescribedby"
                    )
                ),
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "tablist"
                        )
                    ),
                    "name" to "items",
                    "repeating" to persistentHashMapOf(
                        "ariaLabel" to "navAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "navAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
    )
}
