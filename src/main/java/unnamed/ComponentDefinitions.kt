/*
 * Declares one immutable component definition as an SDLToken built only from nested persistent
 * maps and lists, with no logic of its own. A StyleNode tree gives each node a string id. That id
 * is the key used by every other section: base styles, prop variants, compound variants, data
 * bindings, slots, events and a11y entries. Variant groups nest prop name, then prop value as a
 * string, then node id, then property. So Boolean props appear as "true" or "false" keys here,
 * while the config section lists them as Boolean values. Brace-wrapped strings such as {c_0} or
 * {m} are style tokens, and plain strings, Booleans and numbers are literals.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * SDL definition of the header component.
 *
 * It has:
 * - root: node tree of containers, texts, buttons and slots
 * - styles: base style tokens (c_0, m, etc.) per node
 * - variants: style overrides based on props
 * - compound variants and the key paths they are matched on
 * - config, data bindings, slots, events and accessibility settings
 */
object ComponentDefinitions {

    /**
     * Arguments are positional: tree, base styles, variants, compound variants, their key paths,
     * then metadata. Each compound-variant map nests one level per key in the path at its index.
     * For example, the second one reads singleButton "true", then size "xtra-xtra-small", then the
     * node overrides. Both lists must keep equal length and order. Example: for title-jds_text,
     * the base padding-bottom is {c_9}, size "medium" supplies {c_17}, and _platform "desktop"
     * with size "medium" supplies {c_30}. A prop value with no entry, such as invertCTA "false" or
     * size "xtra-small", adds no overrides.
     */
    val definition = SDLToken(
        StyleNode(
            id = "root-container",
            children = persistentListOf(
                StyleNode(
                    id = "inner-container",
                    children = persistentListOf(
                        StyleNode(
                            id = "caption-container",
                            children = persistentListOf(StyleNode("caption-slot"))
                        ),
                        StyleNode("title-jds_text"),
                        StyleNode("description-jds_text"),
                        StyleNode(
                            id = "children-container",
                            children = persistentListOf(StyleNode("children-slot"))
                        )
                    )
                ),
                StyleNode(
                    id = "button-container",
                    children = persistentListOf(
                        StyleNode("primary-jds_button"),
                        StyleNode("secondary-jds_button"),
                        StyleNode("primary-inverted-jds_button")
                    )
                )
            )
        ),
        persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "flex-direction" to "{c_0}",
                "align-items" to "{c_1}",
                "justify-content" to "{c_2}",
                "width" to "{c_3}",
                "gap" to "{m}"
            ),
            "inner-container" to persistentHashMapOf(
                "flex-direction" to "{c_4}",
                "align-items" to "{c_5}",
                "justify-content" to "{c_6}"
            ),
            "caption-container" to persistentHashMapOf(
                "padding-bottom" to "{c_8}",
                "hidden" to false
            ),
            "title-jds_text" to persistentHashMapOf(
                "appearance" to "heading_xs",
                "color" to "primary_grey_100",
                "padding-bottom" to "{c_9}"
            ),
            "description-jds_text" to persistentHashMapOf(
                "appearance" to "body_s",
                "color" to "primary_grey_80",
                "padding-bottom" to "{c_10}"
            ),
            "children-container" to persistentHashMapOf(
                "hidden" to false
            ),
            "button-container" to persistentHashMapOf(
                "flex-direction" to "{c_12}",
                "gap" to "{c_14}"
            ),
            "primary-jds_button" to persistentHashMapOf(
                "kind" to "primary",
                "size" to "small",
                "hidden" to false
            ),
            "secondary-jds_button" to persistentHashMapOf(
                "kind" to "secondary",
                "size" to "small"
            ),
            "primary-inverted-jds_button" to persistentHashMapOf(
                "kind" to "primary",
                "size" to "small",
                "hidden" to true  // hidden by default, shown via the invertCTA variant
            )
        ),
        // Variants: each variant group affects different properties
        persistentHashMapOf(
            // ===== Size: affects text appearance and spacing, NOT hidden =====
            "size" to persistentHashMapOf(
                "xtra-xtra-small" to persistentHashMapOf(
                    "title-jds_text" to persistentHashMapOf(
                        "appearance" to "body_s_bold"
                    )
                ),
                "small" to persistentHashMapOf(
                    "title-jds_text" to persistentHashMapOf(
                        "appearance" to "heading_s",
                        "padding-bottom" to "{c_15}"
                    ),
                    "description-jds_text" to persistentHashMapOf(
                        "appearance" to "body_m"
                    )
                ),
                "medium" to persistentHashMapOf(
                    "caption-container" to persistentHashMapOf(
                        "padding-bottom" to "{c_16}"
                    ),
                    "title-jds_text" to persistentHashMapOf(
                        "appearance" to "heading_m",
                        "padding-bottom" to "{c_17}"
                    ),
                    "description-jds_text" to persistentHashMapOf(
                        "appearance" to "body_m"
                    ),
                    "button-container" to persistentHashMapOf(
                        "gap" to "{c_18}"
                    ),
                    "primary-jds_button" to persistentHashMapOf("size" to "medium"),
                    "secondary-jds_button" to persistentHashMapOf("size" to "medium"),
                    "primary-inverted-jds_button" to persistentHashMapOf("size" to "medium")
                ),
                "large" to persistentHashMapOf(
                    "caption-container" to persistentHashMapOf(
                        "padding-bottom" to "{c_19}"
                    ),
                    "title-jds_text" to persistentHashMapOf(
                        "appearance" to "heading_l",
                        "padding-bottom" to "{c_20}"
                    ),
                    "description-jds_text" to persistentHashMapOf(
                        "appearance" to "body_l"
                    ),
                    "button-container" to persistentHashMapOf(
                        "gap" to "{c_22}"
                    ),
                    "primary-jds_button" to persistentHashMapOf("size" to "large"),
                    "secondary-jds_button" to persistentHashMapOf("size" to "large"),
                    "primary-inverted-jds_button" to persistentHashMapOf("size" to "large")
                ),
                "xtra-large" to persistentHashMapOf(
                    "caption-container" to persistentHashMapOf(
                        "padding-bottom" to "{c_23}"
                    ),
                    "title-jds_text" to persistentHashMapOf(
                        "appearance" to "heading_xl",
                        "padding-bottom" to "{c_24}"
                    ),
                    "description-jds_text" to persistentHashMapOf(
                        "appearance" to "body_l"
                    ),
                    "button-container" to persistentHashMapOf(
                        "gap" to "{c_26}"
                    ),
                    "primary-jds_button" to persistentHashMapOf("size" to "large"),
                    "secondary-jds_button" to persistentHashMapOf("size" to "large"),
                    "primary-inverted-jds_button" to persistentHashMapOf("size" to "large")
                )
            ),
            // ===== invertCTA: toggles visibility of CTA buttons =====
            "invertCTA" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "primary-jds_button" to persistentHashMapOf("hidden" to true),
                    "primary-inverted-jds_button" to persistentHashMapOf("hidden" to false)
                )
                // false = use base state (primary-jds_button visible, primary-inverted hidden)
            ),
            // ===== ctaWrap: affects button container direction AND button widths =====
            "ctaWrap" to persistentHashMapOf(
                "vertical" to persistentHashMapOf(
                    "button-container" to persistentHashMapOf(
                        "flex-direction" to "{c_27}"
                    ),
                    // Buttons take full width in vertical layout
                    "primary-jds_button" to persistentHashMapOf("fullWidth" to true),
                    "secondary-jds_button" to persistentHashMapOf("fullWidth" to true),
                    "primary-inverted-jds_button" to persistentHashMapOf("fullWidth" to true)
                )
                // horizontal = base state (no fullWidth)
            ),
            // ===== shouldOverrideColor: affects text color =====
            "shouldOverrideColor" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "title-jds_text" to persistentHashMapOf(
                        "color" to "white"
                    ),
                    "description-jds_text" to persistentHashMapOf(
                        "color" to "white"
                    )
                ),
                // false = no color override
            ),
            // ===== singleButton: affects widths based on single vs dual button =====
            "singleButton" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "inner-container" to persistentHashMapOf(
                        "width" to "{c_28}"
                    ),
                    "button-container" to persistentHashMapOf(
                        "width" to "{c_29}"
                    )
                )
                // true = base state (no custom widths)
            ),
            // ===== isTertiary: affects secondary button kind =====
            "isTertiary" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "secondary-jds_button" to persistentHashMapOf(
                        "kind" to "tertiary"
                    )
                )
                // false = base state (secondary kind)
            ),
            // ===== _hasCaptionSlot: affects visibility of caption-container =====
            "_hasCaptionSlot" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "caption-container" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
                // true = no override
            ),
            // ===== _hasChildrenSlot: affects description padding and children visibility =====
            "_hasChildrenSlot" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "description-jds_text" to persistentHashMapOf(
                        "padding-bottom" to "{custom_5}"
                    ),
                    "children-container" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
                // true = use base padding and visibility
            ),
            // ===== _hasDescription: affects description visibility =====
            "_hasDescription" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "description-jds_text" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
                // true = use base visibility
            )
        ),
        // Compound variants, each matched on the key path at the same index below
        persistentListOf(
            // _platform="desktop" + size: spacing adjustments
            persistentHashMapOf(
                "desktop" to persistentHashMapOf(
                    "medium" to persistentHashMapOf(
                        "title-jds_text" to persistentHashMapOf(
                            "padding-bottom" to "{c_30}"
                        )
                    ),
                    "large" to persistentHashMapOf(
                        "title-jds_text" to persistentHashMapOf(
                            "padding-bottom" to "{c_31}"
                        )
                    ),
                    "xtra-large" to persistentHashMapOf(
                        "title-jds_text" to persistentHashMapOf(
                            "padding-bottom" to "{c_32}"
                        )
                    )
                )
            ),
            // =====================================================================
            // COMPOUND VARIANT: singleButton="true" + size="xtra-xtra-small"
            // =====================================================================
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "xtra-xtra-small" to persistentHashMapOf(
                        "root-container" to persistentHashMapOf(
                            "flex-direction" to "{c_33}",
                            "justify-content" to "{c_34}",
                            "align-items" to "{c_35}"
                        ),
                        "button-container" to persistentHashMapOf(
                            "flex-direction" to "{c_36}",
                            "justify-content" to "{c_37}",
                            "align-items" to "{c_38}"
                        ),
                        "inner-container" to persistentHashMapOf(
                            "flex" to 1.0
                        ),
                        "primary-jds_button" to persistentHashMapOf("hidden" to false),
                        "secondary-jds_button" to persistentHashMapOf("hidden" to true),
                        "primary-inverted-jds_button" to persistentHashMapOf("hidden" to true)
                    )
                )
            ),
            // =====================================================================
            // COMPOUND VARIANT: _hasChildrenSlot="false" + _hasDescription="false"
            // =====================================================================
            persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "title-jds_text" to persistentHashMapOf(
                            "padding-bottom" to "{custom_5}"
                        )
                    )
                )
            )
        ),
        // Key paths of the compound variants above, in the same order
        persistentListOf(
            persistentListOf("_platform", "size"),
            persistentListOf("singleButton", "size"),
            persistentListOf("_hasChildrenSlot", "_hasDescription")
        ),
        persistentHashMapOf(
            // Config: allowed values of each prop
            "config" to persistentHashMapOf(
                "_platform" to persistentHashMapOf(
                    "values" to persistentListOf("mobile", "desktop")
                ),
                "size" to persistentHashMapOf(
                    "values" to persistentListOf("xtra-small", "xtra-xtra-small", "small", "medium", "large", "xtra-large")
                ),
                "ctaWrap" to persistentHashMapOf(
                    "values" to persistentListOf("horizontal", "vertical")
                ),
                "invertCTA" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "shouldOverrideColor" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "singleButton" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "isTertiary" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                // Slot-awareness properties
                "_hasCaptionSlot" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                ),
                "_hasChildrenSlot" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                ),
                "_hasDescription" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                )
            ),
            // Data override patterns: how data maps to component properties
            "data" to persistentHashMapOf(
                "title-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "title"
                    )
                ),
                "description-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "description"
                    )
                ),
                "primary-jds_button" to persistentHashMapOf(
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "primaryCTA"
                    )
                ),
                "secondary-jds_button" to persistentHashMapOf(
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "secondaryCTA"
                    )
                ),
                "primary-inverted-jds_button" to persistentHashMapOf(
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "primaryCTA"
                    )
                )
            ),
            // Slots for user-provided content and the types they accept
            "children" to persistentHashMapOf(
                "caption-slot" to persistentHashMapOf(
                    "name" to "caption",
                    "accepts" to persistentListOf("jds_text", "jds_badge", "jds_tag"),
                    "max" to 1.0
                ),
                "children-slot" to persistentHashMapOf(
                    "name" to "children",
                    "accepts" to persistentListOf("any"),
                    "max" to 1.0
                )
            ),
            // Events declarations: maps events to handler names
            "events" to persistentHashMapOf(
                "primary-jds_button" to persistentHashMapOf(
                    "onClick" to "onPrimaryClick"
                ),
                "secondary-jds_button" to persistentHashMapOf(
                    "onClick" to "onSecondaryClick"
                ),
                "primary-inverted-jds_button" to persistentHashMapOf(
                    "onClick" to "onPrimaryClick"
                )
            ),
            // Accessibility configuration
            "a11y" to persistentHashMapOf(
                "primary-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "primaryCtaAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "primaryCtaAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "secondary-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "secondaryCtaAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "secondaryCtaAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "primary-inverted-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "primaryCtaAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "primaryCtaAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
    )
}
