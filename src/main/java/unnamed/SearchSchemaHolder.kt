/*
 * Declares one immutable search layout schema as a top-level SDLToken value built from persistent
 * collections. Its node tree nests root-container inside container's parent, then
 * heading-container holding jds_text and jds_action_button, and results-container holding one
 * jds_search_result_item. Every map below keys its entries by those same node names, so a node
 * renamed in the tree must be renamed in the style, appearance, data, events and a11y maps as
 * well. Layout values are kept as braced strings such as {base} or {size.max}, not concrete sizes.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Arguments in order: the StyleNode tree; base styles per node; an appearance variant whose box
 * value gives root-container a border radius and a shadow; a list holding one empty map; an empty
 * list; and bindings. The bindings allow appearance values normal and box, name data fields such
 * as header, headerAction and results (a list of icon and label objects, read per item as
 * results.label and results.icon), map node events to handler names, and set accessibility labels.
 * Entries carrying a platform, such as onAppear for ios, give their scope as a comma-separated
 * string.
 */
val searchSchema: SDLToken = SDLToken(
    StyleNode(
        "root-container",
        persistentListOf(
            StyleNode(
                "container",
                persistentListOf(
                    StyleNode(
                        "heading-container",
                        persistentListOf(
                            StyleNode("jds_text"),
                            StyleNode("jds_action_button")
                        )
                    ),
                    StyleNode(
                        "results-container",
                        persistentListOf(
                            StyleNode("jds_search_result_item")
                        )
                    )
                )
            )
        )
    ),
    persistentHashMapOf(
        "root-container" to persistentHashMapOf(
            "background-color" to "{primaryBackground}",
            "flex-direction" to "{flexDirection.column}",
            "align-items" to "{alignItems.center}",
            "padding-top" to "{base}",
            "padding-right" to "{base}",
            "padding-bottom" to "{base}",
            "padding-left" to "{base}",
            "gap" to "{base}",
            "width" to "{size.max}"
        ),
        "container" to persistentHashMapOf(
            "width" to "{size.max}",
            "flex-direction" to "{flexDirection.column}",
            "align-items" to "{alignItems.center}"
        ),
        "heading-container" to persistentHashMapOf(
            "flex-direction" to "{flexDirection.row}",
            "justify-content" to "{justifyContent.spaceBetween}",
            "align-items" to "{alignItems.start}",
            "width" to "{size.max}"
        ),
        "jds_text" to persistentHashMapOf(
            "appearance" to "heading_xs",
            "color" to "primary_grey_100"
        ),
        "jds_action_button" to persistentHashMapOf(
            "kind" to "tertiary",
            "size" to "small",
            "appearance" to "normal",
            "state" to "normal",
            "iconPosition" to "left",
            "stretch" to false
        ),
        "results-container" to persistentHashMapOf(
            "flex-direction" to "{flexDirection.column}",
            "align-items" to "{alignItems.start}",
            "gap" to "{base}",
            "width" to "{size.max}"
        )
    ),
    persistentHashMapOf(
        "appearance" to persistentHashMapOf(
            "box" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "border-radius" to "{xl}",
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 4.0,
                        "blur" to 16.0,
                        "spread" to 0.0,
                        "color" to "#00000014"
                    )
                )
            )
        )
    ),
    persistentListOf(
        persistentHashMapOf()
    ),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "appearance" to persistentHashMapOf(
                "values" to persistentListOf("normal", "box")
            )
        ),
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "max-width" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "maxWidth"
                )
            ),
            "jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "header"
                )
            ),
            "jds_action_button" to persistentHashMapOf(
                "label" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "headerAction"
                )
            ),
            "results-container" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "results",
                    "object" to persistentHashMapOf(
                        "icon" to "icon",
                        "label" to "string"
                    )
                )
            ),
            "jds_search_result_item" to persistentHashMapOf(
                "label" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "results.label"
                ),
                "icon" to persistentHashMapOf(
                    "type" to "icon",
                    "name" to "results.icon"
                ),
                "query" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "query"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "onAppear",
                    "platform" to "ios"
                )
            ),
            "jds_search_result_item" to persistentHashMapOf(
                "onClick" to "onClick"
            ),
            "jds_action_button" to persistentHashMapOf(
                "onClick" to "onHeaderActionClick"
            ),
            "container" to persistentHashMapOf(
                "onClick" to "onContainerClick"
            )
        ),
        "a11y" to persistentHashMapOf(
            "jds_action_button" to persistentHashMapOf(
                "ariaLabel" to "headerActionAriaLabel",
                "ariaDescribedby" to persistentHashMapOf(
                    "name" to "headerActionAriaDescribedby",
                    "platform" to "web,ios"
                )
            ),
            "results-container" to persistentHashMapOf(
                "name" to "results",
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "list"
                    )
                ),
                "repeating" to persistentHashMapOf(
                    "ariaLabel" to "resultAriaLabel",
                    "ariaDescribedby" to persistentHashMapOf(
                        "name" to "resultAriaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            ),
            "jds_search_result_item" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "results.resultAriaLabel",
                    "ariaDescribedby" to "results.resultAriaDescribedby"
                )
            )
        )
    )
)
