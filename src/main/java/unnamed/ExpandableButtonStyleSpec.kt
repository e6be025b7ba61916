/*
 * Holds one fixed SDLToken that describes an expandable button entirely as data. The token has a
 * tree of three nodes, base styles for each node, overrides for each state, and a metadata block
 * covering the state list, data binding, events and accessibility. Nothing here computes anything.
 * The node ids "container", "jds_text" and "jds_icon" are the keys that tie the tree to every
 * style, override, event and accessibility map, so renaming a node means renaming it in each of
 * them. The state names listed under config match the override keys, except "default", which has
 * no override entry.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Style, state and component configuration of an expandable button.
 */
internal object ExpandableButtonStyleSpec {
    /**
     * The arguments are, in order: the node tree, the base style map, the state override map, a
     * one-element list holding an empty map, an empty list, and the metadata map. The container's
     * "behavior" map groups hover, focus and active overrides apart from the named states. The
     * "selected" state swaps the icon from ic_chevron_down to ic_chevron_up. The "text_only" state
     * sets disabled to true, hides the icon and greys the text. The aria-label entry points with
     * "prop" at "text", which is the field that the data map binds on jds_text.
     */
    val styleConfig = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "jds_text"
                ),
                StyleNode(
                    id = "jds_icon"
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "disabled" to false,
                "height" to "{d_0}",
                "border-radius" to "{d_2}",
                "background-color" to "{d_3}",
                "border-width" to "{d_4}",
                "border-color" to "{d_5}",
                "flex-direction" to "{d_6}",
                "justify-content" to "{d_7}",
                "align-items" to "{d_8}",
                "gap" to "{d_9}",
                "padding-right" to "{d_10}",
                "padding-left" to "{d_11}",
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "border-color" to "{d_12}"
                    ),
                    "focus" to persistentHashMapOf(
                        "border-color" to "{d_13}",
                        "border-width" to "{d_14}"
                    ),
                    "active" to persistentHashMapOf(
                        "border-color" to "{d_15}",
                        "background-color" to "{d_16}"
                    )
                )
            ),
            "jds_text" to persistentHashMapOf(
                "appearance" to "button",
                "color" to "primary_60"
            ),
            "jds_icon" to persistentHashMapOf(
                "hidden" to false,
                "color" to "primary_60",
                "size" to "medium",
                "ic" to "ic_chevron_down"
            )
        ),
        persistentHashMapOf(
            "state" to persistentHashMapOf(
                "selected" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "background-color" to "{d_17}",
                        "border-color" to "{d_18}"
                    ),
                    "jds_icon" to persistentHashMapOf("ic" to "ic_chevron_up")
                ),
                "disabled" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "disabled" to true,
                        "border-width" to "{d_19}",
                        "opacity" to "{d_20}"
                    )
                ),
                "text_only" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "disabled" to true,
                        "border-width" to "{d_21}"
                    ),
                    "jds_text" to persistentHashMapOf("color" to "primary_grey_100"),
                    "jds_icon" to persistentHashMapOf("hidden" to true)
                )
            )
        ),
        persistentListOf(persistentHashMapOf()),
        persistentListOf(),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "state" to persistentHashMapOf(
                    "values" to persistentListOf("default", "selected", "disabled", "text_only")
                )
            ),
            "data" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "text"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "container" to persistentHashMapOf("onClick" to "onClick")
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf("value" to "button"),
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "prop" to "text"
                        ),
                        "aria-expanded" to persistentHashMapOf("name" to "_ariaExpanded")
                    )
                )
            )
        )
    )
}
