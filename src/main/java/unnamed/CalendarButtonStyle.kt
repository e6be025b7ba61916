package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * <p>Style template for the date picker calendar button row</p>
 */
val calendarButtonStyle = SDLToken(
    StyleNode(
        "container",
        children = persistentListOf(
            StyleNode("jds_datepicker_calendar_button")
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "flex-direction" to "{d_0}",
            "justify-content" to "{d_1}",
            "align-items" to "{d_2}",
            "width" to "{d_3}"
        ),
        "jds_datepicker_calendar_button" to persistentHashMapOf(
            "flex" to 1.0
        )
    ),
    persistentHashMapOf(),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "row",
                    "object" to persistentHashMapOf(
                        "value" to "string",
                        "state" to "JDSDatepickerCalendarButton.state",
                        "disabled" to "boolean"
                    )
                )
            ),
            "jds_datepicker_calendar_button" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "row.value"
                ),
                "state" to persistentHashMapOf(
                    "type" to "JDSDatepickerCalendarButton.state",
                    "name" to "row.state"
                ),
                "disabled" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "row.disabled"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "jds_datepicker_calendar_button" to persistentHashMapOf(
                "onClick" to "onClick"
            )
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to
                            persistentHashMapOf("value" to "radiogroup")
                )
            ),
            "jds_datepicker_calendar_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "dateAriaLabel"
                )
            )
        )
    )
)
