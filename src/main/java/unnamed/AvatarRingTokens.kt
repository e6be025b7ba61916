/*
 * Builds a fixed style description for an avatar with an activity ring and hands it to SDLToken. A
 * StyleNode tree names each node by id. tokenValueMap holds default properties per id.
 * overrideTokenMap holds the same per-id property maps, reached first by prop name and then by
 * prop value. uiSpec lists the allowed prop values, data bindings and accessibility properties.
 * Kotlin initializes object properties in textual order, so every private value must stay above
 * tokens.
 */
package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object AvatarRingTokens {

    /**
     * The run block returns its last expression, the container node, so the root is container with
     * two children: ring-container, which holds the segmented ring item, and the avatar.
     */
    private val baseTokenNode: StyleNode = run {
        val segmentedRingItem = StyleNode(
            id = "jds_segmented_ring_item",
        )
        val ringContainer = StyleNode(
            id = "ring-container",
            children = persistentListOf(segmentedRingItem)
        )
        val avatarEntity = StyleNode(
            id = "jds_avatar_v2_default",
        )

                // Children keep list order, so ring-container comes before the avatar entity under
                // the root.
                StyleNode(
                    id = "container",
                    children = persistentListOf(
                        ringContainer,
                        avatarEntity
                    )
                )

    }

    /**
     * Default properties keyed by the node ids used in baseTokenNode. Brace-wrapped strings such
     * as "{opacity.enabled}" are stored as plain text here and are not resolved in this object.
     */
    private val tokenValueMap: PersistentMap<String, PersistentMap<String, Any>> =
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.stack}",
                "justify-content" to "{justifyContent.center}",
                "align-items" to "{alignItems.center}",
                "opacity" to "{opacity.enabled}",
                "hidden" to false
            ),
            "ring-container" to persistentHashMapOf(
                "hidden" to false,
                "flex-direction" to "{flexDirection.stack}",
                "justify-content" to "{justifyContent.center}",
                "align-items" to "{alignItems.center}",
                "z-index" to 1.0,
                "disabled" to true
            ),
            "jds_segmented_ring_item" to persistentHashMapOf(
                "size" to "medium",
                "z-index" to 1.0
            ),
            "jds_avatar_v2_default" to persistentHashMapOf(
                "size" to "medium"
            )
        )

    /**
     * Four levels deep: prop name, then prop value as a string, then node id, then properties. For
     * example, size "large" sets size "large" on both the avatar and the ring item. "medium" has
     * no entry because it is already the default. disabled is keyed by the string "true", while
     * uiSpec lists its values as Booleans. Under disabled "true", container gets opacity
     * "{opacity.disabled}" in place of the default "{opacity.enabled}".
     */
    private val overrideTokenMap: PersistentMap<String, PersistentMap<String, PersistentMap<String, PersistentMap<String, Any>>>> =
        persistentHashMapOf(
            "size" to persistentHashMapOf(
                "xtra-xtra-large" to persistentHashMapOf(
                    "jds_avatar_v2_default" to persistentHashMapOf(
                        "size" to "xtra-xtra-large"
                    ),
                    "jds_segmented_ring_item" to persistentHashMapOf(
                        "size" to "xtra-xtra-large"
                    )
                ),
                "xtra-large" to persistentHashMapOf(
                    "jds_avatar_v2_default" to persistentHashMapOf(
                        "size" to "xtra-large"
                    ),
                    "jds_segmented_ring_item" to persistentHashMapOf(
                        "size" to "xtra-large"
                    )
                ),
                "large" to persistentHashMapOf(
                    "jds_avatar_v2_default" to persistentHashMapOf(
                        "size" to "large"
                    ),
                    "jds_segmented_ring_item" to persistentHashMapOf(
                        "size" to "large"
                    )
                ),
                "small" to persistentHashMapOf(
                    "jds_avatar_v2_default" to persistentHashMapOf(
                        "size" to "small"
                    ),
                    "jds_segmented_ring_item" to persistentHashMapOf(
                        "size" to "small"
                    )
                ),
                "xtra-small" to persistentHashMapOf(
                    "jds_avatar_v2_default" to persistentHashMapOf(
                        "size" to "xtra-small"
                    ),
                    "jds_segmented_ring_item" to persistentHashMapOf(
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

    /**
     * A list holding one empty map, so it is non-empty but carries no events.
     */
    private val propEvents: PersistentList<PersistentMap<String, PersistentMap<String, Any>>> = persistentListOf(
        persistentHashMapOf()
    )

    /**
     * No image entries.
     */
    private val imageMap: PersistentList<PersistentList<String>> = persistentListOf()

    /**
     * config lists the accepted values for each prop, and "medium" comes first, matching the
     * default size. data maps each node's property to a type and a bound name. The ring-container
     * value is the list "_ring" of objects with numeric angles, and its length binds to count. The
     * ring item reads "ring.startAngle" and "ring.endAngle" as strings. a11y gives the container a
     * fixed aria-label and limits aria-describedby to "web,ios".
     */
    private val uiSpec: PersistentMap<String, PersistentMap<String, Any>> = persistentHashMapOf(
        "config" to persistentHashMapOf(
            "size" to persistentHashMapOf(
                "values" to persistentListOf(
                    "medium",
                    "xtra-xtra-large",
                    "xtra-large",
                    "large",
                    "small",
                    "xtra-small"
                )
            ),
            "disabled" to persistentHashMapOf(
                "values" to persistentListOf(false, true)
            )
        ),
        "data" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "_ring.startAngle" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "startAngle"
                ),
                "_ring.endAngle" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "endAngle"
                )
            ),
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
            "ring-container" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "list",
                    "name" to "_ring",
                    "object" to persistentHashMapOf(
                        "startAngle" to "number",
                        "endAngle" to "number"
                    )
                ),
                "length" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "count"
                )
            ),
            "jds_segmented_ring_item" to persistentHashMapOf(
                "startAngle" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "ring.startAngle"
                ),
                "endAngle" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "ring.endAngle"
                )
            )
        ),
        "a11y" to persistentHashMapOf(
            "container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "aria-label" to persistentHashMapOf(
                        "name" to "ariaLabel",
                        "value" to "Avatar with Activity Ring"
                    ),
                    "aria-describedby" to persistentHashMapOf(
                        "name" to "ariaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            )
        )
    )

    // Declared last so that all parts above are initialized first.
    val tokens = SDLToken(
        baseTokenNode,
        tokenValueMap,
        overrideTokenMap,
        propEvents,
        imageMap,
        uiSpec
    )
}
