/*
 * Builds a single immutable style token for a menu item that can render as an entry, a divider or
 * a heading. A tree of named nodes fixes the layout, and a base style map gives each node its
 * starting properties. A variant map lists per-node overrides keyed by prop name and value, and a
 * metadata map lists the allowed prop values, data bindings, the click event and accessibility
 * properties. All four parts are joined only by node name, so renaming a node means changing it in
 * every map. The token is built once, in the companion, and only read afterwards.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds no instance state; the token lives on the companion, so every caller shares one value.
 */
internal class MenuBlockItemStyleSpec {
    companion object {
        /**
         * run evaluates the block once when the companion is initialized; the persistent
         * collections cannot be changed in place, so the shared value cannot be altered through
         * these references.
         */
        val spec: SDLToken = run {
            // Nests ten nodes. The root container holds the entry row (a left group of prefix icon
            // and label, then a suffix icon), the divider wrapper and the heading wrapper; nodes
            // given only a name have no children listed here.
            val hierarchy =
                StyleNode(
                    "container",
                    persistentListOf(
                        StyleNode(
                            "entry-container",
                            persistentListOf(
                                StyleNode("left-container", persistentListOf(StyleNode("prefix-jds_icon"), StyleNode("entry-jds_text"))),
                                StyleNode("suffix-jds_icon"),
                            ),
                        ),
                        StyleNode("divider-container", persistentListOf(StyleNode("jds_divider"))),
                        StyleNode("heading-container", persistentListOf(StyleNode("heading-jds_text"))),
                    ),
                )

            // Each of the ten node names in the tree has exactly one entry here. Values are either
            // literals (numbers, booleans, names such as medium) or brace-wrapped placeholders
            // numbered m_0 to m_29, each used once across this map and the variants and not
            // resolved in this file. The starting flags show only the entry row: entry-container
            // has hidden false, while divider-container, heading-container and the prefix icon
            // start hidden. entry-container also nests a behavior map whose hover and focus maps
            // hold state overrides, and focus raises border-width from 0.0 to 2.0.
            val initialStyle =
                persistentHashMapOf(
                    "container" to
                        persistentHashMapOf(
                            "opacity" to "{m_0}",
                            "background-color" to "{m_1}",
                            "width" to "{m_2}",
                        ),
                    "entry-container" to
                        persistentHashMapOf(
                            "hidden" to false,
                            "background-color" to "{m_3}",
                            "width" to "{m_4}",
                            "padding-top" to "{m_5}",
                            "padding-right" to "{m_6}",
                            "padding-bottom" to "{m_7}",
                            "padding-left" to "{m_8}",
                            "flex-direction" to "{m_9}",
                            "align-items" to "{m_10}",
                            "justify-content" to "{m_11}",
                            "border-width" to 0.0,
                            "border-color" to "{m_12}",
                            "border-radius" to 0.0,
                            "behavior" to
                                persistentHashMapOf(
                                    "hover" to persistentHashMapOf("background-color" to "{m_13}"),
                                    "focus" to
                                        persistentHashMapOf(
                                            "border-width" to 2.0,
                                            "border-color" to "{m_14}",
                                            "border-radius" to "{m_15}",
                                        ),
                                ),
                        ),
                    "prefix-jds_icon" to
                        persistentHashMapOf(
                            "hidden" to true,
                            "size" to "medium",
                            "color" to "primary_grey_80",
                        ),
                    "entry-jds_text" to
                        persistentHashMapOf(
                            "color" to "primary_grey_80",
                            "appearance" to "body_s",
                        ),
                    "suffix-jds_icon" to
                        persistentHashMapOf(
                            "size" to "medium",
                            "color" to "primary_grey_80",
                        ),
                    "divider-container" to
                        persistentHashMapOf(
                            "hidden" to true,
                            "width" to "{m_16}",
                        ),
                    "jds_divider" to
                        persistentHashMapOf(
                            "pad" to "none",
                            "orientation" to "horizontal",
                        ),
                    "heading-container" to
                        persistentHashMapOf(
                            "hidden" to true,
                            "padding-top" to "{m_17}",
                            "padding-right" to "{m_18}",
                            "padding-bottom" to "{m_19}",
                            "padding-left" to "{m_20}",
                            "width" to "{m_21}",
                            "align-items" to "{m_22}",
                            "justify-content" to "{m_23}",
                        ),
                    "heading-jds_text" to
                        persistentHashMapOf(
                            "color" to "primary_grey_100",
                            "appearance" to "body_xs",
                        ),
                    "left-container" to
                        persistentHashMapOf(
                            "gap" to "{m_24}",
                            "flex-direction" to "{m_25}",
                            "align-items" to "{m_26}",
                        ),
                )

            // Maps a prop name to a value, then to a node name, then to overriding properties.
            // Read against the base map, type divider flips entry-container to hidden and
            // divider-container to visible, and heading does the same for heading-container; entry
            // has no key, so it keeps the base flags. selected, disabled and hasIcon only have a
            // true key, written as a string, while the config below lists Booleans, and their
            // false values add nothing. hasIcon true shows the prefix icon and sets the heading's
            // left padding.
            val variants =
                persistentHashMapOf(
                    "type" to
                        persistentHashMapOf(
                            "divider" to
                                persistentHashMapOf(
                                    "entry-container" to persistentHashMapOf("hidden" to true),
                                    "divider-container" to persistentHashMapOf("hidden" to false),
                                ),
                            "heading" to
                                persistentHashMapOf(
                                    "entry-container" to persistentHashMapOf("hidden" to true),
                                    "heading-container" to persistentHashMapOf("hidden" to false),
                                ),
                        ),
                    "selected" to persistentHashMapOf("true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{m_27}"))),
                    "disabled" to persistentHashMapOf("true" to persistentHashMapOf("container" to persistentHashMapOf("disabled" to true, "opacity" to "{m_28}"))),
                    "hasIcon" to
                        persistentHashMapOf(
                            "true" to
                                persistentHashMapOf(
                                    "prefix-jds_icon" to persistentHashMapOf("hidden" to false),
                                    "heading-container" to persistentHashMapOf("padding-left" to "{m_29}"),
                                ),
                        ),
                )

