/*
 * Declares the style schema for a carousel pagination item as a single SDLToken value. It pairs a
 * two-node tree, a container holding one jds_carousel_pagination_item node, with maps keyed by
 * those node ids. The maps hold base styles, density variants, and metadata for config, data
 * binding, events and accessibility. Style values in braces are placeholders and are kept exactly
 * as written.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The item density defaults to relaxed. The condensed density variant changes the container gap to
 * {c_7} and passes condensed down to the item. The container binds to a list named items whose
 * objects carry active and kind, and the item reads those fields through items.active and
 * items.kind. The container gets the presentation role, and the item exposes onDotClick.
 */
val paginationItemSchema: SDLToken = SDLToken(
    StyleNode(
        id = "container",
        children = persistentListOf(
            StyleNode(
                id = "jds_carousel_pagination_item"
            )
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "hidden" to false,
            "flex-direction" to "{c_0}",
            "justify-content" to "{c_1}",
            "align-items" to "{c_2}",
            "gap" to "{c_3}",
            "padding-top" to "{c_4}",
            "padding-bottom" to "{c_6}"
        ),
        "jds_carousel_pagination_item" to persistentHashMapOf(
            "density" to "relaxed"
        )
    ),
    persistentHashMapOf(
        "density" to persistentHashMapOf(
            "condensed" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "gap" to "{c_7}"
                ),
                "jds_carousel_pagination_item" to persistentHashMapOf(
                    "density" to "condensed"
                )
            )
        )
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "density" to persistentHashMapOf(
                "type" to "JDSCarouselPaginationItem.density"
            )
        ),
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "items",
                    "object" to persistentHashMapOf(
                        "active" to "boolean",
                        "kind" to "JDSCarouselPaginationItem.kind"
                    )
                )
            ),
            "jds_carousel_pagination_item" to persistentHashMapOf(
                "active" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "items.active"
                ),
                "kind" to persistentHashMapOf(
                    "type" to "JDSCarouselPaginationItem.kind",
                    "name" to "items.kind"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "jds_carousel_pagination_item" to persistentHashMapOf(
                "onDotClick" to "onDotClick"
            )
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "presentation"
                    )
                )
            )
        )
    )
)
