/*
 * Defines one fixed SDLToken for a progress bar block: a container holding a label row, a
 * determinate track and an indeterminate track. Base styles leave most layout and color values as
 * {p_n} placeholders, while the label texts get their appearance and colors directly. Variants
 * keyed by kind, state, labelPosition and three underscore flags change visibility, colors and
 * alignment. The metadata binds label, valueLabel, value and _invisible as inputs and declares
 * accessibility properties. The indeterminate track starts with hidden set to true; only the
 * kind=indeterminate variant sets it to false, and that same variant hides the determinate track.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The tree lists top-container (jds_text and value-jds_text) first, then determinate-container
 * (active-container beside invisible-container), then indeterminate-container (track-container and
 * active-animatedContainer). The base top-container has hidden false but show false, while the
 * active, invisible and track containers have show true. active-animatedContainer sits at z-index
 * 1.0 with the entrance_ease curve and an animation-duration of 1000.0, and
 * indeterminate-container sets overflow to hidden. Each placeholder from p_0 to p_39 appears
 * exactly once: p_0 to p_32 in the base styles, p_33 to p_38 in the state variants and p_39 in the
 * center variant.
 */
object ProgressBarBlockConfig {
    /**
     * The arguments run in this order: tree, base styles, variants, two extra maps, their key
     * pairs, then metadata. Each of the success, error and warning states recolors both
     * active-container and active-animatedContainer. A false _hasLabel, _hasValueLabel or
     * _hasLabelOrValueLabel hides the label, the value label or the whole top row. Both extra
     * maps, keyed by stretch "false", sit at the same index as the key pairs [labelPosition,
     * _hasValueLabel] and [labelPosition, _hasLabel]. The data section binds value and _invisible
     * as floats to the flex of the active and invisible containers. aria-valuenow, aria-valuemin,
     * aria-valuemax and aria-describedby are marked web,ios.
     */
    val config = SDLToken(
        StyleNode(
                id = "container",
                children =
                    persistentListOf(
                        StyleNode(id = "top-container", children = persistentListOf(StyleNode(id = "jds_text"), StyleNode(id = "value-jds_text"))),
                        StyleNode(
                            id = "determinate-container",
                            children = persistentListOf(StyleNode(id = "active-container"), StyleNode(id = "invisible-container")),
                        ),
                        StyleNode(
                            id = "indeterminate-container",
                            children = persistentListOf(StyleNode(id = "track-container"), StyleNode(id = "active-animatedContainer")),
                        ),
                    ),
            ),
        persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "hidden" to false,
                    "flex-direction" to "{p_0}",
                    "justify-content" to "{p_1}",
                    "align-items" to "{p_2}",
                    "gap" to "{p_3}",
                    "width" to "{p_4}",
                    "background-color" to "{p_5}",
                ),
                "top-container" to persistentHashMapOf(
                    "hidden" to false,
                    "show" to false,
                    "background-color" to "{p_6}",
                    "flex-direction" to "{p_7}",
                    "justify-content" to "{p_8}",
                    "align-items" to "{p_9}",
                    "width" to "{p_10}",
                    "gap" to "{p_11}",
                ),
                "jds_text" to persistentHashMapOf(
                    "appearance" to "body_s",
                    "color" to "primary_grey_100",
                ),
                "value-jds_text" to persistentHashMapOf(
                    "appearance" to "body_s_bold",
                    "color" to "primary_60",
                ),
                "determinate-container" to persistentHashMapOf(
                    "hidden" to false,
                    "background-color" to "{p_12}",
                    "height" to "{p_13}",
                    "width" to "{p_14}",
                    "flex-direction" to "{p_15}",
                    "justify-content" to "{p_16}",
                    "align-items" to "{p_17}",
                    "border-radius" to "{p_18}",
                ),
                "active-container" to persistentHashMapOf(
                    "background-color" to "{p_19}",
                    "height" to "{p_20}",
                    "border-radius" to "{p_21}",
                    "show" to true,
                ),
                "invisible-container" to persistentHashMapOf(
                    "height" to "{p_22}",
                    "show" to true,
                ),
                "indeterminate-container" to persistentHashMapOf(
                    "hidden" to true,
                    "flex-direction" to "{p_23}",
                    "background-color" to "{p_24}",
                    "height" to "{p_25}",
                    "width" to "{p_26}",
                    "border-radius" to "{p_27}",
                    "overflow" to "hidden",
                ),
                "track-container" to persistentHashMapOf(
                    "height" to "{p_28}",
                    "show" to true,
                ),
                "active-animatedContainer" to persistentHashMapOf(
                    "height" to "{p_29}",
                    "width" to "{p_30}",
                    "background-color" to "{p_31}",
                    "z-index" to 1.0,
                    "border-radius" to "{p_32}",
                    "animation-curve" to "entrance_ease",
                    "animation-duration" to 1000.0,
                ),
            ),
        persistentHashMapOf(
                "kind" to
                    persistentHashMapOf(
                        "indeterminate" to
                            persistentHashMapOf(
                                "determinate-container" to persistentHashMapOf("hidden" to true),
                                "indeterminate-container" to persistentHashMapOf("hidden" to false),
                            ),
                    ),
                "state" to
                    persistentHashMapOf(
                        "success" to
                            persistentHashMapOf(
                                "active-container" to persistentHashMapOf("background-color" to "{p_33}"),
                                "active-animatedContainer" to persistentHashMapOf("background-color" to "{p_34}"),
                            ),
                        "error" to
                            persistentHashMapOf(
                                "active-container" to persistentHashMapOf("background-color" to "{p_35}"),
                                "active-animatedContainer" to persistentHashMapOf("background-color" to "{p_36}"),
                            ),
                        "warning" to
                            persistentHashMapOf(
                                "active-container" to persistentHashMapOf("background-color" to "{p_37}"),
                                "active-animatedContainer" to persistentHashMapOf("background-color" to "{p_38}"),
                            ),
                    ),
                "labelPosition" to
                    persistentHashMapOf(
                        "center" to
                            persistentHashMapOf(
                                "top-container" to persistentHashMapOf("justify-content" to "{p_39}"),
                            ),
                    ),
                "_hasValueLabel" to
                    persistentHashMapOf(
                        "false" to
                            persistentHashMapOf(
                                "value-jds_text" to persistentHashMapOf("hidden" to true),
                            ),
                    ),
                "_hasLabel" to
                    persistentHashMapOf(
                        "false" to
                            persistentHashMapOf(
                                "jds_text" to persistentHashMapOf("hidden" to true),
                            ),
                    ),
                "_hasLabelOrValueLabel" to
                    persistentHashMapOf(
                        "false" to
                            persistentHashMapOf(
                                "top-container" to persistentHashMapOf("hidden" to true),
                            ),
                    ),
            ),
        persistentListOf(
                persistentHashMapOf(
                    "stretch" to
                        persistentHashMapOf(
                            "false" to
                                persistentHashMapOf(
                                    "top-container" to persistentHashMapOf("justify-content" to "{justifyContent.start}"),
                                    "value-jds_text" to persistentHashMapOf("hidden" to true),
                                ),
                        ),
                ),
                persistentHashMapOf(
                    "stretch" to
                        persistentHashMapOf(
                            "false" to
                                persistentHashMapOf(
                                    "top-container" to persistentHashMapOf("justify-content" to "{justifyContent.end}"),
                                    "jds_text" to persistentHashMapOf("hidden" to true),
                                ),
                        ),
                ),
            ),
        persistentListOf(
                persistentListOf("labelPosition", "_hasValueLabel"),
                persistentListOf("labelPosition", "_hasLabel"),
            ),
        persistentHashMapOf(
                "data" to
                    persistentHashMapOf(
                        "jds_text" to
                            persistentHashMapOf(
                                "text" to persistentHashMapOf("type" to "string", "name" to "label"),
                            ),
                        "value-jds_text" to
                            persistentHashMapOf(
                                "text" to persistentHashMapOf("type" to "string", "name" to "valueLabel"),
                            ),
                        "active-container" to
                            persistentHashMapOf(
                                "flex" to persistentHashMapOf("type" to "float", "name" to "value"),
                            ),
                        "invisible-container" to
                            persistentHashMapOf(
                                "flex" to persistentHashMapOf("type" to "float", "name" to "_invisible"),
                            ),
                    ),
                "config" to
                    persistentHashMapOf(
                        "kind" to persistentHashMapOf("values" to persistentListOf("determinate", "indeterminate")),
                        "labelPosition" to persistentHashMapOf("values" to persistentListOf("stretch", "center")),
                        "state" to persistentHashMapOf("type" to "JDSFeedbackBlock.state"),
                        "_hasLabelOrValueLabel" to persistentHashMapOf("values" to persistentListOf(true, false)),
                        "_hasLabel" to persistentHashMapOf("values" to persistentListOf(true, false)),
                        "_hasValueLabel" to persistentHashMapOf("values" to persistentListOf(true, false)),
                    ),
                "a11y" to
                    persistentHashMapOf(
                        "container" to
                            persistentHashMapOf(
                                "properties" to
                                    persistentHashMapOf(
                                        "role" to persistentHashMapOf("value" to "progressbar"),
                                        "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"),
                                        "aria-valuenow" to persistentHashMapOf("name" to "_ariaValuenow", "platform" to "web,ios"),
                                        "aria-valuemin" to persistentHashMapOf("name" to "_ariaValuemin", "platform" to "web,ios"),
                                        "aria-valuemax" to persistentHashMapOf("name" to "_ariaValuemax", "platform" to "web,ios"),
                                        "aria-busy" to persistentHashMapOf("name" to "ariaBusy"),
                                        "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                                    ),
                            ),
                    ),
            ),
    )
}
