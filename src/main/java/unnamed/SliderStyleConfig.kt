/*
 * Describes a slider component as constant data and packs it into the public sliderTheme token.
 * hierarchy gives the element tree by id, base gives each element's default properties, variant
 * groups alternative property values by option name and option value, and api lists the options,
 * bound data props, events and accessibility attributes. All collections are kotlinx persistent
 * immutable types built once when the file's class is initialized. The tables refer to elements by
 * the same id strings, so renaming an element means changing it in every table.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The root container has five children in this order: top-container, slider, bottom-container,
 * jds_feedback_block and helper-jds_text. top-container nests label-jds_text and inner-container,
 * and inner-container holds value-jds_text and jds_input, giving twelve ids in all. Leaf nodes
 * pass only an id, and sibling order is the order of each persistentListOf call, so moving a node
 * here changes its position in the tree.
 */
private val hierarchy = StyleNode(
    id = "container",
    children = persistentListOf(
        // Group: top-container
        StyleNode(
            id = "top-container",
            children = persistentListOf(
                // Leaf/Compound node: label-jds_text
                StyleNode(
                    id = "label-jds_text"
                ),
                // Group: inner-container
                StyleNode(
                    id = "inner-container",
                    children = persistentListOf(
                        // Leaf/Compound node: value-jds_text
                        StyleNode(
                            id = "value-jds_text"
                        ),
                        // Leaf/Compound node: jds_input
                        StyleNode(
                            id = "jds_input"
                        ),
                    )
                ),
            )
        ),
        // Leaf/Compound node: slider
        StyleNode(
            id = "slider"
        ),
        // Group: bottom-container
        StyleNode(
            id = "bottom-container",
            children = persistentListOf(
                // Leaf/Compound node: min-jds_text
                StyleNode(
                    id = "min-jds_text"
                ),
                // Leaf/Compound node: max-jds_text
                StyleNode(
                    id = "max-jds_text"
                ),
            )
        ),
        // Leaf/Compound node: jds_feedback_block
        StyleNode(
            id = "jds_feedback_block"
        ),
        // Leaf/Compound node: helper-jds_text
        StyleNode(
            id = "helper-jds_text"
        ),
    )
)

private val base = persistentHashMapOf(
    "container" to persistentHashMapOf(
            "hidden" to false,
            "flex-direction" to "{s_0}",
            "justify-content" to "{s_1}",
            "align-items" to "{s_2}",
            "width" to "{s_3}",
            "gap" to "{s_4}",
        ),
    "top-container" to persistentHashMapOf(
            "hidden" to false,
            "flex-direction" to "{s_5}",
            "justify-content" to "{s_6}",
            "align-items" to "{s_7}",
            "width" to "{s_8}",
            "gap" to "{s_9}",
        ),
    "label-jds_text" to persistentHashMapOf(
            "hidden" to false,
            "appearance" to "body_xs",
            "color" to "primary_grey_80",
            "flex" to 1.0.toDouble(),
            "justify-content" to "{s_10}",
            "align-items" to "{s_11}",
            "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                            "color" to "primary_grey_100",
                        ),
                    "focus" to persistentHashMapOf(
                            "color" to "primary_grey_100",
                        ),
                ),
        ),
    "inner-container" to persistentHashMapOf(
            "hidden" to false,
            "height" to 32.0,
            "align-items" to "{s_12}",
            "padding-left" to "{s_13}",
            "padding-right" to "{s_14}",
            "border-width" to "{s_15}",
            "border-color" to "{s_16}",
            "border-radius" to "{s_17}",
        ),
    "value-jds_text" to persistentHashMapOf(
            "hidden" to false,
            "appearance" to "body_s",
            "color" to "primary_grey_100",
        ),
    "jds_input" to persistentHashMapOf(
            "disabled" to false,
            "hidden" to true,
            "type" to "number",
            "textAlign" to "end",
            "rows" to 1.0,
            "width" to 93.0,
        ),
    "slider" to persistentHashMapOf(
            "width" to "{s_18}",
            "track-height" to "{s_19}",
            "inactive-color" to "{s_20}",
            "active-color" to "{s_21}",
            "ball-size" to 20.0,
            "ball-color" to "{s_22}",
            "ball-border-color" to "{s_23}",
            "ball-border-width" to 0.0,
            "border-radius" to "{s_24}",
            "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                            "ball-color" to "{s_25}",
                        ),
                    "active" to persistentHashMapOf(
                            "active-color" to "{s_26}",
                            "ball-color" to "{s_27}",
                        ),
                    "focus" to persistentHashMapOf(
                            "ball-border-width" to "{s_28}",
                        ),
                ),
        ),
    "bottom-container" to persistentHashMapOf(
            "hidden" to false,
            "show" to false,
            "flex-direction" to "{s_29}",
            "justify-content" to "{s_30}",
            "align-items" to "{s_31}",
            "width" to "{s_32}",
        ),
    "min-jds_text" to persistentHashMapOf(
            "appearance" to "body_xs",
            "color" to "primary_grey_80",
        ),
    "max-jds_text" to persistentHashMapOf(
            "appearance" to "body_xs",
            "color" to "primary_grey_80",
        ),
    "jds_feedback_block" to persistentHashMapOf(
            "size" to "s",
            "hidden" to true,
        ),
    "helper-jds_text" to persistentHashMapOf(
            "hidden" to false,
            "appearance" to "body_xs",
            "color" to "primary_grey_80",
        ),
)

