/*
 * Builds one immutable value, componentSpec, that describes a component as a tree of three styled
 * nodes plus its settings. A run block assembles six pieces and hands them to SDLToken: the node
 * tree, base styles per node, overrides keyed by property value, a one-item combinations list, an
 * empty extra-combinations list, and a config of allowed values, bindings, events and
 * accessibility attributes. The node ids "container", "icon" and "jds_text" are the keys that tie
 * every map back to the tree, so renaming a node means renaming it in each map.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * A top-level property, so the run block runs once, when the file's class is initialized, and
 * every reader shares the same instance.
 */
val componentSpec: SDLToken = run {
    // The root node has two children in list order, icon first and jds_text second, and neither
    // child has children of its own.
    val container = StyleNode(
        id = "container",
        children = persistentListOf(
            StyleNode(
                id = "icon",
            ),
            StyleNode(
                id = "jds_text",
            )

        )
    )
    // Base styles per node id. The values mix strings, Doubles, Booleans and nested maps, which is
    // why the inner maps infer to Any values. Under container, "behavior" holds per-state
    // overrides for focus, hover and active, and focus adds a box-shadow whose offsets and blur
    // are 0.0. Icon starts with hidden false, so it shows unless an override sets it. Hash maps
    // keep no key order, so the order of the listing here has no meaning.
    val variants = persistentHashMapOf(
        "container" to persistentHashMapOf(
            "opacity" to "{s_0}",
            "background-color" to "{s_1}",
            "flex-direction" to "{s_2}",
            "align-items" to "{s_3}",
            "justify-content" to "{s_4}",
            "border-radius" to "{s_5}",
            "gap" to "{s_6}",
            "padding-top" to "{s_7}",
            "padding-right" to "{s_8}",
            "padding-bottom" to "{s_9}",
            "padding-left" to "{s_10}",
            "behavior" to persistentHashMapOf(
                "focus" to persistentHashMapOf(
                    "background-color" to "{s_11}",
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 0.0,
                        "blur" to 0.0,
                        "spread" to "{s_12}",
                        "color" to "{s_13}"
                    )
                ),
                "hover" to persistentHashMapOf(
                    "background-color" to "{s_14}"
                ),
                "active" to persistentHashMapOf(
                    "background-color" to "{s_15}"
                )
            )
        ),
        "jds_text" to persistentHashMapOf(
            "appearance" to "body_s",
            "color" to "primary_60"
        ),
        "icon" to persistentHashMapOf(
            "size" to "{s_16}",
            "color" to "{s_17}",
            "hidden" to false
        )
    )
    // A list of exactly one element, an empty map; the explicit type arguments are needed because
    // an empty map gives the compiler nothing to infer from.
    val combinations = persistentListOf(
        persistentHashMapOf<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>()
    )
    // An empty list, typed explicitly for the same reason.
    val extraCombinations = persistentListOf<kotlinx.collections.immutable.ImmutableList<String>>()
    // Overrides are nested as property name, then property value in text form, then node id, then
    // the style keys to change. Only some config values have an entry. For example, kind "label"
    // hides icon and kind "icon" hides jds_text, while "label_icon" has no entry and keeps the
    // base styles. Selected, stretch and disabled have entries only for "true", and wrap has one
    // only for "vertical", which changes container's flex-direction and gap.
    val combination = persistentHashMapOf(
        "selected" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "background-color" to "{s_18}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "background-color" to "{s_19}"
                        ),
                        "active" to persistentHashMapOf(
                            "background-color" to "{s_20}"
                        ),
                        "focus" to persistentHashMapOf(
                            "background-color" to "{s_21}"
                        )
                    )
                ),
                "jds_text" to persistentHashMapOf(
                    "color" to "primary_inverse",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "color" to "primary_inverse"
                        ),
                        "active" to persistentHashMapOf(
                            "color" to "primary_30"
                        )
                    )
                ),
                "icon" to persistentHashMapOf(
                    "color" to "{s_22}",
                    "behavior" to persistentHashMapOf(
                        "active" to persistentHashMapOf(
                            "color" to "{s_23}"
                        )
                    )
                )
            )
        ),
        "kind" to persistentHashMapOf(
            "label" to persistentHashMapOf(
                "icon" to persistentHashMapOf(
                    "hidden" to true
                )
            ),
            "icon" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "wrap" to persistentHashMapOf(
            "vertical" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "flex-direction" to "{s_24}",
                    "gap" to "{s_27}"
                )
            )
        ),
        "stretch" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "width" to "{s_25}"
                )
            )
        ),
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "disabled" to true,
                    "opacity" to "{s_26}"
                )
            )
        )
    )
    // "config" lists the allowed values of the five properties that key the overrides above.
    // "data" binds jds_text's text to a string input named label and icon's value to an icon
    // input. "events" lists the container's events, some limited by a platform string. "a11y"
    // gives container the radio role, with aria-label and aria-checked tied by "prop" to label and
    // selected.
    val config = persistentHashMapOf(
        "config" to persistentHashMapOf(
            "selected" to persistentHashMapOf(
                "values" to persistentListOf<Boolean>(
                    false,
                    true
                )
            ),
            "stretch" to persistentHashMapOf(
                "values" to persistentListOf<Boolean>(
                    false,
                    true
                )
            ),
            "kind" to persistentHashMapOf(
                "values" to persistentListOf<String>(
                    "label_icon",
                    "label",
                    "icon"
                )
            ),
            "wrap" to persistentHashMapOf(
                "values" to persistentListOf<String>(
                    "horizontal",
                    "vertical"
                )
            ),
            "disabled" to persistentHashMapOf(
                "values" to persistentListOf<Boolean>(
                    false,
                    true
                )
            )
        ),
        "data" to persistentHashMapOf(
            "jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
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
            "container" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "onAppear",
                    "platform" to "ios, android"
                ),
                "onClick" to "onClick",
                "onFocus" to persistentHashMapOf(
                    "name" to "onFocus",
                    "platform" to "web"
                )
            )
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "radio"
                    ),
                    "aria-label" to persistentHashMapOf(
                        "name" to "ariaLabel",
                        "prop" to "label"
                    ),
                    "aria-describedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios"
                    ),
                    "aria-checked" to persistentHashMapOf(
                        "name" to "_ariaChecked",
                        "prop" to "selected"
                    )
                )
            ),
            "icon" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "img"
                    ),
                    "aria-label" to persistentHashMapOf(
                        "name" to "iconAriaLabel"
                    )
                )
            )
        )
    )
    // The arguments are passed by position, so they must stay in SDLToken's parameter order; the
    // override map combination comes before the list combinations.
    SDLToken(
        container,
        variants,
        combination,
        combinations,
        extraCombinations,
        config
    )
}
