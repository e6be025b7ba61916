/*
 * Declares the style data for an avatar with a status badge as immutable persistent maps and
 * lists, and passes all of it to one SDLToken in definition. A three-node tree names the targets:
 * a container holding the avatar node and a badge-container that wraps the badge node. Every style
 * table below uses those same node names as its innermost keys. The styles come in three layers of
 * data: baseStyles for every node, variantStyles keyed by one axis value at a time, and iconStyles
 * keyed by kind, size and placement together, whose key order selectorKeys records. Nothing here
 * merges the tables or resolves brace-wrapped strings such as "{custom_5}"; they are passed on
 * unchanged.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Avatar with status badge, stacked layout.
 *
 * The badge can be placed at the top or the bottom of the avatar.
 */
object AvatarBadgeStyles2 {

    /**
     * Leaf node for the avatar. Its name string is the key that baseStyles, each size entry of
     * variantStyles and schema's "data" section use to address it, so renaming it means changing
     * all of those keys too. containerNode reads this value, and object properties initialize from
     * top to bottom, so it must stay declared above containerNode.
     */
    private val avatarDefaultNode = StyleNode(
        "jds_avatar_v2_default"
    )

    /**
     * Wrapper node whose one child is the badge node. Padding and z-index are set on this wrapper
     * rather than on the badge itself, and every table that moves the badge changes only
     * "badge-container" keys. Like avatarDefaultNode, it must be declared above containerNode,
     * which reads it.
     */
    private val badgeContainerNode = StyleNode(
        "badge-container",
        persistentListOf(
            StyleNode("jds_badge_v2")
        )
    )

    /**
     * Root node of the tree, with two children: the avatar node listed first and the badge wrapper
     * second. Its "container" name is also the key that the root-level entries use in baseStyles,
     * in the disabled variant, in the hidden entries of iconStyles and in schema's "a11y" section.
     */
    private val containerNode = StyleNode(
        "container",
        persistentListOf(avatarDefaultNode, badgeContainerNode)
    )

    /**
     * Default properties for each node, keyed by node name. The values mix brace-wrapped strings,
     * plain strings, a Boolean and a Double (z-index 1.0), so the inner maps hold values of more
     * than one type. These defaults match the medium size and dot kind. They set avatar size
     * "medium", badge kind "status" with statusKind "dot", and badge-container padding of
     * {custom_11} on top and left with {custom_5} on the bottom. For that reason variantStyles has
     * no "medium" size entry and no "dot" kind entry. The badge-container also carries "disabled"
     * true here, while the container starts with "hidden" false and enabled opacity.
     */
    private val baseStyles = persistentHashMapOf(
        "container" to persistentHashMapOf(
            "flex-direction" to "{flexDirection.stack}",
            "justify-content" to "{justifyContent.start}",
            "align-items" to "{alignItems.start}",
            "opacity" to "{opacity.enabled}",
            "hidden" to false
        ),
        "jds_avatar_v2_default" to persistentHashMapOf(
            "size" to "medium"
        ),
        "badge-container" to persistentHashMapOf(
            "padding-top" to "{custom_11}",
            "padding-left" to "{custom_11}",
            "padding-bottom" to "{custom_5}",
            "z-index" to 1.0,
            "disabled" to true
        ),
        "jds_badge_v2" to persistentHashMapOf(
            "kind" to "status",
            "statusKind" to "dot",
            "size" to "medium"
        )
    )

