/*
 * Defines a badge as style data: a container with an icon and a text child, base properties for
 * each node, overrides per value of the kind and _hasIcon axes, and overrides for pairs of axes.
 * The combination list and the combinationKeys list line up by index. The first map is keyed by
 * kind then size, and the second by kind then _hasIcon. The data section binds the text node's
 * value to a string named label and the icon node's value to an icon named icon. It also lists the
 * allowed axis values and describes accessibility properties for the container.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object BadgeStyles {
    /**
     * Size has no single-axis variant. It appears only in the kind-by-size table, and only for
     * normal small and normal large, so service badges keep their kind values at every size. The
     * service text-transform uses a long descriptive placeholder instead of a b_ number. Example:
     * kind service with _hasIcon false matches three entries. The service variant sets radius
     * {b_21}, background {b_22} and paddings {b_23} to {b_26}, the _hasIcon false variant hides
     * the icon, and the service-and-false pair sets both left and right padding to {b_25}.
     * aria-label takes its value from the label prop, and aria-describedby carries the platform
     * string web,ios.
     */
    val styles = SDLToken (
        hierarchy = StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(id = "icon"),
                StyleNode(id = "text")
            ),
        ),
        base = persistentHashMapOf(
            "container" to persistentHashMapOf(
                "hidden" to false,
                "flex-direction" to "{b_0}",
                "justify-content" to "{b_1}",
                "align-items" to "{b_2}",
                "padding-top" to "{b_3}",
                "padding-left" to "{b_4}",
                "padding-right" to "{b_5}",
                "padding-bottom" to "{b_6}",
                "gap" to "{b_7}",
                "background-color" to "{b_8}",
                "border-radius" to "{b_9}"
            ),
            "icon" to persistentHashMapOf(
                "hidden" to false,
                "size" to "{b_10}",
                "color" to "{b_11}",
                "justify-content" to "{b_12}",
                "align-items" to "{b_13}"
            ),
            "text" to persistentHashMapOf(
                "hidden" to false,
                "font-family" to "{b_14}",
                "font-size" to "{b_15}",
                "line-height" to "{b_16}",
                "letter-spacing" to "{b_17}",
                "font-weight" to "{b_18}",
                "color" to "{b_19}",
                "max-lines" to 1.0,
                "text-transform" to "{b_20}"
            )
        ),
        variant = persistentHashMapOf(
            "kind" to persistentHashMapOf(
                "service" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "border-radius" to "{b_21}",
                        "background-color" to "{b_22}",
                        "padding-top" to "{b_23}",
                        "padding-left" to "{b_24}",
                        "padding-right" to "{b_25}",
                        "padding-bottom" to "{b_26}",
                        "gap" to "{b_27}"
                    ),
                    "text" to persistentHashMapOf(
                        "font-family" to "{b_28}",
                        "font-size" to "{b_29}",
                        "line-height" to "{b_30}",
                        "letter-spacing" to "{b_31}",
                        "font-weight" to "{b_32}",
                        "color" to "{b_33}",
                        "text-transform" to "{badge_variant_kind_service_text_text-transform}"
                    ),
                    "icon" to persistentHashMapOf(
                        "size" to "{b_34}",
                        "color" to "{b_35}"
                    )
                )
            ),
            "_hasIcon" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "icon" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
            )
        ),
        combination = persistentListOf(
            persistentHashMapOf(
                "normal" to persistentHashMapOf(
                    "small" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_36}"
                        ),
                        "icon" to persistentHashMapOf(
                            "size" to "{b_37}"
                        ),
                        "text" to persistentHashMapOf(
                            "font-family" to "{b_38}",
                            "font-size" to "{b_39}",
                            "line-height" to "{b_40}",
                            "letter-spacing" to "{b_41}",
                            "font-weight" to "{b_42}"
                        )
                    ),
                    "large" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "padding-left" to "{b_43}",
                            "padding-right" to "{b_44}",
                            "gap" to "{b_45}"
                        ),
                        "icon" to persistentHashMapOf(
                            "size" to "{b_46}"
                        ),
                        "text" to persistentHashMapOf(
                            "font-family" to "{b_47}",
                            "font-size" to "{b_48}",
                            "line-height" to "{b_49}",
                            "letter-spacing" to "{b_50}",
                            "font-weight" to "{b_51}"
                        )
                    )
                )
            ),
            persistentHashMapOf(
                "service" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "padding-left" to "{b_25}",
                            "padding-right" to "{b_25}"
                        )
                    )
                )
            )
        ),
        combinationKeys = persistentListOf(persistentListOf("kind","size"), persistentListOf("kind", "_hasIcon")),
        data = persistentHashMapOf(
            "data" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                ),
                "icon" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "icon"
                    )
                )
            ),
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf("normal", "service")
                ),
                "size" to persistentHashMapOf(
                    "values" to persistentListOf("medium", "small", "large")
                ),
                "_hasIcon" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "prop" to "label",
                        ),
                        "aria-describedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
    )
}
