/*
 * Declares one tab-bar style spec as an SDLToken built entirely from immutable persistent
 * collections. A node tree places one jds_tab_item inside tab-container, and indicator-container →
 * outer-container → inner-container beside it under container. The tree is followed by per-node
 * style maps, overrides grouped under overflow, kind and appearance, a mobile/tab_bar override,
 * one combination list pairing _platform with appearance, and metadata for allowed values, data
 * bindings, events and accessibility. Most style values are brace-wrapped references such as
 * {t_0}, {rapid} or {easeRapid}; only a few numbers, booleans and plain strings are literal.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, spec is built once, when the object is first accessed, and every caller
 * shares that one instance; persistent collections offer no in-place mutation, so a caller cannot
 * change the shared spec. The same node names recur as keys in the tree, the base styles, the
 * overrides, data, events and a11y. For example, jds_tab_item appears in all of them, so a rename
 * must be repeated in every place to keep the keys matching.
 */
object TabBarStyleSpecs {

    @JvmStatic
    val spec = SDLToken(
        StyleNode(
            "container",
            persistentListOf(
                StyleNode(
                    "tab-container",
                    persistentListOf(
                        StyleNode(
                            "jds_tab_item"
                        )
                    )
                ),
                StyleNode(
                    "indicator-container",
                    persistentListOf(
                        StyleNode(
                            "outer-container",
                            persistentListOf(
                                StyleNode(
                                    "inner-container"
                                )
                            )
                        )
                    )
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{t_0}",
                "justify-content" to "{t_3}",
                "align-items" to "{t_4}",
                "width" to "{t_1}"
            ),
            "indicator-container" to persistentHashMapOf(
                "z-index" to 1.0,
                "show" to true,
                "width" to "{t_2}"
            ),
            "tab-container" to persistentHashMapOf(
                "width" to "{t_5}",
                "opacity" to "{t_6}",
                "background-color" to "{t_7}",
                "align-items" to "{t_8}",
                "justify-content" to "{t_9}",
                "gap" to "{t_10}",
                "flex-direction" to "{t_11}"
            ),
            "jds_tab_item" to persistentHashMapOf(
                "kind" to "label_icon",
                "appearance" to "normal"
            ),
            "outer-container" to persistentHashMapOf(
                "flex-direction" to "{t_12}",
                "justify-content" to "{t_13}",
                "align-items" to "{t_14}",
                "width" to "{t_15}",
                "transition" to persistentHashMapOf(
                    "property" to persistentListOf(
                        "padding-left"
                    ),
                    "duration" to "{rapid}",
                    "timing-function" to "{easeRapid}"
                )
            ),
            "inner-container" to persistentHashMapOf(
                "background-color" to "{t_17}",
                "border-radius" to "{t_16}",
                "height" to "{t_18}",
                "show" to true,
                "transition" to persistentHashMapOf(
                    "property" to persistentListOf(
                        "width"
                    ),
                    "duration" to "{rapid}",
                    "timing-function" to "{easeRapid}"
                )
            )
        ),
        persistentHashMapOf(
            "overflow" to persistentHashMapOf(
                "fit" to persistentHashMapOf(
                    "tab-container" to persistentHashMapOf(
                        "width" to "{t_19}",
                        "justify-content" to "{t_20}"
                    ),
                    "jds_tab_item" to persistentHashMapOf(
                        "flex" to 1.0
                    )
                )
            ),
            "kind" to persistentHashMapOf(
                "label" to persistentHashMapOf(
                    "jds_tab_item" to persistentHashMapOf(
                        "kind" to "label"
                    )
                ),
                "icon" to persistentHashMapOf(
                    "jds_tab_item" to persistentHashMapOf(
                        "kind" to "icon"
                    )
                )
            ),
            "appearance" to persistentHashMapOf(
                "tab_bar" to persistentHashMapOf(
                    "tab-container" to persistentHashMapOf(
                        "background-color" to "{t_21}",
                        "padding-right" to "{t_22}",
                        "padding-left" to "{t_23}"
                    ),
                    "jds_tab_item" to persistentHashMapOf(
                        "appearance" to "tab_bar"
                    ),
                    "inner-container" to persistentHashMapOf(
                        "mode" to "dark",
                        "background-color" to "{t_24}"
                    )
                )
            )
        ),
        persistentListOf(
            persistentHashMapOf(
                "mobile" to
                        persistentHashMapOf(
                            "tab_bar" to
                                    persistentHashMapOf(
                                        "indicator-container" to
                                                persistentHashMapOf(
                                                    "padding-right" to "{t_25}",
                                                    "padding-left" to "{t_26}",
                                                ),
                                        "tab-container" to
                                                persistentHashMapOf(
                                                    "padding-right" to "{t_25}",
                                                    "padding-left" to "{t_26}",
                                                ),
                                    ),
                        ),
            ),
        ),
        persistentListOf(
            persistentListOf(
                "_platform",
                "appearance"
            )
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "overflow" to persistentHashMapOf(
                    "values" to persistentListOf(
                        "scroll",
                        "fit"
                    )
                ),
                "kind" to persistentHashMapOf(
                    "type" to "JDSTabItem.kind"
                ),
                "appearance" to persistentHashMapOf(
                    "type" to "JDSTabItem.appearance"
                ),
                "_platform" to persistentHashMapOf(
                    "values" to persistentListOf(
                        "desktop",
                        "mobile"
                    )
                )
            ),
            "data" to persistentHashMapOf(
                "tab-container" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "list",
                        "name" to "items",
                        "object" to persistentHashMapOf(
                            "label" to "string",
                            "icon" to "icon",
                            "disabled" to "boolean"
                        )
                    )
                ),
                "outer-container" to persistentHashMapOf(
                    "padding-left" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "_left"
                    )
                ),
                "inner-container" to persistentHashMapOf(
                    "width" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "_width"
                    )
                ),
                "jds_tab_item" to persistentHashMapOf(
                    "activeTab" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "activeTab"
                    ),
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "items.label"
                    ),
                    "icon" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "items.icon"
                    ),
                    "disabled" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.disabled"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "jds_tab_item" to persistentHashMapOf(
                    "onAppear" to persistentHashMapOf(
                        "name" to "_onAppear",
                        "platform" to "ios, android"
                    ),
                    "onClick" to "onChange"
                ),
                "container" to persistentHashMapOf(
                    "onScroll" to persistentHashMapOf(
                        "name" to "onScroll",
                        "platform" to "web"
                    ),
                    "onAppear" to persistentHashMapOf(
                        "name" to "_onTabAppear",
                        "platform" to "ios"
                    )
                )
            ),
            "a11y" to persistentHashMapOf(
                "tab-container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "tablist"
                        )
                    ),
                    "name" to "items",
                    "repeating" to persistentHashMapOf(
                        "ariaLabel" to "tabAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "tabAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "jds_tab_item" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "items.tabAriaLabel",
                        "ariaDescribedby" to "items.tabAriaDescribedby"
                    )
                )
            )
        )
    )

}