    /**
     * Property overrides selected by one axis at a time, nested as axis, then value, then node
     * name, then property. For example, size "small" sets the avatar and badge to "small" and
     * badge-container padding-top and padding-left to {custom_13}, with padding-bottom kept at
     * {custom_5}. The badge size does not always follow the avatar: "xtra-large" gives the badge
     * "large", and "large" gives it "medium". Kind "text" switches statusKind to "label-container"
     * and shrinks the badge to "xtra-small". The "disabled" axis has only a string key "true",
     * which sets container disabled and swaps its opacity to {opacity.disabled}.
     */
    private val variantStyles = persistentHashMapOf(
        "kind" to persistentHashMapOf(
            "icon" to persistentHashMapOf(
                "jds_badge_v2" to persistentHashMapOf(
                    "statusKind" to "icon",
                    "size" to "medium"
                ),
                "badge-container" to persistentHashMapOf(
                    "padding-top" to "{custom_11}",
                    "padding-left" to "{custom_11}",
                    "padding-bottom" to "{custom_5}"
                )
            ),
            "text" to persistentHashMapOf(
                "jds_badge_v2" to persistentHashMapOf(
                    "statusKind" to "label-container",
                    "size" to "xtra-small"
                ),
                "badge-container" to persistentHashMapOf(
                    "padding-top" to "{l}",
                    "padding-left" to "{base}",
                    "padding-bottom" to "{custom_5}"
                )
            )
        ),
        "size" to persistentHashMapOf(
            "xtra-xtra-large" to persistentHashMapOf(
                "jds_avatar_v2_default" to persistentHashMapOf(
                    "size" to "xtra-xtra-large"
                ),
                "badge-container" to persistentHashMapOf(
                    "padding-top" to "{custom_7}",
                    "padding-left" to "{custom_7}",
                    "padding-bottom" to "{custom_5}"
                ),
                "jds_badge_v2" to persistentHashMapOf(
                    "size" to "xtra-xtra-large"
                )
            ),
            "xtra-large" to persistentHashMapOf(
                "jds_avatar_v2_default" to persistentHashMapOf(
                    "size" to "xtra-large"
                ),
                "jds_badge_v2" to persistentHashMapOf(
                    "size" to "large"
                ),
                "badge-container" to persistentHashMapOf(
                    "padding-top" to "{custom_10}",
                    "padding-left" to "{custom_10}",
                    "padding-bottom" to "{custom_5}"
                )
            ),
            "large" to persistentHashMapOf(
                "jds_avatar_v2_default" to persistentHashMapOf(
                    "size" to "large"
                ),
                "jds_badge_v2" to persistentHashMapOf(
                    "size" to "medium"
                ),
                "badge-container" to persistentHashMapOf(
                    "padding-top" to "{l}",
                    "padding-left" to "{l}",
                    "padding-bottom" to "{custom_5}"
                )
            ),
            "small" to persistentHashMapOf(
                "jds_avatar_v2_default" to persistentHashMapOf(
                    "size" to "small"
                ),
                "jds_badge_v2" to persistentHashMapOf(
                    "size" to "small"
                ),
                "badge-container" to persistentHashMapOf(
                    "padding-top" to "{custom_13}",
                    "padding-left" to "{custom_13}",
                    "padding-bottom" to "{custom_5}"
                )
            ),
            "xtra-small" to persistentHashMapOf(
                "jds_avatar_v2_default" to persistentHashMapOf(
                    "size" to "xtra-small"
                ),
                "badge-container" to persistentHashMapOf(
                    "padding-top" to "{base}",
                    "padding-left" to "{base}",
                    "padding-bottom" to "{custom_5}"
                ),
                "jds_badge_v2" to persistentHashMapOf(
                    "size" to "xtra-small"
                )
            )
        ),
        "disabled" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "disabled" to true,
                    "opacity" to "{opacity.disabled}"
                )
            )
        )
    )

    // Combined styles keyed by kind, then size, then placement
    private val iconStyles = persistentHashMapOf(
        "icon" to persistentHashMapOf(
            "xtra-xtra-large" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-xtra-large"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{custom_7}",
                        "padding-left" to "{custom_7}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-xtra-large"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_7}",
                        "padding-left" to "{custom_7}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "xtra-large" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "large"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{custom_10}",
                        "padding-left" to "{custom_10}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "large"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_10}",
                        "padding-left" to "{custom_10}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "large" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "medium"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{l}",
                        "padding-left" to "{l}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "medium"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{l}",
                        "padding-left" to "{l}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "medium" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "medium"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_11}",
                        "padding-left" to "{custom_11}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "small" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{custom_13}",
                        "padding-left" to "{custom_13}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_13}",
                        "padding-left" to "{custom_13}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "xtra-small" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{base}",
                        "padding-left" to "{base}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{base}",
                        "padding-left" to "{base}",
                        "padding-top" to "{custom_5}"
                    )
                )
            )
        ),
        "dot" to persistentHashMapOf(
            "xtra-xtra-large" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_7}",
                        "padding-left" to "{custom_7}",
                        "padding-top" to "{custom_5}"
                    ),
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-xtra-large"
                    )
                )
            ),
            "xtra-large" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "large"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_10}",
                        "padding-left" to "{custom_10}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "large" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "medium"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{l}",
                        "padding-left" to "{l}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "medium" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "medium"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_11}",
                        "padding-left" to "{custom_11}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "small" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_13}",
                        "padding-left" to "{custom_13}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "xtra-small" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{base}",
                        "padding-left" to "{base}",
                        "padding-top" to "{custom_5}"
                    ),
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    )
                )
            )
        ),
        "text" to persistentHashMapOf(
            "xtra-xtra-large" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "medium"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{custom_7}",
                        "padding-left" to "{huge}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "medium"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_7}",
                        "padding-left" to "{huge}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "xtra-large" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{xl}",
                        "padding-left" to "{custom_12}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_8}",
                        "padding-left" to "{custom_12}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "large" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-top" to "{custom_10}",
                        "padding-left" to "{m}"
                    )
                ),
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_20}",
                        "padding-left" to "{m}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "medium" to persistentHashMapOf(
                "top" to persistentHashMapOf(
                    "jds_badge_v2" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "badge-container" to persistentHashMapOf(
                        "padding-bottom" to "{custom_8}",
                        "padding-left" to "{base}",
                        "padding-top" to "{custom_5}"
                    )
                )
            ),
            "small" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to true
                    )
                ),
                "top" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
            ),
            "xtra-small" to persistentHashMapOf(
                "bottom" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to true
                    )
                ),
                "top" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "hidden" to true
                    )
                )
            )
        )
    )

    /**
     * Holds the single combined table, iconStyles, which is nested kind, then size, then
     * placement, then node. Its top entries set padding-top to {custom_5} and move the
     * size-specific value into padding-bottom; its bottom entries set only padding-top and
     * padding-left. For example, kind "text", size "large", placement "top" gives a badge size of
     * "xtra-small" with padding-bottom {custom_20}, padding-left {m} and padding-top {custom_5}.
     * Not every combination has an entry: "dot" has only "top" entries, and both "icon" and "text"
     * have only "top" under "medium". Text at "small" or "xtra-small" sets container "hidden" true
     * for both placements.
     */
    private val variants = persistentListOf(iconStyles)

    /**
     * One key list, giving the order in which the levels of iconStyles are nested: kind first,
     * then size, then placement. Each key matches an axis name in schema's "config" section.
     * Reordering these strings without re-nesting iconStyles to match would make the list describe
     * levels in an order the table does not have.
     */
    private val selectorKeys = persistentListOf(
        persistentListOf("kind", "size", "placement")
    )

    /**
     * Describes the component's inputs in three sections. "config" lists the allowed values for
     * each axis, and every size, kind and placement used as a key in the style tables appears
     * there. The disabled values are Booleans, while variantStyles keys its disabled entry by the
     * string "true". "data" gives, for each node, the fields it accepts, each with a type and a
     * name. "a11y" sets a fixed aria-label on the container, and an aria-describedby whose
     * "platform" is the single comma-separated string "web,ios".
     */
    private val schema = persistentHashMapOf(
        "config" to persistentHashMapOf(
            "kind" to persistentHashMapOf(
                "values" to persistentListOf("dot", "icon", "text")
            ),
            "size" to persistentHashMapOf(
                "values" to persistentListOf("medium", "xtra-xtra-large", "xtra-large", "large", "small", "xtra-small")
            ),
            "placement" to persistentHashMapOf(
                "values" to persistentListOf("bottom", "top")
            ),
            "disabled" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            )
        ),
        "data" to persistentHashMapOf(
            "jds_avatar_v2_default" to persistentHashMapOf(
                "image" to persistentHashMapOf(
                    "type" to "image",
                    "name" to "avatarImage"
                ),
                "initials" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "avatarInitials"
                ),
                "kind" to persistentHashMapOf(
                    "type" to "JDSAvatarV2Default.kind",
                    "name" to "avatarKind"
                )
            ),
            "jds_badge_v2" to persistentHashMapOf(
                "label" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "label"
                ),
                "border" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "badgeBorder"
                ),
                "status" to persistentHashMapOf(
                    "type" to "JDSBadgeV2Status.status",
                    "name" to "badgeStatus"
                )
            )
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "aria-label" to persistentHashMapOf(
                        "name" to "ariaLabel",
                        "value" to "Avatar with Status Badge"
                    ),
                    "aria-describedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            )
        )
    )

    /**
     * The only public member, bundling the tree, the three style layers, the key lists and the
     * schema into one SDLToken. The arguments are positional, so their order must line up with
     * SDLToken's parameters; swapping two tables of the same type would pass each into the other's
     * slot. Every property above is read here, which is why this declaration comes last in the
     * object.
     */
    val definition: SDLToken = SDLToken(
        containerNode,
        baseStyles,
        variantStyles,
        variants,
        selectorKeys,
        schema
    )
}
