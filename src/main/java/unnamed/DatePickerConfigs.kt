package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

// Month/year header: the month and year buttons sit between the previous and next arrow buttons.
val datePickerConfig: SDLToken = SDLToken(
    StyleNode(
        "container",
        persistentListOf(
            StyleNode("left-jds_button"),
            StyleNode(
                "inner-container",
                persistentListOf(
                    StyleNode("month-jds_datepicker_button"),
                    StyleNode("year-jds_datepicker_button")
                )
            ),
            StyleNode("right-jds_button")
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "width" to "{d_0}",
            "height" to "{d_1}",
            "flex-direction" to "{d_2}",
            "justify-content" to "{d_3}",
            "align-items" to "{d_4}"
        ),
        "inner-container" to persistentHashMapOf(
            "height" to "{d_5}",
            "flex-direction" to "{d_6}",
            "justify-content" to "{d_7}",
            "align-items" to "{d_8}",
            "gap" to "{d_9}",
            "flex" to 1.0
        ),
        "left-jds_button" to persistentHashMapOf(
            "hidden" to false,
            "kind" to "tertiary",
            "icon" to "ic_chevron_left",
            "size" to "medium"
        ),
        "right-jds_button" to persistentHashMapOf(
            "hidden" to false,
            "kind" to "tertiary",
            "icon" to "ic_chevron_right",
            "size" to "medium"
        ),
        "month-jds_datepicker_button" to persistentHashMapOf(
            "state" to "default",
        ),
        "year-jds_datepicker_button" to persistentHashMapOf(
            "state" to "default",
        )
    ),
    persistentHashMapOf(
        "state" to persistentHashMapOf(
            "month" to persistentHashMapOf(
                "month-jds_datepicker_button" to persistentHashMapOf(
                    "state" to "selected",
                )
            ),
            "year" to persistentHashMapOf(
                "year-jds_datepicker_button" to persistentHashMapOf(
                    "state" to "selected",
                )
            )
        ),
        "showArrows" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "left-jds_button" to persistentHashMapOf(
                    "hidden" to true
                ),
                "right-jds_button" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "monthSelectable" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "month-jds_datepicker_button" to persistentHashMapOf(
                    "state" to "disabled",
                )
            )
        ),
        "yearSelectable" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "year-jds_datepicker_button" to persistentHashMapOf(
                    "state" to "disabled",
                )
            )
        )
    ),
    persistentListOf(persistentHashMapOf(
        "false" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "month-jds_datepicker_button" to persistentHashMapOf(
                    "state" to "text_only"
                ),
                "year-jds_datepicker_button" to persistentHashMapOf(
                    "state" to "text_only"
                )
            )
        )
    )),
    persistentListOf(persistentListOf("monthSelectable", "yearSelectable")),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "state" to persistentHashMapOf(
                "values" to persistentListOf("default", "month", "year")
            ),
            "showArrows" to persistentHashMapOf(
                "values" to persistentListOf(true, false)
            ),
            "monthSelectable" to persistentHashMapOf(
                "values" to persistentListOf(true, false)
            ),
            "yearSelectable" to persistentHashMapOf(
                "values" to persistentListOf(true, false)
            ),
        ),
        "data" to persistentHashMapOf(
            "month-jds_datepicker_button" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "month"
                )
            ),
            "year-jds_datepicker_button" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "year"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "left-jds_button" to persistentHashMapOf(
                "onClick" to "onPrev",
            ),
            "month-jds_datepicker_button" to persistentHashMapOf(
                "onClick" to "onMonthClick",
            ),
            "year-jds_datepicker_button" to persistentHashMapOf(
                "onClick" to "onYearClick",
            ),
            "right-jds_button" to persistentHashMapOf(
                "onClick" to "onNext",
            )
        ),
        "a11y" to persistentHashMapOf(
            "left-jds_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to persistentHashMapOf(
                        "name" to "previousAriaLabel",
                        "value" to "Navigate to previous month",
                    )
                )
            ),
            "right-jds_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to persistentHashMapOf(
                        "name" to "nextAriaLabel",
                        "value" to "Navigate to next month"
                    )
                )
            ),
            "month-jds_datepicker_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to persistentHashMapOf(
                        "name" to "_monthAriaLabel"
                    )
                )
            ),
            "year-jds_datepicker_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to persistentHashMapOf(
                        "name" to "_yearAriaLabel"
                    )
                )
            )
        )
    ), )
