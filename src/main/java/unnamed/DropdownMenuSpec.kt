/*
 * Describes a dropdown menu item entirely as nested persistent collections, passed by position to
 * SDLToken: a tree of StyleNode ids, base style properties keyed by those ids, variant overrides
 * keyed by a property name and then its value, two empty lists, and a metadata map. The sections
 * are tied together only by matching id strings, so renaming a node means editing its tree entry,
 * styles, overrides, slots, data bindings, events and a11y entries together. Style values are
 * either literal names such as "body_s" or brace-wrapped references such as "{d_3}". Override keys
 * are the strings "true" and "false", while the config section lists the allowed values as
 * Booleans.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Node tree, styles, combinations and metadata of the dropdown menu item component.
 */
internal object DropdownMenuSpec {

    @JvmStatic
    internal val spec: SDLToken = SDLToken(
        StyleNode(
            id = "root-container",
            children = persistentListOf(
                StyleNode(
                    id = "container",
                    children = persistentListOf(
                        StyleNode(
                            id = "prefix-container",
                            children = persistentListOf(
                                StyleNode(id = "prefix-slot")
                            )
                        ),
                        StyleNode(
                            id = "content-container",
                            children = persistentListOf(
                                StyleNode(id = "label-jds_text"),
                                StyleNode(id = "description-jds_text")
                            )
                        ),
                        StyleNode(
                            id = "suffix-container",
                            children = persistentListOf(
                                StyleNode(id = "suffix-jds_text"),
                                StyleNode(id = "icon")
                            )
                        )
                    )
                ),
                StyleNode(
                    id = "jds_dropdown_menu_submenu",
                    children = persistentListOf(
                        StyleNode(id = "menu-group-slot")
                    )
                )
            )
        ),
        persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "hidden" to false,
                "width" to "{d_24}"
            ),
            "container" to persistentHashMapOf(
                "hidden" to false,
                "flex-direction" to "{d_1}",
                "align-items" to "{d_16}",
                "gap" to "{d_3}",
                "background-color" to "{d_4}",
                "width" to "{d_0}",
                "padding-top" to "{d_8}",
                "padding-right" to "{d_9}",
                "padding-bottom" to "{d_10}",
                "padding-left" to "{d_11}",
                "opacity" to "",
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "background-color" to "{d_5}"
                    ),
                    "active" to persistentHashMapOf(
                        "background-color" to "{d_6}"
                    ),
                    "focus" to persistentHashMapOf(
                        "border-radius" to "{d_23}"
                    )
                )
            ),
            "menu-group-slot" to persistentHashMapOf(
                "hidden" to false
            ),
            "suffix-container" to persistentHashMapOf(
                "hidden" to false
            ),
            "prefix-container" to persistentHashMapOf(
                "hidden" to false,
                "align-self" to "{d_17}"
            ),
            "prefix-slot" to persistentHashMapOf(
                "hidden" to false
            ),
            "content-container" to persistentHashMapOf(
                "hidden" to false,
                "flex" to 1.0,
                "overflow" to "hidden",
                "justify-content" to "{d_14}",
                "align-items" to "{d_15}",
                "flex-direction" to "{d_2}"
            ),
            "label-jds_text" to persistentHashMapOf(
                "hidden" to false,
                "appearance" to "body_s",
                "color" to "primary_grey_100",
                "behavior" to persistentHashMapOf(
                    "active" to persistentHashMapOf(
                        "color" to "primary_inverse"
                    )
                )
            ),
            "description-jds_text" to persistentHashMapOf(
                "hidden" to false,
                "appearance" to "body_xxs",
                "color" to "primary_grey_100",
                "behavior" to persistentHashMapOf(
                    "active" to persistentHashMapOf(
                        "color" to "primary_inverse"
                    )
                )
            ),
            "suffix-jds_text" to persistentHashMapOf(
                "hidden" to false,
                "appearance" to "body_xxs",
                "color" to "primary_grey_80",
                "behavior" to persistentHashMapOf(
                    "active" to persistentHashMapOf(
                        "color" to "primary_inverse"
                    )
                )
            ),
            "icon" to persistentHashMapOf(
                "size" to "{d_19}",
                "color" to "{d_18}",
                "value" to "ic_chevron_right",
                "behavior" to persistentHashMapOf(
                    "active" to persistentHashMapOf(
                        "color" to "{d_20}"
                    )
                ),
                "hidden" to true
            ),
            "jds_dropdown_menu_submenu" to persistentHashMapOf(
                "hidden" to true
            )
        ),
        persistentHashMapOf(
            "_labelTextWrap" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "label-jds_text" to persistentHashMapOf(
                        "maxLines" to 1.0
                    )
                )
            ),
            "disabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "disabled" to true,
                        "opacity" to "{d_22}"
                    )
                )
            ),
            "selected" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "background-color" to "{d_12}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf(
                                "background-color" to "{d_13}"
                            )
                        )
                    ),
                    "label-jds_text" to persistentHashMapOf(
                        "color" to "primary_inverse"
                    ),
                    "description-jds_text" to persistentHashMapOf(
                        "color" to "primary_inverse"
                    ),
                    "suffix-jds_text" to persistentHashMapOf(
                        "color" to "primary_inverse"
                    ),
                    "icon" to persistentHashMapOf(
                        "color" to "{d_21}"
                    )
                )
            ),
            "_hasSubMenu" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "suffix-jds_text" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "icon" to persistentHashMapOf(
                        "hidden" to false
                    )
                )
            )
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            "children" to persistentHashMapOf(
                "prefix-slot" to persistentHashMapOf(
                    "name" to "prefix",
                    "accepts" to persistentListOf(
                        "jds_image",
                        "jds_avatar",
                        "jds_icon"
                    ),
                    "max" to 1.0
                ),
                "menu-group-slot" to persistentHashMapOf(
                    "name" to "children",
                    "accepts" to persistentListOf(
                        "jds_dropdown_menu_group"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "onClick" to "onClick"
                )
            ),
            "data" to persistentHashMapOf(
                "label-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                ),
                "description-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "description"
                    )
                ),
                "suffix-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "suffix"
                    )
                ),
                "jds_dropdown_menu_submenu" to persistentHashMapOf(
                    "offsetX" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "_offsetX"
                    ),
                    "offsetY" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "_offsetY"
                    ),
                    "children" to persistentHashMapOf(
                        "type" to "slot",
                        "name" to "children"
                    )
                )
            ),
            "config" to persistentHashMapOf(
                "selected" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "disabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "_hasSubMenu" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "_labelTextWrap" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "menuitem"
                        ),
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "prop" to "label"
                        ),
                        "aria-haspopup" to persistentHashMapOf(
                            "name" to "_ariaHaspopup",
                            "prop" to "_hasSubMenu"
                        ),
                        "aria-expanded" to persistentHashMapOf(
                            "name" to "_ariaExpanded",
                            "prop" to "selected"
                        )
                    )
                )
            )
        )
    )
}
