/*
 * Declares one fixed style token for a text input component, built only from persistent immutable
 * collections. A tree of StyleNode ids lays out the container, the label, the input row with its
 * prefix and suffix slots, the active-line bar, the feedback block and the helper text. The style
 * tables key their entries by node id strings. The base styles come first, then overrides chosen
 * by one prop value, then overrides chosen by a pair of props, then a descriptor of slots, config
 * props, data bindings, events and accessibility props. Nothing is computed; the value is built
 * when this file's class is initialized.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The arguments go in this order: the node tree, base styles per node id, single-prop variants
 * (prop, then value, then node id), a list of two compound tables, the list of prop-name pairs at
 * the same index, and the metadata map. Each compound table nests two levels, one per name in its
 * pair. For example, _labelFocus "true" with _hasPrefix "false" gives field-container align-items
 * {i_44} and a body_xs label with padding-left 0.0. Variant keys are the strings "true" and
 * "false", while config lists Boolean values. Every number is a Double, such as padding-top 20.0
 * on input-container.
 */
val inputStyles: SDLToken = SDLToken(
    StyleNode(
        id = "container",
        children = persistentListOf(
            StyleNode(
                id = "field-container",
                children = persistentListOf(
                    StyleNode(
                        id = "input_label-jds_text",
                    ),
                    StyleNode(
                        id = "input-container",
                        children = persistentListOf(
                            StyleNode(
                                id = "prefix-container",
                                children = persistentListOf(
                                    StyleNode(id = "prefix-slot")
                                )
                            ),
                            StyleNode(id = "jds_input"),
                            StyleNode(id = "suffix-slot"),
                        )
                    )
                )
            ),
            StyleNode(
                id = "active-line-container",
                children = persistentListOf(
                    StyleNode(id = "feedback-container")
                )
            ),
            StyleNode(id = "jds_feedback_block"),
            StyleNode(id = "helper-jds_text")
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "flex-direction" to "{i_0}",
            "gap" to "{i_1}",
            "width" to "{i_2}",
            "justify-content" to "{i_3}",
            "align-items" to "{i_4}",
            "opacity" to "{i_30}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf<String, Any>()
            )
        ),
        "field-container" to persistentHashMapOf(
                "flex-direction" to "{i_5}",
                "width" to "{i_6}",
                "align-items" to "{i_7}",
                "justify-content" to "{i_8}",
                "padding-bottom" to "{i_9}",
                "animate-stack-alignment" to true
            ),
        "input_label-jds_text" to persistentHashMapOf(
            "textType" to "label",
            "appearance" to "body_s",
            "color" to "primary_grey_80",
            "maxLines" to 1.0,
            "z-index" to 1.0,
            "animate-padding-left" to true
        ),
        "input-container" to persistentHashMapOf(
            "flex-direction" to "{i_10}",
            "justify-content" to "{i_11}",
            "width" to "{i_12}",
            "gap" to "{i_13}",
            "padding-top" to 20.0,
            "align-items" to "{i_14}",
            "z-index" to 0.0
        ),
        "prefix-container" to persistentHashMapOf(
            "hidden" to false
        ),
        "jds_input" to persistentHashMapOf(
            "disabled" to false,
            "type" to "text",
            "textAlign" to "{i_17}",
            "rows" to 1.0,
            "flex" to 1.0
        ),
        "active-line-container" to persistentHashMapOf(
            "flex-direction" to "{i_21}",
            "width" to "{i_22}",
            "align-items" to "{i_23}",
            "padding-bottom" to 1.0,
            "padding-top" to 1.0
        ),
        "feedback-container" to persistentHashMapOf(
            "width" to "{i_24}",
            "height" to 2.0,
            "background-color" to "{i_25}",
            "border-radius" to 48.0,
            "show" to true,
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf(
                    "background-color" to "{i_26}"
                ),
                "focus" to persistentHashMapOf(
                    "background-color" to "{i_27}"
                ),
                "active" to  persistentHashMapOf(
                    "background-color" to "{i_28}"
                )
            )
        ),
        "jds_feedback_block" to persistentHashMapOf(
            "size" to "s",
            "state" to "none"
        ),
        "helper-jds_text" to persistentHashMapOf(
            "color" to "primary_grey_80",
            "appearance" to "body_xs"
        ),
        "prefix-slot" to persistentHashMapOf(
            "disabled" to false
        ),
        "suffix-slot" to persistentHashMapOf(
            "disabled" to false
        )
    ),
    persistentHashMapOf(
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "opacity" to "{i_29}",
                    "disabled" to true
                ),
                "jds_input" to persistentHashMapOf(
                    "disabled" to true
                ),
                "prefix-slot" to persistentHashMapOf(
                    "disabled" to true
                ),
                "suffix-slot" to persistentHashMapOf(
                    "disabled" to true
                )
            )
        ),
        "state" to persistentHashMapOf(
            "success" to persistentHashMapOf(
                "feedback-container" to persistentHashMapOf(
                    "background-color" to "{i_31}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "background-color" to "{i_32}"
                        ),
                        "focus" to persistentHashMapOf(
                            "background-color" to "{i_33}"
                        ),
                        "active" to persistentHashMapOf(
                            "background-color" to "{i_34}"
                        )
                    )
                ),
                "jds_feedback_block" to persistentHashMapOf(
                    "state" to "success"
                )
            ),
            "error" to persistentHashMapOf(
                "feedback-container" to persistentHashMapOf(
                    "background-color" to "{i_35}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "background-color" to "{i_36}"
                        ),
                        "focus" to persistentHashMapOf(
                            "background-color" to "{i_37}"
                        ),
                        "active" to  persistentHashMapOf(
                            "background-color" to "{i_38}"
                        )
                    )
                ),
                "jds_feedback_block" to persistentHashMapOf(
                    "state" to "error"
                )
            ),
            "warning" to persistentHashMapOf(
                "feedback-container" to persistentHashMapOf(
                    "background-color" to "{i_39}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "background-color" to "{i_40}"
                        ),
                        "focus" to persistentHashMapOf(
                            "background-color" to "{i_41}"
                        ),
                        "active" to persistentHashMapOf(
                            "background-color" to "{i_42}"
                        )
                    )
                ),
                "jds_feedback_block" to persistentHashMapOf(
                    "state" to "warning"
                )
            )
        ),
        "type" to persistentHashMapOf(
            "email" to persistentHashMapOf(
                "jds_input" to persistentHashMapOf(
                    "type" to "email"
                )
            ),
            "number" to persistentHashMapOf(
                "jds_input" to persistentHashMapOf(
                    "type" to "number"
                )
            ),
            "password" to persistentHashMapOf(
                "jds_input" to persistentHashMapOf(
                    "type" to "password"
                )
            ),
            "phone" to persistentHashMapOf(
                "jds_input" to persistentHashMapOf(
                    "type" to "phone"
                )
            )
        ),
        "_hasSuffix" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "suffix-icon-container" to persistentHashMapOf(
                    "hidden" to false
                )
            )
        )
    ),
    persistentListOf(
        persistentHashMapOf(
            "true" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "field-container" to persistentHashMapOf(
                        "align-items" to "{i_43}"
                    ),
                    "input_label-jds_text" to persistentHashMapOf(
                        "appearance" to "body_xs",
                        "padding-left" to 0.0
                    ),
                    "prefix-container" to persistentHashMapOf(
                        "hidden" to false
                    )
                ),
                "false" to persistentHashMapOf(
                    "field-container" to persistentHashMapOf(
                        "align-items" to "{i_44}"
                    ),
                    "input_label-jds_text" to persistentHashMapOf(
                        "appearance" to "body_xs",
                        "padding-left" to 0.0
                    )
                )
            ),
            "false" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "field-container" to persistentHashMapOf(
                        "align-items" to "{i_45}"
                    ),
                    "prefix-container" to persistentHashMapOf(
                        "hidden" to false
                    )
                ),
                "false" to persistentHashMapOf(
                    "field-container" to persistentHashMapOf(
                        "align-items" to "{i_47}"
                    ),
                    "input_label-jds_text" to persistentHashMapOf(
                        "padding-left" to 0.0
                    ),
                )
            )
        ),
        persistentHashMapOf(
            "none" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_48}"
                    )
                )
            ),
        )
    ),
    persistentListOf(
        persistentListOf(
            "_labelFocus",
            "_hasPrefix"
        ),
        persistentListOf(
            "state",
            "_inputFocus"
        )
    ),
    persistentHashMapOf(
        "children" to persistentHashMapOf(
            "prefix-slot" to persistentHashMapOf(
                "name" to "prefix",
                "accepts" to persistentListOf(
                    "jds_dropdown",
                    "jds_icon",
                    "jds_input_phone_dropdown",
                    "jds_text"
                ),
                "max" to 1.0
            ),
            "suffix-slot" to persistentHashMapOf(
                "name" to "suffix",
                "accepts" to persistentListOf(
                    "jds_dropdown",
                    "jds_icon",
                    "jds_spinner"
                ),
                "max" to 1.0
            )
        ),
        "config" to persistentHashMapOf(
            "disabled" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            ),
            "state" to persistentHashMapOf(
                "type" to "JDSFeedbackBlock.state"
            ),
            "type" to persistentHashMapOf(
                "type" to "JDSInput.type"
            ),
            "_labelFocus" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            ),
            "_inputFocus" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            ),
            "_hasPrefix" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            ),
            "_hasSuffix" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            )
        ),
        "data" to persistentHashMapOf(
            "input_label-jds_text" to persistentHashMapOf(
                "id" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "id",
                    "platform" to "web"
                ),
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "label"
                ),
                "padding-left" to persistentHashMapOf(
                    "type" to "size",
                    "name" to "_labelOffset",
                )
            ),
            "jds_input" to persistentHashMapOf(
                "id" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "id",
                    "platform" to "web"
                ),
                "value" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "value"
                ),
                "name" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "name"
                ),
                "autoFocus" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "autoFocus",
                    "platform" to "web"
                ),
                "placeholder" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "placeholder"
                ),
                "maxLength" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "maxLength"
                ),
                "pattern" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "pattern"
                ),
                "focusRequester" to persistentHashMapOf(
                    "type" to "focusRequester",
                    "name" to "focusRequester",
                    "platform" to "android"
                ),
                "imeAction" to persistentHashMapOf(
                    "type" to "imeAction",
                    "name" to "imeAction",
                    "platform" to "android"
                ),
                "capitalization" to persistentHashMapOf(
                    "type" to "keyboardCapitalization",
                    "name" to "capitalization",
                    "platform" to "android"
                ),
                "semantics" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "semantics",
                    "platform" to "android"
                )
            ),
            "jds_feedback_block" to persistentHashMapOf(
                "stateText" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "stateText"
                )
            ),
            "helper-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "helperText"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "prefix-container" to persistentHashMapOf(
                "onAppear" to persistentHashMapOf(
                    "name" to "_onAppear",
                    "platform" to "ios"
                )
            ),
            "jds_input" to persistentHashMapOf(
                "onFocus" to "onFocus",
                "onBlur" to "onBlur",
                "onChange" to "onChange",
                "onKeydown" to persistentHashMapOf(
                    "name" to "onKeydown",
                    "platform" to "web"
                ),
                "onInvalid" to "onInvalid",
                "onSubmit" to "onSubmit"
            ),
            "prefix-slot" to persistentHashMapOf(
                "onClick" to "onPrefixClick",
                "onSlotMeasure" to persistentHashMapOf(
                    "name" to "onPrefixSlotWidth",
                    "platform" to "android"
                )
            ),
            "suffix-slot" to persistentHashMapOf(
                "onClick" to "onSuffixClick"
            )
        ),
        "a11y" to persistentHashMapOf(
            "jds_input" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to persistentHashMapOf(
                        "name" to "ariaLabel",
                        "prop" to "label"
                    ),
                    "ariaDescribedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios"
                    ),
                    "ariaInvalid" to "ariaInvalid",
                    "ariaPlaceholder" to persistentHashMapOf(
                        "name" to "_ariaplaceholder",
                        "prop" to "placeholder"
                    ),
                    "ariaRequired" to persistentHashMapOf(
                        "name" to "_ariaRequired",
                        "prop" to "required"
                    )
                )
            )
        )
    )
)
