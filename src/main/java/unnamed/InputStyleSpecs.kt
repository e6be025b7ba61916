/*
 * Defines one SDLToken constant that describes the styling of a text input. Its arguments, in
 * order, are: a style tree with a single input node and no children; the base input properties,
 * mostly {i_N} placeholders plus a literal type of text and disabled set to false; variant
 * overrides, keyed first by option name and then by option value; two empty lists; and a metadata
 * map. The metadata lists the allowed value of each option and describes the input's data props,
 * events and accessibility properties. Nothing here is computed, so changing the styling means
 * editing these maps.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The first listed value of each option (disabled false, type text, textAlign start, textSize
 * small) has no variant entry, and the base map holds its settings. The other values carry
 * overrides for the input node. For example, textAlign end sets text-align to {i_17} where the
 * base has {i_0}, and disabled true adds opacity {i_15} along with disabled true. Each data prop
 * pairs a value type with a name; the two letter-spacing props also have a default of -0.5. Some
 * data, event and a11y entries carry a platform tag such as web, android or web,ios, while others
 * carry none.
 */
val inputStyleSpec: SDLToken = SDLToken(
    StyleNode("input", persistentListOf<StyleNode>()),
    persistentHashMapOf(
        "input" to persistentHashMapOf(
            "type" to "text",
            "text-align" to "{i_0}",
            "placeholder-color" to "{i_1}",
            "placeholder-font-family" to "{i_2}",
            "placeholder-font-size" to "{i_3}",
            "placeholder-line-height" to "{i_5}",
            "placeholder-font-weight" to "{i_4}",
            "input-color" to "{i_7}",
            "input-font-family" to "{i_8}",
            "input-font-size" to "{i_9}",
            "input-line-height" to "{i_11}",
            "input-font-weight" to "{i_10}",
            "cursor-color" to "{i_13}",
            "disabled" to false,
            "width" to "{i_14}"
        )
    ),
    persistentHashMapOf(
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "input" to persistentHashMapOf("opacity" to "{i_15}", "disabled" to true)
            )
        ),
        "type" to persistentHashMapOf(
            "email" to persistentHashMapOf("input" to persistentHashMapOf("type" to "email")),
            "number" to persistentHashMapOf("input" to persistentHashMapOf("type" to "number")),
            "password" to persistentHashMapOf("input" to persistentHashMapOf("type" to "password")),
            "textarea" to persistentHashMapOf("input" to persistentHashMapOf("type" to "textarea")),
            "pin" to persistentHashMapOf("input" to persistentHashMapOf("type" to "pin")),
            "phone" to persistentHashMapOf("input" to persistentHashMapOf("type" to "phone"))
        ),
        "textAlign" to persistentHashMapOf(
            "center" to persistentHashMapOf("input" to persistentHashMapOf("text-align" to "{i_16}")),
            "end" to persistentHashMapOf("input" to persistentHashMapOf("text-align" to "{i_17}")),
            "justify" to persistentHashMapOf("input" to persistentHashMapOf("text-align" to "{i_18}"))
        ),
        "textSize" to persistentHashMapOf(
            "large" to persistentHashMapOf(
                "input" to persistentHashMapOf(
                    "placeholder-font-family" to "{i_19}",
                    "placeholder-font-size" to "{i_20}",
                    "placeholder-line-height" to "{i_21}",
                    "placeholder-font-weight" to "{i_22}",
                    "input-font-family" to "{i_23}",
                    "input-font-size" to "{i_24}",
                    "input-line-height" to "{i_25}",
                    "input-font-weight" to "{i_26}"
                )
            )
        )
    ),
    persistentListOf(),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "disabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "type" to persistentHashMapOf(
                "values" to persistentListOf("text", "email", "number", "password", "textarea", "pin", "phone")
            ),
            "textAlign" to persistentHashMapOf("values" to persistentListOf("start", "center", "end", "justify")),
            "textSize" to persistentHashMapOf("values" to persistentListOf("small", "large"))
        ),
        "data" to persistentHashMapOf(
            "input" to persistentHashMapOf(
                "id" to persistentHashMapOf("type" to "string", "name" to "id", "platform" to "web"),
                "value" to persistentHashMapOf("type" to "string", "name" to "value"),
                "placeholder" to persistentHashMapOf("type" to "string", "name" to "placeholder"),
                "max-length" to persistentHashMapOf("type" to "number", "name" to "maxLength"),
                "pattern" to persistentHashMapOf("type" to "string", "name" to "pattern"),
                "rows" to persistentHashMapOf("type" to "number", "name" to "rows"),
                "name" to persistentHashMapOf("type" to "string", "name" to "name"),
                "min" to persistentHashMapOf("type" to "number", "name" to "min"),
                "placeholder-letter-spacing" to persistentHashMapOf(
                    "type" to "double",
                    "name" to "letterSpacing",
                    "default" to -0.5
                ),
                "input-letter-spacing" to persistentHashMapOf(
                    "type" to "double",
                    "name" to "letterSpacing",
                    "default" to -0.5
                ),
                "autoFocus" to persistentHashMapOf("type" to "boolean", "name" to "autoFocus", "platform" to "web"),
                "max" to persistentHashMapOf("type" to "number", "name" to "max"),
                "focusRequester" to persistentHashMapOf(
                    "type" to "focusRequester",
                    "name" to "focusRequester",
                    "platform" to "android"
                ),
                "imeAction" to persistentHashMapOf("type" to "imeAction", "name" to "imeAction", "platform" to "android"),
                "capitalization" to persistentHashMapOf(
                    "type" to "keyboardCapitalization",
                    "name" to "capitalization",
                    "platform" to "android"
                ),
                "semantics" to persistentHashMapOf("type" to "string", "name" to "semantics", "platform" to "android")
            )
        ),
        "events" to persistentHashMapOf(
            "input" to persistentHashMapOf(
                "onFocus" to "onFocus",
                "onBlur" to "onBlur",
                "onChange" to "onChange",
                "onSubmit" to "onSubmit",
                "onKeyup" to persistentHashMapOf("name" to "onKeyup", "platform" to "web"),
                "onKeydown" to persistentHashMapOf("name" to "onKeydown", "platform" to "web"),
                "onPaste" to "onPaste",
                "onInvalid" to "onInvalid"
            )
        ),
        "a11y" to persistentHashMapOf(
            "input" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("value" to "input"),
                    "aria-label" to persistentHashMapOf("name" to "ariaLabel"),
                    "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                    "aria-invalid" to persistentHashMapOf("name" to "ariaInvalid"),
                    "aria-required" to persistentHashMapOf("name" to "ariaRequired", "prop" to "required"),
                    "aria-placeholder" to persistentHashMapOf("name" to "ariaPlaceholder", "prop" to "placeholder")
                )
            )
        )
    )
)
