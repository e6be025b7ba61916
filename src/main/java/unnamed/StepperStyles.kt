/*
 * Declares the stepper's style token as a single immutable value built from persistent
 * collections. The first argument is a node tree naming each styled part by id, and the second
 * maps those same id strings to base properties. The third groups overrides by a prop name and
 * then by its value, each listing node ids and the properties to change. The last describes the
 * props: allowed config values, which props feed the dot and the label, and accessibility
 * attributes for the outer container. The label's text is bound to a prop named label, which
 * aria-label also references.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Inside the outer container the inner container comes first, holding the start divider, the dot
 * and the end divider in that order, then the label. Braced values such as {h_0} stay as token
 * strings beside literals like heading_xxs or flex 1.0. Under state, complete sets the stepper
 * variant on both dividers, active on the start divider only, and disabled marks the outer
 * container and passes disabled to the dot. Under direction, start changes the end divider's
 * opacity and end the start divider's, while both, though listed in config, has no override entry.
 */
internal val StepperStyles = SDLToken(
    StyleNode(
        id = "stepper-outer-container",
        children = persistentListOf(
            StyleNode(
                id = "stepper-inner-container",
                children = persistentListOf(
                    StyleNode("start-jds_divider"),
                    StyleNode("jds_stepper_dot"),
                    StyleNode("end-jds_divider"),
                )
            ),
            StyleNode(
                id = "label-jds_text",
            )
        )
    ),
    persistentHashMapOf(
        "stepper-outer-container" to persistentHashMapOf(
            "flex-direction" to "{h_0}",
            "align-items" to "{h_1}",
            "justify-content" to "{h_2}",
            "size" to "{h_3}",
            "gap" to "{h_4}",
        ),
        "stepper-inner-container" to persistentHashMapOf(
            "flex-direction" to "{h_5}",
            "width" to "{h_6}",
            "align-items" to "{h_7}",
            "gap" to "{h_8}"
        ),
        "label-jds_text" to persistentHashMapOf(
            "appearance" to "heading_xxs",
            "color" to "primary_grey_100",
            "padding-right" to "{h_9}",
            "padding-left" to "{h_10}"
        ),
        "start-jds_divider" to persistentHashMapOf(
            "pad" to "none",
            "flex" to 1.0,
            "withLabel" to false,
            "hidden" to false,
            "opacity" to "{h_11}"
        ),
        "end-jds_divider" to persistentHashMapOf(
            "pad" to "none",
            "withLabel" to false,
            "hidden" to false,
            "flex" to 1.0,
            "opacity" to "{h_12}"
        )
    ),
    persistentHashMapOf(
        "state" to persistentHashMapOf(
            "complete" to persistentHashMapOf(
                "end-jds_divider" to persistentHashMapOf(
                    "variant" to "stepper"
                ),
                "start-jds_divider" to persistentHashMapOf("variant" to "stepper")
            ),
            "active" to persistentHashMapOf(
                "start-jds_divider" to persistentHashMapOf("variant" to "stepper")
            ),
            "disabled" to persistentHashMapOf(
                "stepper-outer-container" to persistentHashMapOf("disabled" to true),
                "jds_stepper_dot" to persistentHashMapOf("state" to "disabled")
            )
        ),
        "direction" to persistentHashMapOf(
            "start" to persistentHashMapOf(
                "end-jds_divider" to persistentHashMapOf("opacity" to "{h_13}")
            ),
            "end" to persistentHashMapOf(
                "start-jds_divider" to persistentHashMapOf("opacity" to "{h_14}")
            )
        )
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "state" to persistentHashMapOf("type" to "JDSStepperDot.state"),
            "itemsType" to persistentHashMapOf("type" to "JDSStepperDot.itemsType"),
            "direction" to persistentHashMapOf(
                "values" to persistentListOf(
                    "both", "start", "end"
                )
            )
        ),
        "data" to persistentHashMapOf(
            "jds_stepper_dot" to persistentHashMapOf(
                "index" to persistentHashMapOf("type" to "string", "name" to "index"),
                "icon" to persistentHashMapOf("type" to "icon", "name" to "icon"),
                "state" to persistentHashMapOf("type" to "JDSStepperDot.state", "name" to "state"),
                "itemsType" to persistentHashMapOf("type" to "JDSStepperDot.itemsType", "name" to "itemsType"),
                "activeState" to persistentHashMapOf("type" to "JDSStepperDot.activeState", "name" to "activeState")
            ),
            "label-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf("type" to "string", "name" to "label")
            )
        ),
        "a11y" to persistentHashMapOf(
            "stepper-outer-container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("value" to "listitem"),
                    "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"),
                    "aria-current" to persistentHashMapOf("name" to "ariaCurrent")
                )
            )
        )
    )
)
