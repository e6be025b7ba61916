/*
 * Builds one constant SDLToken that describes an input-code component as nested persistent maps
 * and lists: a node tree, base styles for each node, style overrides for each variant, and
 * metadata on config, data bindings, events and accessibility. The value is built once, when the
 * object is first used, and is the last expression of a run block. Node ids such as container tie
 * the sections together.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object InputCodeComponentSpec {
  /**
   * Each local below becomes one constructor argument; the run block keeps them from being object
   * properties.
   */
  val spec: SDLToken = run {
    // Node tree: container holds field-container, which holds a single jds_input_code_item, then
    // jds_feedback_block and helper-jds_text; these ids are the keys in the maps below.
    val layout = StyleNode(
      id = "container",
      children = persistentListOf(
        StyleNode(
          id = "field-container",
          children = persistentListOf(
            StyleNode(
              id = "jds_input_code_item"
            )
          )
        ),
        StyleNode(
          id = "jds_feedback_block"
        ),
        StyleNode(
          id = "helper-jds_text"
        )
      )
    )
    // Default properties for each node id. Values in braces such as {i_0} stay plain strings, and
    // nothing in this file replaces them. jds_feedback_block starts with state none.
    val baseStyles = persistentHashMapOf(
        "container" to persistentHashMapOf(
                "flex-direction" to "{i_0}",
                "justify-content" to "{i_1}",
                "align-items" to "{i_2}",
                "width" to "{i_3}",
                "gap" to "{i_4}",
                "opacity" to "{i_11}"
        ),
        "field-container" to persistentHashMapOf(
                "flex-direction" to "{i_5}",
                "justify-content" to "{i_6}",
                "align-items" to "{i_7}",
                "width" to "{i_8}",
                "gap" to "{i_9}"
        ),
        "jds_input_code_item" to persistentHashMapOf(
                "flex" to 1.0
        ),
        "jds_feedback_block" to persistentHashMapOf(
                "size" to "s",
                "state" to "none"
        ),
        "helper-jds_text" to persistentHashMapOf(
                "color" to "primary_grey_80",
                "appearance" to "body_xs"
        )
    )
    // Overrides keyed by config property, then by its value as a string, then by node id. For
    // example, disabled = true adds disabled true to container and sets its opacity to {i_10},
    // where the base gives {i_11}; success, error or warning only change jds_feedback_block's
    // state, and with no none entry the base none stays.
    val variantStyles = persistentHashMapOf(
        "disabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                                "disabled" to true,
                                "opacity" to "{i_10}"
                        )
                )
        ),
        "state" to persistentHashMapOf(
                "success" to persistentHashMapOf(
                        "jds_feedback_block" to persistentHashMapOf(
                                "state" to "success"
                        )
                ),
                "error" to persistentHashMapOf(
                        "jds_feedback_block" to persistentHashMapOf(
                                "state" to "error"
                        )
                ),
                "warning" to persistentHashMapOf(
                        "jds_feedback_block" to persistentHashMapOf(
                                "state" to "warning"
                        )
                )
        )
    )
    // Holds one empty map, typed so that it could hold ImmutableMap values; no instruction is
    // filled in.
    val instructions = persistentListOf(
        persistentHashMapOf<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>()
    )
    // Empty list of name lists; the type argument must be explicit because there are no elements
    // to infer it from.
    val names = persistentListOf<kotlinx.collections.immutable.ImmutableList<String>>()
    // Describes inputs rather than styles. config lists the variant properties: disabled takes
    // false or true, and state takes JDSFeedbackBlock.state. data gives each node property a type
    // and a source name; for example, field-container's value is a list named _codes of objects
    // with string value and placeholder. events names the handlers for jds_input_code_item, and
    // a11y gives container properties. Entries with a platform key, such as onKeydown (web) or
    // aria-describedby (web,ios), are tagged with the platforms they name.
    val metadata = persistentHashMapOf(
        "config" to persistentHashMapOf(
          "disabled" to persistentHashMapOf(
            "values" to persistentListOf(false, true)
          ),
          "state" to persistentHashMapOf(
            "type" to "JDSFeedbackBlock.state"
          )
        ),
        "data" to persistentHashMapOf(
          "container" to persistentHashMapOf(
            "_codes.value" to persistentHashMapOf(
              "type" to "string",
              "name" to "value"
            ),
            "_codes.placeholder" to persistentHashMapOf(
              "type" to "string",
              "name" to "placeholder"
            )
          ),
          "field-container" to persistentHashMapOf(
            "value" to persistentHashMapOf(
              "type" to "list",
              "name" to "_codes",
              "object" to persistentHashMapOf(
                "value" to "string",
                "placeholder" to "string"
              )
            ),
            "length" to persistentHashMapOf(
              "type" to "number",
              "name" to "codeLength"
            )
          ),
          "jds_input_code_item" to persistentHashMapOf(
            "state" to persistentHashMapOf(
              "type" to "JDSFeedbackBlock.state",
              "name" to "state"
            ),
            "disabled" to persistentHashMapOf(
              "type" to "boolean",
              "name" to "disabled"
            ),
            "value" to persistentHashMapOf(
              "type" to "string",
              "name" to "codes.value"
            ),
            "placeholder" to persistentHashMapOf(
              "type" to "string",
              "name" to "codes.placeholder"
            ),
            "secureText" to persistentHashMapOf(
              "type" to "boolean",
              "name" to "secureText"
            ),
            "focusRequester" to persistentHashMapOf(
              "type" to "focusRequester",
              "name" to "focusRequester",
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
          "jds_input_code_item" to persistentHashMapOf(
            "onFocus" to "onFocus",
            "onBlur" to "onBlur",
            "onChange" to "onChange",
            "onSubmit" to "onSubmit",
            "onKeydown" to persistentHashMapOf(
              "name" to "onKeydown",
              "platform" to "web"
            ),
            "onPaste" to "onPaste",
            "onInvalid" to "onInvalid"
          )
        ),
        "a11y" to persistentHashMapOf(
          "container" to persistentHashMapOf(
            "properties" to persistentHashMapOf(
              "role" to persistentHashMapOf(
                "value" to "input"
              ),
              "aria-label" to persistentHashMapOf(
                "name" to "ariaLabel"
              ),
              "aria-describedby" to persistentHashMapOf(
                "name" to "ariaDescribedby",
                "platform" to "web,ios"
              )
            )
          )
        )
      )
    // The arguments are positional, so their order must match the SDLToken constructor.
    SDLToken(layout, baseStyles, variantStyles, instructions, names, metadata)
  }
}