/**
 * Three levels: option name, then the option value as a string, then element id to property values
 * using the same keys as base. Boolean options use true.toString(), the key "true", and have no
 * "false" entry, so the false case has only base values to draw on. For example, _hideMinMaxLabel
 * true sets bottom-container hidden to true where base has false, and editableTextBox true hides
 * value-jds_text and shows jds_input, the reverse of base. Each state value gives inner-container
 * its own border-color token and sets jds_feedback_block hidden to false. disabled true marks
 * container, jds_input and slider disabled and sets a numeric 0.0 focus ball-border-width.
 */
private val variant = persistentHashMapOf(
    "_hideMinMaxLabel" to persistentHashMapOf(
            true.toString() to persistentHashMapOf(
                    "bottom-container" to persistentHashMapOf(
                            "hidden" to true,
                        ),
                ),
        ),
    "editableTextBox" to persistentHashMapOf(
            true.toString() to persistentHashMapOf(
                    "value-jds_text" to persistentHashMapOf(
                            "hidden" to true,
                        ),
                    "jds_input" to persistentHashMapOf(
                            "hidden" to false,
                        ),
                ),
        ),
    "state" to persistentHashMapOf(
            "success" to persistentHashMapOf(
                    "inner-container" to persistentHashMapOf(
                            "border-color" to "{s_33}",
                        ),
                    "jds_feedback_block" to persistentHashMapOf(
                            "hidden" to false,
                        ),
                ),
            "error" to persistentHashMapOf(
                    "inner-container" to persistentHashMapOf(
                            "border-color" to "{s_34}",
                        ),
                    "jds_feedback_block" to persistentHashMapOf(
                            "hidden" to false,
                        ),
                ),
            "warning" to persistentHashMapOf(
                    "inner-container" to persistentHashMapOf(
                            "border-color" to "{s_35}",
                        ),
                    "jds_feedback_block" to persistentHashMapOf(
                            "hidden" to false,
                        ),
                ),
        ),
    "disabled" to persistentHashMapOf(
            true.toString() to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                            "disabled" to true,
                            "opacity" to "{s_36}",
                        ),
                    "jds_input" to persistentHashMapOf(
                            "disabled" to true,
                        ),
                    "slider" to persistentHashMapOf(
                            "disabled" to true,
                            "behavior" to persistentHashMapOf(
                                    "hover" to persistentHashMapOf(
                                            "ball-color" to "{s_37}",
                                        ),
                                    "active" to persistentHashMapOf(
                                            "active-color" to "{s_38}",
                                            "ball-color" to "{s_39}",
                                        ),
                                    "focus" to persistentHashMapOf(
                                            "ball-border-width" to 0.0,
                                        ),
                                ),
                        ),
                ),
        ),
)

/**
 * A list with one empty map; its type arguments are written out because an empty
 * persistentHashMapOf gives nothing to infer them from, and no multi-option styles are defined.
 */
private val combination = persistentListOf(
    persistentHashMapOf<String, ImmutableMap<String, Any>>()
)

/**
 * Empty list whose element type is given explicitly as ImmutableList<String>, so no option
 * groupings are listed alongside the single empty combination map.
 */
