/*
 * Describes accordion layouts as nested immutable collections passed to SDLToken: one for a single
 * accordion panel and one for a list of accordions. Each description gives, in order, a StyleNode
 * tree of string ids, base style properties per id, variant overrides keyed by prop name and then
 * by prop value, two lists of prop-combination data (both empty in listSchema), and a metadata map
 * of slots, config values, data bindings, events and accessibility. Variant keys are the strings
 * "true" and "false", while config lists the same values as booleans. Every style, binding, event
 * and a11y entry names a node by its tree id, so renaming a node means changing each map that uses
 * that id.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds the two SDLToken values as read-only vals, built once when the object is first accessed.
 * listSchema's repeated jds_accordion node takes its properties from fields of each item, and
 * those fields match what schema declares: the expandedPanel, showDivider and disabled config
 * props, the title and subtitle text bindings, the children and prefix slots, and the onClick
 * event.
 */
object AccordionSchema {
    /**
     * Single accordion: a header row (prefix slot, title and subtitle texts, button), a children
     * container wrapping the content slot, and a divider. The children container starts hidden;
     * expandedPanel "true" unhides it, sets padding-top {a_16} over {a_12}, and sets its
     * transition timing to {easeEntrance} instead of {easeExit}. disabled "true" marks the
     * container, header and button disabled and sets opacity {a_17} over {a_15}. The button icon
     * is picked by iconType, then expandedPanel: plus with true gives {a_18}, chevron with false
     * gives {a_21}. ariaExpanded follows expandedPanel, and the container's max-height binds to
     * _childrenHeight.
     */
    val schema = SDLToken(
        StyleNode(
            id = "container",
            children =
                persistentListOf(
                    StyleNode(
                        id = "accordion-header-container",
                        children =
                            persistentListOf(
                                StyleNode(
                                    id = "prefix-slot",
                                ),
                                StyleNode(
                                    id = "text-container",
                                    children =
                                        persistentListOf(
                                            StyleNode(
                                                id = "title-jds_text",
                                            ),
                                            StyleNode(
                                                id = "subtitle-jds_text",
                                            ),
                                        ),
                                ),
                                StyleNode(
                                    id = "jds_button",
                                ),
                            ),
                    ),
                    StyleNode(
                        id = "children-container",
                        children =
                            persistentListOf(
                                StyleNode(
                                    id = "child-content-container",
                                    children =
                                        persistentListOf(
                                            StyleNode(
                                                id = "content-slot",
                                            ),
                                        ),
                                ),
                            ),
                    ),
                    StyleNode(
                        id = "jds_divider",
                    ),
                ),
        ),
        persistentHashMapOf(
                "container" to
                        persistentHashMapOf(
                            "flex-direction" to "{a_0}",
                            "opacity" to "{a_15}",
                            "width" to "{a_1}",
                        ),
                "accordion-header-container" to
                        persistentHashMapOf(
                            "flex-direction" to "{a_2}",
                            "align-items" to "{a_3}",
                            "justify-content" to "{a_4}",
                            "width" to "{a_5}",
                            "padding-top" to "{a_6}",
                            "gap" to "{a_7}",
                        ),
                "text-container" to
                        persistentHashMapOf(
                            "flex-direction" to "{a_8}",
                            "justify-content" to "{a_9}",
                            "align-items" to "{a_10}",
                            "gap" to "{a_11}",
                            "flex" to 1.0,
                        ),
                "title-jds_text" to
                        persistentHashMapOf(
                            "appearance" to "list_title",
                            "color" to "primary_grey_100",
                        ),
                "subtitle-jds_text" to
                        persistentHashMapOf(
                            "appearance" to "body_xs",
                            "color" to "primary_grey_80",
                        ),
                "jds_button" to
                        persistentHashMapOf(
                            "icon" to "ic_add",
                            "kind" to "tertiary",
                            "size" to "medium",
                            "state" to "normal",
                        ),
                "children-container" to
                        persistentHashMapOf(
                            "hidden" to true,
                            "padding-top" to "{a_12}",
                            "width" to "{a_13}",
                            "enter-animation-name" to "slideVerticallyDown",
                            "exit-animation-name" to "slideVerticallyUp",
                            "enter-animation-curve" to "entrance_ease",
                            "exit-animation-curve" to "exit_ease",
                            "enter-animation-duration" to 500.0,
                            "exit-animation-duration" to 500.0,
                            "overflow" to "hidden",
                            "transition" to
                                    persistentHashMapOf(
                                        "property" to
                                                persistentListOf(
                                                    "max-height",
                                                    "padding-top",
                                                ),
                                        "duration" to "{medium}",
                                        "timing-function" to "{easeExit}",
                                    ),
                        ),
                "child-content-container" to
                        persistentHashMapOf(
                            "width" to "{a_14}",
                        ),
                "jds_divider" to
                        persistentHashMapOf(
                            "orientation" to "horizontal",
                            "pad" to "xtra-xtra-small",
                            "padPosition" to "top",
                        ),
            ),
        persistentHashMapOf(
                "disabled" to
                        persistentHashMapOf(
                            "true" to
                                    persistentHashMapOf(
                                        "container" to
                                                persistentHashMapOf(
                                                    "disabled" to true,
                                                    "opacity" to "{a_17}",
                                                ),
                                        "accordion-header-container" to
                                                persistentHashMapOf(
                                                    "disabled" to true,
                                                ),
                                        "jds_button" to
                                                persistentHashMapOf(
                                                    "disabled" to true,
                                                ),
                                    ),
                        ),
                "expandedPanel" to
                        persistentHashMapOf(
                            "true" to
                                    persistentHashMapOf(
                                        "children-container" to
                                                persistentHashMapOf(
                                                    "hidden" to false,
                                                    "padding-top" to "{a_16}",
                                                    "transition" to
                                                            persistentHashMapOf(
                                                                "timing-function" to "{easeEntrance}",
                                                            ),
                                                ),
                                    ),
                        ),
                "showDivider" to
                        persistentHashMapOf(
                            "false" to
                                    persistentHashMapOf(
                                        "jds_divider" to
                                                persistentHashMapOf(
                                                    "hidden" to true,
                                                ),
                                    ),
                        ),
            ),
        persistentListOf(
                persistentHashMapOf(
                    "plus" to
                            persistentHashMapOf(
                                "true" to
                                        persistentHashMapOf(
                                            "jds_button" to
                                                    persistentHashMapOf(
                                                        "icon" to "{a_18}",
                                                    ),
                                        ),
                                "false" to
                                        persistentHashMapOf(
                                            "jds_button" to
                                                    persistentHashMapOf(
                                                        "icon" to "{a_19}",
                                                    ),
                                        ),
                            ),
                    "chevron" to
                            persistentHashMapOf(
                                "true" to
                                        persistentHashMapOf(
                                            "jds_button" to
                                                    persistentHashMapOf(
                                                        "icon" to "{a_20}",
                                                    ),
                                        ),
                                "false" to
                                        persistentHashMapOf(
                                            "jds_button" to
                                                    persistentHashMapOf(
                                                        "icon" to "{a_21}",
                                                    ),
                                        ),
                            ),
                ),
            ),
        persistentListOf(
                persistentListOf(
                    "iconType",
                    "expandedPanel",
                ),
            ),
        persistentHashMapOf(
                "children" to
                        persistentHashMapOf(
                            "content-slot" to
                                    persistentHashMapOf(
                                        "name" to "children",
                                        "accepts" to
                                                persistentListOf(
                                                    "any",
                                                ),
                                        "max" to 1.0,
                                    ),
                            "prefix-slot" to
                                    persistentHashMapOf(
                                        "name" to "prefix",
                                        "accepts" to
                                                persistentListOf(
                                                    "jds_avatar",
                                                    "jds_icon",
                                                ),
                                        "max" to 1.0,
                                    ),
                        ),
                "config" to
                        persistentHashMapOf(
                            "expandedPanel" to
                                    persistentHashMapOf(
                                        Pair("values", persistentListOf(false, true)),
                                        Pair(
                                            "doc-description",
                                            "If false/undefined, only allows one accordionPanel to be " +
                                                    "expanded by collapsing others on each" +
                                                    " click.",
                                        ),
                                    ),
                            "disabled" to
                                    persistentHashMapOf(
                                        "values" to
                                                persistentListOf(
                                                    false,
                                                    true,
                                                ),
                                    ),
                            "showDivider" to
                                    persistentHashMapOf(
                                        "values" to
                                                persistentListOf(
                                                    true,
                                                    false,
                                                ),
                                    ),
                            "iconType" to
                                    persistentHashMapOf(
                                        "values" to
                                                persistentListOf(
                                                    "chevron",
                                                    "plus",
                                                ),
                                    ),
                        ),
                "data" to
                        persistentHashMapOf(
                            "title-jds_text" to
                                    persistentHashMapOf(
                                        "text" to
                                                persistentHashMapOf(
                                                    "name" to "title",
                                                    "type" to "string",
                                                ),
                                    ),
                            "subtitle-jds_text" to
                                    persistentHashMapOf(
                                        "text" to
                                                persistentHashMapOf(
                                                    "name" to "subtitle",
                                                    "type" to "string",
                                                ),
                                    ),
                            "children-container" to
                                    persistentHashMapOf(
                                        "max-height" to
                                                persistentHashMapOf(
                                                    "name" to "_childrenHeight",
                                                    "type" to "size",
                                                ),
                                    ),
                        ),
                "events" to
                        persistentHashMapOf(
                            "accordion-header-container" to
                                    persistentHashMapOf(
                                        "onClick" to "onClick",
                                    ),
                            "jds_button" to
                                    persistentHashMapOf(
                                        "onClick" to "onClick",
                                    ),
                        ),
                "a11y" to
                        persistentHashMapOf(
                            "accordion-header-container" to
                                    persistentHashMapOf(
                                        "properties" to
                                                persistentHashMapOf(
                                                    "role" to
                                                            persistentHashMapOf(
                                                                "value" to "region",
                                                            ),
                                                ),
                                    ),
                            "jds_button" to
                                    persistentHashMapOf(
                                        "properties" to
                                                persistentHashMapOf(
                                                    "ariaExpanded" to
                                                            persistentHashMapOf(
                                                                "name" to "_ariaExpanded",
                                                                "prop" to "expandedPanel",
                                                            ),
                                                    "ariaControls" to
                                                            persistentHashMapOf(
                                                                "name" to "_ariaControls",
                                                            ),
                                                    "ariaLabel" to
                                                            persistentHashMapOf(
                                                                "name" to "buttonAriaLabel",
                                                                "value" to "Toggle accordion",
                                                            ),
                                                ),
                                    ),
                        ),
            ),
    )

