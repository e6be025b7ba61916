/*
 * Declares one style token for a button inside a container, built from persistent (immutable) maps
 * and lists. The hierarchy nests three node ids: container, then button-container, then jds_text.
 * The base, variant and api sections are keyed by those same ids, so renaming a node means
 * changing it in every section together. The variant section is keyed first by an axis name such
 * as state or disabled, then by that axis's value, then by node id. The api config lists the
 * values each axis accepts.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Most property values are brace-wrapped keys such as {d_0}, kept as plain strings, while a few
 * are literal Booleans, numbers or names. Nested behavior maps hold per-interaction properties:
 * hover, active and focus under button-container, and hover and focus under jds_text for the
 * selected state. Variants reuse the base property keys. For example, selected gives
 * button-container a background-color of {d_17} where base has {d_12}, and empty gives hidden true
 * where base has false. The api section binds jds_text text to the name value and button-container
 * onClick to onClick. It also gives the a11y role radio and takes aria-label from ariaLabel.
 */
val style = SDLToken(
    // structure
    hierarchy = StyleNode(
      id = "container",
      children = persistentListOf(
        StyleNode(
          id = "button-container",
          children = persistentListOf(
            StyleNode(
                id = "jds_text"
            )
          )
        )
      )
    ),

    // properties
    base = persistentHashMapOf(
        "container" to persistentHashMapOf(
            "flex-direction" to "{d_0}",
            "justify-content" to "{d_1}",
            "align-items" to "{d_2}",
            "width" to "{d_3}",
            "height" to "{d_4}",
            "show" to true,
        ),
        "button-container" to persistentHashMapOf(
            "hidden" to false,
            "flex-direction" to "{d_5}",
            "justify-content" to "{d_6}",
            "align-items" to "{d_7}",
            "width" to "{d_8}",
            "height" to "{d_9}",
            "border-radius" to "{d_10}",
            "border-width" to 0.0,
            "border-color" to "{d_11}",
            "background-color" to "{d_12}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf(
                    "background-color" to "{d_13}",
                ),
                "active" to persistentHashMapOf(
                    "background-color" to "{d_14}",
                ),
                "focus" to persistentHashMapOf(
                    "background-color" to "{d_15}",
                    "border-width" to "{d_16}",
                ),
            ),
        ),
        "jds_text" to persistentHashMapOf(
            "appearance" to "button",
            "color" to "primary_60"
        )
    ),

    // variants
    variant = persistentHashMapOf(
        "state" to persistentHashMapOf(
            "selected" to persistentHashMapOf(
                "button-container" to persistentHashMapOf(
                    "background-color" to "{d_17}"
                ),
                "jds_text" to persistentHashMapOf(
                    "color" to "primary_inverse",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "color" to "primary_60"
                        ),
                        "focus" to persistentHashMapOf(
                            "color" to "primary_60"
                        )
                    )
                )
            ),
            "current" to persistentHashMapOf(
                "button-container" to persistentHashMapOf(
                    "background-color" to "{d_18}"
                )
            ),
            "empty" to persistentHashMapOf(
                "button-container" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "disabled" to true,
                    "opacity" to "{d_19}"
                ),
                "button-container" to persistentHashMapOf(
                    "disabled" to true
                )
            )
        )
    ),

    // custom
    combination = persistentListOf(
        persistentHashMapOf()
    ),

    // mediaQueries
    combinationConfig = persistentListOf(),

api = persistentHashMapOf(
    "config" to persistentHashMapOf(
        "state" to persistentHashMapOf(
            "values" to persistentListOf(
                "default",
                "selected",
                "current",
                "empty"
            )
        ),
        "disabled" to persistentHashMapOf(
            "values" to persistentListOf(
                false,
                true
            )
        ),
    ),
    "data" to persistentHashMapOf(
        "jds_text" to persistentHashMapOf(
            "text" to persistentHashMapOf(
                "type" to "string",
                "name" to "value"
            )
        )
    ),
    "events" to persistentHashMapOf(
        "button-container" to persistentHashMapOf(
            "onClick" to "onClick"
        )
      ),
      "a11y" to persistentHashMapOf(
        "button-container" to persistentHashMapOf(
            "properties" to persistentHashMapOf(
                "role" to persistentHashMapOf(
                    "value" to "radio"
                ),
                "aria-label" to persistentHashMapOf(
                  "name" to "ariaLabel",
                ),
                "aria-current" to "_ariaCurrent",
                "aria-checked" to "_ariaChecked"
            )
        )
    )
    )
)
