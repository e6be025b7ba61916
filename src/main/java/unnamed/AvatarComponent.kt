/*
 * Defines one immutable style specification for an avatar, built entirely from persistent lists
 * and maps. It holds a node tree of a container with image, text and icon children, base styles
 * per node id, and overrides grouped by size, disabled and kind. It also carries metadata: data
 * bindings, allowed config values, a click event and accessibility properties. Strings in braces
 * such as {a_0} are kept as literal text, and nothing in this object resolves them. Because every
 * collection is persistent, the single spec can be shared without any caller changing it.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, the spec is built once, on first access to AvatarComponent, and the same
 * instance is returned after that. Styles are keyed by the node ids "container", "jds_image",
 * "jds_text" and "icon", which must match the StyleNode ids in the tree. In the base styles the
 * icon is visible and the image and text are hidden. The "initials" kind flips this so only the
 * text shows, and the "image" kind shows only the image.
 */
object AvatarComponent {
    @JvmStatic
    val componentSpec: SDLToken =
        SDLToken(
            StyleNode(
                    id = "container",
                    children =
                        persistentListOf(
                            StyleNode(id = "jds_image"),
                            StyleNode(id = "jds_text"),
                            StyleNode(id = "icon"),
                        ),
                ),
            persistentHashMapOf(
                    "container" to
                        persistentHashMapOf(
                            "hidden" to (false),
                            "opacity" to ("{a_9}"),
                            "width" to ("{a_0}"),
                            "height" to ("{a_1}"),
                            "flex-direction" to ("{a_2}"),
                            "justify-content" to ("{a_3}"),
                            "align-items" to ("{a_4}"),
                            "background-color" to ("{a_5}"),
                            "border-radius" to ("{a_6}"),
                            "behavior" to persistentHashMapOf("active" to persistentHashMapOf("background-color" to "{a_10}")),
                        ),
                    "jds_image" to
                        persistentHashMapOf(
                            "hidden" to (true),
                            "aspectRatio" to ("round"),
                        ),
                    "jds_text" to
                        persistentHashMapOf(
                            "hidden" to (true),
                            "appearance" to ("body_s_bold"),
                            "color" to ("primary_70"),
                            "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_50")),
                        ),
                    "icon" to
                        persistentHashMapOf(
                            "hidden" to (false),
                            "size" to ("{a_12}"),
                            "color" to ("{a_13}"),
                            "value" to ("ic_profile"),
                            "behavior" to
                                persistentHashMapOf(
                                    "hover" to persistentHashMapOf("color" to "{a_14}"),
                                    "active" to persistentHashMapOf("color" to "{a_15}"),
                                ),
                        ),
                ),
            persistentHashMapOf(
                    "size" to
                        persistentHashMapOf(
                            "xtra-small" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "width" to ("{a_16}"),
                                            "height" to ("{a_17}"),
                                        ),
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "appearance" to ("body_xxs_bold"),
                                        ),
                                    "icon" to
                                        persistentHashMapOf(
                                            "size" to ("{a_26}"),
                                        ),
                                ),
                            "small" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "width" to ("{a_18}"),
                                            "height" to ("{a_19}"),
                                        ),
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "appearance" to ("body_xxs_bold"),
                                        ),
                                    "icon" to
                                        persistentHashMapOf(
                                            "size" to ("{a_27}"),
                                        ),
                                ),
                            "large" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "width" to ("{a_20}"),
                                            "height" to ("{a_21}"),
                                        ),
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "appearance" to ("body_s_bold"),
                                        ),
                                    "icon" to
                                        persistentHashMapOf(
                                            "size" to ("{a_28}"),
                                        ),
                                ),
                            "xtra-large" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "width" to ("{a_22}"),
                                            "height" to ("{a_23}"),
                                        ),
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "appearance" to ("body_m_bold"),
                                        ),
                                    "icon" to
                                        persistentHashMapOf(
                                            "size" to ("{a_29}"),
                                        ),
                                ),
                            "xtra-xtra-large" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "width" to ("{a_24}"),
                                            "height" to ("{a_25}"),
                                        ),
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "appearance" to ("body_l_bold"),
                                        ),
                                    "icon" to
                                        persistentHashMapOf(
                                            "size" to ("{a_30}"),
                                        ),
                                ),
                        ),
                    "disabled" to
                        persistentHashMapOf(
                            "true" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "disabled" to (true),
                                            "opacity" to ("{a_31}"),
                                        ),
                                ),
                        ),
                    "kind" to
                        persistentHashMapOf(
                            "initials" to
                                persistentHashMapOf(
                                    "jds_image" to
                                        persistentHashMapOf(
                                            "hidden" to (true),
                                        ),
                                    "icon" to
                                        persistentHashMapOf(
                                            "hidden" to (true),
                                        ),
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "hidden" to (false),
                                        ),
                                ),
                            "image" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "behavior" to
                                                persistentHashMapOf(
                                                    "hover" to persistentHashMapOf("background-color" to "{a_34}"),
                                                    "active" to persistentHashMapOf("background-color" to "{a_36}"),
                                                ),
                                        ),
                                    "jds_image" to
                                        persistentHashMapOf(
                                            "hidden" to (false),
                                            "behavior" to
                                                persistentHashMapOf(
                                                    "hover" to persistentHashMapOf("opacity" to "{a_33}"),
                                                    "active" to persistentHashMapOf("opacity" to "{a_35}"),
                                                ),
                                        ),
                                    "icon" to
                                        persistentHashMapOf(
                                            "hidden" to (true),
                                        ),
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "hidden" to (true),
                                        ),
                                ),
                        ),
                ),
            persistentListOf(persistentHashMapOf()),
            persistentListOf(),
            persistentHashMapOf(
                    "data" to
                        persistentHashMapOf(
                            "jds_text" to
                                persistentHashMapOf(
                                    "text" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "initials",
                                        ),
                                ),
                            "jds_image" to
                                persistentHashMapOf(
                                    "src" to
                                        persistentHashMapOf(
                                            "type" to "image",
                                            "name" to "image",
                                        ),
                                ),
                        ),
                    "config" to
                        persistentHashMapOf(
                            "size" to
                                persistentHashMapOf(
                                    "values" to
                                        persistentListOf(
                                            "medium",
                                            "xtra-small",
                                            "small",
                                            "large",
                                            "xtra-large",
                                            "xtra-xtra-large",
                                        ),
                                ),
                            "kind" to
                                persistentHashMapOf(
                                    "values" to persistentListOf("icon", "initials", "image"),
                                ),
                            "disabled" to
                                persistentHashMapOf(
                                    "values" to persistentListOf(false, true),
                                ),
                        ),
                    "events" to
                        persistentHashMapOf(
                            "container" to
                                persistentHashMapOf(
                                    "onClick" to "onClick",
                                ),
                        ),
                    "a11y" to
                        persistentHashMapOf(
                            "container" to
                                persistentHashMapOf(
                                    "properties" to
                                        persistentHashMapOf(
                                            "aria-label" to
                                                persistentHashMapOf(
                                                    "name" to "ariaLabel",
                                                    "value" to "Avatar",
                                                ),
                                            "aria-describedby" to
                                                persistentHashMapOf(
                                                    "name" to "ariaDescribedby",
                                                    "platform" to "web,ios",
                                                ),
                                        ),
                                ),
                        ),
                ),
        )
}
