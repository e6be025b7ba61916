package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The SDL tokens of the side panel and the panel it draws, from what JDSSidePanel and
 * JDSSidePanelInternal hand getLayersProps. Braced values are the kit's theme tokens.
 */

/** The side panel is its inner panel: the config and content go through to it, as do its events. */
val sidePanelSchema = SDLToken(
    StyleNode("jds_side_panel_internal"),
    persistentHashMapOf(
        "jds_side_panel_internal" to persistentHashMapOf(
            "direction" to "left",
            "showClose" to true,
            "disableTransition" to false,
            "open" to false,
            "maxWidth" to true
        )
    ),
    persistentHashMapOf(
        "direction" to persistentHashMapOf("right" to persistentHashMapOf("jds_side_panel_internal" to persistentHashMapOf("direction" to "right"))),
        "showClose" to persistentHashMapOf("false" to persistentHashMapOf("jds_side_panel_internal" to persistentHashMapOf("showClose" to false))),
        "disableTransition" to persistentHashMapOf("true" to persistentHashMapOf("jds_side_panel_internal" to persistentHashMapOf("disableTransition" to true))),
        "open" to persistentHashMapOf("true" to persistentHashMapOf("jds_side_panel_internal" to persistentHashMapOf("open" to true))),
        "maxWidth" to persistentHashMapOf("false" to persistentHashMapOf("jds_side_panel_internal" to persistentHashMapOf("maxWidth" to false)))
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "data" to persistentHashMapOf(
            "jds_side_panel_internal" to persistentHashMapOf(
                "items" to persistentHashMapOf("type" to "list", "name" to "items"),
                "prefix" to persistentHashMapOf("type" to "slot", "name" to "prefix"),
                "header" to persistentHashMapOf("type" to "slot", "name" to "header")
            )
        ),
        "events" to persistentHashMapOf(
            "jds_side_panel_internal" to persistentHashMapOf(
                "onClose" to "onClose",
                "onSidePanelSuffixClick" to "onSidePanelSuffixClick"
            )
        )
    )
)

/**
 * The open panel: a column of its header row (the "avatar-slot", the "header-text-slot" and a
 * close icon, hidden with showClose false), one side panel item an entry of "items" and the
 * "children-slot". Closed ("open" not true), it draws nothing.
 */
val sidePanelInternalSchema = SDLToken(
    StyleNode(
        "panel-container",
        persistentListOf(
            StyleNode(
                "header-container",
                persistentListOf(StyleNode("avatar-slot"), StyleNode("header-text-slot"), StyleNode("close-jds_icon"))
            ),
            StyleNode("items-container", persistentListOf(StyleNode("jds_side_panel_item"))),
            StyleNode("children-slot")
        )
    ),
    persistentHashMapOf(
        "panel-container" to persistentHashMapOf(
            "hidden" to true,
            "flex-direction" to "{flexDirection.column}",
            "background-color" to "{primaryBackground}",
            "padding-top" to "{base}",
            "padding-bottom" to "{base}"
        ),
        "header-container" to persistentHashMapOf(
            "flex-direction" to "{flexDirection.row}",
            "align-items" to "{alignItems.center}",
            "gap" to "{s}",
            "padding-left" to "{base}",
            "padding-right" to "{base}"
        ),
        "avatar-slot" to persistentHashMapOf("hidden" to false),
        "header-text-slot" to persistentHashMapOf("hidden" to false, "flex" to 1.0),
        "close-jds_icon" to persistentHashMapOf("ic" to "ic_close", "size" to "medium", "color" to "primary_60"),
        "items-container" to persistentHashMapOf("flex-direction" to "{flexDirection.column}", "width" to "{size.max}"),
        "jds_side_panel_item" to persistentHashMapOf("hidden" to false),
        "children-slot" to persistentHashMapOf("hidden" to false)
    ),
    persistentHashMapOf(
        "open" to persistentHashMapOf("true" to persistentHashMapOf("panel-container" to persistentHashMapOf("hidden" to false))),
        "showClose" to persistentHashMapOf("false" to persistentHashMapOf("close-jds_icon" to persistentHashMapOf("hidden" to true))),
        "maxWidth" to persistentHashMapOf("true" to persistentHashMapOf("panel-container" to persistentHashMapOf("width" to "{size.max}")))
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "data" to persistentHashMapOf(
            "items-container" to persistentHashMapOf("value" to persistentHashMapOf("type" to "list", "name" to "items"))
        ),
        "children" to persistentHashMapOf(
            "avatar-slot" to persistentHashMapOf("name" to "prefix"),
            "header-text-slot" to persistentHashMapOf("name" to "header"),
            "children-slot" to persistentHashMapOf("name" to "children")
        ),
        "events" to persistentHashMapOf(
            "panel-container" to persistentHashMapOf("onClick" to "_onContainerClick", "onSwipeLeft" to "onSwipeLeft"),
            "close-jds_icon" to persistentHashMapOf("onClick" to "onClose"),
            "jds_side_panel_item" to persistentHashMapOf("onSuffixClick" to "onSidePanelSuffixClick")
        )
    )
)
