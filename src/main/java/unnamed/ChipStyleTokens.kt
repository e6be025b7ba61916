package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Style tokens of the star rating component.
 */
internal val chipStyleTokens: SDLToken =
    SDLToken(
        StyleNode(
                "container",
                persistentListOf(
                    StyleNode("start-container", persistentListOf(StyleNode("start-icon"))),
                    StyleNode("end-container", persistentListOf(StyleNode("end-icon")))
                )
            ),
        persistentHashMapOf(
                "container" to
                    persistentHashMapOf(
                        "flex-direction" to "{r_0}",
                        "behavior" to
                            persistentHashMapOf(
                                "focus" to
                                    persistentHashMapOf(
                                        "border-width" to "{r_1}",
                                        "border-color" to "{r_2}"
                                    )
                            )
                    ),
                "start-container" to persistentHashMapOf("clip-first-half" to true),
                "start-icon" to
                    persistentHashMapOf(
                        "size" to "{l}",
                        "color" to "{primaryGrey80}",
                        "value" to "ic_star"
                    ),
                "end-container" to
                    persistentHashMapOf(
                        "hidden" to true,
                        "clip-first-half" to false,
                        "z-index" to 1.0
                    ),
                "end-icon" to
                    persistentHashMapOf(
                        "size" to "{l}",
                        "color" to "{primaryGrey80}",
                        "value" to "ic_star"
                    )
            ),
        persistentHashMapOf(
                "size" to
                    persistentHashMapOf(
                        "small" to
                            persistentHashMapOf(
                                "start-icon" to persistentHashMapOf("size" to "{r_3}"),
                                "end-icon" to persistentHashMapOf("size" to "{r_4}")
                            ),
                        "large" to
                            persistentHashMapOf(
                                "start-icon" to persistentHashMapOf("size" to "{r_5}"),
                                "end-icon" to persistentHashMapOf("size" to "{r_6}")
                            )
                    ),
                "isInteractive" to
                    persistentHashMapOf(
                        "false" to
                            persistentHashMapOf(
                                "container" to persistentHashMapOf("disabled" to true)
                            )
                    ),
                "disabled" to
                    persistentHashMapOf(
                        "true" to
                            persistentHashMapOf(
                                "container" to
                                    persistentHashMapOf(
                                        "disabled" to true,
                                        "opacity" to "{r_7}",
                                    )
                            )
                    ),
                "isHalfRated" to
                    persistentHashMapOf(
                        "true" to
                            persistentHashMapOf(
                                "end-container" to persistentHashMapOf("hidden" to false)
                            )
                    )
            ),
        persistentListOf(
                persistentHashMapOf(
                    "false" to
                        persistentHashMapOf(
                            "false" to
                                persistentHashMapOf(
                                    "false" to
                                        persistentHashMapOf(
                                            "start-icon" to
                                                persistentHashMapOf("color" to "{r_8}"),
                                            "end-icon" to
                                                persistentHashMapOf("color" to "{r_9}")
                                        ),
                                    "true" to
                                        persistentHashMapOf(
                                            "start-icon" to
                                                persistentHashMapOf("color" to "{r_10}"),
                                            "end-icon" to
                                                persistentHashMapOf("color" to "{r_11}"),
                                        )
                                ),
                            "true" to
                                persistentHashMapOf(
                                    "false" to
                                        persistentHashMapOf(
                                            "start-icon" to
                                                persistentHashMapOf("color" to "{r_12}"),
                                            "end-icon" to
                                                persistentHashMapOf("color" to "{r_13}"),
                                        ),
                                    "true" to
                                        persistentHashMapOf(
                                            "start-icon" to
                                                persistentHashMapOf("color" to "{r_14}"),
                                            "end-icon" to
                                                persistentHashMapOf("color" to "{r_15}"),
                                        )
                                )
                        ),
                    "true" to
                        persistentHashMapOf(
                            "false" to
                                persistentHashMapOf(
                                    "false" to
                                        persistentHashMapOf(
                                            "container" to
                                                persistentHashMapOf(
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "focus" to
                                                                persistentHashMapOf(
                                                                    "border-width" to "{r_16}",
                                                                    "border-color" to "{r_18}"
                                                                )
                                                        )
                                                ),
                                            "start-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{r_20}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{r_24}"
                                                                )
                                                        )
                                                ),
                                            "end-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{r_21}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{r_25}"
                                                                )
                                                        )
                                                )
                                        ),
                                    "true" to
                                        persistentHashMapOf(
                                            "container" to
                                                persistentHashMapOf(
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "focus" to
                                                                persistentHashMapOf(
                                                                    "border-width" to "{r_17}",
                                                                    "border-color" to "{r_19}"
                                                                )
                                                        )
                                                ),
                                            "start-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{primary50}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{primary70}"
                                                                )
                                                        )
                                                ),
                                            "end-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{primary50}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{primary70}"
                                                                )
                                                        )
                                                ),
                                        )
                                ),
                            "true" to
                                persistentHashMapOf(
                                    "false" to
                                        persistentHashMapOf(
                                            "container" to
                                                persistentHashMapOf(
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "focus" to
                                                                persistentHashMapOf(
                                                                    "border-width" to "{r_28}",
                                                                    "border-color" to "{r_26}"
                                                                )
                                                        )
                                                ),
                                            "start-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{r_30}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{r_34}"
                                                                )
                                                        )
                                                ),
                                            "end-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{r_31}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{r_35}"
                                                                )
                                                        )
                                                )
                                        ),
                                    "true" to
                                        persistentHashMapOf(
                                            "container" to
                                                persistentHashMapOf(
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "focus" to
                                                                persistentHashMapOf(
                                                                    "border-width" to "{r_29}",
                                                                    "border-color" to "{r_27}"
                                                                )
                                                        )
                                                ),
                                            "start-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{r_32}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{r_34}"
                                                                )
                                                        )
                                                ),
                                            "end-icon" to
                                                persistentHashMapOf(
                                                    "color" to "{r_33}",
                                                    "behavior" to
                                                        persistentHashMapOf(
                                                            "active" to
                                                                persistentHashMapOf(
                                                                    "color" to "{r_35}"
                                                                )
                                                        )
                                                ),
                                        )
                                )
                        )
                ),
                persistentHashMapOf(
                    "false" to
                        persistentHashMapOf(
                            "true" to
                                persistentHashMapOf(
                                    "start-icon" to persistentHashMapOf("color" to "{r_38}"),
                                    "end-icon" to persistentHashMapOf("color" to "{r_39}")
                                )
                        )
                )
            ),
        persistentListOf(
                persistentListOf("isInteractive", "isActive", "isHovered"),
                persistentListOf("isInteractive", "isHalfRated")
            ),
        persistentHashMapOf(
                "config" to
                    persistentHashMapOf(
                        "size" to
                            persistentHashMapOf(
                                "values" to persistentListOf("medium", "small", "large")
                            ),
                        "isInteractive" to
                            persistentHashMapOf(
                                "values" to persistentListOf(false, true),
                            ),
                        "isActive" to
                            persistentHashMapOf(
                                "values" to persistentListOf(false, true),
                            ),
                        "isHovered" to
                            persistentHashMapOf(
                                "values" to persistentListOf(false, true),
                            ),
                        "isHalfRated" to
                            persistentHashMapOf(
                                "values" to persistentListOf(false, true),
                            ),
                        "disabled" to
                            persistentHashMapOf(
                                "values" to persistentListOf(false, true),
                            )
                    ),
                "data" to
                    persistentHashMapOf(
                        "start-container" to
                            persistentHashMapOf(
                                "clip-value" to
                                    persistentHashMapOf(
                                        "type" to "clipValueSize",
                                        "name" to "clipValue"
                                    )
                            ),
                        "end-container" to
                            persistentHashMapOf(
                                "clip-value" to
                                    persistentHashMapOf(
                                        "type" to "clipValueSize",
                                        "name" to "_updatedClipValue"
                                    )
                            )
                    ),
                "events" to
                    persistentHashMapOf(
                        "container" to
                            persistentHashMapOf(
                                "onClick" to "onClick",
                                "onFocus" to
                                    persistentHashMapOf(
                                        "name" to "onFocus",
                                        "platform" to "web",
                                    ),
                                "onBlur" to
                                    persistentHashMapOf(
                                        "name" to "onBlur",
                                        "platform" to "web",
                                    ),
                                "onHover" to
                                    persistentHashMapOf(
                                        "name" to "onHover",
                                        "platform" to "web",
                                    ),
                                "onHoverEnd" to
                                    persistentHashMapOf(
                                        "name" to "onHoverEnd",
                                        "platform" to "web",
                                    ),
                            )
                    ),
                "a11y" to
                    persistentHashMapOf(
                        "container" to
                            persistentHashMapOf(
                                "properties" to
                                    persistentHashMapOf(
                                        "role" to persistentHashMapOf("name" to "_role"),
                                        "aria-label" to
                                            persistentHashMapOf("name" to "ariaLabel"),
                                        "aria-checked" to
                                            persistentHashMapOf("name" to "ariaChecked"),
                                    )
                            )
                    ),
            ),
    )
