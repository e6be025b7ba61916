/*
 * Builds the style sheet for a radio button and wraps it in an SDLToken. A tree of StyleNode names
 * forms the skin, with vertical-container at the root. base gives each node's default properties
 * under that name, and variant gives overrides keyed by prop name and prop value. api says which
 * props exist, which node fields take data, which node fires onClick and which accessibility
 * attributes are set. Values in braces such as "{r_0}" stay plain strings; nothing here resolves
 * them.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * run keeps the nodes and maps local and yields only the SDLToken, evaluated once when this
 * top-level value is initialised.
 */
internal val radioButtonStyleSheet: SDLToken = run {
  // Leaves are built first because each parent takes its finished children as a list when it is
  // constructed.
  val `inner-container` = StyleNode(
    "inner-container"
  )
  val `outer-container` = StyleNode(
    "outer-container", persistentListOf(`inner-container`)
  )
  val `label-jds_text` = StyleNode(
    "label-jds_text"
  )
  // The row holds the outer-container subtree and then the label text node, in that list order.
  val `horizontal-container` = StyleNode(
    "horizontal-container", persistentListOf(`outer-container`, `label-jds_text`)
  )
  val `jds_feedback_block` = StyleNode(
    "jds_feedback_block"
  )
  val `helper-jds_text` = StyleNode(
    "helper-jds_text"
  )
  // The root is named vertical-container, the same key base, variant and api use for it, so
  // renaming a node here means renaming it in every map.
  val skin = StyleNode(
    "vertical-container", persistentListOf(`horizontal-container`, `jds_feedback_block`, `helper-jds_text`)
  )
  // Defaults per node name. behavior holds per-state overrides for hover, active and focus, and
  // horizontal-container keeps them empty. inner-container starts hidden, and only the
  // checked=true variant below turns that flag off.
  val base = persistentHashMapOf(
    "vertical-container" to persistentHashMapOf(
      "hidden" to false,
      "flex-direction" to "{r_0}",
      "justify-content" to "{r_1}",
      "align-items" to "{r_2}",
      "gap" to "{r_3}",
      "opacity" to "{r_36}"
    ),
    "horizontal-container" to persistentHashMapOf(
      "hidden" to false,
      "flex-direction" to "{r_4}",
      "justify-content" to "{r_5}",
      "align-items" to "{r_6}",
      "gap" to "{r_7}",
      "behavior" to persistentHashMapOf(
        "hover" to persistentHashMapOf<String, Any>(),
        "active" to persistentHashMapOf<String, Any>(),
        "focus" to persistentHashMapOf<String, Any>()
      )
    ),
    "outer-container" to persistentHashMapOf(
      "hidden" to false,
      "min-width" to "{r_8}",
      "min-height" to "{r_9}",
      "flex-direction" to "{r_10}",
      "justify-content" to "{r_11}",
      "align-items" to "{r_12}",
      "background-color" to "{r_13}",
      "border-radius" to "{r_14}",
      "border-width" to "{r_16}",
      "border-color" to "{r_15}",
      "show" to true,
      "behavior" to persistentHashMapOf(
        "hover" to persistentHashMapOf(
          "border-color" to "{r_18}"
        ),
        "active" to persistentHashMapOf(
          "border-color" to "{r_19}"
        ),
        "focus" to persistentHashMapOf(
          "border-width" to 4.0,
          "box-sizing" to "content-box",
          "border-color" to "{r_20}"
        )
      )
    ),
    "inner-container" to persistentHashMapOf(
      "hidden" to true,
      "min-width" to "{r_21}",
      "min-height" to "{r_22}",
      "border-radius" to "{r_23}",
      "show" to true
    ),
    "label-jds_text" to persistentHashMapOf(
      "text-align" to "{r_24}",
      "appearance" to "body_s",
      "color" to "primary_grey_80",
      "behavior" to persistentHashMapOf(
        "hover" to persistentHashMapOf(
          "color" to "primary_grey_100"
        ),
        "focus" to persistentHashMapOf(
          "color" to "primary_grey_100"
        )
      )
    ),
    "jds_feedback_block" to persistentHashMapOf(
      "size" to "l"
    ),
    "helper-jds_text" to persistentHashMapOf(
      "appearance" to "body_s",
      "color" to "primary_grey_80"
    )
  )
  // Overrides per prop. Only size=small, checked=true and disabled=true have entries, so medium
  // size, checked=false and disabled=false use base unchanged. For example, size=small moves
  // outer-container min-width from "{r_8}" to "{r_25}" and label appearance from body_s to
  // body_xs. checked=true swaps outer-container border-width "{r_16}" for "{r_17}" and adds
  // per-state background colours.
  val variant = persistentHashMapOf(
    "size" to persistentHashMapOf(
      "small" to persistentHashMapOf(
        "outer-container" to persistentHashMapOf(
          "min-width" to "{r_25}",
          "min-height" to "{r_26}"
        ),
        "vertical-container" to persistentHashMapOf(
          "gap" to "{r_27}"
        ),
        "inner-container" to persistentHashMapOf(
          "min-width" to "{r_28}",
          "min-height" to "{r_29}"
        ),
        "label-jds_text" to persistentHashMapOf(
          "appearance" to "body_xs"
        ),
        "jds_feedback_block" to persistentHashMapOf(
          "size" to "s"
        ),
        "helper-jds_text" to persistentHashMapOf(
          "appearance" to "body_xs"
        )
      )
    ),
    "checked" to persistentHashMapOf(
      "true" to persistentHashMapOf(
        "outer-container" to persistentHashMapOf(
          "background-color" to "{r_30}",
          "border-width" to "{r_17}",
          "behavior" to persistentHashMapOf(
            "hover" to persistentHashMapOf(
              "background-color" to "{r_31}"
            ),
            "active" to persistentHashMapOf(
              "background-color" to "{r_32}"
            ),
            "focus" to persistentHashMapOf(
              "background-color" to "{r_33}"
            )
          )
        ),
        "inner-container" to persistentHashMapOf(
          "hidden" to false,
          "background-color" to "{r_34}"
        ),
        "label-jds_text" to persistentHashMapOf(
          "color" to "primary_grey_100"
        )
      )
    ),
    "disabled" to persistentHashMapOf(
      "true" to persistentHashMapOf(
        "vertical-container" to persistentHashMapOf(
          "opacity" to "{r_35}"
        ),
        "horizontal-container" to persistentHashMapOf(
          "disabled" to true
        )
      )
    )
  )
  // Both lists are empty, so each override here depends on a single prop.
  val combination = persistentListOf<Nothing>()
  val combinationConfig = persistentListOf<Nothing>()
  // config lists each prop's allowed values. data maps node fields to named inputs: label feeds
  // label-jds_text, helperText feeds helper-jds_text, and stateText and state feed the feedback
  // block. events routes horizontal-container's onClick. a11y gives the root role radio,
  // aria-label from the label prop and aria-checked from the checked prop, and marks
  // aria-describedby for web and ios only.
  val api = persistentHashMapOf(
    "config" to persistentHashMapOf(
      "checked" to persistentHashMapOf(
        "values" to persistentListOf(false, true)
      ),
      "size" to persistentHashMapOf(
        "values" to persistentListOf("medium", "small")
      ),
      "disabled" to persistentHashMapOf(
        "values" to persistentListOf(false, true)
      )
    ),
    "data" to persistentHashMapOf(
      "jds_feedback_block" to persistentHashMapOf(
        "stateText" to persistentHashMapOf(
          "type" to "string",
          "name" to "stateText"
        ),
        "state" to persistentHashMapOf(
          "type" to "JDSFeedbackBlock.state",
          "name" to "state"
        )
      ),
      "label-jds_text" to persistentHashMapOf(
        "text" to persistentHashMapOf(
          "type" to "string",
          "name" to "label"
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
      "horizontal-container" to persistentHashMapOf(
        "onClick" to "onClick"
      )
    ),
    "a11y" to persistentHashMapOf(
      "vertical-container" to persistentHashMapOf(
        "properties" to persistentHashMapOf(
          "role" to persistentHashMapOf(
            "value" to "radio"
          ),
          "aria-label" to persistentHashMapOf(
            "name" to "ariaLabel",
            "prop" to "label"
          ),
          "aria-describedby" to persistentHashMapOf(
            "name" to "ariaDescribedby",
            "platform" to "web,ios"
          ),
          "aria-checked" to persistentHashMapOf(
            "name" to "_ariaChecked",
            "prop" to "checked"
          )
        )
      )
    )
  )
  SDLToken(skin, base, variant, combination, combinationConfig, api)
}
