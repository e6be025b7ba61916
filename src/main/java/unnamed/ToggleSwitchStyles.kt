/*
 * Describes a toggle switch as static style data and bundles it into one SDLToken. A node tree
 * names the switch's parts, classStyles gives each node id its base properties, variants holds
 * override maps per config value, and schemaClasses declares the config axes, data bindings,
 * events and accessibility properties. All four share the same node ids, so renaming a node means
 * renaming it in every map. Values written as brace tokens such as {t_5} are kept as plain strings
 * here and are not interpreted in this file.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Reading style initialises this object, and because the constructor call reads all four lazy
 * values below, every one of them is evaluated at that moment.
 */
object ToggleSwitchStyles {
    /**
     * The SDLToken constructor takes its arguments by position: tree, base styles, variants, two
     * empty persistent lists, then the schema, so their order matters.
     */
    val style: SDLToken =  SDLToken( rootNode,classStyles,variants,persistentListOf(),persistentListOf(),schemaClasses,)
}

/**
 * Layout tree of ten nodes with vertical-container as the root, holding horizontal-container, then
 * jds_feedback_block and helper-jds_text. The horizontal row runs prefix icon container, left
 * label, pill and right label, with the ball nested inside the pill and the icon inside its
 * container.
 */
private val rootNode by lazy {
    StyleNode(
        id = "vertical-container",
        children = persistentListOf(
            StyleNode(
                id = "horizontal-container",
                children = persistentListOf(
                    StyleNode(id = "prefix-icon-container", children = persistentListOf(StyleNode(id = "toggle-jds_icon"))),
                    StyleNode(id = "left-jds_text"),
                    StyleNode(
                        id = "pill-container",
                        children = persistentListOf(StyleNode(id = "ball-container"))
                    ),
                    StyleNode(id = "right-jds_text")
                )
            ),
            StyleNode(id = "jds_feedback_block"),
            StyleNode(id = "helper-jds_text")
        )
    )
}

/**
 * Base properties for each of the ten node ids in the tree. Nested behavior maps hold per-state
 * overrides for hover, active and focus; the horizontal container declares all three as empty
 * maps. Pill focus adds a box-shadow map with zero x, y and blur and tokenised spread and color.
 * Both labels share appearance and color, but right-jds_text starts hidden while left-jds_text is
 * shown, so by default the label sits on the left.
 */
private val classStyles by lazy {
    persistentHashMapOf(
        "vertical-container" to persistentHashMapOf(
            "hidden" to false,
            "flex-direction" to "{t_1}",
            "justify-content" to "{t_2}",
            "align-items" to "{t_3}",
            "gap" to "{t_4}",
            "opacity" to "{t_42}"
        ),
        "horizontal-container" to persistentHashMapOf(
            "hidden" to false,
            "flex-direction" to "{t_5}",
            "justify-content" to "{t_6}",
            "align-items" to "{t_7}",
            "gap" to "{t_8}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf<String, Any>(),
                "active" to persistentHashMapOf<String, Any>(),
                "focus" to persistentHashMapOf<String, Any>()
            )
        ),
        "pill-container" to persistentHashMapOf(
            "hidden" to false,
            "min-width" to "{t_9}",
            "min-height" to "{t_10}",
            "flex-direction" to "{t_11}",
            "justify-content" to "{t_12}",
            "align-items" to "{t_13}",
            "padding-left" to "{t_14}",
            "padding-right" to "{t_15}",
            "background-color" to "{t_16}",
            "border-radius" to "{t_17}",
            "border-width" to "{t_18}",
            "border-color" to "{t_19}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf("border-color" to "{t_20}"),
                "active" to persistentHashMapOf("border-color" to "{t_21}"),
                "focus" to persistentHashMapOf(
                    "border-width" to "{t_24}",
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 0.0,
                        "blur" to 0.0,
                        "spread" to "{t_22}",
                        "color" to "{t_23}"
                    )
                )
            )
        ),
        "ball-container" to persistentHashMapOf(
            "hidden" to false,
            "min-width" to "{t_25}",
            "min-height" to "{t_26}",
            "background-color" to "{t_27}",
            "border-radius" to "{t_28}",
            "show" to true
        ),
        "left-jds_text" to persistentHashMapOf(
            "hidden" to false,
            "text-align" to "{t_29}",
            "appearance" to "body_s",
            "color" to "primary_grey_80",
            "flex-fill-android" to false,
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf("color" to "primary_grey_100"),
                "focus" to persistentHashMapOf("color" to "primary_grey_100")
            )
        ),
        "right-jds_text" to persistentHashMapOf(
            "hidden" to true,
            "appearance" to "body_s",
            "color" to "primary_grey_80",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf("color" to "primary_grey_100"),
                "focus" to persistentHashMapOf("color" to "primary_grey_100")
            )
        ),
        "prefix-icon-container" to persistentHashMapOf("flex-direction" to "{t_0}"),
        "toggle-jds_icon" to persistentHashMapOf(
            "size" to "medium",
            "color" to "primary_grey_80"
        ),
        "jds_feedback_block" to persistentHashMapOf("size" to "l"),
        "helper-jds_text" to persistentHashMapOf(
            "hidden" to false,
            "appearance" to "body_s",
            "color" to "primary_grey_80"
        )
    )
}

