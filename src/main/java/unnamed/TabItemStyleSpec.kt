/*
 * Declares the style spec for a tab item as one immutable value built from persistent maps and
 * lists. A node tree names four parts: outer-container holds container, which holds icon and text.
 * The base section gives each node its properties, with hover, active or focus overrides nested
 * under behavior. Variant maps run axis, then value, then node, then properties. Combination
 * entries nest a state value over an appearance value, which is the order listed in
 * combinationConfig. The api section lists each axis's allowed values and binds label text, the
 * icon, events and accessibility properties to nodes.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

val TabItemStyleSpec = SDLToken(
    hierarchy = StyleNode(
        id = "outer-container",
        children = persistentListOf(
            StyleNode(id = "container", children = persistentListOf(StyleNode(id = "icon",), StyleNode(id = "text")))
    )),
    base = persistentHashMapOf(
        "outer-container" to persistentHashMapOf(
            "background-color" to "{t_0}",
            "flex-direction" to "{t_1}",
            "align-items" to "{t_2}",
            "justify-content" to "{t_3}",
            "min-height" to "{t_4}",
            "height" to "{t_6}",
            "width" to "{t_5}",
            "opacity" to "{t_33}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf<String, Any>(),
                "active" to persistentHashMapOf<String, Any>(),
            )
        ),
        "container" to persistentHashMapOf(
            "flex-direction" to "{t_7}",
            "align-items" to "{t_8}",
            "justify-content" to "{t_9}",
            "gap" to "{t_10}",
            "flex" to 1.0,
            "padding-top" to "{t_11}",
            "padding-bottom" to "{t_12}",
            "padding-right" to "{t_13}",
            "padding-left" to "{t_14}",
            "behavior" to persistentHashMapOf(
                "focus" to persistentHashMapOf(
                    "border-width" to "{t_15}",
                    "border-color" to "{t_16}",
                    "border-radius" to "{t_17}",
                )
            )
        ),
        "text" to persistentHashMapOf(
            "color" to "{t_22}",
            "font-family" to "{t_24}",
            "font-size" to "{t_23}",
            "line-height" to "{t_26}",
            "letter-spacing" to "{t_27}",
            "font-weight" to "{t_25}",
            "max-lines" to 2.0,
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf(
                    "color" to "{t_28}"
                ),
                "active" to persistentHashMapOf(
                    "color" to "{tabitem_base_text_behavior_active_color}"
                )
            )
        ),
        "icon" to persistentHashMapOf(
            "size" to "{t_18}",
            "color" to "{t_19}",
            "hidden" to false,
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf(
                    "color" to "{t_20}"
                ),
                "active" to persistentHashMapOf(
                    "color" to "{t_21}"
                )
            )
        )
    ),
    variant = persistentHashMapOf(
        "kind" to persistentHashMapOf(
            "label" to persistentHashMapOf(
                "icon" to persistentHashMapOf(
                    "hidden" to true
                )
            ),
            "icon" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "outer-container" to persistentHashMapOf(
                    "disabled" to true,
                    "opacity" to "{t_34}",
                ),
                "container" to persistentHashMapOf(
                    "disabled" to true
                )
            )
        ),
        "appearance" to persistentHashMapOf(
            "normal" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "color" to "{t_35}"
                        ),
                        "active" to persistentHashMapOf(
                            "color" to "{t_36}"
                        )
                    )
                )
            ),
            "tab_bar" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "mode" to "dark",
                    "behavior" to persistentHashMapOf(
                        "active" to persistentHashMapOf(
                            "background-color" to "{t_37}"
                        ),
                        "focus" to persistentHashMapOf(
                            "border-color" to "{t_38}"
                        )
                    )
                ),
                "text" to persistentHashMapOf(
                    "color" to "{t_42}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "color" to "{t_43}"
                        ),
                        "active" to persistentHashMapOf(
                            "color" to "{t_44}"
                        )
                    )
                ),
                "icon" to persistentHashMapOf(
                    "color" to "{t_39}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "color" to "{t_40}"
                        ),
                        "active" to persistentHashMapOf(
                            "color" to "{t_41}",
                        )
                    )
                )
            )
        )
    ),
    combination = persistentListOf(
        persistentHashMapOf(
            "active" to persistentHashMapOf(
                "normal" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "color" to "{t_46}"
                    ),
                    "icon" to persistentHashMapOf(
                        "color" to "{t_45}"
                    )
                )
            )
        )
    ),
    combinationConfig = persistentListOf(
        persistentListOf("state", "appearance")
    ),
    api = persistentHashMapOf(
        "config" to persistentHashMapOf(
            "state" to persistentHashMapOf(
                "values" to persistentListOf("inactive", "active")
            ),
            "kind" to persistentHashMapOf(
                "values" to persistentListOf("label_icon", "label", "icon")
            ),
            "appearance" to persistentHashMapOf(
                "values" to persistentListOf("normal", "tab_bar")
            ),
            "disabled" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            )
        ),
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
        "events" to persistentHashMapOf(
            "outer-container" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "onAppear",
                    "platform" to "ios, android"
                )
            ),
            "container" to persistentHashMapOf(
                "onClick" to "onClick",
            )
        ),
        "a11y" to persistentHashMapOf(
            "outer-container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "tab"
                    ),
                    "aria-label" to persistentHashMapOf(
                        "name" to "ariaLabel",
                        "prop" to "label"
                    ),
                    "aria-describedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios"
                    ),
                    "aria-selected" to "_ariaSelected"
                )
            )
        )
    )
)
