/*
 * Describes an input field limited to one character as one immutable SDLToken. Its node tree is an
 * input-container holding the jds_input node and an active-line-container, which in turn wraps a
 * feedback-container. Base styles make the input centered, large and number-typed with maxLength
 * 1.0. Layout and colors are given as brace-wrapped strings such as "{i_0}". Variants recolor
 * feedback-container for the success, error and warning states, and switch the input to disabled
 * or to type "pin". The metadata map binds value, placeholder, focus handling and events to
 * jds_input.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Exposes only styles. The node ids used as keys in every map must match the StyleNode tree
 * exactly: input-container, active-line-container and feedback-container use hyphens, while
 * jds_input uses an underscore.
 */
object JdsInputStyles {
    /**
     * The hover behavior on input-container is an empty map with explicit String to Any types, so
     * it adds no hover styles. Feedback-container has its own hover, focus and active colors. The
     * disabled and secureText variants have only a "true" entry, so their false case keeps the
     * base values: type "number" and no disabled flag. The fourth argument maps none, then "true",
     * to one more feedback color, and the fifth pairs state with _inputFocus. State takes its
     * allowed values from JDSFeedbackBlock.state rather than from a values list. FocusRequester
     * binds only on android, and onKeydown only on web.
     */
    val styles = SDLToken(
        StyleNode(
            id = "input-container",
            children = persistentListOf(
                StyleNode("jds_input"),
                StyleNode(
                    id = "active-line-container",
                    children = persistentListOf(
                        StyleNode("feedback-container")
                    )
                )
            )
        ),
        persistentHashMapOf(
            "input-container" to persistentHashMapOf(
                "flex-direction" to "{i_0}",
                "justify-content" to "{i_1}",
                "align-items" to "{i_2}",
                "gap" to "{i_3}",
                "width" to "{i_4}",
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf<String, Any>()
                )
            ),
            "jds_input" to persistentHashMapOf(
                "width" to "{i_5}",
                "type" to "number",
                "textAlign" to "center",
                "textSize" to "large",
                "maxLength" to 1.0
            ),
            "active-line-container" to persistentHashMapOf(
                "flex-direction" to "{i_6}",
                "justify-content" to "{i_7}",
                "align-items" to "{i_8}",
                "width" to "{i_9}",
                "padding-top" to "{i_10}",
                "padding-bottom" to "{i_11}"
            ),
            "feedback-container" to persistentHashMapOf(
                "width" to "{i_12}",
                "height" to "{i_13}",
                "background-color" to "{i_14}",
                "border-radius" to "{i_15}",
                "show" to true,
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "background-color" to "{i_16}"
                    ),
                    "focus" to persistentHashMapOf(
                        "background-color" to "{i_17}"
                    ),
                    "active" to persistentHashMapOf(
                        "background-color" to "{i_18}"
                    )
                )
            )
        ),
        persistentHashMapOf(
            "state" to persistentHashMapOf(
                "success" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_19}"
                    )
                ),
                "error" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_20}"
                    )
                ),
                "warning" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf(
                        "background-color" to "{i_21}"
                    )
                )
            ),
            "disabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_input" to persistentHashMapOf(
                        "disabled" to true
                    )
                )
            ),
            "secureText" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_input" to persistentHashMapOf(
                        "type" to "pin"
                    )
                )
            )
        ),
        persistentListOf(
            persistentHashMapOf(
                "none" to persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "feedback-container" to persistentHashMapOf(
                            "background-color" to "{i_22}"
                        )
                    )
                )
            )
        ),
        persistentListOf(
            persistentListOf("state", "_inputFocus")
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "secureText" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "state" to persistentHashMapOf(
                    "type" to "JDSFeedbackBlock.state"
                ),
                "_inputFocus" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "disabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                )
            ),
            "data" to persistentHashMapOf(
                "jds_input" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "value"
                    ),
                    "placeholder" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "placeholder"
                    ),
                    "focusRequester" to persistentHashMapOf(
                        "type" to "focusRequester",
                        "name" to "focusRequester",
                        "platform" to "android"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "jds_input" to persistentHashMapOf(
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
            )
        )
    )
}
