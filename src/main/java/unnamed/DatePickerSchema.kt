package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Layout, styles and state bindings of the date picker's month list.
 */
val datePickerMonthViewSchema: SDLToken = SDLToken(
    StyleNode(
        "container",
        persistentListOf(
            StyleNode("jds_datepicker_view_button")
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "flex-direction" to "{d_0}",
            "height" to "{d_1}",
            "width" to "{d_2}",
            "align-items" to "{d_3}",
            "overflow" to "scroll"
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
                "value" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "months",
                    "object" to persistentHashMapOf(
                        "name" to "string",
                        "selected" to "boolean",
                        "disabled" to "boolean"
                    )
                )
            ),
            "jds_datepicker_view_button" to persistentHashMapOf(
                "name" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "months.name"
                ),
                "selected" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "months.selected"
                ),
                "disabled" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "months.disabled"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "jds_datepicker_view_button" to persistentHashMapOf(
                "onSelect" to "onSelect"
            )
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("value" to "list")
                )
            )
        )
    )
)
