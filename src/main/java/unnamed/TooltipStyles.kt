/*
 * Builds one immutable tooltip style definition as an SDLToken, evaluated once when the object is
 * first used. Three persistent maps are built in order: base properties per node id, variant
 * overrides keyed by option and value, and sections that describe config values, data bindings,
 * events and accessibility properties. They are passed with a three-level node tree, popup then
 * popup-container then jds_tooltip_internal, to the SDLToken constructor. Every node id used as a
 * map key matches a node in that tree.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object TooltipStyles {
    /**
     * run executes this block once, and its last expression, the SDLToken, becomes the value. In
     * the base map, popup starts passive and hidden with priority 30.0. The container's three flex
     * properties are set to the strings {t_0}, {t_1} and {t_2} rather than literal layout values.
     * jds_tooltip_internal starts empty, and it needs its explicit String to Any types because an
     * empty map cannot infer them.
     */
    val definition: SDLToken = run {
        val base = persistentHashMapOf(
            "popup" to persistentHashMapOf(
                "passive" to true,
                "hidden" to true,
                "priority" to 30.0
            ),
            "popup-container" to persistentHashMapOf(
                "flex-direction" to "{t_0}",
                "justify-content" to "{t_1}",
                "align-items" to "{t_2}"
            ),
            "jds_tooltip_internal" to persistentHashMapOf<String, Any>()
        )
        // Overrides nest as option, then option value, then node id, then properties. Each of the
        // twelve position values only copies its own name into jds_tooltip_internal's position.
        // The open key "true" is a string, and it sets popup hidden to false, reversing the base
        // default. Desktop stores its name on the inner node. For example, position top_end with
        // open "true" selects the entries that set position to top_end and hidden to false. Open
        // false and _platform mobile have no entries here, so they add no overrides.
        val variant = persistentHashMapOf(
            "position" to persistentHashMapOf(
                "right" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "right")
                ),
                "right_start" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "right_start")
                ),
                "right_end" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "right_end")
                ),
                "left" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "left")
                ),
                "left_start" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "left_start")
                ),
                "left_end" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "left_end")
                ),
                "top" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "top")
                ),
                "top_start" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "top_start")
                ),
                "top_end" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "top_end")
                ),
                "bottom" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "bottom")
                ),
                "bottom_start" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "bottom_start")
                ),
                "bottom_end" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("position" to "bottom_end")
                )
            ),
            "open" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "popup" to persistentHashMapOf("hidden" to false)
                )
            ),
            "_platform" to persistentHashMapOf(
                "desktop" to persistentHashMapOf(
                    "jds_tooltip_internal" to persistentHashMapOf("_platform" to "desktop")
                )
            )
        )
        // config lists the allowed values per option. Its twelve position values are the same set
        // as the variant keys, in a different order. open lists the Booleans false and true, while
        // the variant key is the string "true", and mobile appears only here. data maps node
        // properties to typed inputs, so offsetX and offsetY feed the container's left and top
        // padding. events and a11y record handler and property names, some limited by a platform
        // string such as ios, android, web or the comma-joined web,ios. ariaLabel has no platform
        // limit.
        val sections = persistentHashMapOf(
            "config" to persistentHashMapOf(
                "position" to persistentHashMapOf(
                    "values" to persistentListOf("right", "right_start", "right_end", "bottom", "bottom_start", "bottom_end", "left", "left_start", "left_end", "top", "top_start", "top_end"),
                    "doc-description" to "It can be used to give certain position to the Tooltip."
                ),
                "open" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_platform" to persistentHashMapOf("values" to persistentListOf("mobile", "desktop"))
            ),
            "data" to persistentHashMapOf(
                "jds_tooltip_internal" to persistentHashMapOf(
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    ),
                    "triggerRef" to persistentHashMapOf(
                        "type" to "ref",
                        "name" to "triggerRef"
                    ),
                    "width" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "width"
                    ),
                    "triggerSpacing" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "triggerSpacing"
                    )
                ),
                "popup-container" to persistentHashMapOf(
                    "padding-left" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "offsetX"
                    ),
                    "padding-top" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "offsetY"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "jds_tooltip_internal" to persistentHashMapOf(
                    "onAppear" to persistentHashMapOf(
                        "name" to "_onAppear",
                        "platform" to "ios"
                    ),
                    "onTextLayout" to persistentHashMapOf(
                        "name" to "onTextLayout",
                        "platform" to "android"
                    )
                ),
                "popup" to persistentHashMapOf(
                    "onHover" to persistentHashMapOf(
                        "name" to "onHover",
                        "platform" to "web"
                    )
                )
            ),
            "a11y" to persistentHashMapOf(
                "jds_tooltip_internal" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "ariaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
        // The arguments are positional, so their order must match SDLToken's parameters: node
        // tree, base, variant, two empty lists, then sections. The innermost StyleNode omits
        // children and relies on that parameter's default.
        SDLToken(
            StyleNode(
                id = "popup",
                children = persistentListOf(
                    StyleNode(
                        id = "popup-container",
                        children = persistentListOf(
                            StyleNode(
                                id = "jds_tooltip_internal"
                            )
                        )
                    )
                )
            ),
            base,
            variant,
            persistentListOf(),
            persistentListOf(),
            sections
        )
    }
}
