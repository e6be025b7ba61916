/*
 * Defines a fixed, immutable style schema for a selector item component as nested persistent maps
 * and lists, exposed only through schema. The structure tree names five nodes, and styles,
 * variants and api key their entries by those same node names, so renaming a node means changing
 * it in every map. Base styles give each node its defaults, variants hold overrides picked by a
 * config value, and api describes config options, data bindings, events and accessibility
 * properties. All six parts are handed positionally to SDLToken.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Style schema for the JDS selector item component.
 */
object JdsSelectorItemStyles {
    /**
     * Base style per node, keyed by the node names used in structure. Brace-wrapped strings such
     * as {s_4} are stored as plain strings and nothing in this object resolves them. The same
     * placeholder can appear in more than one node, as {s_4} does for border-radius in both
     * selector-container and outer-container, and both transitions share {rapid} and {easeJoyful}.
     * Values are mixed types (strings, doubles, booleans, nested maps), so the map's value type is
     * inferred broadly.
     */
    private val styles = persistentHashMapOf(
        "container" to persistentHashMapOf(
            "flex-direction" to "{s_0}"
        ),
        "selector-container" to persistentHashMapOf(
            "opacity" to "{s_1}",
            "align-items" to "{s_2}",
            "justify-content" to "{s_3}",
            "border-radius" to "{s_4}",
            "padding-top" to "{s_5}",
            "padding-right" to "{s_6}",
            "padding-bottom" to "{s_7}",
            "padding-left" to "{s_8}",
            "gap" to "{s_15}",
            "flex-direction" to "{s_16}"
        ),
        "jds_selector_item" to persistentHashMapOf(
            "wrap" to "horizontal",
            "kind" to "label_icon"
        ),
        "outer-container" to persistentHashMapOf(
            "z-index" to -1.0,
            "justify-content" to "{s_19}",
            "background-color" to "{s_13}",
            "border-radius" to "{s_4}",
            "align-items" to "{s_20}",
            "padding-top" to "{s_9}",
            "padding-right" to "{s_10}",
            "padding-bottom" to "{s_11}",
            "padding-left" to "{s_12}",
            "width" to "{s_17}",
            "height" to "{s_18}",
            "disabled" to true,
            "transition" to persistentHashMapOf(
                "property" to persistentListOf("padding-left"),
                "duration" to "{rapid}",
                "timing-function" to "{easeJoyful}"
            )
        ),
        "inner-container" to persistentHashMapOf(
            "background-color" to "{s_21}",
            "border-radius" to "{s_22}",
            "show" to true,
            "transition" to persistentHashMapOf(
                "property" to persistentListOf("width"),
                "duration" to "{rapid}",
                "timing-function" to "{easeJoyful}"
            )
        )
    )

    /**
     * Overrides nested as config name, then config value, then node name, then properties. For
     * example, wrap "vertical" replaces the base jds_selector_item wrap of "horizontal", and kind
     * "label" or "icon" replaces the base "label_icon". Only the "true" value of stretch has an
     * entry, and it adds widths to container and selector-container plus flex 1.0 on the item.
     */
    private val variants = persistentHashMapOf(
        "stretch" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "width" to "{s_23}"
                ),
                "selector-container" to persistentHashMapOf(
                    "width" to "{s_24}"
                ),
                "jds_selector_item" to persistentHashMapOf(
                    "flex" to 1.0,
                    "stretch" to true
                )
            )
        ),
        "wrap" to persistentHashMapOf(
            "vertical" to persistentHashMapOf(
                "jds_selector_item" to persistentHashMapOf(
                    "wrap" to "vertical"
                )
            )
        ),
        "kind" to persistentHashMapOf(
            "label" to persistentHashMapOf(
                "jds_selector_item" to persistentHashMapOf(
                    "kind" to "label"
                )
            ),
            "icon" to persistentHashMapOf(
                "jds_selector_item" to persistentHashMapOf(
                    "kind" to "icon"
                )
            )
        )
    )

    /**
     * Holds a single empty map, so no combination of config values carries overrides of its own.
     */
    private val combinations = persistentListOf(
        persistentHashMapOf<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>()
    )

    /**
     * Empty list, typed as lists of strings, so no combination configs are declared.
     */
    private val combinationConfigs = persistentListOf<kotlinx.collections.immutable.ImmutableList<String>>()

    /**
     * Node tree: container holds selector-container (with the item inside) and outer-container
     * (with inner-container inside); every styles key appears here exactly once.
     */
    private val structure = StyleNode("container", persistentListOf(
        StyleNode("selector-container", persistentListOf(
            StyleNode("jds_selector_item")
        )),
        StyleNode("outer-container", persistentListOf(
            StyleNode("inner-container")
        ))
    ))

    /**
     * Component API description in four sections: config, data, events and a11y. In data,
     * selector-container binds a list named items, and the jds_selector_item fields use dotted
     * names such as items.label to point into each element. The outer-container padding-left
     * binding (_left) and inner-container width binding (_width) match the properties named in
     * those nodes' transitions. Platform values are plain comma-separated strings, written once
     * with a space ("ios, android") and once without ("web,ios").
     */
    private val api = persistentHashMapOf(
        "config" to persistentHashMapOf(
            "stretch" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            ),
            "kind" to persistentHashMapOf(
                "type" to "JDSSelectorItem.kind"
            ),
            "wrap" to persistentHashMapOf(
                "type" to "JDSSelectorItem.wrap"
            )
        ),
        "data" to persistentHashMapOf(
            "selector-container" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "items",
                    "object" to persistentHashMapOf(
                        "value" to "string",
                        "label" to "string",
                        "id" to "string",
                        "icon" to "icon",
                        "disabled" to "boolean"
                    )
                )
            ),
            "jds_selector_item" to persistentHashMapOf(
                "selectedIndex" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "selectedIndex"
                ),
                "value" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "items.value"
                ),
                "label" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "items.label"
                ),
                "id" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "items.id"
                ),
                "icon" to persistentHashMapOf(
                    "type" to "icon",
                    "name" to "items.icon"
                ),
                "disabled" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "items.disabled"
                )
            ),
            "outer-container" to persistentHashMapOf(
                "padding-left" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "_left"
                )
            ),
            "inner-container" to persistentHashMapOf(
                "width" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "_width"
                ),
                "height" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "_height"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "jds_selector_item" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "_onAppear",
                    "platform" to "ios, android"
                ),
                "onClick" to "onClick"
            ),
            "container" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "_onSelectorAppear",
                    "platform" to "ios"
                )
            )
        ),
        "a11y" to persistentHashMapOf(
            "selector-container" to persistentHashMapOf(
                "name" to "items",
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "radiogroup"
                    )
                ),
                "repeating" to persistentHashMapOf(
                    "ariaLabel" to "ariaLabel",
                    "ariaDescribedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios"
                    ),
                    "iconAriaLabel" to "iconAriaLabel"
                )
            ),
            "jds_selector_item" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "items.ariaLabel",
                    "ariaDescribedby" to "items.ariaDescribedby",
                    "iconAriaLabel" to "items.iconAriaLabel"
                )
            )
        )
    )

    /**
     * The only public member; arguments are positional, so their order must match SDLToken's
     * parameters.
     */
    val schema = SDLToken(
        structure,
        styles,
        variants,
        combinations,
        combinationConfigs,
        api
    )
}
