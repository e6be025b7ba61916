/*
 * Builds one fixed SDLToken for an avatar made of a container holding image, text and icon
 * children. Its six arguments are, in order: the node tree; base styles by node id; variant
 * overrides keyed by prop name, then prop value, then node id; a list holding one hover and focus
 * behaviour map; a list holding the prop-name pair isClickable and kind; and a map of data
 * bindings, allowed prop values, events and accessibility properties. In the behaviour map, the
 * outer key "true" and the inner keys icon, initials and image follow that pair in order. All
 * parts are persistent immutable collections.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * A singleton holds the token, so it is built once, on first access of the object, and every
 * reader shares it. Most sizes, colours and opacities inside it are brace-wrapped strings such as
 * "{a_0}". Only the xtra-large size gives literal numbers, a width and height of 56.0.
 */
object AvatarConfigs {

    /**
     * Base styles show jds_icon and hide jds_image and jds_text, which is the visibility kind icon
     * needs, and icon has no entry under kind. The "image" override shows only jds_image, while
     * "initials" shows only jds_text and also sets a container background. Config lists six sizes,
     * but the size map has entries for five; "medium" has none, so no size-specific override
     * exists for it. The disabled and isClickable overrides are keyed by the strings "true" and
     * "false", whereas config lists those values as Booleans. The aria-label entry pairs the name
     * ariaLabel with the value "avatar".
     */
    val avatarConfig: SDLToken =
        SDLToken(
            persistentListOf(
                StyleNode(id = "jds_image"),
                StyleNode(id = "jds_text"),
                StyleNode(id = "jds_icon")
            ).let { nodes ->
                StyleNode(id = "container", nodes)
            },
            persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "hidden" to false,
                    "opacity" to "{a_17}",
                    "width" to "{a_0}",
                    "height" to "{a_1}",
                    "display" to "flex",
                    "flex-direction" to "{a_2}",
                    "justify-content" to "{a_3}",
                    "align-items" to "{a_4}",
                    "background-color" to "{a_5}",
                    "border-radius" to "{a_6}",
                    "border-width" to "{a_7}",
                    "border-color" to "{a_8}"
                ),
                "jds_image" to persistentHashMapOf("hidden" to true, "aspectRatio" to "round"),
                "jds_text" to persistentHashMapOf(
                    "hidden" to true,
                    "appearance" to "body_s",
                    "color" to "sparkle_60"
                ),
                "jds_icon" to persistentHashMapOf(
                    "hidden" to false,
                    "size" to "large",
                    "color" to "primary_50",
                    "ic" to "ic_profile"
                )
            ),
            persistentHashMapOf(
                "size" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "width" to "{a_9}",
                            "height" to "{a_10}"
                        ),
                        "jds_text" to persistentHashMapOf("appearance" to "body_xxs"),
                        "jds_icon" to persistentHashMapOf("size" to "small")
                    ),
                    "small" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "width" to "{a_11}",
                            "height" to "{a_12}"
                        ),
                        "jds_text" to persistentHashMapOf("appearance" to "body_xxs"),
                        "jds_icon" to persistentHashMapOf("size" to "medium")
                    ),
                    "large" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "width" to "{a_13}",
                            "height" to "{a_14}"
                        ),
                        "jds_text" to persistentHashMapOf("appearance" to "body_m"),
                        "jds_icon" to persistentHashMapOf("size" to "xtra-large")
                    ),
                    "xtra-large" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "width" to 56.0,
                            "height" to 56.0
                        ),
                        "jds_text" to persistentHashMapOf("appearance" to "body_m"),
                        "jds_icon" to persistentHashMapOf("size" to "xtra-xtra-large")
                    ),
                    "xtra-xtra-large" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "width" to "{a_15}",
                            "height" to "{a_16}"
                        ),
                        "jds_text" to persistentHashMapOf("appearance" to "body_l"),
                        "jds_icon" to persistentHashMapOf("size" to "xtra-xtra-large")
                    )
                ),
                "disabled" to persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "disabled" to true,
                            "opacity" to "{a_18}"
                        )
                    )
                ),
                "isClickable" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "disabled" to true
                        )
                    )
                ),
                "kind" to persistentHashMapOf(
                    "image" to persistentHashMapOf(
                        "jds_image" to persistentHashMapOf("hidden" to false),
                        "jds_icon" to persistentHashMapOf("hidden" to true),
                        "jds_text" to persistentHashMapOf("hidden" to true)
                    ), "initials" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{a_19}"
                        ),
                        "jds_image" to persistentHashMapOf(
                            "hidden" to true
                        ),
                        "jds_icon" to persistentHashMapOf("hidden" to true),
                        "jds_text" to persistentHashMapOf("hidden" to false)
                    )
                )
            ),
            persistentListOf(
                persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "icon" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "behavior" to persistentHashMapOf(
                                    "focus" to persistentHashMapOf(
                                        "border-width" to "{a_20}"
                                    )
                                )
                            ),
                            "jds_icon" to persistentHashMapOf(
                                "behavior" to persistentHashMapOf(
                                    "hover" to persistentHashMapOf("color" to "primary_60"),
                                    "focus" to persistentHashMapOf("color" to "primary_60")
                                )
                            )
                        ),
                        "initials" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "behavior" to persistentHashMapOf(
                                    "hover" to persistentHashMapOf(
                                        "background-color" to "{a_21}"
                                    ),
                                    "focus" to persistentHashMapOf(
                                        "border-width" to "{a_22}",
                                        "background-color" to "{a_23}"
                                    )
                                )
                            ),
                            "jds_text" to persistentHashMapOf(
                                "behavior" to persistentHashMapOf(
                                    "hover" to persistentHashMapOf(
                                        "color" to "sparkle_70"
                                    ),
                                    "focus" to persistentHashMapOf(
                                        "color" to "sparkle_70"
                                    )
                                )
                            )
                        ),
                        "image" to persistentHashMapOf(
                            "container" to persistentHashMapOf(
                                "behavior" to persistentHashMapOf(
                                    "hover" to persistentHashMapOf(
                                        "opacity" to "{a_24}"
                                    ),
                                    "focus" to persistentHashMapOf(
                                        "border-width" to "{a_25}",
                                        "opacity" to "{a_26}"
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            persistentListOf(
                persistentListOf("isClickable", "kind")
            ),
            persistentHashMapOf(
                "data" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf(
                        "text" to persistentHashMapOf("type" to "string", "name" to "initials")
                    ), "jds_image" to persistentHashMapOf(
                        "src" to persistentHashMapOf("type" to "image", "name" to "image")
                    )
                ),
                "config" to persistentHashMapOf(
                    "size" to persistentHashMapOf(
                        "values" to persistentListOf(
                            "medium",
                            "xtra-small",
                            "small",
                            "large",
                            "xtra-large",
                            "xtra-xtra-large",
                        )
                    ),
                    "kind" to persistentHashMapOf("values" to persistentListOf("icon", "initials", "image")),
                    "disabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
                    "isClickable" to persistentHashMapOf(
                        "values" to persistentListOf(false, true),
                        "platform" to "web"
                    )
                ),
                "events" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "onClick" to "onClick"
                    )
                ), "a11y" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "properties" to persistentHashMapOf("aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "value" to "avatar"
                        ), "aria-describedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        ))
                    )
                )
            )
        )
}
