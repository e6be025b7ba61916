/*
 * Defines one fixed style description for a search result row as nested persistent maps: a
 * container holding an icon and a text container, which in turn holds jds_search_result_text.
 * Every layout, size and color value is a placeholder from {s_0} to {s_13}. Unlike the file
 * uploader item style, the third argument is empty, so no property value switches in overrides.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Being an object, this gives every caller the same style value.
 */
object SearchResultItemStyleHolder {

    /**
     * The container placeholders cover layout ({s_0}–{s_5}) and the hover, active and focus
     * background colors ({s_6}–{s_8}). The icon gets size and color ({s_9}, {s_10}), and
     * text-container gets flex layout ({s_11}–{s_13}). In the last map, the container reads label
     * and query into _splitLabel.label and _splitLabel.query. text-container repeats over the
     * _splitLabel list of bold and text entries, and each jds_search_result_text binds
     * _splitLabel.text and _splitLabel.bold. The icon binds icon. onClick sits on the whole
     * container, whose role is listitem; its aria-label comes from ariaLabel with prop label, and
     * aria-describedby is limited to web and ios.
     */
    val style: SDLToken =  SDLToken(
        StyleNode(
            id = "container", children = persistentListOf<StyleNode>(
                StyleNode(
                    id = "icon"
                ), StyleNode(
                    id = "text-container", children = persistentListOf<StyleNode>(
                        StyleNode(
                            id = "jds_search_result_text"
                        )
                    )
                )
            )
        ),
            persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "flex-direction" to "{s_0}",
                    "gap" to "{s_1}",
                    "padding-top" to "{s_2}",
                    "padding-bottom" to "{s_3}",
                    "align-items" to "{s_4}",
                    "width" to "{s_5}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "background-color" to "{s_6}"
                        ),
                        "active" to persistentHashMapOf(
                            "background-color" to "{s_7}"
                        ),
                        "focus" to persistentHashMapOf(
                            "background-color" to "{s_8}"
                        )
                    )
                ),
                "icon" to persistentHashMapOf(
                    "size" to "{s_9}",
                    "color" to "{s_10}"
                ),
                "text-container" to persistentHashMapOf(
                    "flex-direction" to "{s_11}",
                    "justify-content" to "{s_12}",
                    "align-items" to "{s_13}"
                )
            ),
            persistentHashMapOf(),
            persistentListOf(
                persistentHashMapOf()
            ),
            persistentListOf(),
            persistentHashMapOf(
                "data" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "_splitLabel.label" to persistentHashMapOf(
                            "type" to "string",
                            "name" to "label"
                        ),
                        "_splitLabel.query" to persistentHashMapOf(
                            "type" to "string",
                            "name" to "query"
                        )
                    ),
                    "text-container" to persistentHashMapOf(
                        "value" to persistentHashMapOf(
                            "type" to "list",
                            "name" to "_splitLabel",
                            "object" to persistentHashMapOf(
                                "bold" to "boolean",
                                "text" to "string"
                            )
                        )
                    ),
                    "jds_search_result_text" to persistentHashMapOf(
                        "text" to persistentHashMapOf(
                            "type" to "string",
                            "name" to "_splitLabel.text"
                        ),
                        "bold" to persistentHashMapOf(
                            "type" to "boolean",
                            "name" to "_splitLabel.bold"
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
                        "onClick" to "onClick"
                    )
                ),
                "a11y" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "properties" to persistentHashMapOf(
                            "role" to persistentHashMapOf(
                                "value" to "listitem"
                            ),
                            "aria-label" to persistentHashMapOf(
                                "name" to "ariaLabel",
                                "prop" to "label"
                            ),
                            "aria-describedby" to persistentHashMapOf(
                                "name" to "ariaDescribedby",
                                "platform" to "web,ios"
                            )
                        )
                    )
                )
            )
        )
}
