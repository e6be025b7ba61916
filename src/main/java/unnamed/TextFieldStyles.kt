/*
 * Defines a single SDLToken that describes a text field entirely as nested data. Its arguments
 * are, in order: a tree of ten named nodes, base styles keyed by those node names, overrides
 * grouped by variant name and then value, one two-level override set, the name pair state and
 * _inputFocus, and metadata for config, data binding, events and accessibility. Style values are
 * literal numbers, booleans, words, or brace strings such as {t_0}. Numbers are stored as Double,
 * so maxLines is 1.0 and the input's padding-top is 20.0.
 */
@file:JvmName("TextFieldStyles")

package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Every base style key names a node of the tree, and each variant value holds maps for those same
 * node names, some with hover, focus and active sub-maps. For example, with border true,
 * label-border-jds_text goes from hidden true to hidden false, while input_label-jds_text and
 * feedback-container get hidden true. The disabled, border and _labelFocus variants list only a
 * true branch; state lists success, error and warning. Some brace strings repeat: under success,
 * {t_48} is both the feedback-container background and the field-container border colour.
 */
public val textFieldStyle: SDLToken = SDLToken(
    StyleNode("container", persistentListOf(
        StyleNode("label-border-jds_text"),
        StyleNode("field-container", persistentListOf(
            StyleNode("input_label-jds_text"),
            StyleNode("input-container", persistentListOf(
                StyleNode("input"))))),
        StyleNode("active-line-container", persistentListOf(
            StyleNode("feedback-container"))),
        StyleNode("jds_feedback_block"),
        StyleNode("helper-jds_text"))),
    persistentHashMapOf(
        Pair("container", persistentHashMapOf<String, Any>(
            Pair("flex-direction", "{t_0}"),
            Pair("justify-content", "{t_1}"),
            Pair("align-items", "{t_2}"),
            Pair("gap", "{t_3}"),
            Pair("width", "{t_4}"),
            Pair("opacity", "{t_42}"),
            Pair("behavior", persistentHashMapOf(
                Pair("hover", persistentHashMapOf<String, Any>()))))),
        Pair("field-container", persistentHashMapOf<String, Any>(
            Pair("flex-direction", "{t_5}"),
            Pair("width", "{t_6}"),
            Pair("padding-bottom", "{t_7}"),
            Pair("justify-content", "{t_8}"),
            Pair("align-items", "{t_9}"))),
        Pair("label-border-jds_text", persistentHashMapOf<String, Any>(
            Pair("textType", "label"),
            Pair("appearance", "body_s"),
            Pair("hidden", true),
            Pair("color", "primary_grey_80"),
            Pair("maxLines", 1.0))),
        Pair("input_label-jds_text", persistentHashMapOf<String, Any>(
            Pair("textType", "label"),
            Pair("appearance", "body_s"),
            Pair("color", "primary_grey_80"),
            Pair("maxLines", 1.0),
            Pair("z-index", 1.0))),
        Pair("input-container", persistentHashMapOf<String, Any>(
            Pair("flex-direction", "{t_10}"),
            Pair("justify-content", "{t_11}"),
            Pair("width", "{t_12}"),
            Pair("padding-top", 20.0),
            Pair("align-items", "{t_13}"),
            Pair("z-index", 0.0))),
        Pair("input", persistentHashMapOf<String, Any>(
            Pair("disabled", false),
            Pair("type", "textarea"),
            Pair("flex", 1.0),
            Pair("text-align", "{t_14}"),
            Pair("placeholder-color", "{t_15}"),
            Pair("placeholder-font-family", "{t_16}"),
            Pair("placeholder-font-size", "{t_17}"),
            Pair("placeholder-line-height", "{t_18}"),
            Pair("placeholder-letter-spacing", "{t_19}"),
            Pair("placeholder-font-weight", "{t_20}"),
            Pair("input-color", "{t_21}"),
            Pair("input-font-family", "{t_22}"),
            Pair("input-font-size", "{t_23}"),
            Pair("input-line-height", "{t_24}"),
            Pair("input-letter-spacing", "{t_25}"),
            Pair("input-font-weight", "{t_26}"),
            Pair("resize-color", "{t_27}"),
            Pair("cursor-color", "{t_28}"),
            Pair("width", "{t_29}"),
            Pair("behavior", persistentHashMapOf(
                Pair("hover", persistentHashMapOf(
                    Pair("resize-color", "{t_30}"))),
                Pair("focus", persistentHashMapOf(
                    Pair("resize-color", "{t_31}"))),
                Pair("active", persistentHashMapOf(
                    Pair("resize-color", "{t_32}"))))))),
        Pair("active-line-container", persistentHashMapOf<String, Any>(
            Pair("flex-direction", "{t_33}"),
            Pair("width", "{t_34}"),
            Pair("align-items", "{t_35}"),
            Pair("padding-top", 1.0),
            Pair("padding-bottom", 1.0))),
        Pair("feedback-container", persistentHashMapOf<String, Any>(
            Pair("width", "{t_36}"),
            Pair("height", 2.0),
            Pair("background-color", "{t_37}"),
            Pair("border-radius", 48.0),
            Pair("show", true),
            Pair("hidden", false),
            Pair("behavior", persistentHashMapOf(
                Pair("hover", persistentHashMapOf(
                    Pair("background-color", "{t_38}"))),
                Pair("focus", persistentHashMapOf(
                    Pair("background-color", "{t_39}"))),
                Pair("active", persistentHashMapOf(
                    Pair("background-color", "{t_40}"))))))),
        Pair("jds_feedback_block", persistentHashMapOf<String, Any>(
            Pair("size", "s"),
            Pair("state", "none"))),
        Pair("helper-jds_text", persistentHashMapOf<String, Any>(
            Pair("color", "primary_grey_80"),
            Pair("appearance", "body_xs")))),
    persistentHashMapOf(
        Pair("disabled", persistentHashMapOf(
            Pair("true", persistentHashMapOf(
                Pair("container", persistentHashMapOf<String, Any>(
                    Pair("opacity", "{t_41}"))),
                Pair("input", persistentHashMapOf<String, Any>(
                    Pair("disabled", true))))))),
        Pair("border", persistentHashMapOf(
            Pair("true", persistentHashMapOf(
                Pair("feedback-container", persistentHashMapOf<String, Any>(
                    Pair("hidden", true))),
                Pair("input_label-jds_text", persistentHashMapOf<String, Any>(
                    Pair("hidden", true))),
                Pair("label-border-jds_text", persistentHashMapOf<String, Any>(
                    Pair("hidden", false))),
                Pair("input-container", persistentHashMapOf<String, Any>(
                    Pair("padding-top", "{t_45}"))),
                Pair("field-container", persistentHashMapOf<String, Any>(
                    Pair("border-width", "{t_43}"),
                    Pair("border-color", "{t_44}"),
                    Pair("border-radius", "{t_46}"),
                    Pair("padding-top", "{t_45}"),
                    Pair("padding-bottom", "{t_47}"))))))),
        Pair("state", persistentHashMapOf(
            Pair("success", persistentHashMapOf(
                Pair("feedback-container", persistentHashMapOf<String, Any>(
                    Pair("background-color", "{t_48}"),
                    Pair("behavior", persistentHashMapOf(
                        Pair("hover", persistentHashMapOf(
                            Pair("background-color", "{t_49}"))),
                        Pair("focus", persistentHashMapOf(
                            Pair("background-color", "{t_50}"))),
                        Pair("active", persistentHashMapOf(
                            Pair("background-color", "{t_51}"))))))),
                Pair("field-container", persistentHashMapOf<String, Any>(
                    Pair("border-color", "{t_48}"))),
                Pair("input", persistentHashMapOf<String, Any>(
                    Pair("resize-color", "{t_52}"),
                    Pair("behavior", persistentHashMapOf(
                        Pair("hover", persistentHashMapOf(
                            Pair("resize-color", "{t_53}"))),
                        Pair("focus", persistentHashMapOf(
                            Pair("resize-color", "{t_54}"))),
                        Pair("active", persistentHashMapOf(
                            Pair("resize-color", "{t_55}"))))))),
                Pair("jds_feedback_block", persistentHashMapOf<String, Any>(
                    Pair("state", "success"))))),
            Pair("error", persistentHashMapOf(
                Pair("feedback-container", persistentHashMapOf<String, Any>(
                    Pair("background-color", "{t_56}"),
                    Pair("behavior", persistentHashMapOf(
                        Pair("hover", persistentHashMapOf(
                            Pair("background-color", "{t_57}"))),
                        Pair("focus", persistentHashMapOf(
                            Pair("background-color", "{t_58}"))),
                        Pair("active", persistentHashMapOf(
                            Pair("background-color", "{t_59}"))))))),
                Pair("field-container", persistentHashMapOf<String, Any>(
                    Pair("border-color", "{t_56}"))),
                Pair("input", persistentHashMapOf<String, Any>(
                    Pair("resize-color", "{t_60}"),
                    Pair("behavior", persistentHashMapOf(
                        Pair("hover", persistentHashMapOf(
                            Pair("resize-color", "{t_61}"))),
                        Pair("focus", persistentHashMapOf(
                            Pair("resize-color", "{t_62}"))),
                        Pair("active", persistentHashMapOf(
                            Pair("resize-color", "{t_63}"))))))),
                Pair("jds_feedback_block", persistentHashMapOf<String, Any>(
                    Pair("state", "error"))))),
            Pair("warning", persistentHashMapOf(
                Pair("feedback-container", persistentHashMapOf<String, Any>(
                    Pair("background-color", "{t_64}"),
                    Pair("behavior", persistentHashMapOf(
                        Pair("hover", persistentHashMapOf(
                            Pair("background-color", "{t_65}"))),
                        Pair("focus", persistentHashMapOf(
                            Pair("background-color", "{t_66}"))),
                        Pair("active", persistentHashMapOf(
                            Pair("background-color", "{t_67}"))))))),
                Pair("field-container", persistentHashMapOf<String, Any>(
                    Pair("border-color", "{t_64}"))),
                Pair("input", persistentHashMapOf<String, Any>(
                    Pair("resize-color", "{t_68}"),
                    Pair("behavior", persistentHashMapOf(
                        Pair("hover", persistentHashMapOf(
                            Pair("resize-color", "{t_69}"))),
                        Pair("focus", persistentHashMapOf(
                            Pair("resize-color", "{t_70}"))),
                        Pair("active", persistentHashMapOf(
                            Pair("resize-color", "{t_71}"))))))),
                Pair("jds_feedback_block", persistentHashMapOf<String, Any>(
                    Pair("state", "warning"))))))),
        Pair("_labelFocus", persistentHashMapOf(
            Pair("true", persistentHashMapOf(
                Pair("input_label-jds_text", persistentHashMapOf<String, Any>(
                    Pair("appearance", "body_xs"),
                    Pair("padding-top", 0.0))),
                Pair("field-container", persistentHashMapOf<String, Any>(
                    Pair("align-items", "{t_72}")))))))),
    persistentListOf(
        persistentHashMapOf(
            Pair("none", persistentHashMapOf(
                Pair("true", persistentHashMapOf(
                    Pair("feedback-container", persistentHashMapOf<String, Any>(
                        Pair("background-color", "{t_73}"))),
                    Pair("input", persistentHashMapOf<String, Any>(
                        Pair("resize-color", "{t_74}"))))))))),
    persistentListOf(
        persistentListOf("state", "_inputFocus")),
    persistentHashMapOf(
        Pair("config", persistentHashMapOf(
            Pair("disabled", persistentHashMapOf<String, Any>(
                Pair("values", persistentListOf(false, true)))),
            Pair("border", persistentHashMapOf<String, Any>(
                Pair("values", persistentListOf(false, true)))),
            Pair("state", persistentHashMapOf<String, Any>(
                Pair("type", "JDSFeedbackBlock.state"))),
            Pair("_labelFocus", persistentHashMapOf<String, Any>(
                Pair("values", persistentListOf(false, true)))),
            Pair("_inputFocus", persistentHashMapOf<String, Any>(
                Pair("values", persistentListOf(false, true)))))),
        Pair("data", persistentHashMapOf(
            Pair("label-border-jds_text", persistentHashMapOf(
                Pair("id", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "id"),
                    Pair("platform", "web"))),
                Pair("text", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "label"))))),
            Pair("input_label-jds_text", persistentHashMapOf(
                Pair("id", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "id"),
                    Pair("platform", "web"))),
                Pair("text", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "label"))))),
            Pair("input", persistentHashMapOf(
                Pair("id", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "id"),
                    Pair("platform", "web"))),
                Pair("name", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "name"))),
                Pair("value", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "value"))),
                Pair("rows", persistentHashMapOf<String, Any>(
                    Pair("type", "number"),
                    Pair("name", "rows"))),
                Pair("placeholder", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "placeholder"))),
                Pair("max-length", persistentHashMapOf<String, Any>(
                    Pair("type", "number"),
                    Pair("name", "maxLength"))),
                Pair("focusRequester", persistentHashMapOf<String, Any>(
                    Pair("type", "focusRequester"),
                    Pair("name", "focusRequester"),
                    Pair("platform", "android"))),
                Pair("imeAction", persistentHashMapOf<String, Any>(
                    Pair("type", "imeAction"),
                    Pair("name", "imeAction"),
                    Pair("platform", "android"))),
                Pair("capitalization", persistentHashMapOf<String, Any>(
                    Pair("type", "keyboardCapitalization"),
                    Pair("name", "capitalization"),
                    Pair("platform", "android"))),
                Pair("semantics", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "semantics"),
                    Pair("platform", "android"))))),
            Pair("jds_feedback_block", persistentHashMapOf(
                Pair("stateText", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "stateText"))))),
            Pair("helper-jds_text", persistentHashMapOf(
                Pair("text", persistentHashMapOf<String, Any>(
                    Pair("type", "string"),
                    Pair("name", "helperText"))))))),
        Pair("events", persistentHashMapOf(
            Pair("input", persistentHashMapOf<String, Any>(
                Pair("onFocus", "onFocus"),
                Pair("onBlur", "onBlur"),
                Pair("onChange", "onChange"),
                Pair("onKeydown", persistentHashMapOf(
                    Pair("name", "onKeydown"),
                    Pair("platform", "web"))),
                Pair("onInvalid", "onInvalid"),
                Pair("onSubmit", "onSubmit"))))),
        Pair("a11y", persistentHashMapOf(
            Pair("input", persistentHashMapOf(
                Pair("properties", persistentHashMapOf<String, Any>(
                    Pair("aria-label", persistentHashMapOf(
                        Pair("name", "ariaLabel"),
                        Pair("prop", "label"))),
                    Pair("aria-describedby", persistentHashMapOf(
                        Pair("name", "ariaDescribedby"),
                        Pair("platform", "web,ios"))),
                    Pair("aria-invalid", "ariaInvalid"),
                    Pair("aria-placeholder", persistentHashMapOf(
                        Pair("name", "_ariaPlaceholder"),
                        Pair("prop", "placeholder"))),
                    Pair("aria-required", persistentHashMapOf(
                        Pair("name", "_ariaRequired"),
                        Pair("prop", "required"))))))))))
)
