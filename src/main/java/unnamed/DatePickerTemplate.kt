/*
 * Builds one date picker description as an SDLToken from six immutable parts: a tree of named
 * nodes, default properties for each node, overrides chosen by the state and open settings, a
 * style list, an animation list and a props map. The node name strings are the keys that join
 * every part, so renaming a node means renaming it in base, variant and each props section. The
 * props map lists the allowed values of state (default, month_view, year_view) and open (false,
 * true), binds node properties to typed names such as the calendar's selected to value of type
 * date, maps node events to handler names such as onConfirm, and pairs aria label names with
 * literal texts.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Singleton whose only member is the template value built below.
 */
object DatePickerTemplate {

    /**
     * The run block is evaluated once, when DatePickerTemplate is first initialized. Its last
     * expression, the SDLToken, becomes template, and every reader then shares that same value,
     * which is built only from persistent collections.
     */
    val template: SDLToken = run {
        // Fifteen named nodes in up to four levels under container. top-container holds the back
        // and close buttons. controls-container holds the header, a divider and the calendar,
        // month and year views. confirmation-container holds a divider and a group that nests the
        // confirmation text and button. A node built with a name only has no children.
        val rootNode = StyleNode(
            "container",
            persistentListOf(
                StyleNode("top-container", persistentListOf(
                    StyleNode("left-jds_button"),
                    StyleNode("close-jds_button")
                )),
                StyleNode("controls-container", persistentListOf(
                    StyleNode("jds_datepicker_header"),
                    StyleNode("top-jds_divider"),
                    StyleNode("jds_datepicker_calendar"),
                    StyleNode("jds_datepicker_month_view"),
                    StyleNode("jds_datepicker_year_view")
                )),
                StyleNode("confirmation-container", persistentListOf(
                    StyleNode("bottom-jds_divider"),
                    StyleNode("confirmation-group-container", persistentListOf(
                        StyleNode("confirm-jds_text"),
                        StyleNode("confirm-jds_button")
                    ))
                ))
            )
        )

        // Default properties for each node, keyed by the exact node name from the tree, with an
        // entry for all fifteen nodes. Values mix brace-wrapped strings such as {size.max}, which
        // this code passes through unchanged, with literal strings, booleans and Doubles. In this
        // default set the calendar is the only view not hidden, while the month and year views,
        // the back button and the top divider start hidden. The container starts at translate-y
        // {size.max} and names translate-y as its transition property, with duration {rapid} and
        // timing {easeQuick}.
        val base = persistentHashMapOf(
            "container" to persistentHashMapOf(
                "background-color" to "{primaryBackground}",
                "flex-direction" to "{flexDirection.column}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.center}",
                "size" to "{size.max}",
                "translate-y" to "{size.max}",
                "transition" to persistentHashMapOf(
                    "property" to persistentListOf("translate-y"),
                    "duration" to "{rapid}",
                    "timing-function" to "{easeQuick}"
                )
            ),
            "top-container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.row}",
                "justify-content" to "{justifyContent.end}",
                "align-items" to "{alignItems.center}",
                "padding-top" to "{xs}",
                "padding-bottom" to "{xs}",
                "padding-left" to "{s}",
                "padding-right" to "{s}",
                "width" to "{size.max}"
            ),
            "left-jds_button" to persistentHashMapOf(
                "hidden" to true,
                "kind" to "tertiary",
                "icon" to "ic_back",
                "size" to "medium"
            ),
            "close-jds_button" to persistentHashMapOf(
                "kind" to "tertiary",
                "icon" to "ic_close",
                "size" to "medium"
            ),
            "controls-container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.column}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.center}",
                "gap" to "{m}",
                "flex" to 1.0
            ),
            "jds_datepicker_header" to persistentHashMapOf(
                "state" to "default",
                "padding-left" to "{s}",
                "padding-right" to "{s}"
            ),
            "top-jds_divider" to persistentHashMapOf(
                "pad" to "none",
                "orientation" to "horizontal",
                "hidden" to true
            ),
            "jds_datepicker_calendar" to persistentHashMapOf(
                "hidden" to false,
                "padding-left" to "{s}",
                "padding-right" to "{s}",
                "padding-bottom" to "{m}"
            ),
            "jds_datepicker_month_view" to persistentHashMapOf(
                "hidden" to true,
                "padding-left" to "{s}",
                "padding-right" to "{s}"
            ),
            "jds_datepicker_year_view" to persistentHashMapOf(
                "hidden" to true,
                "padding-left" to "{s}",
                "padding-right" to "{s}"
            ),
            "confirmation-container" to persistentHashMapOf(
                "padding-top" to 0.0,
                "padding-bottom" to "{m}",
                "flex-direction" to "{flexDirection.column}",
                "gap" to "{s}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.center}",
                "width" to "{size.max}"
            ),
            "bottom-jds_divider" to persistentHashMapOf(
                "pad" to "none",
                "orientation" to "horizontal"
            ),
            "confirmation-group-container" to persistentHashMapOf(
                "padding-top" to 0.0,
                "padding-right" to "{m}",
                "padding-bottom" to 0.0,
                "padding-left" to "{m}",
                "flex-direction" to "{flexDirection.column}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.center}",
                "gap" to "{s}",
                "width" to "{size.max}"
            ),
            "confirm-jds_text" to persistentHashMapOf(
                "appearance" to "body_s_bold",
                "color" to "primary_grey_80"
            ),
            "confirm-jds_button" to persistentHashMapOf(
                "fullWidth" to true,
                "kind" to "primary",
                "size" to "medium"
            )
        )

        // Overrides applied per state value and when the picker is open
        val variant = persistentHashMapOf(
            "state" to persistentHashMapOf(
                "month_view" to persistentHashMapOf(
                    "top-jds_divider" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "top-container" to persistentHashMapOf(
                        "justify-content" to "{justifyContent.spaceBetween}"
                    ),
                    "left-jds_button" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "jds_datepicker_calendar" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "jds_datepicker_month_view" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "jds_datepicker_header" to persistentHashMapOf(
                        "state" to "month",
                        "showArrows" to false
                    )
                ),
                "year_view" to persistentHashMapOf(
                    "top-jds_divider" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "top-container" to persistentHashMapOf(
                        "justify-content" to "{justifyContent.spaceBetween}"
                    ),
                    "left-jds_button" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "jds_datepicker_calendar" to persistentHashMapOf(
                        "hidden" to true
                    ),
                    "jds_datepicker_year_view" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "jds_datepicker_header" to persistentHashMapOf(
                        "state" to "year",
                        "showArrows" to false
                    )
                )
            ),
            "open" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "translate-y" to 0.0
                    )
                )
            )
        )

        // A list holding one empty style map. The explicit type arguments are needed because an
        // empty persistent map gives Kotlin no entries from which to infer its key and value
        // types.
        val styles = persistentListOf(persistentHashMapOf<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>())
        // An empty list of string lists. With no elements, its element type has to be written out.
        val animations = persistentListOf<kotlinx.collections.immutable.ImmutableList<String>>()

        // Config, data bindings, event handlers and accessibility properties
        val props = persistentHashMapOf(
            "config" to persistentHashMapOf(
                "state" to persistentHashMapOf(
                    "values" to persistentListOf("default", "month_view", "year_view")
                ),
                "open" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                )
            ),
            "data" to persistentHashMapOf(
                "jds_datepicker_header" to persistentHashMapOf(
                    "month" to persistentHashMapOf(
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
                    )
                ),
                "jds_datepicker_month_view" to persistentHashMapOf(
                    "months" to persistentHashMapOf(
                        "type" to "list",
                        "name" to "months",
                        "object" to persistentHashMapOf(
                            "name" to "string",
                            "selected" to "boolean",
                            "disabled" to "boolean"
                        )
                    )
                ),
                "jds_datepicker_year_view" to persistentHashMapOf(
                    "current" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "current"
                    ),
                    "data" to persistentHashMapOf(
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
                    )
                ),
                "jds_datepicker_calendar" to persistentHashMapOf(
                    "day" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "date"
                    ),
                    "month" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "month"
                    ),
                    "year" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "year"
                    ),
                    "selected" to persistentHashMapOf(
                        "type" to "date",
                        "name" to "value"
                    ),
                    "disabled" to persistentHashMapOf(
                        "type" to "object",
                        "name" to "calendarData",
                        "object" to persistentHashMapOf(
                            "disabledDays" to "list",
                            "disabledDates" to "list",
                            "max" to "date",
                            "min" to "date"
                        )
                    ),
                    "days" to persistentHashMapOf(
                        "type" to "JDSDatepickerCalendarHeader.days",
                        "name" to "calendarDays"
                    ),
                    "rows" to persistentHashMapOf(
                        "type" to "JDSDatepickerCalendar.rows",
                        "name" to "calendarRows"
                    )
                ),
                "confirm-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "confirmDate"
                    )
                ),
                "confirm-jds_button" to persistentHashMapOf(
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "_confirmLabel"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "left-jds_button" to persistentHashMapOf(
                    "onClick" to "_onBack"
                ),
                "close-jds_button" to persistentHashMapOf(
                    "onClick" to "onClose"
                ),
                "jds_datepicker_header" to persistentHashMapOf(
                    "onMonthClick" to "_onMonthClick",
                    "onYearClick" to "_onYearClick",
                    "onPrev" to "_onPrev",
                    "onNext" to "_onNext"
                ),
                "jds_datepicker_month_view" to persistentHashMapOf(
                    "onSelect" to "_onMonthSelect"
                ),
                "jds_datepicker_year_view" to persistentHashMapOf(
                    "onSelect" to "_onYearSelect"
                ),
                "jds_datepicker_calendar" to persistentHashMapOf(
                    "onSelect" to "_onSelect",
                    "onSwipeLeft" to "_onNextCalendar",
                    "onSwipeRight" to "_onPrevCalendar"
                ),
                "confirm-jds_button" to persistentHashMapOf(
                    "onClick" to "onConfirm"
                )
            ),
            "a11y" to persistentHashMapOf(
                "left-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "previousButtonAriaLabel",
                            "value" to "Tap to Return"
                        )
                    )
                ),
                "close-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "closeAriaLabel",
                            "value" to "Tap to Close"
                        )
                    )
                ),
                "jds_datepicker_header" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "previousAriaLabel" to "previousMonthAriaLabel",
                        "nextAriaLabel" to "nextMonthAriaLabel"
                    )
                ),
                "confirm-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "confirmAriaLabel",
                            "value" to "Tap to Confirm"
                        )
                    )
                )
            )
        )

        // The arguments are passed in the order tree, base, variant, styles, animations, props. As
        // a worked example of the variant map, state month_view turns the hidden flag of
        // jds_datepicker_month_view from true to false and the calendar's from false to true. It
        // also unhides left-jds_button and top-jds_divider, switches top-container to
        // spaceBetween, and gives the header state month with showArrows false. year_view does the
        // same with the year view and header state year. The default state has no variant entry,
        // so base applies alone. With open true, container's translate-y goes from {size.max} to
        // 0.0.
        SDLToken(
            rootNode,
            base,
            variant,
            styles,
            animations,
            props
        )
    }
}
