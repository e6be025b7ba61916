package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The SDL tokens of the year view, the date field button and the dropdown menu group, each from
 * what its component hands getLayersProps: the config keys, the data and slots it fills and the
 * events it passes. Braced values are the kit's theme tokens.
 */

/** One view button a year of "loadedYears", in a scrolling column; a tap goes to "onSelect". */
val datepickerYearViewSchema = SDLToken(
    StyleNode("container", persistentListOf(StyleNode("jds_datepicker_view_button"))),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "flex-direction" to "{flexDirection.column}",
            "height" to "{custom_8}",
            "width" to "{size.max}",
            "align-items" to "{alignItems.center}",
            "overflow" to "scroll"
        )
    ),
    persistentHashMapOf(),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "value" to persistentHashMapOf("type" to "list", "name" to "loadedYears")
            )
        ),
        "events" to persistentHashMapOf(
            "jds_datepicker_view_button" to persistentHashMapOf("onSelect" to "onSelect")
        )
    )
)

/** The date field's button: its text in a row; "state" recolours or disables it, a tap goes to "onClick". */
val datepickerButtonSchema = SDLToken(
    StyleNode("container", persistentListOf(StyleNode("jds_text"))),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "disabled" to false,
            "flex-direction" to "{flexDirection.row}",
            "align-items" to "{alignItems.center}",
            "justify-content" to "{justifyContent.center}",
            "padding-left" to "{base}",
            "padding-right" to "{base}",
            "padding-top" to "{xs}",
            "padding-bottom" to "{xs}"
        ),
        "jds_text" to persistentHashMapOf("appearance" to "button", "color" to "primary_60")
    ),
    persistentHashMapOf(
        "state" to persistentHashMapOf(
            "selected" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{primary20}")),
            "disabled" to persistentHashMapOf("container" to persistentHashMapOf("disabled" to true)),
            "text_only" to persistentHashMapOf(
                "container" to persistentHashMapOf("disabled" to true),
                "jds_text" to persistentHashMapOf("color" to "primary_grey_100")
            )
        )
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "state" to persistentHashMapOf("values" to persistentListOf("default", "selected", "disabled", "text_only"))
        ),
        "data" to persistentHashMapOf(
            "jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "text"))
        ),
        "events" to persistentHashMapOf("container" to persistentHashMapOf("onClick" to "onClick"))
    )
)

/**
 * A menu group: its label over the "menu-item-slot" of items, between dividers; the top one hides
 * with no label ("_hideTopDivider"), the bottom one with "hideBottomDivider".
 */
val dropdownMenuGroupSchema = SDLToken(
    StyleNode(
        "group-container",
        persistentListOf(
            StyleNode("top-jds_divider"),
            StyleNode("label-jds_text"),
            StyleNode("menu-item-slot"),
            StyleNode("bottom-jds_divider")
        )
    ),
    persistentHashMapOf(
        "group-container" to persistentHashMapOf("flex-direction" to "{flexDirection.column}", "width" to "{size.max}"),
        "top-jds_divider" to persistentHashMapOf("hidden" to false),
        "label-jds_text" to persistentHashMapOf(
            "appearance" to "body_xs_bold",
            "color" to "primary_grey_80",
            "padding-left" to "{base}",
            "padding-right" to "{base}",
            "padding-top" to "{xs}",
            "padding-bottom" to "{xs}"
        ),
        "menu-item-slot" to persistentHashMapOf("hidden" to false),
        "bottom-jds_divider" to persistentHashMapOf("hidden" to false)
    ),
    persistentHashMapOf(
        "_hideTopDivider" to persistentHashMapOf("true" to persistentHashMapOf("top-jds_divider" to persistentHashMapOf("hidden" to true))),
        "hideBottomDivider" to persistentHashMapOf("true" to persistentHashMapOf("bottom-jds_divider" to persistentHashMapOf("hidden" to true)))
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "_hideTopDivider" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "hideBottomDivider" to persistentHashMapOf("values" to persistentListOf(false, true))
        ),
        "data" to persistentHashMapOf(
            "label-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label"))
        ),
        "children" to persistentHashMapOf("menu-item-slot" to persistentHashMapOf("name" to "children"))
    )
)
