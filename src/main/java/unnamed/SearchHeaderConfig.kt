/*
 * Builds one immutable description of a search header as a single SDLToken, held by the object so
 * every caller reads the same schema. A StyleNode tree fixes the nesting of containers, slots and
 * components, and every other part refers to those nodes by id string. The id keys in the other
 * maps must therefore match ids in the tree. Base styles come first, then override maps keyed by
 * attribute name and attribute value. The last map lists each attribute's allowed values and binds
 * data fields, child slots, event handlers and accessibility labels to node ids.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Schema of the search header component: node tree, styles, variants,
 * style overrides, helpers and the config/data/children/events/a11y attributes.
 */
object SearchHeaderConfig {
    /**
     * Arguments in order: node tree, base styles per node, overrides keyed attribute then value
     * then node, a nested override whose "true" then "false" keys match in depth the two names in
     * the list after it, that list, and the attribute map. Under "_variant" only "active_search"
     * has overrides (hiding left-container, opening jds_search_results), so "default" keeps the
     * base styles. Base values are literals or strings in braces such as "{h_0}". Every child slot
     * has max 1.0. Entries tagged "platform" name "android", "ios" or "web,ios". "icons.icon"
     * reads the icon field of each item in the "icons" list bound on icon-links-container.
     */
    val schema = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "header-container",
                    children = persistentListOf(
                        StyleNode(
                            id = "left-container",
                            children = persistentListOf(
                                StyleNode(
                                    id = "prefix-container",
                                    children = persistentListOf(
                                        StyleNode(
                                            id = "prefix-jds_button",
                                        ),
                                        StyleNode(
                                            id = "logo-container",
                                            children = persistentListOf(
                                                StyleNode(
                                                    id = "logo-slot",
                                                ),
                                                StyleNode(
                                                    id = "logo-jds_text",
                                                )
                                            )
                                        ),
                                        StyleNode(
                                            id = "prefix-slot",
                                        ),
                                        StyleNode(
                                            id = "name-jds_text",
                                        )
                                    )
                                )
                            )
                        ),
                        StyleNode(
                            id = "right-container",
                            children = persistentListOf(
                                StyleNode(
                                    id = "jds_search_box",
                                ),
                                StyleNode(
                                    id = "suffix-container",
                                    children = persistentListOf(
                                        StyleNode(
                                            id = "search-jds_action_button",
                                        ),
                                        StyleNode(
                                            id = "icon-links-container",
                                            children = persistentListOf(
                                                StyleNode(
                                                    id = "icon-links-jds_button",
                                                )
                                            )
                                        ),
                                        StyleNode(
                                            id = "avatar-slot",
                                        )
                                    )
                                ),
                                StyleNode(
                                    id = "suffix-jds_action_button",
                                ),
                                StyleNode(
                                    id = "suffix-slot",
                                )
                            )
                        )
                    )
                ),
                StyleNode(
                    id = "jds_search_results",
                ),
                StyleNode(
                    id = "tabs-slot",
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "min-width" to "{h_0}",
                "flex-direction" to "{h_1}"
            ),
            "header-container" to persistentHashMapOf(
                "min-width" to "{h_2}",
                "width" to "{h_3}",
                "background-color" to "{h_4}",
                "flex-direction" to "{h_5}",
                "justify-content" to "{h_6}",
                "align-items" to "{h_7}",
                "padding-left" to "{h_43}",
                "padding-top" to "{h_9}",
                "padding-right" to "{h_44}",
                "padding-bottom" to "{h_11}",
                "height" to "{h_13}"
            ),
            "left-container" to persistentHashMapOf(
                "flex-direction" to "{h_14}",
                "justify-content" to "{h_15}",
                "align-items" to "{h_16}",
                "gap" to "{h_46}"
            ),
            "prefix-container" to persistentHashMapOf(
                "flex-direction" to "{h_18}",
                "justify-content" to "{h_19}",
                "align-items" to "{h_20}",
                "gap" to "{h_21}"
            ),
            "prefix-jds_button" to persistentHashMapOf(
                "size" to "medium"
            ),
            "logo-container" to persistentHashMapOf(
                "flex-direction" to "{h_22}",
                "justify-content" to "{h_23}",
                "align-items" to "{h_24}",
                "gap" to "{h_25}"
            ),
            "logo-jds_text" to persistentHashMapOf(
                "appearance" to "heading_xxs",
                "color" to "primary_inverse"
            ),
            "name-jds_text" to persistentHashMapOf(
                "appearance" to "body_s",
                "color" to "primary_inverse"
            ),
            "jds_search_box" to persistentHashMapOf(
                "prefix" to "ic_search",
                "kind" to "header",
                "flex" to 1.0
            ),
            "right-container" to persistentHashMapOf(
                "flex-direction" to "{h_31}",
                "justify-content" to "{h_32}",
                "align-items" to "{h_33}",
                "gap" to "{h_47}",
                "width" to "{size.max}"
            ),
            "suffix-container" to persistentHashMapOf(
                "flex-direction" to "{h_35}",
                "justify-content" to "{h_36}",
                "align-items" to "{h_37}",
                "gap" to "{h_48}"
            ),
            "suffix-jds_action_button" to persistentHashMapOf(
                "hidden" to true,
                "icon" to "ic_close",
                "size" to "medium"
            ),
            "icon-links-container" to persistentHashMapOf(
                "flex-direction" to "{h_39}",
                "justify-content" to "{h_40}",
                "align-items" to "{h_41}",
                "gap" to "{h_42}",
                "hidden" to false
            ),
            "icon-links-jds_button" to persistentHashMapOf(
                "size" to "medium"
            ),
            "search-jds_action_button" to persistentHashMapOf(
                "hidden" to true,
                "icon" to "ic_search",
                "size" to "medium"
            ),
            "jds_search_results" to persistentHashMapOf(
                "open" to false,
                "_maxWidth" to 784.0
            )
        ),
        persistentHashMapOf(
            "_variant" to persistentHashMapOf(
                "active_search" to persistentHashMapOf(
                    "prefix-slot" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "name-jds_text" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "avatar-slot" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "suffix-jds_action_button" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "jds_search_box" to persistentHashMapOf(
                        "prefix" to "ic_search",
                        "flex" to 1.0
                    ),
                    "left-container" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "icon-links-container" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "logo-jds_text" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "suffix-slot" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "jds_search_results" to persistentHashMapOf(
                        "open" to true
                    ),
                    "prefix-jds_button" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
            ),
            "search" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "jds_search_box" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "search-jds_action_button" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
            ),
            "_IsLinksEmpty" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "icon-links-container" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
            )
        ),
        persistentListOf(
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "jds_search_box" to persistentHashMapOf(
                            "hidden" to true
                        ),
                        "search-jds_action_button" to persistentHashMapOf(
                            "hidden" to false
                        )
                    )
                )
            )
        ),
        persistentListOf(
            persistentListOf("search", "expandedSearch")
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "_variant" to persistentHashMapOf(
                    "values" to persistentListOf("default", "active_search")
                ),
                "search" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                ),
                "expandedSearch" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                ),
                "searchActive" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "_IsLinksEmpty" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                )
            ),
            "data" to persistentHashMapOf(
                "logo-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "brandLabel"
                    )
                ),
                "prefix-jds_button" to persistentHashMapOf(
                    "icon" to persistentHashMapOf(
                        "name" to "prefix",
                        "type" to "icon"
                    )
                ),
                "name-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "pageTitle"
                    )
                ),
                "icon-links-container" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "list",
                        "name" to "icons",
                        "object" to persistentHashMapOf(
                            "icon" to "icon",
                            "onClick" to "event"
                        )
                    )
                ),
                "icon-links-jds_button" to persistentHashMapOf(
                    "icon" to persistentHashMapOf(
                        "name" to "icons.icon",
                        "type" to "icon"
                    )
                ),
                "jds_search_box" to persistentHashMapOf(
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "searchLabel"
                    ),
                    "suffix" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "searchSuffix"
                    ),
                    "value" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "query"
                    ),
                    "showBack" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "searchShowBack"
                    ),
                    "focusRequester" to persistentHashMapOf(
                        "type" to "focusRequester",
                        "name" to "focusRequester",
                        "platform" to "android"
                    ),
                    "imeAction" to persistentHashMapOf(
                        "type" to "imeAction",
                        "name" to "imeAction",
                        "platform" to "android"
                    )
                ),
                "jds_search_results" to persistentHashMapOf(
                    "offsetX" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "_offsetX"
                    ),
                    "offsetY" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "_offsetY"
                    ),
                    "results" to persistentHashMapOf(
                        "type" to "JDSSearchResults.results",
                        "name" to "searchResults",
                        "object" to persistentHashMapOf(
                            "icon" to "icon",
                            "label" to "string"
                        )
                    ),
                    "header" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "searchResultHeader"
                    ),
                    "query" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "query"
                    ),
                    "headerAction" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "searchResultHeaderAction"
                    )
                )
            ),
            "children" to persistentHashMapOf(
                "avatar-slot" to persistentHashMapOf(
                    "name" to "avatar",
                    "accepts" to persistentListOf("jds_avatar", "jds_link"),
                    "max" to 1.0
                ),
                "prefix-slot" to persistentHashMapOf(
                    "name" to "pageTitlePrefix",
                    "accepts" to persistentListOf("jds_avatar", "jds_icon", "jds_image"),
                    "max" to 1.0
                ),
                "tabs-slot" to persistentHashMapOf(
                    "name" to "tabs",
                    "accepts" to persistentListOf("jds_tab"),
                    "max" to 1.0
                ),
                "suffix-slot" to persistentHashMapOf(
                    "name" to "suffix",
                    "accepts" to persistentListOf("jds_text", "jds_button", "jds_link"),
                    "max" to 1.0
                ),
                "logo-slot" to persistentHashMapOf(
                    "name" to "logo",
                    "accepts" to persistentListOf("jds_icon", "jds_image", "jds_link"),
                    "max" to 1.0
                )
            ),
            "events" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "_searchActive.onSearchActiveChange" to "onSearchActiveChange"
                ),
                "header-container" to persistentHashMapOf(
                    "onAppear" to persistentHashMapOf(
                        "name" to "_onAppear",
                        "platform" to "ios"
                    )
                ),
                "logo-container" to persistentHashMapOf(
                    "onClick" to "logoOnClick"
                ),
                "avatar-slot" to persistentHashMapOf(
                    "onClick" to "avatarOnClick"
                ),
                "prefix-jds_button" to persistentHashMapOf(
                    "onClick" to "prefixOnClick"
                ),
                "suffix-jds_action_button" to persistentHashMapOf(
                    "onClick" to "suffixOnClick"
                ),
                "jds_search_box" to persistentHashMapOf(
                    "onBlur" to "onSearchBlur",
                    "onFocus" to "onSearchFocus",
                    "onChange" to "onSearchChange",
                    "onSuffixClick" to "onSearchBoxSuffixClick",
                    "onBack" to "onSearchBoxPrefixClick"
                ),
                "search-jds_action_button" to persistentHashMapOf(
                    "onClick" to "onSearchIconClick"
                ),
                "jds_search_results" to persistentHashMapOf(
                    "onHeaderActionClick" to "onSearchResultHeaderActionClick",
                    "onClick" to "onSearchResultClick"
                )
            ),
            "a11y" to persistentHashMapOf(
                "icon-links-container" to persistentHashMapOf(
                    "name" to "icons",
                    "repeating" to persistentHashMapOf(
                        "ariaLabel" to "iconLinkAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "iconLinkAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "jds_search_results" to persistentHashMapOf(
                    "name" to "searchResults",
                    "repeating" to persistentHashMapOf(
                        "ariaLabel" to "searchResultAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "searchResultAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "icon-links-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "icons.iconLinkAriaLabel",
                        "ariaDescribedby" to "icons.iconLinkAriaDescribedby"
                    )
                ),
                "prefix-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "prefixAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "prefixAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "suffix-jds_action_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "suffixAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "suffixAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "jds_search_box" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "prefixAriaLabel" to "searchBoxPrefixAriaLabel",
                        "suffixAriaLabel" to "searchBoxSuffixAriaLabel",
                        "ariaLabel" to "searchAriaLabel"
                    )
                ),
                "search-jds_action_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "searchButtonAriaLabel",
                            "prop" to "dynamicButtonText"
                        ),
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "searchButtonAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
    )
}
