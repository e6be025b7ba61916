/*
 * Holds one fixed style definition for a tag made of three named nodes, given as an SDLToken in a
 * single shared instance. It pairs base styles for each node with overrides keyed by the config
 * props size, kind, active and disabled, plus data bindings, events and accessibility entries.
 * Many style values are brace-wrapped strings such as "{t_7}", kept here as strings, while others
 * are plain names such as "sparkle_80" or numbers such as 1.0. Everything is built from kotlinx
 * immutable persistent maps and lists, so callers of getDefinition share one value they cannot
 * change through these types.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Definition of a tag: a container node holding a jds_text node and an icon node.
 */
object TagDefinitions {
    /**
     * Arguments in order: the node tree; base styles per node, each with hover, active and focus
     * entries under "behavior"; overrides grouped by prop, then value, then node; a list holding
     * one empty map; an empty list; and metadata. Overrides exist only for size "small", kind
     * "filter", active "true" and disabled "true", so "medium", "toggle" and false have none. For
     * example, size "small" gives padding-top "{t_31}" against the base "{t_3}" and appearance
     * "body_xs" against "body_s", and kind "filter" sets icon hidden to false where the base has
     * true. Active and disabled overrides are keyed by the string "true" while config lists
     * Booleans.
     */
    val DEFINITION =
        SDLToken(
            StyleNode("container", persistentListOf(StyleNode("jds_text"), StyleNode("icon"))),
            persistentHashMapOf(
                "container" to
                    persistentHashMapOf(
                        "hidden" to false,
                        "display" to "flex",
                        "flex-direction" to "{t_0}",
                        "justify-content" to "{t_1}",
                        "align-items" to "{t_2}",
                        "padding-top" to "{t_3}",
                        "padding-left" to "{t_4}",
                        "padding-right" to "{t_5}",
                        "padding-bottom" to "{t_6}",
                        "gap" to "{t_7}",
                        "background-color" to "{t_8}",
                        "border-radius" to "{t_9}",
                        "border-width" to "{t_10}",
                        "border-color" to "{t_11}",
                        "opacity" to "{t_30}",
                        "behavior" to
                            persistentHashMapOf(
                                "active" to
                                    persistentHashMapOf(
                                        "border-color" to "{t_13}",
                                    ),
                                "focus" to
                                    persistentHashMapOf(
                                        "border-color" to "{t_14}",
                                        "border-width" to "{t_15}",
                                    ),
                                "hover" to
                                    persistentHashMapOf(
                                        "border-color" to "{t_12}",
                                    ),
                            ),
                    ),
                "jds_text" to
                    persistentHashMapOf(
                        "hidden" to false,
                        "appearance" to "body_s",
                        "maxLines" to 1.0,
                        "color" to "primary_grey_100",
                        "behavior" to
                            persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "sparkle_80"),
                                "active" to persistentHashMapOf("color" to "sparkle_80"),
                                "focus" to persistentHashMapOf("color" to "sparkle_80"),
                            ),
                    ),
                "icon" to
                    persistentHashMapOf(
                        "hidden" to true,
                        "size" to "{t_16}",
                        "color" to "{t_17}",
                        "behavior" to
                            persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "{t_18}"),
                                "active" to persistentHashMapOf("color" to "{t_19}"),
                                "focus" to persistentHashMapOf("color" to "{t_20}"),
                            ),
                    ),
            ),
            persistentHashMapOf(
                "size" to
                    persistentHashMapOf(
                        "small" to
                            persistentHashMapOf(
                                "container" to
                                    persistentHashMapOf(
                                        "padding-top" to "{t_31}",
                                        "padding-left" to "{t_32}",
                                        "padding-right" to "{t_33}",
                                        "padding-bottom" to "{t_34}",
                                    ),
                                "jds_text" to persistentHashMapOf("appearance" to "body_xs"),
                            ),
                    ),
                "kind" to
                    persistentHashMapOf(
                        "filter" to
                            persistentHashMapOf(
                                "icon" to persistentHashMapOf("hidden" to false),
                            ),
                    ),
                "active" to
                    persistentHashMapOf(
                        "true" to
                            persistentHashMapOf(
                                "container" to
                                    persistentHashMapOf(
                                        "background-color" to "{t_23}",
                                        "border-width" to "{t_21}",
                                        "border-color" to "{t_22}",
                                        "behavior" to
                                            persistentHashMapOf(
                                                "hover" to persistentHashMapOf("background-color" to "{t_24}"),
                                                "active" to
                                                    persistentHashMapOf(
                                                        "background-color" to "{t_25}",
                                                        "border-color" to "{t_26}",
                                                        "border-width" to 1.0,
                                                    ),
                                                "focus" to persistentHashMapOf("background-color" to "{t_27}"),
                                            ),
                                    ),
                                "jds_text" to persistentHashMapOf("color" to "sparkle_80"),
                                "icon" to
                                    persistentHashMapOf(
                                        "color" to "{t_28}",
                                        "value" to "ic_close",
                                    ),
                            ),
                    ),
                "disabled" to
                    persistentHashMapOf(
                        "true" to
                            persistentHashMapOf(
                                "container" to
                                    persistentHashMapOf(
                                        "disabled" to true,
                                        "opacity" to "{t_29}",
                                    ),
                            ),
                    ),
            ),
            persistentListOf(persistentHashMapOf()),
            persistentListOf(),
            persistentHashMapOf(
                "data" to
                    persistentHashMapOf(
                        "jds_text" to
                            persistentHashMapOf(
                                "text" to persistentHashMapOf("type" to "string", "name" to "label"),
                            ),
                        "icon" to
                            persistentHashMapOf(
                                "value" to persistentHashMapOf("type" to "icon", "name" to "icon"),
                            ),
                    ),
                "config" to
                    persistentHashMapOf(
                        "size" to persistentHashMapOf("values" to persistentListOf("medium", "small")),
                        "kind" to persistentHashMapOf("values" to persistentListOf("toggle", "filter")),
                        "disabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
                        "active" to persistentHashMapOf("values" to persistentListOf(false, true)),
                    ),
                "events" to
                    persistentHashMapOf(
                        "container" to persistentHashMapOf("onClick" to "onClick"),
                    ),
                "a11y" to
                    persistentHashMapOf(
                        "container" to
                            persistentHashMapOf(
                                "properties" to
                                    persistentHashMapOf(
                                        "role" to persistentHashMapOf("value" to "button"),
                                        "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"),
                                        "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                                        "aria-pressed" to persistentHashMapOf("name" to "_ariaPressed", "prop" to "active"),
                                    ),
                            ),
                    ),
            ),)

    /**
     * Returns the same DEFINITION instance on every call, created once when the object is first
     * initialized. Its metadata binds jds_text text to a string prop "label" and icon value to an
     * icon prop "icon", routes container onClick to "onClick", and gives the container a button
     * role with aria-label taken from label, aria-pressed from active, and aria-describedby marked
     * for platforms "web,ios". The config lists medium and small for size, toggle and filter for
     * kind, and false and true for disabled and active.
     */
    fun getDefinition(): SDLToken = DEFINITION
}
