/*
 * Builds one fixed description of an avatar component as a single SDLToken value, made only of
 * immutable persistent lists and maps keyed by strings. A "container" StyleNode holds seven child
 * nodes, one per avatar kind, and the same seven names recur as keys in the base styles, the
 * variant overrides, the per-node data fields and the accessibility entries. With the base styles,
 * only the default child is visible and every child has size "medium". The variant map describes
 * which entries change for each kind, size and disabled value. Nothing here is computed at run
 * time.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds one value, avatarSpec, built from literal data when the object is first accessed and never
 * changed afterwards. Each child name, such as "jds_avatar_v2_status", appears as the same string
 * in the StyleNode list, the base map, every size variant, the "data" map and the "a11y" map. The
 * "kind" variants and the "kind" config list use hyphenated values such as "complete-ring" instead
 * of the underscored node names.
 */
object AvatarV2Definitions {
  /**
   * Arguments in order: the node tree, base styles per node, variant overrides, a list holding one
   * empty map, an empty list, then a map of config, data, events and a11y. Variants nest property,
   * then value, then node, then style key. For kind "status" with size "large", the default child
   * gets hidden true, the status child gets hidden false, and all seven children get size "large".
   * The container keeps hidden false and its focus padding. Kind "default" and size "medium" have
   * no variant entry; they match the base map. Disabled is listed as booleans in config but keyed
   * by the string "true" in variants.
   */
  val avatarSpec = SDLToken(
    StyleNode(
      "container",
      persistentListOf(
        StyleNode("jds_avatar_v2_default"),
        StyleNode("jds_avatar_v2_status"),
        StyleNode("jds_avatar_v2_notification"),
        StyleNode("jds_avatar_v2_information"),
        StyleNode("jds_avatar_v2_complete_ring"),
        StyleNode("jds_avatar_v2_segmented_ring"),
        StyleNode("jds_avatar_v2_progress_ring")
      ),
    ),
    persistentHashMapOf(
      "container" to persistentHashMapOf(
        "hidden" to false,
        "behavior" to persistentHashMapOf(
          "focus" to persistentHashMapOf(
            "background-color" to "{primary60}",
            "border-radius" to "{pill}",
            "padding-left" to "{xxs}",
            "padding-right" to "{xxs}",
            "padding-top" to "{xxs}",
            "padding-bottom" to "{xxs}"
          )
        )
      ),
      "jds_avatar_v2_default" to persistentHashMapOf(
        "hidden" to false,
        "size" to "medium"
      ),
      "jds_avatar_v2_status" to persistentHashMapOf(
        "hidden" to true,
        "size" to "medium"
      ),
      "jds_avatar_v2_notification" to persistentHashMapOf(
        "hidden" to true,
        "size" to "medium"
      ),
      "jds_avatar_v2_information" to persistentHashMapOf(
        "hidden" to true,
        "size" to "medium"
      ),
      "jds_avatar_v2_complete_ring" to persistentHashMapOf(
        "hidden" to true,
        "size" to "medium"
      ),
      "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
        "hidden" to true,
        "size" to "medium"
      ),
      "jds_avatar_v2_progress_ring" to persistentHashMapOf(
        "hidden" to true,
        "size" to "medium"
      )
    ),
    persistentHashMapOf(
      "kind" to persistentHashMapOf(
        "status" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "hidden" to true
          ),
          "jds_avatar_v2_status" to persistentHashMapOf(
            "hidden" to false
          )
        ),
        "notification" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "hidden" to true
          ),
          "jds_avatar_v2_notification" to persistentHashMapOf(
            "hidden" to false
          )
        ),
        "information" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "hidden" to true
          ),
          "jds_avatar_v2_information" to persistentHashMapOf(
            "hidden" to false
          )
        ),
        "complete-ring" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "hidden" to true
          ),
          "jds_avatar_v2_complete_ring" to persistentHashMapOf(
            "hidden" to false
          )
        ),
        "segmented-ring" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "hidden" to true
          ),
          "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
            "hidden" to false
          )
        ),
        "progress-ring" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "hidden" to true
          ),
          "jds_avatar_v2_progress_ring" to persistentHashMapOf(
            "hidden" to false
          )
        )
      ),
      "size" to persistentHashMapOf(
        "xtra-small" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "size" to "xtra-small"
          ),
          "jds_avatar_v2_status" to persistentHashMapOf(
            "size" to "xtra-small"
          ),
          "jds_avatar_v2_notification" to persistentHashMapOf(
            "size" to "xtra-small"
          ),
          "jds_avatar_v2_information" to persistentHashMapOf(
            "size" to "xtra-small"
          ),
          "jds_avatar_v2_complete_ring" to persistentHashMapOf(
            "size" to "xtra-small"
          ),
          "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
            "size" to "xtra-small"
          ),
          "jds_avatar_v2_progress_ring" to persistentHashMapOf(
            "size" to "xtra-small"
          )
        ),
        "small" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "size" to "small"
          ),
          "jds_avatar_v2_status" to persistentHashMapOf(
            "size" to "small"
          ),
          "jds_avatar_v2_notification" to persistentHashMapOf(
            "size" to "small"
          ),
          "jds_avatar_v2_information" to persistentHashMapOf(
            "size" to "small"
          ),
          "jds_avatar_v2_complete_ring" to persistentHashMapOf(
            "size" to "small"
          ),
          "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
            "size" to "small"
          ),
          "jds_avatar_v2_progress_ring" to persistentHashMapOf(
            "size" to "small"
          )
        ),
        "large" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "size" to "large"
          ),
          "jds_avatar_v2_status" to persistentHashMapOf(
            "size" to "large"
          ),
          "jds_avatar_v2_notification" to persistentHashMapOf(
            "size" to "large"
          ),
          "jds_avatar_v2_information" to persistentHashMapOf(
            "size" to "large"
          ),
          "jds_avatar_v2_complete_ring" to persistentHashMapOf(
            "size" to "large"
          ),
          "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
            "size" to "large"
          ),
          "jds_avatar_v2_progress_ring" to persistentHashMapOf(
            "size" to "large"
          )
        ),
        "xtra-large" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "size" to "xtra-large"
          ),
          "jds_avatar_v2_status" to persistentHashMapOf(
            "size" to "xtra-large"
          ),
          "jds_avatar_v2_notification" to persistentHashMapOf(
            "size" to "xtra-large"
          ),
          "jds_avatar_v2_information" to persistentHashMapOf(
            "size" to "xtra-large"
          ),
          "jds_avatar_v2_complete_ring" to persistentHashMapOf(
            "size" to "xtra-large"
          ),
          "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
            "size" to "xtra-large"
          ),
          "jds_avatar_v2_progress_ring" to persistentHashMapOf(
            "size" to "xtra-large"
          )
        ),
        "xtra-xtra-large" to persistentHashMapOf(
          "jds_avatar_v2_default" to persistentHashMapOf(
            "size" to "xtra-xtra-large"
          ),
          "jds_avatar_v2_status" to persistentHashMapOf(
            "size" to "xtra-xtra-large"
          ),
          "jds_avatar_v2_notification" to persistentHashMapOf(
            "size" to "xtra-xtra-large"
          ),
          "jds_avatar_v2_information" to persistentHashMapOf(
            "size" to "xtra-xtra-large"
          ),
          "jds_avatar_v2_complete_ring" to persistentHashMapOf(
            "size" to "xtra-xtra-large"
          ),
          "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
            "size" to "xtra-xtra-large"
          ),
          "jds_avatar_v2_progress_ring" to persistentHashMapOf(
            "size" to "xtra-xtra-large"
          )
        )
      ),
      "disabled" to persistentHashMapOf(
        "true" to persistentHashMapOf(
          "container" to persistentHashMapOf(
            "disabled" to true
          )
        )
      )
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
      "config" to persistentHashMapOf(
        "kind" to persistentHashMapOf(
          "values" to persistentListOf(
            "default",
            "status",
            "notification",
            "information",
            "complete-ring",
            "segmented-ring",
            "progress-ring"
          )
        ),
        "size" to persistentHashMapOf(
          "values" to persistentListOf(
            "medium",
            "xtra-small",
            "small",
            "large",
            "xtra-large",
            "xtra-xtra-large"
          )
        ),
        "disabled" to persistentHashMapOf(
          "values" to persistentListOf(
            false,
            true
          )
        )
      ),
      "data" to persistentHashMapOf(
        "jds_avatar_v2_default" to persistentHashMapOf(
          "image" to persistentHashMapOf(
            "type" to "image",
            "name" to "image"
          ),
          "initials" to persistentHashMapOf(
            "type" to "string",
            "name" to "initials"
          ),
          "kind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Default.kind",
            "name" to "avatarKind"
          ),
          "disabled" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "disabled"
          )
        ),
        "jds_avatar_v2_status" to persistentHashMapOf(
          "label" to persistentHashMapOf(
            "type" to "string",
            "name" to "badgeLabel"
          ),
          "avatarImage" to persistentHashMapOf(
            "type" to "image",
            "name" to "image"
          ),
          "avatarInitials" to persistentHashMapOf(
            "type" to "string",
            "name" to "initials"
          ),
          "avatarKind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Default.kind",
            "name" to "avatarKind"
          ),
          "badgeBorder" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "badgeBorder"
          ),
          "badgeStatus" to persistentHashMapOf(
            "type" to "JDSBadgeV2Status.status",
            "name" to "statusBadgeStatus"
          ),
          "kind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Status.kind",
            "name" to "statusBadgeKind"
          ),
          "placement" to persistentHashMapOf(
            "type" to "JDSAvatarV2Status.placement",
            "name" to "statusBadgePlacement"
          ),
          "disabled" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "disabled"
          )
        ),
        "jds_avatar_v2_notification" to persistentHashMapOf(
          "label" to persistentHashMapOf(
            "type" to "string",
            "name" to "badgeLabel"
          ),
          "avatarImage" to persistentHashMapOf(
            "type" to "image",
            "name" to "image"
          ),
          "avatarInitials" to persistentHashMapOf(
            "type" to "string",
            "name" to "initials"
          ),
          "avatarKind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Default.kind",
            "name" to "avatarKind"
          ),
          "badgeBorder" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "badgeBorder"
          ),
          "kind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Notification.kind",
            "name" to "notificationBadgeKind"
          ),
          "disabled" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "disabled"
          )
        ),
        "jds_avatar_v2_information" to persistentHashMapOf(
          "label" to persistentHashMapOf(
            "type" to "string",
            "name" to "badgeLabel"
          ),
          "avatarImage" to persistentHashMapOf(
            "type" to "image",
            "name" to "image"
          ),
          "avatarInitials" to persistentHashMapOf(
            "type" to "string",
            "name" to "initials"
          ),
          "avatarKind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Default.kind",
            "name" to "avatarKind"
          ),
          "badgeBorder" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "badgeBorder"
          ),
          "badgeIcon" to persistentHashMapOf(
            "type" to "icon",
            "name" to "informationBadgeIcon"
          ),
          "badgeColor" to persistentHashMapOf(
            "type" to "JDSBadgeV2Information.color",
            "name" to "informationBadgeColor"
          ),
          "badgeAppearance" to persistentHashMapOf(
            "type" to "JDSBadgeV2Information.appearance",
            "name" to "informationBadgeAppearance"
          ),
          "kind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Information.kind",
            "name" to "informationBadgeKind"
          ),
          "placement" to persistentHashMapOf(
            "type" to "JDSAvatarV2Information.placement",
            "name" to "informationBadgePlacement"
          ),
          "disabled" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "disabled"
          )
        ),
        "jds_avatar_v2_complete_ring" to persistentHashMapOf(
          "avatarImage" to persistentHashMapOf(
            "type" to "image",
            "name" to "image"
          ),
          "avatarInitials" to persistentHashMapOf(
            "type" to "string",
            "name" to "initials"
          ),
          "avatarKind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Default.kind",
            "name" to "avatarKind"
          ),
          "disabled" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "disabled"
          )
        ),
        "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
          "avatarImage" to persistentHashMapOf(
            "type" to "image",
            "name" to "image"
          ),
          "avatarInitials" to persistentHashMapOf(
            "type" to "string",
            "name" to "initials"
          ),
          "avatarKind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Default.kind",
            "name" to "avatarKind"
          ),
          "disabled" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "disabled"
          ),
          "count" to persistentHashMapOf(
            "type" to "number",
            "name" to "segmentCount"
          )
        ),
        "jds_avatar_v2_progress_ring" to persistentHashMapOf(
          "avatarImage" to persistentHashMapOf(
            "type" to "image",
            "name" to "image"
          ),
          "avatarInitials" to persistentHashMapOf(
            "type" to "string",
            "name" to "initials"
          ),
          "avatarKind" to persistentHashMapOf(
            "type" to "JDSAvatarV2Default.kind",
            "name" to "avatarKind"
          ),
          "disabled" to persistentHashMapOf(
            "type" to "boolean",
            "name" to "disabled"
          ),
          "progress" to persistentHashMapOf(
            "type" to "number",
            "name" to "progress"
          )
        )
      ),
      "events" to persistentHashMapOf(
        "container" to persistentHashMapOf(
          "onClick" to "onClick"
        )
      ),
      "a11y" to persistentHashMapOf(
        "jds_avatar_v2_default" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "ariaLabel",
            "ariaDescribedby" to persistentHashMapOf(
              "name" to "ariaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "jds_avatar_v2_status" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "ariaLabel",
            "ariaDescribedby" to persistentHashMapOf(
              "name" to "ariaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "jds_avatar_v2_notification" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "ariaLabel",
            "ariaDescribedby" to persistentHashMapOf(
              "name" to "ariaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "jds_avatar_v2_information" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "ariaLabel",
            "ariaDescribedby" to persistentHashMapOf(
              "name" to "ariaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "jds_avatar_v2_complete_ring" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "ariaLabel",
            "ariaDescribedby" to persistentHashMapOf(
              "name" to "ariaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "jds_avatar_v2_segmented_ring" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "ariaLabel",
            "ariaDescribedby" to persistentHashMapOf(
              "name" to "ariaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "jds_avatar_v2_progress_ring" to persistentHashMapOf(
          "properties" to persistentHashMapOf(
            "ariaLabel" to "ariaLabel",
            "ariaDescribedby" to persistentHashMapOf(
              "name" to "ariaDescribedby",
              "platform" to "web,ios"
            )
          )
        )
      )
    )
  )
}
