/*
 * Defines one fixed layout description for a date-picker calendar as a single SDLToken. The token
 * pairs a tree of StyleNode ids with maps keyed by those same ids: one for styles, and one whose
 * data, events and a11y sections describe bound fields, handler names and accessibility properties
 * for each node. The ids are the join key across every section. Renaming a node therefore means
 * renaming it in the tree and in each map that names it. Not every node appears in every section;
 * for instance, the header and row nodes have no style entry.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, CalendarTemplate is initialised once on first access and every caller shares
 * the same template; because its collections are persistent, a variant must be built as a new
 * token rather than edited in place. The node tree nests the header and rows-container under
 * container, with one row node inside rows-container. Only container and rows-container carry
 * styles: their values are brace-wrapped placeholders d_0 to d_4, left as strings here, except
 * rows-container's flex, the literal number 1.0. The third to fifth constructor arguments are an
 * empty map, a list with one empty map, and an empty list.
 */
object CalendarTemplate {
    /**
     * Under data, entries are keyed by node id. The header has a days entry of letter strings.
     * Rows-container declares day and selected as dates, month and year as numbers, disabled as an
     * object of disabledDays and disabledDates lists with min and max dates, loadedYears as a list
     * of name, selected and disabled entries, and value as the rows list. The row node has a row
     * list of value and state items. Events bind container's swipes to same-named handlers and the
     * row's onClick to onSelect. A11y gives container an aria-label whose value is Select date
     * from calendar, and gives the row a dateAriaLabel.
     */
    val template: SDLToken = SDLToken(
        StyleNode(
            id = "container",
            children =
            persistentListOf(
                StyleNode(id = "jds_datepicker_calendar_header"),
                StyleNode(
                    id = "rows-container",
                    children =
                    persistentListOf(
                        StyleNode(id = "jds_datepicker_calendar_row"),
                    ),
                ),
            ),
        ),
        persistentHashMapOf(
            Pair(
                "container",
                persistentHashMapOf(
                    Pair("flex-direction", "{d_0}"),
                    Pair("justify-content", "{d_1}"),
                    Pair("align-items", "{d_2}"),
                    Pair("gap", "{d_3}"),
                ),
            ),
                Pair(
                    "rows-container",
                    persistentHashMapOf(
                        Pair("flex-direction", "{d_4}"),
                        Pair("flex", 1.0),
                    ),
                ),
        ),
        persistentHashMapOf(),
        persistentListOf(persistentHashMapOf()),
        persistentListOf(),
        persistentHashMapOf(
            Pair(
                "data",
                persistentHashMapOf(
                    Pair(
                        "jds_datepicker_calendar_header",
                        persistentHashMapOf(
                            Pair(
                                "days",
                                persistentHashMapOf(
                                    Pair(
                                        "type",
                                        "JDSDatepickerCalendarHeader.days",
                                    ),
                                    Pair("name", "days"),
                                    Pair(
                                        "object",
                                        persistentHashMapOf(
                                            Pair(
                                                "letter",
                                                "string",
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    Pair(
                        "rows-container",
                        persistentHashMapOf(
                            Pair(
                                "rows.day",
                                persistentHashMapOf(
                                    Pair("type", "date"),
                                    Pair("name", "day"),
                                ),
                            ),
                            Pair(
                                "rows.month",
                                persistentHashMapOf(
                                    Pair("type", "number"),
                                    Pair("name", "month"),
                                ),
                            ),
                            Pair(
                                "rows.year",
                                persistentHashMapOf(
                                    Pair("type", "number"),
                                    Pair("name", "year"),
                                ),
                            ),
                            Pair(
                                "rows.selected",
                                persistentHashMapOf(
                                    Pair("type", "date"),
                                    Pair("name", "selected"),
                                ),
                            ),
                            Pair(
                                "rows.disabled",
                                persistentHashMapOf(
                                    Pair("type", "object"),
                                    Pair("name", "disabled"),
                                    Pair(
                                        "object",
                                        persistentHashMapOf(
                                            Pair("disabledDays", "list"),
                                            Pair("disabledDates", "list"),
                                            Pair("max", "date"),
                                            Pair("min", "date"),
                                        ),
                                    ),
                                ),
                            ),
                            Pair(
                                "rows.loadedYears",
                                persistentHashMapOf(
                                    Pair("type", "list"),
                                    Pair("name", "loadedYears"),
                                    Pair(
                                        "object",
                                        persistentHashMapOf(
                                            Pair("name", "string"),
                                            Pair("selected", "boolean"),
                                            Pair("disabled", "boolean"),
                                        ),
                                    ),
                                ),
                            ),
                            Pair(
                                "value",
                                persistentHashMapOf(
                                    Pair("type", "list"),
                                    Pair("name", "rows"),
                                    Pair(
                                        "object",
                                        persistentHashMapOf(
                                            Pair(
                                                "row",
                                                "JDSDatepickerCalendarRow.row",
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    Pair(
                        "jds_datepicker_calendar_row",
                        persistentHashMapOf(
                            Pair(
                                "row",
                                persistentHashMapOf(
                                    Pair("type", "list"),
                                    Pair("name", "rows.row"),
                                    Pair(
                                        "object",
                                        persistentHashMapOf(
                                            Pair("value", "string"),
                                            Pair(
                                                "state",
                                                "JDSDatepickerCalendarButton.state",
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
            ),
            Pair(
                "events",
                persistentHashMapOf(
                    Pair(
                        "container",
                        persistentHashMapOf(
                            Pair("onSwipeLeft", "onSwipeLeft"),
                            Pair("onSwipeRight", "onSwipeRight"),
                        ),
                    ),
                    Pair(
                        "jds_datepicker_calendar_row",
                        persistentHashMapOf(
                            Pair("onClick", "onSelect"),
                        ),
                    ),
                ),
            ),
            Pair(
                "a11y",
                persistentHashMapOf(
                    Pair(
                        "container",
                        persistentHashMapOf(
                            Pair(
                                "properties",
                                persistentHashMapOf(
                                    Pair(
                                        "aria-label",
                                        persistentHashMapOf(
                                            Pair("name", "_calendarAriaLabel"),
                                            Pair(
                                                "value",
                                                "Select date from calendar",
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                        Pair(
                            "jds_datepicker_calendar_row",
                            persistentHashMapOf(
                                Pair(
                                    "properties",
                                    persistentHashMapOf(
                                        Pair(
                                            "dateAriaLabel",
                                            persistentHashMapOf(Pair("name", "dateAriaLabel")),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                ),
            ),
        ),
    )
}