private val combinationConfig = persistentListOf<ImmutableList<String>>(
)

/**
 * config lists each variant option: the three Boolean options give values false and true, while
 * state is described by the type string JDSFeedbackBlock.state instead of a value list. data maps
 * an element id and property to a type and a prop name, and one prop can feed several elements:
 * min and max reach both jds_input and slider, and valueSuffix reaches value-jds_text text and
 * jds_input value. events map element events to callback names, and onKeydown also names a
 * platform. a11y attaches slider attributes under the name container, some with a source prop such
 * as value, min or max, and platform holds comma-separated names.
 */
private val api = persistentHashMapOf(
    "config" to persistentHashMapOf(
        "_hideMinMaxLabel" to persistentHashMapOf(
                "values" to persistentListOf(false, true),
            ),
        "editableTextBox" to persistentHashMapOf(
                "values" to persistentListOf(false, true),
            ),
        "state" to persistentHashMapOf(
                "type" to "JDSFeedbackBlock.state",
            ),
        "disabled" to persistentHashMapOf(
                "values" to persistentListOf(false, true),
            ),
    ),
    "data" to persistentHashMapOf(
        "label-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label",
                    ),
            ),
        "value-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "valueSuffix",
                    ),
            ),
        "jds_input" to persistentHashMapOf(
                "id" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "id",
                    ),
                "name" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "name",
                    ),
                "value" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "valueSuffix",
                    ),
                "placeholder" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "placeholder",
                    ),
                "min" to persistentHashMapOf(
                        "type" to "float",
                        "name" to "min",
                    ),
                "max" to persistentHashMapOf(
                        "type" to "float",
                        "name" to "max",
                    ),
            ),
        "slider" to persistentHashMapOf(
                "step" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "step",
                    ),
                "min" to persistentHashMapOf(
                        "type" to "float",
                        "name" to "min",
                    ),
                "max" to persistentHashMapOf(
                        "type" to "float",
                        "name" to "max",
                    ),
                "value" to persistentHashMapOf(
                        "type" to "float",
                        "name" to "value",
                    ),
            ),
        "min-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "labelMin",
                    ),
            ),
        "max-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "labelMax",
                    ),
            ),
        "jds_feedback_block" to persistentHashMapOf(
                "stateText" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "stateText",
                    ),
                "state" to persistentHashMapOf(
                        "type" to "JDSFeedbackBlock.state",
                        "name" to "state",
                    ),
            ),
        "helper-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "helperText",
                    ),
            ),
    ),
    "events" to persistentHashMapOf(
        "slider" to persistentHashMapOf(
                "onChange" to "onValueChange",
            ),
        "jds_input" to persistentHashMapOf(
                "onFocus" to "onFocus",
                "onBlur" to "onBlur",
                "onChange" to "onChange",
                "onSubmit" to "onSubmit",
                "onKeydown" to persistentHashMapOf(
                        "name" to "onKeydown",
                        "platform" to "web",
                    ),
            ),
    ),
    "a11y" to persistentHashMapOf(
        "slider" to persistentHashMapOf(
                "name" to "container",
                "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                                "value" to "slider",
                            ),
                        "aria-label" to persistentHashMapOf(
                                "name" to "ariaLabel",
                                "prop" to "label",
                            ),
                        "aria-describedby" to persistentHashMapOf(
                                "name" to "ariaDescribedby",
                                "platform" to "web,ios",
                            ),
                        "aria-valuenow" to persistentHashMapOf(
                                "name" to "_ariaValuenow",
                                "prop" to "value",
                                "platform" to "web,ios",
                            ),
                        "aria-valuemin" to persistentHashMapOf(
                                "name" to "_ariaValuemin",
                                "prop" to "min",
                                "platform" to "web,ios",
                            ),
                        "aria-valuemax" to persistentHashMapOf(
                                "name" to "_ariaValuemax",
                                "prop" to "max",
                                "platform" to "web,ios",
                            ),
                    ),
            ),
    ),
)

// Slider component tokens: element hierarchy, base styles, variants and API description.
val sliderTheme = SDLToken(
    hierarchy = hierarchy,
    base = base,
    variant = variant,
    combination = combination,
    combinationConfig = combinationConfig,
    api = api
)
