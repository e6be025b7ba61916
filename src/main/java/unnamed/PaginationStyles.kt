/*
 * Declares, as immutable data, the layout and styling spec for a pagination control: a node tree,
 * default style properties per node, a compact variant override, and metadata for data binding,
 * click events and accessibility. The container has six children in this order: first, previous, a
 * basic strip of page buttons, a compact strip with helper text, next and last. By default the
 * first and last buttons and the compact strip are hidden, so previous, the page buttons and next
 * remain. Many style values are placeholder strings of the form {p_N} that this file leaves
 * unresolved.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Singleton holding one spec. As a Kotlin object it is built on first access and then shared, and
 * its persistent collections cannot be changed in place. Node ids are the join key across every
 * section: each style, variant, data, event and a11y entry names a StyleNode id, and
 * data-jds_pagination_button is the one node with no default style entry. The a11y section gives
 * the container the role navigation, and each of the four navigation buttons an ariaLabel with a
 * name and a default English value such as Previous Page.
 */
object PaginationStyles {
    /**
     * The constructor arguments come in this order: the node tree, default styles, variant
     * overrides keyed by config name then value, two empty lists, then metadata. The only
     * override, kind compact, sets hidden false on compact-container and the first and last
     * buttons and hidden true on basic-container, so for first-jds_button it lists false against
     * the default true. Config lists kind values basic and compact, and basic has no override
     * entry. The data section binds page and totalPages to the container, the _items text/state
     * list to the page buttons, _helperText to the helper text, and boolean disabled flags to the
     * four navigation buttons.
     */
    val paginationSpec = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                // 6 children
                StyleNode(
                    id = "first-jds_button"
                ),
                StyleNode(
                    id = "previous-jds_button"
                ),
                StyleNode(
                    id = "basic-container",
                    children = persistentListOf(
                        // 1 children
                        StyleNode(
                            id = "data-jds_pagination_button"
                        ),
                    )
                ),
                StyleNode(
                    id = "compact-container",
                    children = persistentListOf(
                        // 1 children
                        StyleNode(
                            id = "helper-jds_text"
                        ),
                    )
                ),
                StyleNode(
                    id = "next-jds_button"
                ),
                StyleNode(
                    id = "last-jds_button"
                ),
            )
        ),
        persistentHashMapOf(
            Pair(
                first = "container",
                second = persistentHashMapOf(
                    Pair("hidden", false),
                    Pair("background-color", "{p_0}"),
                    Pair("flex-direction", "{p_1}"),
                    Pair("justify-content", "{p_2}"),
                    Pair("align-items", "{p_3}"),
                    Pair("padding-left", "{p_4}"),
                    Pair("padding-right", "{p_5}"),
                    Pair("width", "{p_6}"),
                    Pair("min-height", "{p_7}")
                )
            ),
            Pair(
                first = "basic-container",
                second = persistentHashMapOf(
                    Pair("flex-direction", "{p_8}")
                )
            ),
            Pair(
                first = "previous-jds_button",
                second = persistentHashMapOf(
                    Pair("icon", "ic_back"),
                    Pair("kind", "tertiary"),
                    Pair("size", "small"),
                    Pair("_hasLabel", false)
                )
            ),
            Pair(
                first = "helper-jds_text",
                second = persistentHashMapOf(
                    Pair("color", "primary_grey_80"),
                    Pair("appearance", "body_xs")
                )
            ),
            Pair(
                first = "next-jds_button",
                second = persistentHashMapOf(
                    Pair("icon", "ic_next"),
                    Pair("kind", "tertiary"),
                    Pair("size", "small"),
                    Pair("_hasLabel", false)
                )
            ),
            Pair(
                first = "last-jds_button",
                second = persistentHashMapOf(
                    Pair("hidden", true),
                    Pair("icon", "ic_lastpage"),
                    Pair("kind", "tertiary"),
                    Pair("size", "small"),
                    Pair("_hasLabel", false)
                )
            ),
            Pair(
                first = "first-jds_button",
                second = persistentHashMapOf(
                    Pair("hidden", true),
                    Pair("icon", "ic_firstpage"),
                    Pair("kind", "tertiary"),
                    Pair("size", "small"),
                    Pair("_hasLabel", false)
                )
            ),
            Pair(
                first = "compact-container",
                second = persistentHashMapOf(
                    Pair("flex-direction", "{p_9}"),
                    Pair("hidden", true),
                    Pair("gap", "{p_10}"),
                    Pair("padding-left", "{p_11}"),
                    Pair("padding-right", "{p_12}")
                )
            ),
        ),
        persistentHashMapOf(
            Pair(
                first = "kind",
                second = persistentHashMapOf(
                    Pair(
                        first = "compact",
                        second = persistentHashMapOf(
                            Pair("compact-container", persistentHashMapOf(Pair("hidden", false))),
                            Pair("basic-container", persistentHashMapOf(Pair("hidden", true))),
                            Pair("last-jds_button", persistentHashMapOf(Pair("hidden", false))),
                            Pair("first-jds_button", persistentHashMapOf(Pair("hidden", false)))
                        )
                    )
                )
            )
        ),
        persistentListOf(
        ),
        persistentListOf(
        ),
        persistentHashMapOf(
            Pair(
                first = "config",
                second = persistentHashMapOf(
                    Pair(
                        first = "kind",
                        second = persistentHashMapOf(Pair("values", persistentListOf("basic", "compact")))
                    )
                )
            ),
            Pair(
                first = "data",
                second = persistentHashMapOf(
                    Pair(
                        first = "container",
                        second = persistentHashMapOf(
                            Pair(
                                first = "_items.page",
                                second = persistentHashMapOf(Pair("type", "number"), Pair("name", "page"))
                            ),
                            Pair(
                                first = "_items.totalPages",
                                second = persistentHashMapOf(Pair("type", "number"), Pair("name", "totalPages"))
                            )
                        )
                    ),
                    Pair(
                        first = "basic-container",
                        second = persistentHashMapOf(
                            Pair(
                                first = "value",
                                second = persistentHashMapOf(
                                    Pair("type", "list"),
                                    Pair("name", "_items"),
                                    Pair(
                                        first = "object",
                                        second = persistentHashMapOf(
                                            Pair("text", "string"),
                                            Pair("state", "JDSPaginationButton.state")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "helper-jds_text",
                        second = persistentHashMapOf(
                            Pair(
                                first = "text",
                                second = persistentHashMapOf(Pair("type", "string"), Pair("name", "_helperText"))
                            )
                        )
                    ),
                    Pair(
                        first = "data-jds_pagination_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "text",
                                second = persistentHashMapOf(Pair("type", "string"), Pair("name", "_items.text"))
                            ),
                            Pair(
                                first = "state",
                                second = persistentHashMapOf(
                                    Pair("type", "JDSPaginationButton.state"),
                                    Pair("name", "_items.state")
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "first-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "disabled",
                                second = persistentHashMapOf(Pair("type", "boolean"), Pair("name", "_firstDisabled"))
                            )
                        )
                    ),
                    Pair(
                        first = "previous-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "disabled",
                                second = persistentHashMapOf(Pair("type", "boolean"), Pair("name", "_previousDisabled"))
                            )
                        )
                    ),
                    Pair(
                        first = "next-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "disabled",
                                second = persistentHashMapOf(Pair("type", "boolean"), Pair("name", "_nextDisabled"))
                            )
                        )
                    ),
                    Pair(
                        first = "last-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "disabled",
                                second = persistentHashMapOf(Pair("type", "boolean"), Pair("name", "_lastDisabled"))
                            )
                        )
                    )
                )
            ),
            Pair(
                first = "events",
                second = persistentHashMapOf(
                    Pair(
                        first = "first-jds_button",
                        second = persistentHashMapOf(Pair("onClick", "onFirst"))
                    ),
                    Pair(
                        first = "previous-jds_button",
                        second = persistentHashMapOf(Pair("onClick", "onPrevious"))
                    ),
                    Pair(
                        first = "next-jds_button",
                        second = persistentHashMapOf(Pair("onClick", "onNext"))
                    ),
                    Pair(
                        first = "last-jds_button",
                        second = persistentHashMapOf(Pair("onClick", "onLast"))
                    ),
                    Pair(
                        first = "data-jds_pagination_button",
                        second = persistentHashMapOf(Pair("onClick", "onSelect"))
                    )
                )
            ),
            Pair(
                first = "a11y",
                second = persistentHashMapOf(
                    Pair(
                        first = "previous-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "properties",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "ariaLabel",
                                        second = persistentHashMapOf(
                                            Pair("name", "previousButtonAriaLabel"),
                                            Pair("value", "Previous Page")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "next-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "properties",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "ariaLabel",
                                        second = persistentHashMapOf(
                                            Pair("name", "nextButtonAriaLabel"),
                                            Pair("value", "Next Page")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "last-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "properties",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "ariaLabel",
                                        second = persistentHashMapOf(
                                            Pair("name", "lastButtonAriaLabel"),
                                            Pair("value", "Last Page")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "first-jds_button",
                        second = persistentHashMapOf(
                            Pair(
                                first = "properties",
                                second = persistentHashMapOf(
                                    Pair(
                                        first = "ariaLabel",
                                        second = persistentHashMapOf(
                                            Pair("name", "firstButtonAriaLabel"),
                                            Pair("value", "First Page")
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    Pair(
                        first = "container",
                        second = persistentHashMapOf(
                            Pair(
                                first = "properties",
                                second = persistentHashMapOf(
                                    Pair("role", persistentHashMapOf(Pair("value", "navigation"))),
                                    Pair(
                                        "aria-label",
                                        persistentHashMapOf(
                                            Pair("name", "ariaLabel"),
                                            Pair("value", "Pagination navigation")
                                        )
                                    ),
                                    Pair("aria-describedby", "ariaDescribedby")
                                )
                            )
                        )
                    )
                )
            )
        )
    )
}
