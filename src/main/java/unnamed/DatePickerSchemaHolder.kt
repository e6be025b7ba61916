/*
 * Defines, as one constant built only from persistent immutable collections, the style tree and
 * data contract of a mobile date picker. A "popup" node wraps a single inner
 * "jds_datepicker_mobile_internal" node. One map gives each node its starting attributes, and a
 * second map lists, by state key and then by value, the attributes tied to that value. The last
 * map declares the allowed values of "state" and "open", the typed data fields the inner node
 * takes, its two events and its accessibility label properties.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The starting attributes put popup at priority 70.0 and passive, and put the inner node at state
 * "default" and closed. Under "open", the entry keyed by the string "true" holds popup passive
 * false and inner open true. Under "state", only "month_view" and "year_view" have entries, each
 * setting just the inner node's state, and "default" has none. The config lists open's values as
 * the Booleans false and true, and state's as three strings. The fourth argument is a list holding
 * one empty map, and the fifth is an empty list.
 */
val datePickerSchema = SDLToken(
    StyleNode("popup", persistentListOf(StyleNode("jds_datepicker_mobile_internal"))),

    persistentHashMapOf(
        "popup" to persistentHashMapOf(
            "priority" to 70.0,
            "passive" to true
        ),
        "jds_datepicker_mobile_internal" to persistentHashMapOf(
            "state" to "default",
            "open" to false
        ),
    ),

    persistentHashMapOf(
        "state" to persistentHashMapOf(
            "month_view" to persistentHashMapOf(
                "jds_datepicker_mobile_internal" to persistentHashMapOf(
                    "state" to "month_view"
                )
            ),
            "year_view" to persistentHashMapOf(
                "jds_datepicker_mobile_internal" to persistentHashMapOf(
                    "state" to "year_view"
                )
            )
        ),

        "open" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "popup" to persistentHashMapOf(
                    "passive" to false
                ),
                "jds_datepicker_mobile_internal" to persistentHashMapOf(
                    "open" to true
                )
            )
        ),
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),

    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "state" to persistentHashMapOf(
                "values" to persistentListOf(
                    "default",
                    "month_view",
                    "year_view"
                )
            ),
            "open" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            )
        ),
        "data" to persistentHashMapOf(
            "jds_datepicker_mobile_internal" to persistentHashMapOf(
                "monthName" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "monthName"
                ),
                "year" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "year"
                ),
                "showArrows" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "showArrows"
                ),
                "yearSelectable" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "yearSelectable"
                ),
                "monthSelectable" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "monthSelectable"
                ),
                "months" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "months",
                    "object" to persistentHashMapOf(
                        "name" to "string",
                        "selected" to "boolean",
                        "disabled" to "boolean"
                    )
                ),
                "current" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "year"
                ),
                "yearData" to persistentHashMapOf(
                    "type" to "object",
                    "name" to "yearData",
                    "object" to persistentHashMapOf(
                        "count" to "number",
                        "disabled" to "list",
                        "min" to "number",
                        "max" to "number"
                    )
                ),
                "loadedYears" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "loadedYears",
                    "object" to persistentHashMapOf(
                        "name" to "string",
                        "selected" to "boolean",
                        "disabled" to "boolean"
                    )
                ),
                "date" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "date"
                ),
                "month" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "month"
                ),
                "value" to persistentHashMapOf(
                    "type" to "date",
                    "name" to "value"
                ),
                "calendarData" to persistentHashMapOf(
                    "type" to "object",
                    "name" to "calendarData",
                    "object" to persistentHashMapOf(
                        "disabledDays" to "list",
                        "disabledDates" to "list",
                        "max" to "date",
                        "min" to "date"
                    )
                ),
                "calendarDays" to persistentHashMapOf(
                    "type" to "JDSDatepickerCalendarHeader.days",
                    "name" to "_calendarDays"
                ),
                "calendarRows" to persistentHashMapOf(
                    "type" to "JDSDatepickerCalendar.rows",
                    "name" to "_calendarRows"
                ),
                "confirmDate" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "confirmDate"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "jds_datepicker_mobile_internal" to persistentHashMapOf(
                "onClose" to "onClose",
                "onConfirm" to "onConfirm"
            )
        ),
        "a11y" to persistentHashMapOf(
            "jds_datepicker_mobile_internal" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "previousButtonAriaLabel" to "previousButtonAriaLabel",
                    "closeAriaLabel" to "closeAriaLabel",
                    "previousMonthAriaLabel" to "previousMonthAriaLabel",
                    "nextMonthAriaLabel" to "nextMonthAriaLabel",
                    "confirmAriaLabel" to "confirmAriaLabel"
                )
            )
        )
    )
)
