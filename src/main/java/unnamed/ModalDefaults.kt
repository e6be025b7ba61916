/*
 * Defines one SDLToken constant with defaults for a modal made of three nested style nodes: popup,
 * popup-container and jds_modal_mobile_internal. Its arguments are, in order: the node tree, base
 * properties per node id, overrides keyed by property name and then by value, a list with one
 * empty map, an empty list, and a metadata map. The metadata lists the allowed values for kind,
 * size, headerAlignment, isCloseable and close. It also holds the inner node's data fields and
 * slot, the event-to-handler names and the accessibility properties. The maps are keyed by the
 * same three node ids that the tree uses.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Base values give the popup priority 60, full width and passive. The container starts at
 * {opacity.invisible}, with 500 for both the enter and exit durations. Override entries exist only
 * for non-base values: kind has acknowledgement, informational and custom but not dialog, size has
 * only small, headerAlignment has right and center, and isCloseable and close have only "false".
 * The close "false" entry changes two nodes: it sets popup hidden and passive to false, and sets
 * container opacity to {opacity.enabled} with {easeExit} timing. A popup click maps to onClose,
 * and three describedby properties carry platform "web,ios".
 */
val modalDefaults: SDLToken = SDLToken(
    StyleNode(
        id = "popup",
        children = persistentListOf(
            StyleNode(
                id = "popup-container",
                children = persistentListOf(
                    StyleNode(
                        id = "jds_modal_mobile_internal"
                    )
                ),
            ),
        ),
    ),
    persistentHashMapOf(
        "popup" to persistentHashMapOf(
            "priority" to 60.0,
            "full-width" to true,
            "passive" to true
        ),
        "popup-container" to persistentHashMapOf(
            "flex-direction" to "{flexDirection.stack}",
            "justify-content" to "{justifyContent.center}",
            "align-items" to "{alignItems.center}",
            "size" to "{size.max}",
            "enter-animation-name" to "fadeIn",
            "exit-animation-name" to "fadeOut",
            "enter-animation-curve" to "entrance_ease",
            "exit-animation-curve" to "exit_ease",
            "enter-animation-duration" to 500.0,
            "exit-animation-duration" to 500.0,
            "opacity" to "{opacity.invisible}",
            "transition" to persistentHashMapOf(
                "property" to persistentListOf("opacity"),
                "duration" to "{medium}",
                "timing-function" to "{easeEntrance}"
            )
        ),
        "jds_modal_mobile_internal" to persistentHashMapOf(
            "kind" to "dialog",
            "headerAlignment" to "left",
            "isCloseable" to true,
            "size" to "medium"
        )
    ),
    persistentHashMapOf(
        "kind" to persistentHashMapOf(
            "acknowledgement" to persistentHashMapOf("jds_modal_mobile_internal" to persistentHashMapOf("kind" to "acknowledgement")),
            "informational" to persistentHashMapOf("jds_modal_mobile_internal" to persistentHashMapOf("kind" to "informational")),
            "custom" to persistentHashMapOf("jds_modal_mobile_internal" to persistentHashMapOf("kind" to "custom")),
        ),
        "headerAlignment" to persistentHashMapOf(
            "right" to persistentHashMapOf("jds_modal_mobile_internal" to persistentHashMapOf("headerAlignment" to "right")),
            "center" to persistentHashMapOf("jds_modal_mobile_internal" to persistentHashMapOf("headerAlignment" to "center")),
        ),
        "size" to persistentHashMapOf(
            "small" to persistentHashMapOf("jds_modal_mobile_internal" to persistentHashMapOf("size" to "small")),
        ),
        "close" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "popup" to persistentHashMapOf(
                    "hidden" to false,
                    "passive" to false
                ),
                "popup-container" to persistentHashMapOf(
                    "opacity" to "{opacity.enabled}",
                    "transition" to persistentHashMapOf("timing-function" to "{easeExit}")
                )
            )
        ),
        "isCloseable" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "jds_modal_mobile_internal" to persistentHashMapOf("isCloseable" to false)
            )
        )
    ),
    persistentListOf(persistentHashMapOf()),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "kind" to persistentHashMapOf("values" to persistentListOf("dialog", "acknowledgement", "informational", "custom")),
            "size" to persistentHashMapOf("values" to persistentListOf("medium", "small")),
            "headerAlignment" to persistentHashMapOf("values" to persistentListOf("left", "right", "center")),
            "isCloseable" to persistentHashMapOf("values" to persistentListOf(true, false)),
            "close" to persistentHashMapOf("values" to persistentListOf(true, false))
        ),
        "data" to persistentHashMapOf(
            "jds_modal_mobile_internal" to persistentHashMapOf(
                "header" to persistentHashMapOf("type" to "string", "name" to "header"),
                "primaryCTA" to persistentHashMapOf("type" to "string", "name" to "primaryCTA"),
                "primaryCtaDisabled" to persistentHashMapOf("type" to "boolean", "name" to "primaryCtaDisabled"),
                "secondaryCTA" to persistentHashMapOf("type" to "string", "name" to "secondaryCTA"),
                "secondaryCtaDisabled" to persistentHashMapOf("type" to "boolean", "name" to "secondaryCtaDisabled"),
                "children" to persistentHashMapOf("type" to "slot", "name" to "children")
            )
        ),
        "events" to persistentHashMapOf(
            "popup" to persistentHashMapOf("onClick" to "onClose"),
            "jds_modal_mobile_internal" to persistentHashMapOf(
                "onModalClick" to "_onModalClick",
                "onCancel" to "_onCancel",
                "onPrimaryClick" to "onPrimaryClick",
                "onSecondaryClick" to "onSecondaryClick"
            )
        ),
        "a11y" to persistentHashMapOf(
            "jds_modal_mobile_internal" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "ariaLabel",
                    "ariaDescribedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                    "cancelButtonCtaAriaLabel" to "cancelButtonCtaAriaLabel",
                    "primaryCtaAriaLabel" to "primaryCtaAriaLabel",
                    "primaryCtaAriaDescribedby" to persistentHashMapOf("name" to "primaryCtaAriaDescribedby", "platform" to "web,ios"),
                    "secondaryCtaAriaLabel" to "secondaryCtaAriaLabel",
                    "secondaryCtaAriaDescribedby" to persistentHashMapOf("name" to "secondaryCtaAriaDescribedby", "platform" to "web,ios")
                )
            )
        )
    )
)
