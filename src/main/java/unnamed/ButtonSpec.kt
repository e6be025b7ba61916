package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

// Button spec: component tree, base styles, conditional styles and config.
val buttonSpec: SDLToken = SDLToken(
    StyleNode(id = "container", children = persistentListOf(StyleNode(id = "jds_text"), StyleNode(id = "icon"))),
    persistentHashMapOf(
        // Base styles
        "container" to persistentHashMapOf(
            "padding-top" to "{n_0}",
            "padding-right" to "{n_1}",
            "padding-bottom" to "{n_2}",
            "padding-left" to "{n_3}",
            "background-color" to "{n_4}",
            "border-radius" to 1000.0,
            "border-width" to "1",
            "border-color" to "{n_5}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf(
                    "border-color" to "{n_6}",
                ),
                "active" to persistentHashMapOf(
                    "background-color" to "{n_7}",
                ),
                "focus" to persistentHashMapOf(
                    "border-width" to "4",
                    "border-color" to "{n_8}",
                ),
            ),
        ),
        "jds_text" to persistentHashMapOf(
            "appearance" to "button",
            "color" to "primary_20",
        ),
        "icon" to persistentHashMapOf(
            "size" to "{n_14}",
            "color" to "{n_13}",
            "hidden" to true,
        ),
    ),
    persistentHashMapOf(
        // Disabled state
        "isDisabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "disabled" to true,
                    "opacity" to "{n_9}",
                ),
            ),
        ),
        // Kind variants
        "kind" to persistentHashMapOf(
            "tertiary" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "border-width" to "0",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf(
                            "background-color" to "{n_10}",
                        ),
                        "active" to persistentHashMapOf(
                            "background-color" to "{n_11}",
                        ),
                        "focus" to persistentHashMapOf(
                            "background-color" to "{n_12}",
                        ),
                    ),
                ),
            ),
        ),
        // No Label - hidden
        "_hasLabel" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "hidden" to true,
                ),
                "container" to persistentHashMapOf(
                    "padding-top" to "{n_15}",
                    "padding-bottom" to "{n_16}",
                    "padding-left" to "{n_17}",
                    "padding-right" to "{n_18}",
                ),
            ),
        ),
        // Has Icon - shown
        "_hasIcon" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "icon" to persistentHashMapOf(
                    "hidden" to false,
                ),
            ),
        ),
    ),
    persistentListOf(),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "isDisabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "kind" to persistentHashMapOf("values" to persistentListOf("secondary", "tertiary")),
            "_hasLabel" to persistentHashMapOf("values" to persistentListOf(true, false)),
            "_hasIcon" to persistentHashMapOf("values" to persistentListOf(false, true)),
        ),
        "data" to persistentHashMapOf(
            "icon" to persistentHashMapOf("value" to persistentHashMapOf("type" to "icon", "name" to "icon")),
            "jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
        ),
        "events" to persistentHashMapOf("container" to persistentHashMapOf("onClick" to "onClick")),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("value" to "button"),
                    "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"),
                    "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                ),
            ),
        ),
    ),
)