/**
 * Override maps keyed first by config axis, then by value, then by node id. Only one value per
 * axis has an entry: small, right, and the string "true" for checked and disabled, while medium,
 * left and false have none. For example, labelPosition right sets left-jds_text hidden to true and
 * right-jds_text hidden to false, the reverse of the base styles.
 */
private val variants by lazy {
    // Checked lists new justify-content, background and border width for the pill plus hover and
    // active backgrounds, a ball background, and primary_grey_100 for both labels; disabled marks
    // the horizontal and prefix containers disabled and lists opacity {t_41} for the root where
    // the base has {t_42}.
    persistentHashMapOf(
        "size" to persistentHashMapOf(
            "small" to persistentHashMapOf(
                "pill-container" to persistentHashMapOf("min-width" to "{t_30}", "min-height" to "{t_31}"),
                "vertical-container" to persistentHashMapOf("gap" to "{t_32}"),
                "ball-container" to persistentHashMapOf("min-width" to "{t_33}", "min-height" to "{t_34}"),
                "left-jds_text" to persistentHashMapOf("appearance" to "body_xs"),
                "right-jds_text" to persistentHashMapOf("appearance" to "body_xs"),
                "toggle-jds_icon" to persistentHashMapOf("size" to "small"),
                "jds_feedback_block" to persistentHashMapOf("size" to "s"),
                "helper-jds_text" to persistentHashMapOf("appearance" to "body_xs")
            )
        ),
        "labelPosition" to persistentHashMapOf(
            "right" to persistentHashMapOf(
                "left-jds_text" to persistentHashMapOf("hidden" to true),
                "right-jds_text" to persistentHashMapOf("hidden" to false)
            )
        ),
        "checked" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "pill-container" to persistentHashMapOf(
                    "justify-content" to "{t_35}",
                    "background-color" to "{t_36}",
                    "border-width" to "{t_37}",
                    "behavior" to persistentHashMapOf(
                        "hover" to persistentHashMapOf("background-color" to "{t_38}"),
                        "active" to persistentHashMapOf("background-color" to "{t_39}")
                    )
                ),
                "ball-container" to persistentHashMapOf("background-color" to "{t_40}"),
                "left-jds_text" to persistentHashMapOf("color" to "primary_grey_100"),
                "right-jds_text" to persistentHashMapOf("color" to "primary_grey_100"),
                "toggle-jds_icon" to persistentHashMapOf("color" to "primary_grey_80")
            )
        ),
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "horizontal-container" to persistentHashMapOf("disabled" to true),
                "prefix-icon-container" to persistentHashMapOf("disabled" to true),
                "vertical-container" to persistentHashMapOf("opacity" to "{t_41}")
            )
        )
    )
}

/**
 * Component contract whose config section lists the allowed values of each axis; in every axis the
 * first listed value (false, left, medium, false) is the one without a variants entry.
 */
private val schemaClasses by lazy {
    // data binds node properties to named inputs, with both label nodes binding text to the same
    // name, label. events maps clicks on horizontal-container to onClick and on
    // prefix-icon-container to onPrefixClick. a11y gives the root the switch role, takes
    // aria-label from the label prop and aria-checked from the checked prop, and tags
    // aria-describedby with platform web,ios.
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "checked" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "labelPosition" to persistentHashMapOf("values" to persistentListOf("left", "right")),
            "size" to persistentHashMapOf("values" to persistentListOf("medium", "small")),
            "disabled" to persistentHashMapOf("values" to persistentListOf(false, true))
        ),
        "data" to persistentHashMapOf(
            "jds_feedback_block" to persistentHashMapOf(
                "stateText" to persistentHashMapOf("type" to "string", "name" to "stateText"),
                "state" to persistentHashMapOf("type" to "JDSFeedbackBlock.state", "name" to "state")
            ),
            "left-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
            "right-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
            "toggle-jds_icon" to persistentHashMapOf("ic" to persistentHashMapOf("type" to "icon", "name" to "icon")),
            "helper-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "helperText"))
        ),
        "events" to persistentHashMapOf(
            "horizontal-container" to persistentHashMapOf("onClick" to "onClick"),
            "prefix-icon-container" to persistentHashMapOf("onClick" to "onPrefixClick")
        ),
        "a11y" to persistentHashMapOf(
            "vertical-container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("value" to "switch"),
                    "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"),
                    "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                    "aria-checked" to persistentHashMapOf("name" to "_ariaChecked", "prop" to "checked")
                )
            )
        )
    )
}
