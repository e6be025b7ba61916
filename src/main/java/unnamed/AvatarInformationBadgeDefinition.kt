/*
 * Describes one composite UI component, an avatar with a small information badge, as a single
 * nested, immutable data value passed to SDLToken. A StyleNode tree names four node ids, and a
 * base style table gives each id its starting properties. Per-option variant tables, plus one
 * compound table nested in the order size, kind, placement, list further property sets for
 * particular option values. A final metadata map binds node properties to named inputs, lists the
 * allowed option values and adds accessibility labels. Every node-keyed map here uses only the
 * four ids from the tree, so renaming a node means changing it in every table.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Kotlin creates this object, and so builds the whole definition, once on first access. Every
 * collection comes from kotlinx persistent collections, so the value can be shared without being
 * changed in place. Style values in braces, such as "{custom_11}" or "{opacity.enabled}", stay
 * literal strings here, and nothing in this file turns them into sizes or colours. Three entries
 * set container "hidden" to true: the size "xtra-small" variant and both placements of the
 * small/label compound entry.
 */
object AvatarInformationBadgeDefinition {
    /**
     * The arguments are, in order: the node tree; the base styles; the single-option variants
     * (kind "label", size "xtra-small", and disabled, keyed by the text "true" rather than a
     * Boolean); a one-element list holding the compound table; the key order size, kind, placement
     * that matches that table's nesting; and the metadata. For example, size "small", kind "icon",
     * placement "bottom-right" leads to badge-container padding "{custom_15}" where the base has
     * "{custom_11}", with avatar and badge both "small". The paths medium/icon/bottom-right and
     * anything under xtra-small are absent, so those combinations find nothing in the compound
     * table.
     */
    val componentDefinition =
        SDLToken(
            StyleNode(
                    id = "container",
                    children =
                        persistentListOf(
                            StyleNode(id = "jds_avatar_v2_default"),
                            StyleNode(
                                id = "badge-container",
                                children = persistentListOf(StyleNode(id = "jds_badge_v2")),
                            ),
                        ),
                ),
            persistentHashMapOf(
                    "container" to
                        persistentHashMapOf(
                            "flex-direction" to "{flexDirection.stack}",
                            "justify-content" to "{justifyContent.start}",
                            "align-items" to "{alignItems.start}",
                            "opacity" to "{opacity.enabled}",
                            "hidden" to false,
                        ),
                    "badge-container" to
                        persistentHashMapOf(
                            "padding-left" to "{custom_11}",
                            "padding-top" to "{custom_11}",
                            "z-index" to 1.0,
                            "disabled" to true,
                        ),
                    "jds_avatar_v2_default" to
                        persistentHashMapOf(
                            "size" to "medium",
                        ),
                    "jds_badge_v2" to
                        persistentHashMapOf(
                            "size" to "small",
                            "kind" to "information",
                            "informationKind" to "icon-circle",
                            "border" to true,
                        ),
                ),
            persistentHashMapOf(
                    "kind" to
                        persistentHashMapOf(
                            "label" to
                                persistentHashMapOf(
                                    "jds_badge_v2" to
                                        persistentHashMapOf(
                                            "informationKind" to "label",
                                        ),
                                ),
                        ),
                    "size" to
                        persistentHashMapOf(
                            "xtra-small" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "hidden" to true,
                                        ),
                                ),
                        ),
                    "disabled" to
                        persistentHashMapOf(
                            "true" to
                                persistentHashMapOf(
                                    "container" to
                                        persistentHashMapOf(
                                            "disabled" to true,
                                            "opacity" to "{opacity.disabled}",
                                        ),
                                ),
                        ),
                ),
            persistentListOf(
                    persistentHashMapOf(
                        "small" to
                            persistentHashMapOf(
                                "icon" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{custom_15}",
                                                        "padding-top" to "{custom_15}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "small",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "small",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{l}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "small",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "small",
                                                    ),
                                            ),
                                    ),
                                "label" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "hidden" to true,
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "hidden" to true,
                                                    ),
                                            ),
                                    ),
                            ),
                        "medium" to
                            persistentHashMapOf(
                                "icon" to
                                    persistentHashMapOf(
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{custom_10}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "medium",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "small",
                                                    ),
                                            ),
                                    ),
                                "label" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{custom_11}",
                                                        "padding-top" to "{l}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "medium",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-small",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{custom_10}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "medium",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-small",
                                                    ),
                                            ),
                                    ),
                            ),
                        "large" to
                            persistentHashMapOf(
                                "icon" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{l}",
                                                        "padding-top" to "{l}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "medium",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{xxl}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "medium",
                                                    ),
                                            ),
                                    ),
                                "label" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{l}",
                                                        "padding-top" to "{custom_10}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-small",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{xxl}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-small",
                                                    ),
                                            ),
                                    ),
                            ),
                        "xtra-large" to
                            persistentHashMapOf(
                                "icon" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{xl}",
                                                        "padding-top" to "{xl}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "large",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{custom_19}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "large",
                                                    ),
                                            ),
                                    ),
                                "label" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{custom_8}",
                                                        "padding-top" to "{xl}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-small",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{custom_19}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-small",
                                                    ),
                                            ),
                                    ),
                            ),
                        "xtra-xtra-large" to
                            persistentHashMapOf(
                                "icon" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{custom_7}",
                                                        "padding-top" to "{custom_7}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-xtra-large",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{custom_21}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-xtra-large",
                                                    ),
                                            ),
                                    ),
                                "label" to
                                    persistentHashMapOf(
                                        "bottom-right" to
                                            persistentHashMapOf(
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "padding-left" to "{custom_6}",
                                                        "padding-top" to "{custom_7}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "medium",
                                                    ),
                                            ),
                                        "bottom-center" to
                                            persistentHashMapOf(
                                                "container" to
                                                    persistentHashMapOf(
                                                        "justify-content" to "{justifyContent.center}",
                                                        "align-items" to "{alignItems.center}",
                                                    ),
                                                "badge-container" to
                                                    persistentHashMapOf(
                                                        "align-self" to "flex-end",
                                                        "padding-left" to "{custom_5}",
                                                        "padding-top" to "{custom_22}",
                                                    ),
                                                "jds_avatar_v2_default" to
                                                    persistentHashMapOf(
                                                        "size" to "xtra-xtra-large",
                                                    ),
                                                "jds_badge_v2" to
                                                    persistentHashMapOf(
                                                        "size" to "medium",
                                                    ),
                                            ),
                                    ),
                            ),
                    ),
                ),
            persistentListOf(
                    persistentListOf(
                        "size",
                        "kind",
                        "placement",
                    ),
                ),
            persistentHashMapOf(
                    "data" to
                        persistentHashMapOf(
                            "jds_avatar_v2_default" to
                                persistentHashMapOf(
                                    "image" to
                                        persistentHashMapOf(
                                            "type" to "image",
                                            "name" to "avatarImage",
                                        ),
                                    "kind" to
                                        persistentHashMapOf(
                                            "type" to "JDSAvatarV2Default.kind",
                                            "name" to "avatarKind",
                                        ),
                                    "initials" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "avatarInitials",
                                        ),
                                ),
                            "jds_badge_v2" to
                                persistentHashMapOf(
                                    "icon" to
                                        persistentHashMapOf(
                                            "type" to "icon",
                                            "name" to "badgeIcon",
                                        ),
                                    "label" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "label",
                                        ),
                                    "border" to
                                        persistentHashMapOf(
                                            "type" to "boolean",
                                            "name" to "badgeBorder",
                                        ),
                                    "color" to
                                        persistentHashMapOf(
                                            "type" to "JDSBadgeV2Information.color",
                                            "name" to "badgeColor",
                                        ),
                                    "appearance" to
                                        persistentHashMapOf(
                                            "type" to "JDSBadgeV2Information.appearance",
                                            "name" to "badgeAppearance",
                                        ),
                                ),
                        ),
                    "config" to
                        persistentHashMapOf(
                            "kind" to
                                persistentHashMapOf(
                                    "values" to
                                        persistentListOf(
                                            "icon",
                                            "label",
                                        ),
                                ),
                            "placement" to
                                persistentHashMapOf(
                                    "values" to
                                        persistentListOf(
                                            "bottom-right",
                                            "bottom-center",
                                        ),
                                ),
                            "size" to
                                persistentHashMapOf(
                                    "values" to
                                        persistentListOf(
                                            "medium",
                                            "xtra-xtra-large",
                                            "xtra-large",
                                            "large",
                                            "small",
                                            "xtra-small",
                                        ),
                                ),
                            "disabled" to
                                persistentHashMapOf(
                                    "values" to
                                        persistentListOf(
                                            false,
                                            true,
                                        ),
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
                                                    "value" to "Avatar with Information Badge",
                                                ),
                                            "aria-describedby" to
                                                persistentHashMapOf(
                                                    "name" to "ariaDescribedby",
                                                    "platform" to "web,ios",
                                                ),
                                        ),
                                ),
                        ),
                ),)
}
