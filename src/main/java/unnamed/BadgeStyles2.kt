/*
 * Defines one badge style token as a fixed data literal made of five parts: a tree of five named
 * nodes, base style entries for each node, overrides keyed by a single property value, overrides
 * keyed by kind and then size together, and a metadata map. The metadata map lists allowed values,
 * data bindings and accessibility properties. Node ids tie the parts together, because every
 * style, override, data and accessibility entry refers to a node by the id given in the tree, so
 * renaming a node means renaming each of its keys. All collections come from
 * kotlinx.collections.immutable, so the assembled value is read-only once built.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds the single shared token; as a Kotlin object it is initialised once, on first access, and
 * the literal below is evaluated only then.
 */
object BadgeStyles2 {
    /**
     * Passes six positional arguments, so their order must be kept: tree, base styles, variants,
     * compound overrides, compound key order, metadata. Sizes shrink inward, base 10, 8, 7, and
     * large 22, 20, 17. Both text nodes start hidden; kind number unhides the label, number-symbol
     * unhides both, and the symbol text is fixed to "+". Border true only swaps the container
     * background. The key list ("kind", "size") matches the compound nesting, kind first.
     * "xtra-small" is allowed by config but has no plain size entry; it appears only under
     * compound number, at 18, 16, 14.
     */
    val styles = SDLToken(
        StyleNode(
            id = "outer-container",
            children = persistentListOf(
                StyleNode(
                    id = "container",
                    children = persistentListOf(
                        StyleNode(
                            id = "inner-container",
                            children = persistentListOf(
                                StyleNode("label-jds_text"),
                                StyleNode("symbol-jds_text")
                            )
                        )
                    )
                )
            )
        ),
        persistentHashMapOf(
            "outer-container" to persistentHashMapOf(
                "width" to 10.0,
                "height" to 10.0,
                "justify-content" to "{b_1}",
                "align-items" to "{b_2}",
                "background-color" to "{primaryBackground}",
                "border-radius" to "{b_6}",
            ),
            "container" to persistentHashMapOf(
                "width" to 8.0,
                "height" to 8.0,
                "background-color" to "{b_8}",
                "justify-content" to "{b_1}",
                "align-items" to "{b_2}",
                "border-radius" to "{b_6}",
                "padding-left" to "{b_7}",
                "padding-right" to "{b_7}",
                "padding-top" to "{b_7}",
                "padding-bottom" to "{b_7}",
            ),
            "inner-container" to persistentHashMapOf(
                "flex-direction" to "{b_0}",
                "justify-content" to "{b_1}",
                "align-items" to "{b_2}",
                "width" to 7.0,
                "height" to 7.0,
                "background-color" to "{b_5}",
                "border-radius" to "{b_6}",
            ),
            "label-jds_text" to persistentHashMapOf(
                "hidden" to true,
                "color" to "white",
                "appearance" to "body_xxs_bold",
            ),
            "symbol-jds_text" to persistentHashMapOf(
                "hidden" to true,
                "color" to "white",
                "appearance" to "body_xxs_bold",
                "text" to "+",
            ),
        ),
        persistentHashMapOf(
            "kind" to persistentHashMapOf(
                "dot" to persistentHashMapOf(
                    "inner-container" to persistentHashMapOf(
                        "show" to true,
                    ),
                ),
                "number" to persistentHashMapOf(
                    "label-jds_text" to persistentHashMapOf(
                        "hidden" to false,
                    ),
                ),
                "number-symbol" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "border-radius" to 5.0,
                        "width" to "",
                        "height" to 18.0,
                        "padding-left" to 1.0,
                        "padding-right" to 1.0,
                    ),
                    "container" to persistentHashMapOf(
                        "border-radius" to "{b_49}",
                        "width" to "",
                        "height" to 16.0,
                        "padding-left" to 1.0,
                        "padding-right" to 1.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to "",
                        "height" to 14.0,
                        "border-radius" to "{b_49}",
                        "padding-left" to 3.0,
                        "padding-right" to 3.0,
                    ),
                    "label-jds_text" to persistentHashMapOf(
                        "hidden" to false,
                    ),
                    "symbol-jds_text" to persistentHashMapOf(
                        "hidden" to false,
                    ),
                ),
            ),
            "size" to persistentHashMapOf(
                "small" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "width" to 14.0,
                        "height" to 14.0,
                    ),
                    "container" to persistentHashMapOf(
                        "width" to 12.0,
                        "height" to 12.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to 10.0,
                        "height" to 10.0,
                    ),
                ),
                "medium" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "width" to 18.0,
                        "height" to 18.0,
                    ),
                    "container" to persistentHashMapOf(
                        "width" to 16.0,
                        "height" to 16.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to 13.0,
                        "height" to 13.0,
                    ),
                ),
                "large" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "width" to 22.0,
                        "height" to 22.0,
                    ),
                    "container" to persistentHashMapOf(
                        "width" to 20.0,
                        "height" to 20.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to 17.0,
                        "height" to 17.0,
                    ),
                ),
                "xtra-large" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "width" to 26.0,
                        "height" to 26.0,
                    ),
                    "container" to persistentHashMapOf(
                        "width" to 24.0,
                        "height" to 24.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to 20.0,
                        "height" to 20.0,
                    ),
                    "label-jds_text" to persistentHashMapOf(
                        "appearance" to "body_xs_bold",
                    ),
                    "symbol-jds_text" to persistentHashMapOf(
                        "appearance" to "body_xs_bold",
                    ),
                ),
                "xtra-xtra-large" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "width" to 30.0,
                        "height" to 30.0,
                    ),
                    "container" to persistentHashMapOf(
                        "width" to 28.0,
                        "height" to 28.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to 24.0,
                        "height" to 24.0,
                    ),
                    "label-jds_text" to persistentHashMapOf(
                        "appearance" to "body_xs_bold",
                    ),
                    "symbol-jds_text" to persistentHashMapOf(
                        "appearance" to "body_xs_bold",
                    ),
                ),
                "xtra-xtra-xtra-large" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "width" to 34.0,
                        "height" to 34.0,
                    ),
                    "container" to persistentHashMapOf(
                        "width" to 32.0,
                        "height" to 32.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to 27.0,
                        "height" to 27.0,
                    ),
                    "label-jds_text" to persistentHashMapOf(
                        "appearance" to "body_s_bold",
                    ),
                    "symbol-jds_text" to persistentHashMapOf(
                        "appearance" to "body_s_bold",
                    ),
                ),
                "xtra-xtra-xtra-xtra-large" to persistentHashMapOf(
                    "outer-container" to persistentHashMapOf(
                        "width" to 42.0,
                        "height" to 42.0,
                    ),
                    "container" to persistentHashMapOf(
                        "width" to 40.0,
                        "height" to 40.0,
                    ),
                    "inner-container" to persistentHashMapOf(
                        "width" to 34.0,
                        "height" to 34.0,
                    ),
                    "label-jds_text" to persistentHashMapOf(
                        "appearance" to "body_m_bold",
                    ),
                    "symbol-jds_text" to persistentHashMapOf(
                        "appearance" to "body_m_bold",
                    ),
                ),
            ),
            "border" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "background-color" to "{b_9}",
                    ),
                ),
            ),
        ),
        persistentListOf(
            persistentHashMapOf(
                "number" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "size" to 18.0,
                        ),
                        "container" to persistentHashMapOf(
                            "size" to 16.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "size" to 14.0,
                        ),
                    ),
                    "small" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "size" to 18.0,
                        ),
                        "container" to persistentHashMapOf(
                            "size" to 16.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "size" to 14.0,
                        ),
                    ),
                    "medium" to persistentHashMapOf(
                        "inner-container" to persistentHashMapOf(
                            "size" to 14.0,
                        ),
                    ),
                    "large" to persistentHashMapOf(
                        "inner-container" to persistentHashMapOf(
                            "size" to 18.0,
                        ),
                    ),
                    "xtra-large" to persistentHashMapOf(
                        "inner-container" to persistentHashMapOf(
                            "size" to 21.0,
                        ),
                    ),
                ),
                "number-symbol" to persistentHashMapOf(
                    "small" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "border-radius" to 5.0,
                            "width" to "",
                            "height" to 18.0,
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_53}",
                            "width" to "",
                            "height" to 16.0,
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "width" to "",
                            "height" to 14.0,
                            "border-radius" to "{b_53}",
                            "padding-left" to 3.0,
                            "padding-right" to 3.0,
                        ),
                    ),
                    "medium" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "border-radius" to 5.0,
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_57}",
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "width" to "",
                            "height" to 14.0,
                            "border-radius" to "{b_57}",
                            "padding-left" to 3.0,
                            "padding-right" to 3.0,
                        ),
                    ),
                    "large" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "border-radius" to 5.0,
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_61}",
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "width" to "",
                            "height" to 18.0,
                            "border-radius" to "{b_61}",
                            "padding-left" to 5.0,
                            "padding-right" to 3.0,
                        ),
                    ),
                    "xtra-large" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "border-radius" to 5.0,
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_65}",
                            "width" to "",
                            "padding-left" to 2.0,
                            "padding-right" to 2.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "width" to "",
                            "border-radius" to "{b_65}",
                            "padding-left" to 4.0,
                            "padding-right" to 4.0,
                        ),
                    ),
                    "xtra-xtra-large" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "border-radius" to 5.0,
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_69}",
                            "width" to "",
                            "padding-left" to 2.0,
                            "padding-right" to 2.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "width" to "",
                            "border-radius" to "{b_69}",
                            "padding-left" to 5.0,
                            "padding-right" to 3.0,
                        ),
                    ),
                    "xtra-xtra-xtra-large" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "border-radius" to 9.0,
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_73}",
                            "width" to "",
                            "padding-left" to 2.0,
                            "padding-right" to 2.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "width" to "",
                            "height" to 28.0,
                            "border-radius" to "{b_73}",
                            "padding-left" to 5.0,
                            "padding-right" to 5.0,
                        ),
                    ),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf(
                        "outer-container" to persistentHashMapOf(
                            "border-radius" to 9.0,
                            "width" to "",
                            "padding-left" to 1.0,
                            "padding-right" to 1.0,
                        ),
                        "container" to persistentHashMapOf(
                            "border-radius" to "{b_77}",
                            "width" to "",
                            "padding-left" to 3.0,
                            "padding-right" to 3.0,
                        ),
                        "inner-container" to persistentHashMapOf(
                            "width" to "",
                            "height" to 34.0,
                            "border-radius" to "{b_77}",
                            "padding-left" to "{b_78}",
                            "padding-right" to 6.0,
                        ),
                    ),
                ),
            ),
        ),
        persistentListOf(
            persistentListOf("kind", "size"),
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf("dot", "number", "number-symbol"),
                ),
                "size" to persistentHashMapOf(
                    "values" to persistentListOf("xtra-small", "small", "medium", "large", "xtra-large", "xtra-xtra-large", "xtra-xtra-xtra-large", "xtra-xtra-xtra-xtra-large"),
                ),
                "border" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
            ),
            "data" to persistentHashMapOf(
                "label-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label",
                    ),
                ),
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "value" to "Active Notification",
                        ),
                        "aria-describedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios",
                        ),
                    ),
                ),
            ),
        ),)
}