    /**
     * AccordionList layout (a list of accordions). The root holds two children: a container of
     * jds_accordion items and a content slot. By default the container is hidden and the slot
     * shown. When the _hasItems variant is "true", this flips, so exactly one of them is visible.
     *
     * The container repeats over the "items" list. Each jds_accordion property is bound to the
     * matching field of the current item, except iconType, which comes from the top-level config.
     * allowMultiple and _hasItems take only false or true. The content slot accepts only
     * jds_accordion children. Accessibility labels come from items.buttonAriaLabel, although
     * buttonAriaLabel is not among the declared item fields. The flex-direction and width values
     * are left as placeholders {a_0} to {a_3}.
     */
    val listSchema = SDLToken(
        StyleNode(
            "root-container",
            persistentListOf(
                StyleNode(
                    "container",
                    persistentListOf(StyleNode("jds_accordion"))
                ),
                StyleNode("content-slot"),
            ),
        ),
        persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "flex-direction" to "{a_0}",
                "width" to "{a_1}",
            ),
            "container" to persistentHashMapOf(
                "hidden" to true,
                "flex-direction" to "{a_2}",
                "width" to "{a_3}",
            ),
            "content-slot" to persistentHashMapOf("hidden" to false),
        ),
        persistentHashMapOf(
            "_hasItems" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "content-slot" to persistentHashMapOf("hidden" to true),
                    "container" to persistentHashMapOf("hidden" to false),
                )
            )
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            "data" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "list",
                        "name" to "items",
                        "object" to persistentHashMapOf(
                            "children" to "slot",
                            "prefix" to "slot",
                            "expandedPanel" to "boolean",
                            "showDivider" to "boolean",
                            "disabled" to "boolean",
                            "title" to "string",
                            "subtitle" to "string",
                            "onClick" to "event",
                        ),
                    ),
                ),
                "jds_accordion" to persistentHashMapOf(
                    "iconType" to persistentHashMapOf(
                        "type" to "JDSAccordion.iconType",
                        "name" to "iconType",
                    ),
                    "children" to persistentHashMapOf(
                        "type" to "slot",
                        "name" to "items.children",
                    ),
                    "prefix" to persistentHashMapOf(
                        "type" to "slot",
                        "name" to "items.prefix",
                    ),
                    "expandedPanel" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.expandedPanel",
                    ),
                    "disabled" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.disabled",
                    ),
                    "title" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "items.title",
                    ),
                    "showDivider" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.showDivider",
                    ),
                    "subtitle" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "items.subtitle",
                    ),
                    "onClick" to persistentHashMapOf(
                        "type" to "event",
                        "name" to "items.onClick",
                    ),
                )
            ),
            "config" to persistentHashMapOf(
                "iconType" to persistentHashMapOf("type" to "JDSAccordion.iconType"),
                "allowMultiple" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_hasItems" to persistentHashMapOf("values" to persistentListOf(false, true)),
            ),
            "children" to persistentHashMapOf(
                "content-slot" to persistentHashMapOf(
                    "name" to "children",
                    "accepts" to persistentListOf("jds_accordion"))
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "name" to "items",
                    "repeating" to persistentHashMapOf("buttonAriaLabel" to "buttonAriaLabel"),
                ),
                "jds_accordion" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "buttonAriaLabel" to "items.buttonAriaLabel"
                    )
                )
            ),
        )
    )
}
