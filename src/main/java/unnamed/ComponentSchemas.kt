/*
 * Holds one fixed style schema for a component whose container node wraps an icon node and a text
 * node. It is built from persistent collections, so the shared value cannot be changed in place.
 * Six positional parts go to SDLToken: the node tree, base styles per node id, overrides keyed by
 * config name and then value string, a list holding one empty map, an empty list, and a metadata
 * map. Node ids in the tree match the keys used in the style, override, data, event and
 * accessibility maps.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Kotlin objects are initialized on first access, so the whole nested map tree is built once and
 * every reader gets the same instance. Brace-wrapped strings such as {f_6} or {rapid} stay as
 * plain strings here; nothing in this object resolves them.
 */
object ComponentSchemas {
/**
 * Only the false branch of each config has overrides, and there is no true entry. Their keys are
 * the string "false", while config.values lists Booleans. With show false, the container gets
 * hidden true and translate-y {size.max} in place of the base "0"; translate-y is in the
 * transition property list. With extend false, the side paddings switch from {f_13}/{f_14} to
 * {f_26}/{f_27} and the text is hidden, which _hasTitle false also does. The data map takes the
 * text from name title and the icon from name icon. Behavior states keep the shadow geometry and
 * change only its color.
 */
val schema = SDLToken(
    StyleNode(
        id = "container",
        children = persistentListOf(
            StyleNode("icon"),
            StyleNode("jds_text"),
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "hidden" to false,
            "background-color" to "{f_6}",
            "display" to "flex",
            "flex-direction" to "{f_7}",
            "justify-content" to "{f_8}",
            "align-items" to "{f_9}",
            "gap" to "{f_10}",
            "border-radius" to "{f_11}",
            "padding-top" to "{f_12}",
            "padding-left" to "{f_13}",
            "padding-right" to "{f_14}",
            "padding-bottom" to "{f_15}",
            "border-color" to "{f_16}",
            "border-width" to "{f_17}",
            "enter-animation-name" to "slideVerticallyUp",
            "exit-animation-name" to "slideVerticallyDown",
            "enter-animation-curve" to "entrance_ease",
            "exit-animation-curve" to "exit_ease",
            "enter-animation-duration" to 500.0,
            "exit-animation-duration" to 500.0,
            "translate-y" to "0",
            "transition" to persistentHashMapOf(
                "property" to persistentListOf("background-color","box-shadow","padding-left","padding-right","translate-y"),
                "duration" to "{rapid}",
                "timing-function" to "{easeJoyfulEntrance}",
            ),
            "box-shadow" to persistentHashMapOf(
                "x" to 0.0,
                "y" to 4.0,
                "blur" to 16.0,
                "spread" to 0.0,
                "color" to "#00000014",
            ),
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf(
                    "background-color" to "{f_18}",
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 4.0,
                        "blur" to 16.0,
                        "spread" to 0.0,
                        "color" to "#00000029",
                    ),
                ),
                "active" to persistentHashMapOf(
                    "background-color" to "{f_19}",
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 4.0,
                        "blur" to 16.0,
                        "spread" to 0.0,
                        "color" to "#0000003D",
                    ),
                ),
                "focus" to persistentHashMapOf(
                    "background-color" to "{f_20}",
                    "border-width" to "{f_21}",
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 4.0,
                        "blur" to 16.0,
                        "spread" to 0.0,
                        "color" to "#00000029",
                    ),
                ),
            ),
        ),
        "icon" to persistentHashMapOf(
            "hidden" to false,
            "size" to "{f_22}",
            "color" to "{f_23}",
            "border-radius" to "{f_24}",
            "behavior" to persistentHashMapOf(
                "active" to persistentHashMapOf(
                    "color" to "{f_25}",
                ),
            ),
        ),
        "jds_text" to persistentHashMapOf(
            "hidden" to false,
            "appearance" to "body_s_bold",
            "color" to "secondary_inverse",
            "behavior" to persistentHashMapOf(
                "active" to persistentHashMapOf(
                    "color" to "secondary_30",
                ),
            ),
        ),
    ),
    persistentHashMapOf(
        "show" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "hidden" to true,
                    "translate-y" to "{size.max}",
                ),
            ),
        ),
        "extend" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "padding-left" to "{f_26}",
                    "padding-right" to "{f_27}",
                ),
                "jds_text" to persistentHashMapOf(
                    "hidden" to true,
                ),
            ),
        ),
        "_hasTitle" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "hidden" to true,
                ),
            ),
        ),
    ),
    persistentListOf(
        persistentHashMapOf<String, ImmutableMap<String, Any>>(),
    ),
    persistentListOf(
    ),
    persistentHashMapOf(
        "data" to persistentHashMapOf(
            "jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "title",
                ),
            ),
            "icon" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "icon",
                    "name" to "icon",
                ),
            ),
        ),
        "config" to persistentHashMapOf(
            "show" to persistentHashMapOf(
                "values" to persistentListOf(true, false),
            ),
            "extend" to persistentHashMapOf(
                "values" to persistentListOf(true, false),
            ),
            "_hasTitle" to persistentHashMapOf(
                "values" to persistentListOf(true, false),
            ),
        ),
        "events" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "onClick" to "onClick",
                "onHover" to persistentHashMapOf(
                    "name" to "onHover",
                    "platform" to "web",
                ),
                "onHoverEnd" to persistentHashMapOf(
                    "name" to "onHoverEnd",
                    "platform" to "web",
                ),
            ),
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "button",
                    ),
                    "aria-label" to persistentHashMapOf(
                        "name" to "ariaLabel",
                        "prop" to "title",
                    ),
                    "aria-describedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios",
                    ),
                ),
            ),
        ),
    ),)
}
