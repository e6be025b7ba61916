/*
 * Holds one constant style description for an avatar with a notification badge, built from
 * immutable persistent maps and lists and passed to SDLToken as six positional arguments. The
 * first is a node tree: container holds jds_avatar_v2_default and a badge-container that holds
 * jds_badge_v2. Every style map is keyed by those same node ids, so renaming a node means renaming
 * it in every map. The second holds base values per node, and the third and fourth hold per-node
 * values chosen by property values. The last lists allowed values, binds inputs such as
 * avatarInitials and badgeBorder, and gives container a fixed aria-label.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The object is initialized on first access, and styleConfig then stays fixed, since persistent
 * collections cannot be changed in place. Values are typed Any, and one key can hold a Double in
 * one entry and a brace string such as {m} or {opacity.enabled} in another, as padding-left does,
 * so code reading these maps must accept both. Under disabled the Boolean case is keyed by the
 * string "true", while the config list stores false and true as Booleans.
 */
object AvatarBadgeStyles{
/**
 * The compound table nests size, then kind, then node id, the same order as the single group of
 * size and kind passed after it. For size small and kind dot it gives jds_badge_v2 size
 * xtra-small, avatar size small and both badge-container paddings {m}. For xtra-xtra-large with
 * number-symbol it gives badge size large, avatar xtra-xtra-large, padding-left 72.0 and
 * padding-bottom 88.0. Of the 18 pairs the config allows, only medium with dot has no entry, and
 * the base map already holds avatar medium, badge small, kind dot and 28.0 paddings. The kind
 * table also has no dot entry.
 */
val styleConfig = unnamed.SDLToken(
  unnamed.StyleNode(
      id = "container",
      children = persistentListOf(
          unnamed.StyleNode(
              id = "jds_avatar_v2_default"
          ),
          unnamed.StyleNode(
              id = "badge-container",
              children = persistentListOf(
                  unnamed.StyleNode(
                      id = "jds_badge_v2"
                  )
              )
          )
      )
  ),
  persistentHashMapOf(
      "jds_badge_v2" to persistentHashMapOf<String, Any>(
          "kind" to "notification", "notificationKind" to "dot", "size" to "small"), "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
          "size" to "medium"), "badge-container" to persistentHashMapOf<String, Any>(
          "padding-left" to 28.0, "padding-bottom" to 28.0, "z-index" to 1.0, "disabled" to true),
      "container" to persistentHashMapOf<String, Any>(
          "flex-direction" to "{flexDirection.stack}", "justify-content" to "{justifyContent.start}", "align-items" to "{alignItems.end}", "opacity" to "{opacity.enabled}")
  ),
  persistentHashMapOf(
      "kind" to persistentHashMapOf<String, Any>(
          "number-symbol" to persistentHashMapOf<String, Any>(
              "jds_badge_v2" to persistentHashMapOf<String, Any>(
                  "notificationKind" to "number-symbol")
          ), "number" to persistentHashMapOf<String, Any>(
              "jds_badge_v2" to persistentHashMapOf<String, Any>(
                  "notificationKind" to "number")
          )
      ), "disabled" to persistentHashMapOf<String, Any>(
          "true" to persistentHashMapOf<String, Any>(
              "container" to persistentHashMapOf<String, Any>(
                  "opacity" to "{opacity.disabled}", "disabled" to true)
          )
      )
  ),
  persistentListOf(
      persistentHashMapOf(
          "medium" to persistentHashMapOf<String, Any>(
              "number" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 28.0,
                      "padding-bottom" to 28.0)
              ),
              "number-symbol" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to "{m}",
                      "padding-bottom" to 28.0)
              )
          ),
          "small" to persistentHashMapOf<String, Any>(
              "dot" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "small"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to "{m}",
                      "padding-bottom" to "{m}")
              ),
              "number" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "small"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 20.0,
                      "padding-bottom" to 20.0)
              ),
              "number-symbol" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "small"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 20.0,
                      "padding-bottom" to 22.0)
              )
          ),
          "large" to persistentHashMapOf<String, Any>(
              "number" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to "{l}",
                      "padding-bottom" to "{l}")
              ),
              "dot" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to "{l}",
                      "padding-bottom" to "{l}")
              ),
              "number-symbol" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 28.0,
                      "padding-bottom" to 36.0)
              )
          ),
          "xtra-large" to persistentHashMapOf<String, Any>(
              "number" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 36.0,
                      "padding-bottom" to 36.0)
              ),
              "dot" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to "{xl}",
                      "padding-bottom" to "{xl}")
              ),
              "number-symbol" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "medium"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 36.0,
                      "padding-bottom" to "{xl}")
              )
          ),
          "xtra-xtra-large" to persistentHashMapOf<String, Any>(
              "dot" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-xtra-xtra-large"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-xtra-large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 88.0,
                      "padding-bottom" to 88.0)
              ),
              "number" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "large"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-xtra-large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 88.0,
                      "padding-bottom" to 88.0)
              ),
              "number-symbol" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "large"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-xtra-large"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 72.0,
                      "padding-bottom" to 88.0)
              )
          ),
          "xtra-small" to persistentHashMapOf<String, Any>(
              "dot" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-small"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to 16.0,
                      "padding-bottom" to 16.0)
              ),
              "number" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-small"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to "{base}",
                      "padding-bottom" to "{base}")
              ),
              "number-symbol" to persistentHashMapOf<String, Any>(
                  "jds_badge_v2" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-small"),
                  "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
                      "size" to "xtra-small"),
                  "badge-container" to persistentHashMapOf<String, Any>(
                      "padding-left" to "{base}",
                      "padding-bottom" to "{base}")
              )
          )
      )
  ),
  persistentListOf(persistentListOf<String>(
      "size", "kind")),
  persistentHashMapOf(
      "config" to persistentHashMapOf<String, Any>(
          "kind" to persistentHashMapOf<String, Any>(
              "values" to persistentListOf<String>(
                  "dot", "number", "number-symbol")
          ),
          "size" to persistentHashMapOf<String, Any>(
              "values" to persistentListOf<String>(
                  "medium", "xtra-small", "small", "large", "xtra-large", "xtra-xtra-large")
          ),
          "disabled" to persistentHashMapOf<String, Any>(
              "values" to persistentListOf<Boolean>(
                  false, true)
          )
      ),
      "data" to persistentHashMapOf<String, Any>(
          "jds_avatar_v2_default" to persistentHashMapOf<String, Any>(
              "initials" to persistentHashMapOf<String, Any>(
                  "type" to "string",
                  "name" to "avatarInitials"
              ),
              "image" to persistentHashMapOf<String, Any>(
                  "type" to "image",
                  "name" to "avatarImage"
              ),
              "kind" to persistentHashMapOf<String, Any>(
                  "type" to "JDSAvatarV2Default.kind",
                  "name" to "avatarKind")
          ),
          "jds_badge_v2" to persistentHashMapOf<String, Any>(
              "label" to persistentHashMapOf<String, Any>(
                  "type" to "string",
                  "name" to "label"
              ),
              "border" to persistentHashMapOf<String, Any>(
                  "type" to "boolean",
                  "name" to "badgeBorder"
              )
          )
      ),
      "a11y" to persistentHashMapOf<String, Any>(
          "container" to persistentHashMapOf<String, Any>(
              "properties" to persistentHashMapOf<String, Any>(
                  "aria-describedby" to persistentHashMapOf<String, Any>(
                      "name" to "ariaDescribedby",
                      "platform" to "web,ios"
                  ),
                  "aria-label" to persistentHashMapOf<String, Any>(
                      "name" to "ariaLabel",
                      "value" to "Avatar with Active Notifications"
                  )
              )
          )
      )
  )
)
}