            // Passes the parts positionally, with two empty lists in the fourth and fifth slots.
            // In the last map, config lists the allowed values for the four variant props, and
            // data binds node properties to named inputs, with both text nodes reading label.
            // events routes clicks on entry-container to onSelect. a11y gives entry-container a
            // fixed menuitem role, an aria-label named ariaLabel tied to the label prop, and an
            // aria-describedby marked with platform web,ios.
            SDLToken(
                hierarchy,
                initialStyle,
                variants,
                persistentListOf(),
                persistentListOf(),
                persistentHashMapOf(
                        "config" to
                            persistentHashMapOf(
                                "type" to persistentHashMapOf("values" to persistentListOf("entry", "divider", "heading")),
                                "selected" to persistentHashMapOf("values" to persistentListOf(false, true)),
                                "disabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
                                "hasIcon" to persistentHashMapOf("values" to persistentListOf(false, true)),
                            ),
                        "data" to
                            persistentHashMapOf(
                                "container" to
                                    persistentHashMapOf(
                                        "_item.value" to persistentHashMapOf("type" to "string", "name" to "value"),
                                    ),
                                "entry-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
                                "prefix-jds_icon" to persistentHashMapOf("ic" to persistentHashMapOf("type" to "icon", "name" to "prefix")),
                                "suffix-jds_icon" to persistentHashMapOf("ic" to persistentHashMapOf("type" to "icon", "name" to "suffix")),
                                "heading-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
                            ),
                        "events" to persistentHashMapOf("entry-container" to persistentHashMapOf("onClick" to "onSelect")),
                        "a11y" to
                            persistentHashMapOf(
                                "entry-container" to
                                    persistentHashMapOf(
                                        "properties" to
                                            persistentHashMapOf(
                                                "role" to persistentHashMapOf("value" to "menuitem"),
                                                "aria-label" to
                                                    persistentHashMapOf(
                                                        "name" to "ariaLabel",
                                                        "prop" to "label",
                                                    ),
                                                "aria-describedby" to
                                                    persistentHashMapOf(
                                                        "name" to "ariaDescribedby",
                                                        "platform" to "web,ios",
                                                    ),
                                            ),
                                    ),
                            ),
                    ),
            )
        }
    }
}
