/*
 * Declares a fixed layout for a row of weekday letters as one SDLToken. Its style tree is a
 * container with a single jds_text child. The container's flex-direction, justify-content,
 * align-items and width are placeholders {d_0} to {d_3}, not fixed values. The text node is fixed
 * to bold small body text, centered, with flex 1. The container binds to a list named days whose
 * items carry a string letter, and the text binds to days.letter. For accessibility, the container
 * gets the role presentation and the label key _weekDayAriaLabel.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object WeekDayLayoutConfig {
    /**
     * Built once, when the object is first accessed. The empty maps and lists fill positional
     * constructor arguments.
     */
    val weekDayLayout = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    "jds_text"
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{d_0}",
                "justify-content" to "{d_1}",
                "align-items" to "{d_2}",
                "width" to "{d_3}",
                "show" to true
            ),
            "jds_text" to persistentHashMapOf(
                "appearance" to "body_s_bold",
                "color" to "primary_grey_80",
                "flex" to 1.0,
                "textAlign" to "center"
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
                        "name" to "days",
                        "object" to persistentHashMapOf(
                            "letter" to "string"
                        )
                    )
                ),
                "jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "days.letter"
                    )
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "presentation"
                        ),
                        "aria-label" to "_weekDayAriaLabel"
                    )
                )
            )
        )
    )
}
