/*
 * Defines one immutable style definition for a floating action button, built entirely from
 * persistent collections. A three-level tree nests popup, popup-container and jds_fab_internal.
 * Every later section keys its entries by these same node ids, so renaming a node means updating
 * each section. Base styles hold default properties per node, many given as braced names such as
 * "{f_0}" or "{rapid}" rather than literal values. Variants, data fields, events and accessibility
 * properties are layered per node on top of those defaults.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * FabStyleRegistry
 * =================
 * Contains static style tree, variant definitions,
 * default token bindings, and schema definition for FAB styling.
 */
object FabStyleRegistry {
    /**
     * Arguments are positional: the tree, base styles, variants, a util list holding one empty
     * map, an empty dynamic-style list, then the schema map. Variants list only a "false" case for
     * each key. For example, show=false gives popup-container a padding-bottom of "0" instead of
     * the base "{f_5}"; padding-bottom is the one property the transition animates. It also sets
     * show to false on jds_fab_internal. The schema's config offers true and false for both show
     * and extend. onHover and onHoverEnd are tagged for web only, and ariaDescribedby carries its
     * platforms as one comma-separated string, "web,ios".
     */
    val style = SDLToken(
    // -------------------------------
    // STYLE TREE
    // -------------------------------
        StyleNode(
            id = "popup",
            children = persistentListOf(
                StyleNode(
                    id = "popup-container",
                    children = persistentListOf(
                        StyleNode(id = "jds_fab_internal")
                    )
                )
            )
        ),
        // -------------------------------
        // BASE STYLES
        // -------------------------------
        persistentHashMapOf(
            "popup" to persistentHashMapOf(
                "priority" to 50.0,
                "passive" to true
            ),
            "popup-container" to persistentHashMapOf(
                "show" to true,
                "flex-direction" to "{f_0}",
                "justify-content" to "{f_1}",
                "align-items" to "{f_2}",
                "size" to "{f_3}",
                "padding-right" to "{f_4}",
                "padding-bottom" to "{f_5}",
                "transition" to persistentHashMapOf(
                    "property" to persistentListOf("padding-bottom"),
                    "duration" to "{rapid}",
                    "timing-function" to "{easeJoyfulEntrance}"
                )
            ),
            "jds_fab_internal" to persistentHashMapOf(
                "hidden" to false
            )
        ),
        // -------------------------------
        // VARIANTS
        // -------------------------------
        persistentHashMapOf(
            "show" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "popup-container" to persistentHashMapOf("padding-bottom" to "0"),
                    "jds_fab_internal" to persistentHashMapOf("show" to false)
                )
            ),
            "extend" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "jds_fab_internal" to persistentHashMapOf("extend" to false)
                )
            )
        ),
        // -------------------------------
        // UTIL
        // -------------------------------
        persistentListOf(
            persistentHashMapOf()
        ),

        // -------------------------------
        // DYNAMIC STYLE
        // -------------------------------
        persistentListOf(),
        persistentHashMapOf(
            "data" to persistentHashMapOf(
                "jds_fab_internal" to persistentHashMapOf("title" to persistentHashMapOf("type" to "string", "name" to "title"), "icon" to persistentHashMapOf("type" to "icon", "name" to "icon"))
             ),
            "config" to persistentHashMapOf(
                "show" to persistentHashMapOf("values" to persistentListOf(true, false)),
                "extend" to persistentHashMapOf("values" to persistentListOf(true, false))
            ),
            "events" to persistentHashMapOf(
                "jds_fab_internal" to persistentHashMapOf("onClick" to "onClick", "onHover" to persistentHashMapOf("name" to "onHover", "platform" to "web"), "onHoverEnd" to persistentHashMapOf("name" to "onHoverEnd", "platform" to "web"))
             ),
            "a11y" to persistentHashMapOf(
                "jds_fab_internal" to persistentHashMapOf("properties" to persistentHashMapOf("ariaLabel" to "ariaLabel", "ariaDescribedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios")))
             )
        )
    )
}
