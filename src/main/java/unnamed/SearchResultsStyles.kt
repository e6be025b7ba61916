/*
 * Declares one fixed style configuration for a search-results popup as a single SDLToken built
 * from persistent collections. The first argument nests three StyleNodes: popup holds
 * popup-container, which holds jds_search_results_internal. The maps that follow are keyed by
 * those same node names, so renaming a node means changing every map that mentions it. The base
 * properties hide the popup. The map keyed by open and appearance gives per-state overrides, such
 * as popup hidden false when open is true. The last map declares the allowed state values and the
 * data, event and accessibility bindings for each node.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The config tree is built once, on first access of this object, and then shared. Under data, each
 * binding pairs a type (size, string, list or icon) with a name. results is a list whose items
 * have an icon and a string label, and the dotted keys results.label and results.icon describe
 * those item fields. popup-container binds its left and top padding to offsetX and offsetY. Under
 * events, popup clicks go to _onClose. Entries such as onAppear and the ariaDescribedby bindings
 * carry a comma-separated platform string.
 */
object SearchResultsStyles {
    /**
     * Values mix Strings, Doubles (40.0, 0.0) and Booleans, so the maps hold Any. Brace-wrapped
     * strings such as {size.max} are stored as plain text, and nothing here resolves them.
     * Persistent hash maps keep no key order, while persistent lists do, so the orders normal, box
     * and false, true under config are kept, but map key order is not. State keys are Strings, so
     * the open override is keyed by the text true even though config lists Boolean values. The
     * fourth argument is a list holding one empty map, and the fifth is an empty list.
     */
    val config =
        SDLToken(
            StyleNode(
                "popup",
                persistentListOf(
                    StyleNode(
                        "popup-container",
                        persistentListOf(
                            StyleNode("jds_search_results_internal")
                        )
                    )
                )
            ),
            persistentHashMapOf(
                "popup" to
                    persistentHashMapOf(
                        "background-color" to "{global.transparent}",
                        "priority" to 40.0,
                        "hidden" to true,
                        "passive" to true
                    ),
                "popup-container" to
                    persistentHashMapOf(
                        "flex-direction" to "{flexDirection.stack}",
                        "justify-content" to "{justifyContent.center}",
                        "width" to "{size.max}",
                        "background-color" to "{global.transparent}",
                        "border-radius" to 0.0
                    )
            ),
            persistentHashMapOf(
                "open" to
                    persistentHashMapOf(
                        "true" to
                            persistentHashMapOf(
                                "popup" to
                                    persistentHashMapOf(
                                        "hidden" to false
                                    )
                            )
                    ),
                "appearance" to
                    persistentHashMapOf(
                        "box" to
                            persistentHashMapOf(
                                "jds_search_results_internal" to
                                    persistentHashMapOf(
                                        "appearance" to "box"
                                    )
                            )
                    )
            ),
            persistentListOf(
                persistentHashMapOf()
            ),
            persistentListOf(),
            persistentHashMapOf(
                "config" to
                    persistentHashMapOf(
                        "appearance" to
                            persistentHashMapOf(
                                "values" to persistentListOf("normal", "box")
                            ),
                        "open" to
                            persistentHashMapOf(
                                "values" to persistentListOf(false, true)
                            )
                    ),
                "data" to
                    persistentHashMapOf(
                        "jds_search_results_internal" to
                            persistentHashMapOf(
                                "maxWidth" to
                                    persistentHashMapOf(
                                        "type" to "size",
                                        "name" to "_maxWidth"
                                    ),
                                "header" to
                                    persistentHashMapOf(
                                        "type" to "string",
                                        "name" to "header"
                                    ),
                                "headerAction" to
                                    persistentHashMapOf(
                                        "type" to "string",
                                        "name" to "headerAction"
                                    ),
                                "results" to
                                    persistentHashMapOf(
                                        "type" to "list",
                                        "name" to "results",
                                        "object" to
                                            persistentHashMapOf(
                                                "icon" to "icon",
                                                "label" to "string"
                                            )
                                    ),
                                "results.label" to
                                    persistentHashMapOf(
                                        "type" to "string",
                                        "name" to "results.label"
                                    ),
                                "results.icon" to
                                    persistentHashMapOf(
                                        "type" to "icon",
                                        "name" to "results.icon"
                                    ),
                                "query" to
                                    persistentHashMapOf(
                                        "type" to "string",
                                        "name" to "query"
                                    )
                            ),
                        "popup-container" to
                            persistentHashMapOf(
                                "padding-left" to
                                    persistentHashMapOf(
                                        "type" to "size",
                                        "name" to "offsetX"
                                    ),
                                "padding-top" to
                                    persistentHashMapOf(
                                        "type" to "size",
                                        "name" to "offsetY"
                                    )
                            )
                    ),
                "events" to
                    persistentHashMapOf(
                        "jds_search_results_internal" to
                            persistentHashMapOf(
                                "onAppear" to
                                    persistentHashMapOf(
                                        "name" to "_onAppear",
                                        "platform" to "ios"
                                    ),
                                "onClick" to "onClick",
                                "onHeaderActionClick" to "onHeaderActionClick",
                                "onContainerClick" to "_onContainerClick"
                            ),
                        "popup" to
                            persistentHashMapOf(
                                "onClick" to "_onClose"
                            )
                    ),
                "a11y" to
                    persistentHashMapOf(
                        "jds_search_results_internal" to
                            persistentHashMapOf(
                                "name" to "results",
                                "repeating" to
                                    persistentHashMapOf(
                                        "ariaLabel" to "resultAriaLabel",
                                        "ariaDescribedby" to
                                            persistentHashMapOf(
                                                "name" to "resultAriaDescribedby",
                                                "platform" to "web,ios"
                                            )
                                    ),
                                "properties" to
                                    persistentHashMapOf(
                                        "headerActionAriaLabel" to "headerActionAriaLabel",
                                        "headerActionAriaDescribedby" to
                                            persistentHashMapOf(
                                                "name" to "headerActionAriaDescribedby",
                                                "platform" to "web,ios"
                                            )
                                    )
                            )
                    )
            )
        )
}
