/*
 * Holds one fixed, immutable style description for a single "container" node, built entirely from
 * persistent collections. The SDLToken gets six positional arguments: the root StyleNode with no
 * children, base container properties, per-property variant overrides, a compound override table,
 * a list naming the variant properties in order, and metadata on allowed values, events and
 * accessibility. Style values are strings in braces, c_0 through c_28. The only non-string
 * settings are the booleans show and hidden. The file only declares this data and does not read or
 * merge any of the tables.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, it is created once on first access, and every reader of styles gets that
 * same SDLToken instance. The persistent maps and lists from kotlinx.collections.immutable cannot
 * be modified in place. A change to these defaults therefore means editing this literal, and any
 * variation must be built as new collections from it.
 */
object DotStyleDefaults {

    /**
     * Argument order matters because SDLToken receives its arguments positionally. The variant map
     * is keyed by property name, then value, then node. For example, density "condensed" sets
     * container height to {c_9}, while "relaxed" has no entry there. Active "true" changes opacity
     * and the hover and active background colors; these behavior keys are separate from the active
     * property. Kind "label" or "none" sets hidden to true. The compound map nests density, then
     * active, then kind, matching the order list, so relaxed, "false", tail_dot_large gives width
     * {c_14} and height {c_15}. Config lists the active values as booleans, while the nested keys
     * are the strings "false" and "true".
     */
    val styles = SDLToken(
        StyleNode(
            "container",
            persistentListOf(),
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "width" to """{c_0}""",
                "height" to """{c_1}""",
                "background-color" to """{c_2}""",
                "opacity" to """{c_3}""",
                "border-radius" to """{c_4}""",
                "show" to true,
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "background-color" to """{c_5}""",
                        "opacity" to """{c_6}""",
                    ),
                    "active" to persistentHashMapOf(
                        "background-color" to """{c_7}""",
                        "opacity" to """{c_8}""",
                    ),
                ),
            ),
        ),
        persistentHashMapOf(
            "density" to persistentHashMapOf(
                "condensed" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "height" to """{c_9}""",
                    ),
                ),
            ),
            "active" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "opacity" to """{c_10}""",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf(
                                "background-color" to """{c_11}""",
                            ),
                            "active" to persistentHashMapOf(
                                "background-color" to """{c_12}""",
                            ),
                        ),
                    ),
                ),
            ),
            "kind" to persistentHashMapOf(
                "label" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to true,
                    ),
                ),
                "none" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to true,
                    ),
                ),
            ),
        ),
        persistentListOf(
            persistentHashMapOf(
                "condensed" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "normal" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_18}""",
                            ),
                        ),
                        "tail_dot_large" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_19}""",
                                "height" to """{c_20}""",
                            ),
                        ),
                        "tail_dot_small" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_21}""",
                                "height" to """{c_22}""",
                            ),
                        ),
                    ),
                    "true" to persistentHashMapOf(
                        "normal" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_23}""",
                            ),
                        ),
                        "tail_dot_large" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_24}""",
                            ),
                        ),
                        "tail_dot_small" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_25}""",
                            ),
                        ),
                    ),
                ),
                "relaxed" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "normal" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_13}""",
                            ),
                        ),
                        "tail_dot_large" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_14}""",
                                "height" to """{c_15}""",
                            ),
                        ),
                        "tail_dot_small" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_16}""",
                                "height" to """{c_17}""",
                            ),
                        ),
                    ),
                    "true" to persistentHashMapOf(
                        "normal" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_26}""",
                            ),
                        ),
                        "tail_dot_large" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_27}""",
                            ),
                        ),
                        "tail_dot_small" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "width" to """{c_28}""",
                            ),
                        ),
                    ),
                ),
            ),
        ),
        persistentListOf(
            persistentListOf(
                "density",
                "active",
                "kind",
            ),
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf("normal", "tail_dot_large", "tail_dot_small"),
                ),
                "density" to persistentHashMapOf(
                    "values" to persistentListOf("relaxed", "condensed"),
                ),
                "active" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
            ),
            "events" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "onClick" to "onDotClick",
                ),
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "presentation",
                        ),
                    ),
                ),
            ),
        ),
    )
}
