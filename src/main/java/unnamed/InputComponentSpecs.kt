/*
 * Declares the input field component as one constant spec built from persistent maps and lists. A
 * node tree names every part of the field. A base style map gives each named part its properties.
 * A variant map lists, for each prop and value, the parts and properties that change. A final
 * metadata map states which slots accept which children, the allowed values of each prop, and how
 * data, events and accessibility props map onto parts. The structures are joined only by node id
 * strings, so renaming a node means renaming it in each map.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds the spec as a single property; as a Kotlin object it is initialised once, on first access,
 * and the same instance serves every reader.
 */
object InputComponentSpecs {
    /**
     * Arguments in order: the node tree, base styles keyed by node id, variants keyed by prop then
     * value then node id, a list holding one empty map, an empty list, and the metadata map.
     * Strings like {i_9} are tokens kept as text, and one token may serve two nodes, as {i_9} does
     * for the container and label-container gaps. For size large, input-container takes height
     * {i_59} in place of {i_17}, and the label, helper and dynamic texts move from body_xs to
     * body_s; size medium and type text have no variant entry and so add no overrides.
     */
    val inputSpec = SDLToken(
  StyleNode(
    id = "container",
    children = persistentListOf(
      StyleNode("label-container", persistentListOf(
      StyleNode("input_label-jds_text"),
      StyleNode("info-slot")
      )),
      StyleNode("input-container", persistentListOf(
      StyleNode("prefix-slot"),
      StyleNode("jds_input"),
      StyleNode("suffix-slot")
      )),
      StyleNode("helper-container", persistentListOf(
      StyleNode("jds_feedback_block"),
      StyleNode("helper-jds_text")
      )),
      StyleNode("dynamic-container", persistentListOf(
      StyleNode("dynamic-jds_text"),
      StyleNode("dynamic-jds_action_button")
      ))
    )
  ),
  persistentHashMapOf(
    "container" to persistentHashMapOf("flex-direction" to "{i_1}", "width" to "{i_2}", "justify-content" to "{i_3}", "align-items" to "{i_4}", "opacity" to "{i_5}", "gap" to "{i_9}"),
    "label-container" to persistentHashMapOf("flex-direction" to "{i_6}", "justify-content" to "{i_7}", "align-items" to "{i_8}", "gap" to "{i_9}"),
    "input_label-jds_text" to persistentHashMapOf("textType" to "label", "appearance" to "body_xs", "color" to "primary_grey_80", "maxLines" to 1.0),
    "input-container" to persistentHashMapOf("flex-direction" to "{i_13}", "justify-content" to "{i_14}", "align-items" to "{i_15}", "width" to "{i_16}", "height" to "{i_17}", "gap" to "{i_18}", "padding-left" to "{i_19}", "padding-right" to "{i_20}", "border-width" to "{i_23}", "border-color" to "{i_24}", "border-radius" to "{i_25}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{i_26}"), "active" to persistentHashMapOf("border-color" to "{i_27}"), "focus" to persistentHashMapOf("border-color" to "{i_28}"))),
    "jds_input" to persistentHashMapOf("type" to "text", "textAlign" to "{i_29}", "rows" to 1.0, "flex" to 1.0),
    "helper-container" to persistentHashMapOf("flex-direction" to "{i_30}", "justify-content" to "{i_31}", "align-items" to "{i_32}", "gap" to "{i_33}"),
    "helper-jds_text" to persistentHashMapOf("color" to "primary_grey_80", "appearance" to "body_xs"),
    "jds_feedback_block" to persistentHashMapOf("size" to "s", "state" to "none", "alignment" to "top"),
    "dynamic-container" to persistentHashMapOf("flex-direction" to "{i_38}", "justify-content" to "{i_39}", "align-items" to "{i_40}", "gap" to "{i_34}", "hidden" to false),
    "dynamic-jds_text" to persistentHashMapOf("color" to "primary_grey_60", "appearance" to "body_xs"),
    "dynamic-jds_action_button" to persistentHashMapOf("kind" to "tertiary", "size" to "small")
  ),
  persistentHashMapOf(
    "_hasDynamic" to persistentHashMapOf("false" to persistentHashMapOf("dynamic-container" to persistentHashMapOf("hidden" to true))),
    "_noPrefix" to persistentHashMapOf("true" to persistentHashMapOf("input-container" to persistentHashMapOf("padding-left" to "{i_0}"))),
    "disabled" to persistentHashMapOf("true" to persistentHashMapOf("container" to persistentHashMapOf("opacity" to "{i_43}", "disabled" to true), "jds_input" to persistentHashMapOf("disabled" to true), "prefix-slot" to persistentHashMapOf("disabled" to true), "suffix-slot" to persistentHashMapOf("disabled" to true))),
    "state" to persistentHashMapOf("success" to persistentHashMapOf("input-container" to persistentHashMapOf("border-color" to "{i_44}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{i_45}"), "focus" to persistentHashMapOf("border-color" to "{i_46}"), "active" to persistentHashMapOf("border-color" to "{i_47}"))), "jds_feedback_block" to persistentHashMapOf("state" to "success")), "error" to persistentHashMapOf("input-container" to persistentHashMapOf("border-color" to "{i_48}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{i_49}"), "focus" to persistentHashMapOf("border-color" to "{i_50}"), "active" to persistentHashMapOf("border-color" to "{i_51}"))), "jds_feedback_block" to persistentHashMapOf("state" to "error")), "warning" to persistentHashMapOf("input-container" to persistentHashMapOf("border-color" to "{i_52}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{i_53}"), "focus" to persistentHashMapOf("border-color" to "{i_54}"), "active" to persistentHashMapOf("border-color" to "{i_55}"))), "jds_feedback_block" to persistentHashMapOf("state" to "warning"))),
    "size" to persistentHashMapOf("small" to persistentHashMapOf("input-container" to persistentHashMapOf("height" to "{i_56}")), "large" to persistentHashMapOf("input-container" to persistentHashMapOf("height" to "{i_59}", "gap" to "{i_60}", "padding-left" to "{i_61}", "padding-right" to "{i_62}"), "input_label-jds_text" to persistentHashMapOf("appearance" to "body_s"), "helper-jds_text" to persistentHashMapOf("appearance" to "body_s"), "dynamic-jds_text" to persistentHashMapOf("appearance" to "body_s"), "jds_feedback_block" to persistentHashMapOf("size" to "l"))),
    "type" to persistentHashMapOf("email" to persistentHashMapOf("jds_input" to persistentHashMapOf("type" to "email")), "number" to persistentHashMapOf("jds_input" to persistentHashMapOf("type" to "number")), "password" to persistentHashMapOf("jds_input" to persistentHashMapOf("type" to "password")), "pin" to persistentHashMapOf("jds_input" to persistentHashMapOf("type" to "number", "letterSpacing" to 12.0, "textAlign" to "center")))
  ),
  persistentListOf(persistentHashMapOf()),
  persistentListOf(),
  persistentHashMapOf("children" to persistentHashMapOf("prefix-slot" to persistentHashMapOf("name" to "prefix", "accepts" to persistentListOf("jds_text", "jds_icon", "jds_input_phone_dropdown")), "suffix-slot" to persistentHashMapOf("name" to "suffix", "accepts" to persistentListOf("jds_button", "jds_icon", "jds_spinner")), "info-slot" to persistentHashMapOf("name" to "info", "accepts" to persistentListOf("any"), "max" to 1.0)), "config" to persistentHashMapOf("_hasDynamic" to persistentHashMapOf("values" to persistentListOf(true, false)), "_noPrefix" to persistentHashMapOf("values" to persistentListOf(true, false)), "state" to persistentHashMapOf("type" to "JDSFeedbackBlock.state"), "size" to persistentHashMapOf("values" to persistentListOf("medium", "small", "large")), "type" to persistentHashMapOf("values" to persistentListOf("text", "email", "number", "password", "pin")), "disabled" to persistentHashMapOf("values" to persistentListOf(false, true))), "data" to persistentHashMapOf("input_label-jds_text" to persistentHashMapOf("id" to persistentHashMapOf("type" to "string", "name" to "id", "platform" to "web"), "text" to persistentHashMapOf("type" to "string", "name" to "label")), "jds_input" to persistentHashMapOf("id" to persistentHashMapOf("type" to "string", "name" to "id", "platform" to "web"), "value" to persistentHashMapOf("type" to "string", "name" to "value"), "name" to persistentHashMapOf("type" to "string", "name" to "name"), "autoFocus" to persistentHashMapOf("type" to "boolean", "name" to "autoFocus", "platform" to "web"), "placeholder" to persistentHashMapOf("type" to "string", "name" to "placeholder"), "maxLength" to persistentHashMapOf("type" to "number", "name" to "maxLength"), "pattern" to persistentHashMapOf("type" to "string", "name" to "pattern"), "focusRequester" to persistentHashMapOf("type" to "focusRequester", "name" to "focusRequester", "platform" to "android"), "imeAction" to persistentHashMapOf("type" to "imeAction", "name" to "imeAction", "platform" to "android"), "capitalization" to persistentHashMapOf("type" to "keyboardCapitalization", "name" to "capitalization", "platform" to "android")), "jds_feedback_block" to persistentHashMapOf("stateText" to persistentHashMapOf("type" to "string", "name" to "stateText")), "helper-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "helperText")), "dynamic-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "dynamicText")), "dynamic-jds_action_button" to persistentHashMapOf("label" to persistentHashMapOf("type" to "string", "name" to "dynamicButtonText"))), "events" to persistentHashMapOf("jds_input" to persistentHashMapOf("onFocus" to "onFocus", "onBlur" to "onBlur", "onChange" to "onChange", "onKeydown" to persistentHashMapOf("name" to "onKeydown", "platform" to "web"), "onInvalid" to "onInvalid", "onSubmit" to "onSubmit"), "prefix-slot" to persistentHashMapOf("onClick" to "onPrefixClick"), "suffix-slot" to persistentHashMapOf("onClick" to "onSuffixClick"), "dynamic-jds_action_button" to persistentHashMapOf("onClick" to "onButtonClick")), "a11y" to persistentHashMapOf("jds_input" to persistentHashMapOf("properties" to persistentHashMapOf("ariaLabel" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"), "ariaDescribedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"), "ariaInvalid" to "ariaInvalid", "ariaPlaceholder" to persistentHashMapOf("name" to "_ariaplaceholder", "prop" to "placeholder"), "ariaRequired" to persistentHashMapOf("name" to "_ariaRequired", "prop" to "required"))), "dynamic-jds_action_button" to persistentHashMapOf("properties" to persistentHashMapOf("ariaLabel" to persistentHashMapOf("name" to "dynamicButtonAriaLabel", "prop" to "dynamicButtonText"), "ariaDescribedby" to persistentHashMapOf("name" to "dynamicButtonAriaDescribedby", "platform" to "web,ios")))))
    )
}
