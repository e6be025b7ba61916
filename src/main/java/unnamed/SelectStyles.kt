/*
 * Builds, as one immutable value, the full style description of a select-style control that has a
 * label, a current value or placeholder, a chevron icon, a feedback line and a menu block. The
 * description has six parts: a tree of named parts, default styles per part, overrides chosen by
 * one prop, overrides chosen by pairs of props, the names of those pairs, and metadata that binds
 * props, text, events and accessibility attributes to parts. Part names such as "select-container"
 * are the keys that tie all sections together. Everything is made of kotlinx persistent lists and
 * maps, and nothing runs beyond construction.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Kotlin creates this object on first access, so the whole spec is built once and every caller
 * then shares that same persistent, read-only instance.
 */
object SelectStyles {

    /**
     * SDLToken receives six arguments in this order: the part tree, default styles keyed by part
     * name, single-prop overrides keyed by prop and then value, a list of two-level overrides, the
     * list of prop-name pairs that names those levels, and a metadata map with config, data,
     * events and a11y sections. The tree nests container, field-container, select-container,
     * text-container, prefix-icon-container and prefix-icon. Chevron, active line, feedback block,
     * helper text and menu block sit beside these at their own depths.
     */
    val spec: SDLToken = SDLToken(
        StyleNode(
            "container", persistentListOf(
                StyleNode("label-border-jds_text"),
                StyleNode(
                    "field-container", persistentListOf(
                        StyleNode("label-jds_text"),
                        StyleNode(
                            "select-container", persistentListOf(
                                StyleNode(
                                    "text-container", persistentListOf(
                                        StyleNode(
                                            "prefix-icon-container", persistentListOf(
                                                StyleNode("prefix-icon")
                                            )
                                        ),
                                        StyleNode("current-jds_text"),
                                        StyleNode("placeholder-jds_text")
                                    )
                                ),
                                StyleNode("chevron-jds_icon")
                            )
                        )
                    )
                ),
                StyleNode(
                    "active-line-container", persistentListOf(
                        StyleNode("feedback-container")
                    )
                ),
                StyleNode("jds_feedback_block"), StyleNode("helper-jds_text"), StyleNode("jds_menu_block")
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{d_0}",
                "gap" to "{d_1}",
                "width" to "{d_2}",
                "justify-content" to "{d_3}",
                "align-items" to "{d_4}",
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf<String, Any>()
                ),
                "opacity" to "{d_35}"
            ),
            "field-container" to persistentHashMapOf(
                "flex-direction" to "{d_5}",
                "width" to "{d_6}",
                "align-items" to "{d_7}",
                "justify-content" to "{d_8}",
                "padding-bottom" to "{d_9}"
            ),
            "label-jds_text" to persistentHashMapOf(
                "appearance" to "body_s",
                "color" to "primary_grey_80",
                "maxLines" to 1.0,
                "z-index" to 1.0
            ),
            "label-border-jds_text" to persistentHashMapOf(
                "appearance" to "body_s",
                "color" to "primary_grey_80",
                "hidden" to true,
                "maxLines" to 1.0
            ),
            "text-container" to persistentHashMapOf(
                "flex-direction" to "{d_10}",
                "flex" to 1.0,
                "hidden" to false,
                "gap" to "{d_11}"
            ),
            "select-container" to persistentHashMapOf(
                "flex-direction" to "{d_12}",
                "justify-content" to "{d_13}",
                "width" to "{d_14}",
                "padding-top" to 20.0,
                "align-items" to "{d_15}",
                "z-index" to 0.0
            ),
            "current-jds_text" to persistentHashMapOf(
                "color" to "primary_grey_100",
                "appearance" to "body_s",
                "hidden" to true,
                "maxLines" to 1.0
            ),
            "placeholder-jds_text" to persistentHashMapOf(
                "color" to "primary_grey_80",
                "appearance" to "body_s"
            ),
            "chevron-jds_icon" to persistentHashMapOf(
                "size" to "medium",
                "ic" to "ic_chevron_down",
                "color" to "primary_grey_80"
            ),
            "active-line-container" to persistentHashMapOf(
                "flex-direction" to "{d_16}",
                "width" to "{d_17}",
                "align-items" to "{d_18}",
                "padding-top" to 1.0,
                "padding-bottom" to 1.0
            ),
            "feedback-container" to persistentHashMapOf(
                "width" to "{d_19}",
                "height" to 2.0,
                "background-color" to "{d_20}",
                "border-radius" to 48.0,
                "show" to true,
                "hidden" to false,
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf(
                        "background-color" to "{d_21}"
                    ),
                    "focus" to persistentHashMapOf(
                        "background-color" to "{d_22}"
                    ),
                    "active" to persistentHashMapOf(
                        "background-color" to "{d_23}"
                    )
                )
            ),
            "jds_feedback_block" to persistentHashMapOf("size" to "s", "state" to "none"),
            "helper-jds_text" to persistentHashMapOf(
                "color" to "primary_grey_80",
                "appearance" to "body_s"
            ),
            "jds_menu_block" to persistentHashMapOf("open" to false),
            "prefix-icon-container" to persistentHashMapOf("hidden" to true),
            "prefix-icon" to persistentHashMapOf(
                "size" to "{d_32}",
                "color" to "{d_33}"
            )
        ),
        persistentHashMapOf(
            "border" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf("hidden" to true),
                    "label-jds_text" to persistentHashMapOf("hidden" to true),
                    "label-border-jds_text" to persistentHashMapOf("hidden" to false),
                    "field-container" to persistentHashMapOf(
                        "label-jds_text" to persistentHashMapOf("hidden" to true)
                    ),
                    "select-container" to persistentHashMapOf(
                        "border-width" to "{d_24}",
                        "border-color" to "{d_25}",
                        "border-radius" to "{d_26}",
                        "padding-top" to "{d_27}",
                        "padding-bottom" to "{d_28}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf("background-color" to "{d_29}"),
                            "focus" to persistentHashMapOf("background-color" to "{d_30}"),
                            "active" to persistentHashMapOf("background-color" to "{d_31}")
                        )
                    )
                )
            ),
            "open" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "chevron-jds_icon" to persistentHashMapOf("ic" to "ic_chevron_up"),
                    "jds_menu_block" to persistentHashMapOf("open" to true)
                )
            ),
            "disabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "disabled" to true,
                        "opacity" to "{d_34}"
                    ),
                    "select-container" to persistentHashMapOf("disabled" to true)
                )
            ),
            "state" to persistentHashMapOf(
                "success" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf(
                        "background-color" to "{d_36}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf("background-color" to "{d_37}"),
                            "focus" to persistentHashMapOf("background-color" to "{d_38}"),
                            "active" to persistentHashMapOf("background-color" to "{d_39}")
                        )
                    ),
                    "select-container" to persistentHashMapOf("border-color" to "{d_36}"),
                    "jds_feedback_block" to persistentHashMapOf("state" to "success")
                ),
                "error" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf(
                        "background-color" to "{d_40}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf("background-color" to "{d_41}"),
                            "focus" to persistentHashMapOf("background-color" to "{d_42}"),
                            "active" to persistentHashMapOf("background-color" to "{d_43}")
                        )
                    ),
                    "select-container" to persistentHashMapOf("border-color" to "{d_40}"),
                    "jds_feedback_block" to persistentHashMapOf("state" to "error")
                ),
                "warning" to persistentHashMapOf(
                    "feedback-container" to persistentHashMapOf(
                        "background-color" to "{d_44}",
                        "behavior" to persistentHashMapOf(
                            "hover" to persistentHashMapOf("background-color" to "{d_45}"),
                            "focus" to persistentHashMapOf("background-color" to "{d_46}"),
                            "active" to persistentHashMapOf("background-color" to "{d_47}")
                        )
                    ),
                    "select-container" to persistentHashMapOf("border-color" to "{d_44}"),
                    "jds_feedback_block" to persistentHashMapOf("state" to "warning")
                )
            ),
            "_isLabelEmpty" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "label-jds_text" to persistentHashMapOf("hidden" to true)
                )
            ),
            "_isPlaceHolderEmpty" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "placeholder-jds_text" to persistentHashMapOf("hidden" to true)
                )
            ),
            "_isValueEmpty" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "current-jds_text" to persistentHashMapOf("hidden" to false),
                    "placeholder-jds_text" to persistentHashMapOf("hidden" to true)
                )
            )
        ),
        persistentListOf(
            // --- Level 0: "_labelFocus" ---
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "field-container" to persistentHashMapOf("align-items" to "{d_48}"),
                        "label-jds_text" to persistentHashMapOf("appearance" to "body_xs", "padding-left" to 0.0),
                        "prefix-icon-container" to persistentHashMapOf("hidden" to false)
                    ),
                    "false" to persistentHashMapOf(
                        "field-container" to persistentHashMapOf("align-items" to "{d_49}"),
                        "label-jds_text" to persistentHashMapOf("appearance" to "body_xs", "padding-left" to 0.0)
                    )
                ),
                "false" to persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "field-container" to persistentHashMapOf("align-items" to "{d_50}"),
                        "label-jds_text" to persistentHashMapOf("padding-left" to "{d_51}"),
                        "prefix-icon-container" to persistentHashMapOf("hidden" to false)
                    ),
                    "false" to persistentHashMapOf(
                        "field-container" to persistentHashMapOf("align-items" to "{d_52}"),
                        "label-jds_text" to persistentHashMapOf("padding-left" to 0.0)
                    )
                )
            ),
            // --- Level 1: "state" ---
            persistentHashMapOf(
                "none" to persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "feedback-container" to persistentHashMapOf("background-color" to "{d_53}")
                    )
                )
            )
        ),
        persistentListOf(
            persistentListOf("_labelFocus", "_hasPrefix"),
            persistentListOf("state", "_inputFocus")
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "open" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "border" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "disabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "state" to persistentHashMapOf("type" to "JDSFeedbackBlock.state"),
                "_labelFocus" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_inputFocus" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_hasPrefix" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_isLabelEmpty" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_isPlaceHolderEmpty" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_isValueEmpty" to persistentHashMapOf("values" to persistentListOf(false, true))
            ),
            "data" to persistentHashMapOf(
                "label-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                ),
                "label-border-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                ),
                "current-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "current"
                    )
                ),
                "placeholder-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "placeholder"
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
                ),
                "prefix-icon" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "prefix"
                    )
                ),
                "jds_menu_block" to persistentHashMapOf(
                    "items" to persistentHashMapOf(
                        "type" to "JDSMenuBlock.items",
                        "name" to "items",
                        "object" to persistentHashMapOf(
                            "type" to "JDSMenuBlockItem.type",
                            "label" to "string",
                            "value" to "string",
                            "prefix" to "icon",
                            "suffix" to "icon",
                            "disabled" to "boolean"
                        )
                    ),
                    "selectedIndex" to persistentHashMapOf(
                        "type" to "number",
                        "name" to "selectedIndex"
                    ),
                    "offsetX" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "_offsetX"
                    ),
                    "offsetY" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "_offsetY"
                    ),
                    "minWidth" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "_minWidth"
                    ),
                    "maxWidth" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "_maxWidth"
                    ),
                    "maxHeight" to persistentHashMapOf(
                        "type" to "size",
                        "name" to "_maxHeight"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "active-line-container" to persistentHashMapOf(
                    "onAppear" to persistentHashMapOf(
                        "name" to "_onAppear",
                        "platform" to "ios"
                    )
                ),
                "select-container" to persistentHashMapOf("onClick" to "onOpen"),
                "jds_menu_block" to persistentHashMapOf(
                    "onSelect" to "onSelect",
                    "onClose" to "onClose"
                )
            ),
            "a11y" to persistentHashMapOf(
                "select-container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf("value" to "menu"),
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "value" to "Toggle Dropdown"
                        ),
                        "aria-describedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        ),
                        "aria-haspopup" to persistentHashMapOf(
                            "name" to "_ariaHaspopup",
                            "prop" to "open"
                        ),
                        "aria-expanded" to persistentHashMapOf(
                            "name" to "_ariaExpanded",
                            "prop" to "open"
                        )
                    )
                ),
                "jds_menu_block" to persistentHashMapOf(
                    "name" to "items",
                    "repeating" to persistentHashMapOf(
                        "ariaLabel" to "itemAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "itemAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
    )
}
