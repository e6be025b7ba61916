/*
 * Builds one fixed SDLToken for a vertical list of step items: a container node with a single
 * jds_step_item_vertical child. The container's layout values are brace-wrapped strings "{v_0}" to
 * "{v_4}", and a label text gets a fixed appearance, colour, language and zero top padding. The
 * variant, behaviour and prop-combination arguments are all empty, so this token has no variant,
 * behaviour or combination overrides. The last argument binds data and accessibility properties.
 * The container takes a list named stepItems, and the child reads each entry's fields through
 * dotted names.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object VerticalStepItemConfigs {

    /**
     * Each entry object under stepItems declares seven fields: state, label, index, icon,
     * direction, content and activeState. The child binds each field by a dotted name; for
     * example, its label reads "stepItems.label" as a string. The one exception is itemsType,
     * which is read from the top-level name "itemsType" with no stepItems prefix. Accessibility
     * gives the container the role "list" and marks ariaLabel and ariaCurrent as repeating. The
     * child takes both of these through the dotted names stepItems.stepItemAriaLabel and
     * stepItems._ariaCurrent. The container also accepts an optional maxWidth of type size.
     */
    val verticalStepItemConfig = SDLToken(

        persistentListOf<StyleNode>(
            StyleNode(id = "jds_step_item_vertical")
        ).let {nodes ->
            StyleNode(id = "container", children = nodes)
        },

        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{v_0}",
                "justify-content" to "{v_1}",
                "align-items" to "{v_2}",
                "size" to "{v_3}",
                "gap" to "{v_4}"
            ),
            "label-jds_text" to persistentHashMapOf(
                "appearance" to "heading_xxs",
                "language" to "en",
                "color" to "primary_grey_100",
                "padding-top" to 0.0
            )
        ),

        persistentHashMapOf(),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            "data" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "list",
                        "name" to "stepItems",
                        "object" to persistentHashMapOf(
                            "state" to "JDSStepperDot.state",
                            "label" to "string",
                            "index" to "string",
                            "icon" to "icon",
                            "direction" to "JDSVerticalStepItem.direction",
                            "content" to "template",
                            "activeState" to "JDSStepperDot.activeState"
                        )
                    ),
                    "max-width" to persistentHashMapOf(
                        "name" to "maxWidth",
                        "type" to "size"
                    )
                ),
                "jds_step_item_vertical" to persistentHashMapOf(
                    "state" to persistentHashMapOf(
                        "type" to "JDSStepperDot.state",
                        "name" to "stepItems.state"
                    ),
                    "label" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "stepItems.label"
                    ),
                    "index" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "stepItems.index"
                    ),
                    "icon" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "stepItems.icon"
                    ),
                    "direction" to persistentHashMapOf(
                        "type" to "JDSVerticalStepItem.direction",
                        "name" to "stepItems.direction"
                    ),
                    "content" to persistentHashMapOf(
                        "type" to "template",
                        "name" to "stepItems.content"
                    ),
                    "activeState" to persistentHashMapOf(
                        "type" to "JDSStepperDot.activeState",
                        "name" to "stepItems.activeState"
                    ),
                    "itemsType" to persistentHashMapOf(
                        "type" to "JDSStepperDot.itemsType",
                        "name" to "itemsType"
                    )
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "name" to "stepItems",
                    "repeating" to persistentHashMapOf(
                        "ariaLabel" to "stepItemAriaLabel",
                        "ariaCurrent" to "_ariaCurrent"
                    ),
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "list"
                        )
                    )
                ),
                "jds_step_item_vertical" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "stepItems.stepItemAriaLabel",
                        "ariaCurrent" to "stepItems._ariaCurrent"
                    )
                )
            )
        )    )


}
