/*
 * Defines one constant SDLToken for a menu block. Its style tree is a container node with a single
 * jds_menu_block_item child. The arguments that follow are, in order: the base styles for each
 * node, an override map keyed by the open state, a list holding one empty map, an empty list, and
 * a metadata map. Brace-wrapped names such as {medium} or {slow} are stored here only as strings,
 * and nothing in this file resolves them. Plain values such as "auto", the booleans and the shadow
 * numbers are literals.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The container starts with hidden true, and only open "true" overrides it. That override sets
 * hidden to false and replaces timing-function {easeExit} with {easeEntrance}, while the base
 * max-height property and {slow} duration stay as written. In the metadata, config lists open as
 * false then true. Data binds the container sizes and an items list, whose objects carry type,
 * label, value, prefix, suffix and disabled, to item fields through items.* paths, plus
 * selectedIndex and _hasIcon. Events and a11y mix map entries with bare strings, for example
 * onClick, and tag some entries with a platform.
 */
internal val config: SDLToken = SDLToken(
    StyleNode(
        id = "container",
        children = persistentListOf(
            StyleNode(
                id = "jds_menu_block_item"
            )
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "hidden" to true,
            "width" to "{intrinsicSize.max}",
            "lazy-scroll-android" to false,
            "background-color" to "{primaryBackground}",
            "flex-direction" to "{flexDirection.column}",
            "border-radius" to "{medium}",
            "overflow" to "auto",
            "box-shadow" to persistentHashMapOf(
                "x" to 0.0,
                "y" to 4.0,
                "blur" to 16.0,
                "spread" to 0.0,
                "color" to "#00000014"
            ),
            "transition" to persistentHashMapOf(
                "property" to persistentListOf("max-height"),
                "duration" to "{slow}",
                "timing-function" to "{easeExit}"
            )
        ),
        "jds_menu_block_item" to persistentHashMapOf(
            "width" to "{size.max}"
        )
    ),
    persistentHashMapOf(
        "open" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "hidden" to false,
                    "transition" to persistentHashMapOf(
                        "timing-function" to "{easeEntrance}"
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
            "open" to persistentHashMapOf(
                "values" to persistentListOf(
                    false, true
                )
            )
        ),
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "max-height" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "maxHeight"
                ),
                "max-width" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "maxWidth"
                ),
                "min-width" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "minWidth"
                ),
                "value" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "items",
                    "object" to persistentHashMapOf(
                        "type" to "JDSMenuBlockItem.type",
                        "label" to "string",
                        "value" to "string",
                        "prefix" to "icon",
                        "suffix" to "icon",
                        "disabled" to "boolean"
                    )
                )
            ),
            "jds_menu_block_item" to persistentHashMapOf(
                "selectedIndex" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "selectedIndex"
                ),
                "type" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "items.type"
                ),
                "label" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "items.label"
                ),
                "value" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "items.value"
                ),
                "prefix" to persistentHashMapOf(
                    "type" to "icon",
                    "name" to "items.prefix"
                ),
                "suffix" to persistentHashMapOf(
                    "type" to "icon",
                    "name" to "items.suffix"
                ),
                "disabled" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "items.disabled"
                ),
                "hasIcon" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "_hasIcon"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "jds_menu_block_item" to persistentHashMapOf(
                "onSelect" to persistentHashMapOf(
                    "name" to "onSelect"
                )
            ),
            "container" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "onAppear",
                    "platform" to "ios"
                ),
                "onClick" to "onClick"
            )
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "name" to "items",
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "menu"
                    )
                ),
                "repeating" to persistentHashMapOf(
                    "ariaLabel" to "itemAriaLabel",
                    "ariaDescribedby" to persistentHashMapOf(
                        "name" to "itemAriaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            ),
            "jds_menu_block_item" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "items.itemAriaLabel",
                    "ariaDescribedby" to "items.itemAriaDescribedby"
                )
            )
        )
    )
)
