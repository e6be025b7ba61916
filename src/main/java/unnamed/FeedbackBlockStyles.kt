/*
 * Defines the full style description of a checkbox-like component as one shared SDLToken value.
 * The component has a control box with an icon, a label, a feedback block and helper text. The
 * token holds a tree of named nodes, default properties for each node, overrides grouped by
 * variant, and metadata covering allowed variant values, data bindings, events and accessibility.
 * Node names are the keys that link the tree, the defaults and every override, so renaming a node
 * means changing it in all of these maps. Many values are brace-wrapped placeholders such as
 * "{c_3}" that this file leaves unresolved.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The token is built once, when this object is first accessed, and then shared. Its node tree has
 * vertical-container as the root. The root holds horizontal-container, then jds_feedback_block,
 * then helper-jds_text. horizontal-container in turn holds control-container, which wraps
 * control-icon, followed by label-jds_text. By default control-icon and jds_feedback_block are
 * hidden. The default state "none" has no override entry, so the feedback block shows only for the
 * success, error and warning states. Each of those states only sets hidden to false.
 */
public object FeedbackBlockStyles {
    /**
     * The constructor arguments are, in order: the tree, the per-node defaults, the variant
     * overrides, two empty lists, and the metadata. Boolean variants are keyed by the string
     * "true" and have no "false" entry, so false keeps the defaults. Likewise, size only defines
     * "small", so "medium" uses the defaults. Checked and indeterminate both drop border-width
     * from 1.0 to 0.0 and unhide the icon with their own value and color. Focus widens the control
     * border to 4.0 using content-box sizing. Disabled swaps the root opacity and marks
     * horizontal-container disabled. That node also carries the onClick event. The a11y map gives
     * the root the checkbox role, with aria-describedby limited to "web,ios".
     */
    public val styles: SDLToken = SDLToken(
        StyleNode("vertical-container", children = persistentListOf(StyleNode("horizontal-container", children = persistentListOf(StyleNode("control-container", children = persistentListOf(StyleNode("control-icon"))), StyleNode("label-jds_text"))), StyleNode("jds_feedback_block"), StyleNode("helper-jds_text"))),
        persistentHashMapOf(
            Pair("vertical-container", persistentHashMapOf(
                Pair("hidden", false),
                Pair("flex-direction", "{c_0}"),
                Pair("justify-content", "{c_1}"),
                Pair("align-items", "{c_2}"),
                Pair("gap", "{c_3}"),
                Pair("opacity", "{c_36}")
            )),
            Pair("horizontal-container", persistentHashMapOf(
                Pair("hidden", false),
                Pair("flex-direction", "{c_4}"),
                Pair("justify-content", "{c_5}"),
                Pair("align-items", "{c_6}"),
                Pair("gap", "{c_7}"),
                Pair("behavior", persistentHashMapOf(
                    Pair("hover", persistentHashMapOf<String, Any?>()),
                    Pair("active", persistentHashMapOf<String, Any?>()),
                    Pair("focus", persistentHashMapOf<String, Any?>())
                ))
            )),
            Pair("control-container", persistentHashMapOf(
                Pair("hidden", false),
                Pair("min-width", "{c_8}"),
                Pair("min-height", "{c_9}"),
                Pair("flex-direction", "{c_10}"),
                Pair("justify-content", "{c_11}"),
                Pair("align-items", "{c_12}"),
                Pair("background-color", "{c_13}"),
                Pair("border-radius", "{c_14}"),
                Pair("border-width", 1.0),
                Pair("border-color", "{c_15}"),
                Pair("show", true),
                Pair("behavior", persistentHashMapOf(
                    Pair("hover", persistentHashMapOf(
                        Pair("border-color", "{c_16}")
                    )),
                    Pair("active", persistentHashMapOf(
                        Pair("border-color", "{c_17}")
                    )),
                    Pair("focus", persistentHashMapOf(
                        Pair("border-width", 4.0),
                        Pair("box-sizing", "content-box"),
                        Pair("border-color", "{c_18}")
                    ))
                ))
            )),
            Pair("control-icon", persistentHashMapOf(
                Pair("hidden", true),
                Pair("size", "{c_19}")
            )),
            Pair("label-jds_text", persistentHashMapOf(
                Pair("hidden", false),
                Pair("text-align", "{c_20}"),
                Pair("appearance", "body_s"),
                Pair("color", "primary_grey_80"),
                Pair("behavior", persistentHashMapOf(
                    Pair("hover", persistentHashMapOf(
                        Pair("color", "primary_grey_100")
                    )),
                    Pair("focus", persistentHashMapOf(
                        Pair("color", "primary_grey_100")
                    ))
                ))
            )),
            Pair("jds_feedback_block", persistentHashMapOf(
                Pair("hidden", true),
                Pair("state", "none"),
                Pair("size", "l")
            )),
            Pair("helper-jds_text", persistentHashMapOf(
                Pair("hidden", false),
                Pair("appearance", "body_s"),
                Pair("color", "primary_grey_80")
            ))
        ),
        persistentHashMapOf(
            Pair("size", persistentHashMapOf(
                Pair("small", persistentHashMapOf(
                    Pair("control-container", persistentHashMapOf(
                        Pair("min-width", "{c_21}"),
                        Pair("min-height", "{c_22}")
                    )),
                    Pair("vertical-container", persistentHashMapOf(
                        Pair("gap", "{c_23}")
                    )),
                    Pair("control-icon", persistentHashMapOf(
                        Pair("size", "{c_24}")
                    )),
                    Pair("label-jds_text", persistentHashMapOf(
                        Pair("appearance", "body_xs")
                    )),
                    Pair("jds_feedback_block", persistentHashMapOf(
                        Pair("size", "s")
                    )),
                    Pair("helper-jds_text", persistentHashMapOf(
                        Pair("appearance", "body_xs")
                    ))
                ))
            )),
            Pair("checked", persistentHashMapOf(
                Pair("true", persistentHashMapOf(
                    Pair("control-container", persistentHashMapOf(
                        Pair("background-color", "{c_26}"),
                        Pair("border-width", 0.0),
                        Pair("behavior", persistentHashMapOf(
                            Pair("hover", persistentHashMapOf(
                                Pair("background-color", "{c_27}")
                            )),
                            Pair("active", persistentHashMapOf(
                                Pair("background-color", "{c_28}")
                            ))
                        ))
                    )),
                    Pair("control-icon", persistentHashMapOf(
                        Pair("hidden", false),
                        Pair("value", "{c_25}"),
                        Pair("color", "{c_29}")
                    )),
                    Pair("label-jds_text", persistentHashMapOf(
                        Pair("color", "primary_grey_100")
                    ))
                ))
            )),
            Pair("indeterminate", persistentHashMapOf(
                Pair("true", persistentHashMapOf(
                    Pair("control-container", persistentHashMapOf(
                        Pair("background-color", "{c_31}"),
                        Pair("border-width", 0.0),
                        Pair("behavior", persistentHashMapOf(
                            Pair("hover", persistentHashMapOf(
                                Pair("background-color", "{c_32}")
                            )),
                            Pair("focus", persistentHashMapOf(
                                Pair("background-color", "{c_33}")
                            ))
                        ))
                    )),
                    Pair("control-icon", persistentHashMapOf(
                        Pair("hidden", false),
                        Pair("value", "{c_30}"),
                        Pair("color", "{c_34}")
                    )),
                    Pair("label-jds_text", persistentHashMapOf(
                        Pair("color", "primary_grey_100")
                    ))
                ))
            )),
            Pair("disabled", persistentHashMapOf(
                Pair("true", persistentHashMapOf(
                    Pair("vertical-container", persistentHashMapOf(
                        Pair("opacity", "{c_35}")
                    )),
                    Pair("horizontal-container", persistentHashMapOf(
                        Pair("disabled", true)
                    ))
                ))
            )),
            Pair("state", persistentHashMapOf(
                Pair("success", persistentHashMapOf(
                    Pair("jds_feedback_block", persistentHashMapOf(
                        Pair("hidden", false)
                    ))
                )),
                Pair("error", persistentHashMapOf(
                    Pair("jds_feedback_block", persistentHashMapOf(
                        Pair("hidden", false)
                    ))
                )),
                Pair("warning", persistentHashMapOf(
                    Pair("jds_feedback_block", persistentHashMapOf(
                        Pair("hidden", false)
                    ))
                ))
            ))
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            Pair("config", persistentHashMapOf(
                Pair("checked", persistentHashMapOf(
                    Pair("values", persistentListOf(false, true))
                )),
                Pair("indeterminate", persistentHashMapOf(
                    Pair("values", persistentListOf(false, true))
                )),
                Pair("size", persistentHashMapOf(
                    Pair("values", persistentListOf("medium", "small"))
                )),
                Pair("disabled", persistentHashMapOf(
                    Pair("values", persistentListOf(false, true))
                )),
                Pair("state", persistentHashMapOf(
                    Pair("type", "JDSFeedbackBlock.state")
                ))
            )),
            Pair("data", persistentHashMapOf(
                Pair("jds_feedback_block", persistentHashMapOf(
                    Pair("stateText", persistentHashMapOf(
                        Pair("type", "string"),
                        Pair("name", "stateText")
                    )),
                    Pair("state", persistentHashMapOf(
                        Pair("type", "JDSFeedbackBlock.state"),
                        Pair("name", "state")
                    ))
                )),
                Pair("label-jds_text", persistentHashMapOf(
                    Pair("text", persistentHashMapOf(
                        Pair("type", "string"),
                        Pair("name", "label")
                    ))
                )),
                Pair("helper-jds_text", persistentHashMapOf(
                    Pair("text", persistentHashMapOf(
                        Pair("type", "string"),
                        Pair("name", "helperText")
                    ))
                ))
            )),
            Pair("events", persistentHashMapOf(
                Pair("horizontal-container", persistentHashMapOf(Pair("onClick", "onClick")))
            )),
            Pair("a11y", persistentHashMapOf(
                Pair("vertical-container", persistentHashMapOf(Pair("properties", persistentHashMapOf(
                    Pair("role", persistentHashMapOf(
                        Pair("value", "checkbox")
                    )),
                    Pair("aria-label", persistentHashMapOf(
                        Pair("name", "ariaLabel"),
                        Pair("prop", "label")
                    )),
                    Pair("aria-checked", persistentHashMapOf(
                        Pair("name", "_ariaChecked")
                    )),
                    Pair("aria-describedby", persistentHashMapOf(
                        Pair("name", "ariaDescribedby"),
                        Pair("platform", "web,ios")
                    ))
                ))))
            ))
        )
    )
}
