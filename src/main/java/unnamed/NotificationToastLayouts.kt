/*
 * Defines one toast layout value as an SDLToken built from persistent collections, with no
 * behaviour of its own. The node tree puts a base row (left slot, heading and support text, close
 * button, right slot) and a buttons row (secondary, then primary) inside the root container.
 * Further maps give each node's base style, overrides keyed by variant name, then value, then
 * node, open-by-platform translation offsets, and metadata for variant values, data bindings,
 * events, child slots and accessibility. Brace-wrapped strings such as "{t_0}" are passed as
 * literal text and are not resolved here.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Arguments run in this order: node tree, base styles, variant overrides, open-by-platform
 * offsets, the pair ["open", "_platform"], and metadata. Example override: base styles hide
 * right-slot and show the close button, while showClose "false" flips both. In the same way,
 * root-container starts hidden with easeJoyfulExit timing, and open "true" unhides it and swaps in
 * easeJoyfulEntrance. With open false, mobile shifts translate-y by "{size.max}" and tablet and
 * desktop shift translate-x by "{size.negativeMax}", and open true sets both to 0.0. Root
 * swipe-down and the close button's click both map to "onClose".
 */
val toastLayout: SDLToken = SDLToken(
    StyleNode(
        "root-container",
        persistentListOf(
            StyleNode(
                "base-container",
                persistentListOf(
                    StyleNode("left-slot"),
                    StyleNode(
                        "center-container",
                        persistentListOf(
                            StyleNode("heading-jds_text"),
                            StyleNode("support-jds_text")
                        )
                    ),
                    StyleNode("close-jds_notification_button"),
                    StyleNode("right-slot")
                )
            ),
            StyleNode(
                "buttons-container",
                persistentListOf(
                    StyleNode("secondary-jds_notification_button"),
                    StyleNode("primary-jds_notification_button")
                )
            )
        )
    ),
    persistentHashMapOf(
        "root-container" to persistentHashMapOf(
            "width" to "{t_0}",
            "max-width" to "{t_1}",
            "border-radius" to "{t_2}",
            "background-color" to "{t_3}",
            "flex-direction" to "{t_4}",
            "gap" to "{t_5}",
            "padding-top" to "{t_6}",
            "padding-right" to "{t_7}",
            "padding-bottom" to "{t_8}",
            "padding-left" to "{t_9}",
            "enter-animation-name" to "slideVerticallyUp",
            "exit-animation-name" to "slideVerticallyDown",
            "enter-animation-curve" to "entrance_ease",
            "exit-animation-curve" to "exit_ease",
            "enter-animation-duration" to 500.0,
            "exit-animation-duration" to 500.0,
            "transition" to persistentHashMapOf(
                "property" to persistentListOf(
                    "translate-x",
                    "translate-y"
                ),
                "duration" to "{medium}",
                "timing-function" to "{easeJoyfulExit}"
            ),
            "hidden" to true
        ),
        "base-container" to persistentHashMapOf(
            "gap" to "{t_10}",
            "flex-direction" to "{t_12}",
            "justify-content" to "{t_13}",
            "align-items" to "{t_14}",
            "width" to "{t_11}"
        ),
        "center-container" to persistentHashMapOf(
            "flex-direction" to "{t_15}",
            "justify-content" to "{t_16}",
            "align-items" to "{t_17}",
            "gap" to "{t_18}",
            "flex" to 1.0
        ),
        "heading-jds_text" to persistentHashMapOf(
            "appearance" to "body_s_bold",
            "color" to "primary_background",
            "maxLines" to 2.0
        ),
        "support-jds_text" to persistentHashMapOf(
            "appearance" to "body_xs",
            "color" to "primary_grey_20",
            "maxLines" to 2.0
        ),
        "close-jds_notification_button" to persistentHashMapOf(
            "hidden" to false,
            "icon" to "ic_close",
            "kind" to "tertiary"
        ),
        "buttons-container" to persistentHashMapOf(
            "gap" to "{t_20}",
            "flex-direction" to "{t_21}",
            "justify-content" to "{t_22}",
            "width" to "{t_19}"
        ),
        "secondary-jds_notification_button" to persistentHashMapOf(
            "kind" to "tertiary"
        ),
        "right-slot" to persistentHashMapOf(
            "hidden" to true
        )
    ),
    persistentHashMapOf(
        "open" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "hidden" to false,
                    "transition" to persistentHashMapOf(
                        "timing-function" to "{easeJoyfulEntrance}"
                    )
                )
            )
        ),
        "showClose" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "close-jds_notification_button" to persistentHashMapOf(
                    "hidden" to true
                ),
                "right-slot" to persistentHashMapOf(
                    "hidden" to false
                )
            )
        ),
        "_platform" to persistentHashMapOf(
            "tablet" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "max-width" to "{t_23}"
                )
            ),
            "desktop" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "max-width" to "{t_24}"
                )
            )
        ),
        "_hasCTA" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "buttons-container" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "_hasDescription" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "support-jds_text" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        )
    ),
    persistentListOf(
        persistentHashMapOf(
            "false" to persistentHashMapOf(
                "mobile" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf("translate-y" to "{size.max}")
                ),
                "tablet" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf("translate-x" to "{size.negativeMax}")
                ),
                "desktop" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf("translate-x" to "{size.negativeMax}")
                )
            ),
            "true" to persistentHashMapOf(
                "mobile" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf("translate-y" to 0.0)
                ),
                "tablet" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf("translate-x" to 0.0)
                ),
                "desktop" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf("translate-x" to 0.0)
                )
            )
        )
    ),
    persistentListOf(
        persistentListOf(
            "open",
            "_platform"
        )
    ),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "open" to persistentHashMapOf(
                "values" to persistentListOf(
                    false,
                    true
                )
            ),
            "showClose" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "_platform" to persistentHashMapOf(
                "values" to persistentListOf(
                    "mobile",
                    "tablet",
                    "desktop"
                )
            ),
            "_hasCTA" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "_hasDescription" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            )
        ),
        "data" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "_nudge.id" to persistentHashMapOf(
                    "type" to "NotificationId",
                    "name" to "id"
                ),
                "dismissAfter" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "dismissAfter"
                )
            ),
            "heading-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "title"
                )
            ),
            "support-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "description"
                )
            ),
            "secondary-jds_notification_button" to persistentHashMapOf(
                "label" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "secondaryCTA"
                )
            ),
            "primary-jds_notification_button" to persistentHashMapOf(
                "label" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "primaryCTA"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "onShow" to "onShow",
                "onUpdate" to persistentHashMapOf(
                    "name" to "onUpdate",
                    "platform" to "android"
                ),
                "onHover" to persistentHashMapOf(
                    "name" to "onHover",
                    "platform" to "web"
                ),
                "onHoverEnd" to persistentHashMapOf(
                    "name" to "onHoverEnd",
                    "platform" to "web"
                ),
                "onSwipeDown" to "onClose"
            ),
            "close-jds_notification_button" to persistentHashMapOf(
                "onClick" to "onClose"
            ),
            "secondary-jds_notification_button" to persistentHashMapOf(
                "onClick" to "onSecondaryClick"
            ),
            "primary-jds_notification_button" to persistentHashMapOf(
                "onClick" to "onPrimaryClick"
            )
        ),
        "children" to persistentHashMapOf(
            "left-slot" to persistentHashMapOf(
                "accepts" to persistentListOf(
                    "jds_icon",
                    "jds_avatar"
                ),
                "max" to 1.0,
                "name" to "prefix"
            ),
            "right-slot" to persistentHashMapOf(
                "accepts" to persistentListOf("jds_notification_button"),
                "max" to 1.0,
                "name" to "suffix"
            )
        ),
        "a11y" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf(
                        "value" to "alertdialog"
                    )
                )
            ),
            "close-jds_notification_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to persistentHashMapOf(
                        "name" to "closeButtonAriaLabel",
                        "value" to "Close Toast"
                    )
                )
            ),
            "secondary-jds_notification_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "secondaryCtaAriaLabel",
                    "ariaDescribedby" to persistentHashMapOf(
                        "name" to "secondaryCtaAriaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            ),
            "primary-jds_notification_button" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "primaryCtaAriaLabel",
                    "ariaDescribedby" to persistentHashMapOf(
                        "name" to "primaryCtaAriaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            )
        )
    )
)
