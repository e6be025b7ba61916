/*
 * Builds one fixed style template for a notification nudge, once, when the object is first
 * accessed, and exposes it as template. A tree of string ids fixes how the containers, texts,
 * buttons and slots nest. Every other structure names nodes by those same ids, so renaming an id
 * means changing it in every map. Default styles give each node its base properties. Conditional
 * styles, the two-condition map and the metadata (allowed config values, data bindings, events,
 * slot rules, accessibility) layer on top, and all of them are handed together to SDLToken.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Style template for the notification nudge component.
 */
object NudgeTemplateProvider {

    /**
     * Declared without an initializer, so Kotlin requires the init block to assign it exactly once
     * before the object can be used. As a val it always refers to that one SDLToken, so every
     * reader of NudgeTemplateProvider.template gets the same instance. The collections built for
     * it are persistent immutable ones.
     */
    val template: SDLToken

    /**
     * Runs once, on first access to the object. Each section only builds a local, and the order
     * matters only at the end, where the six locals go to SDLToken by position: nodeTree,
     * defaultStyles, conditionalStylesMap, conditionalMap, conditionKeys, metadata. Conditional
     * styles are keyed by config name, then the value as a string (even for Boolean configs), then
     * node id, and they change defaults. For example, showClose "false" sets the close button
     * hidden to true and right-slot hidden to false, reversing their defaults. _hasDescription
     * "false" hides the support text and raises the heading's maxLines from 1.0 to 2.0.
     */
    init {
        // Value Nodes
        val nodeTree: StyleNode =
            StyleNode(
                id = "root-container",
                children = persistentListOf(
                    StyleNode(id = "base-container", children = persistentListOf(
                        StyleNode(id = "left-slot"),
                        StyleNode(
                            id = "center-container",
                            children = persistentListOf(
                                StyleNode(id = "heading-jds_text"),
                                StyleNode(id = "support-jds_text")
                            )
                        ),
                        StyleNode(id = "close-jds_notification_button"),
                        StyleNode(id = "right-slot")
                    )),
                    StyleNode(id = "buttons-container", children = persistentListOf(
                        StyleNode(id = "secondary-jds_notification_button"),
                        StyleNode(id = "primary-jds_notification_button")
                    ))
                )
            )
        // End Value Nodes

        // Default Styles
        val defaultStyles = persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "width" to "{n_0}",
                "max-width" to "{n_1}",
                "border-radius" to "{n_2}",
                "background-color" to "{n_3}",
                "flex-direction" to "{n_4}",
                "gap" to "{n_5}",
                "padding-top" to "{n_6}",
                "padding-right" to "{n_7}",
                "padding-bottom" to "{n_8}",
                "padding-left" to "{n_9}",
                "enter-animation-name" to "slideVerticallyDown",
                "exit-animation-name" to "slideVerticallyUp",
                "enter-animation-curve" to "entrance_ease",
                "exit-animation-curve" to "exit_ease",
                "enter-animation-duration" to 500.0,
                "exit-animation-duration" to 500.0,
                "transition" to persistentHashMapOf(
                    "property" to persistentListOf("translate-x", "translate-y"),
                    "duration" to "{medium}",
                    "timing-function" to "{easeJoyfulExit}"
                ),
                "hidden" to true
            ),
            "base-container" to persistentHashMapOf(
                "gap" to "{n_10}",
                "flex-direction" to "{n_12}",
                "justify-content" to "{n_13}",
                "align-items" to "{n_14}",
                "width" to "{n_11}"
            ),
            "center-container" to persistentHashMapOf(
                "flex-direction" to "{n_15}",
                "justify-content" to "{n_16}",
                "align-items" to "{n_17}",
                "gap" to "{n_18}",
                "flex" to 1.0
            ),
            "heading-jds_text" to persistentHashMapOf(
                "appearance" to "body_s_bold",
                "color" to "primary_background",
                "maxLines" to 1.0
            ),
            "support-jds_text" to persistentHashMapOf(
                "appearance" to "body_xs",
                "color" to "primary_grey_20",
                "maxLines" to 1.0
            ),
            "close-jds_notification_button" to persistentHashMapOf(
                "hidden" to false,
                "icon" to "ic_close",
                "kind" to "tertiary"
            ),
            "buttons-container" to persistentHashMapOf(
                "show" to false,
                "gap" to "{n_20}",
                "flex-direction" to "{n_21}",
                "justify-content" to "{n_22}",
                "width" to "{n_19}"
            ),
            "secondary-jds_notification_button" to persistentHashMapOf(
                "kind" to "tertiary"
            ),
            "right-slot" to persistentHashMapOf(
                "hidden" to true
            )
        )
        // End Default Styles

        // Conditional Styles Map
        val conditionalStylesMap = persistentHashMapOf(
            "open" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf(
                        "hidden" to false,
                        "transition" to persistentHashMapOf("timing-function" to "{easeJoyfulEntrance}")
                    )
                )
            ),
            "showClose" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "close-jds_notification_button" to persistentHashMapOf("hidden" to true),
                    "right-slot" to persistentHashMapOf("hidden" to false)
                )
            ),
            "_platform" to persistentHashMapOf(
                "tablet" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf(
                        "max-width" to "{n_23}",
                        "enter-animation-name" to "slideHorizontallyToLeft",
                        "exit-animation-name" to "slideHorizontallyToRight"
                    )
                ),
                "desktop" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf(
                        "max-width" to "{n_24}",
                        "enter-animation-name" to "slideHorizontallyToLeft",
                        "exit-animation-name" to "slideHorizontallyToRight"
                    )
                )
            ),
            "_hasCTA" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "buttons-container" to persistentHashMapOf("hidden" to true)
                )
            ),
            "_hasDescription" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "support-jds_text" to persistentHashMapOf("hidden" to true),
                    "heading-jds_text" to persistentHashMapOf("maxLines" to 2.0)
                )
            )
        )
        // End Conditional Styles Map

        // Conditional Map
        val conditionalMap = persistentListOf(
            persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "mobile" to persistentHashMapOf("root-container" to persistentHashMapOf("translate-y" to "{size.negativeMax}")),
                    "tablet" to persistentHashMapOf("root-container" to persistentHashMapOf("translate-x" to "{size.max}")),
                    "desktop" to persistentHashMapOf("root-container" to persistentHashMapOf("translate-x" to "{size.max}"))
                ),
                "true" to persistentHashMapOf(
                    "mobile" to persistentHashMapOf("root-container" to persistentHashMapOf("translate-y" to 0.0)),
                    "tablet" to persistentHashMapOf("root-container" to persistentHashMapOf("translate-x" to 0.0)),
                    "desktop" to persistentHashMapOf("root-container" to persistentHashMapOf("translate-x" to 0.0))
                )
            )
        )

        // This holds one pair of condition names, matching the one map in conditionalMap. That
        // map's outer keys are values of open ("false", "true"), and its inner keys are values of
        // _platform ("mobile", "tablet", "desktop"). For example, open false on mobile gives
        // root-container translate-y "{size.negativeMax}", while open true on tablet gives
        // translate-x 0.0. Mobile has no entry under _platform in the conditional styles, so it
        // keeps the default max-width and the vertical slide animations. In the metadata below,
        // config lists each condition's allowed values, and data binds node properties to named
        // inputs, such as the heading text to title. Some events and accessibility entries carry a
        // platform restriction.
        val conditionKeys = persistentListOf(
            persistentListOf("open", "_platform")
        )
        // End Conditional Map

        // Metadata
        val metadata = persistentHashMapOf(
            "config" to persistentHashMapOf(
                "open" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "showClose" to persistentHashMapOf("values" to persistentListOf(true, false)),
                "_platform" to persistentHashMapOf("values" to persistentListOf("mobile", "tablet", "desktop")),
                "_hasCTA" to persistentHashMapOf("values" to persistentListOf(true, false)),
                "_hasDescription" to persistentHashMapOf("values" to persistentListOf(true, false))
            ),
            "data" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "_nudge.id" to persistentHashMapOf("type" to "NotificationId", "name" to "id")
                ),
                "heading-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf("type" to "string", "name" to "title")
                ),
                "support-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf("type" to "string", "name" to "description")
                ),
                "secondary-jds_notification_button" to persistentHashMapOf(
                    "label" to persistentHashMapOf("type" to "string", "name" to "secondaryCTA")
                ),
                "primary-jds_notification_button" to persistentHashMapOf(
                    "label" to persistentHashMapOf("type" to "string", "name" to "primaryCTA")
                )
            ),
            "events" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "onShow" to "onShow",
                    "onHover" to persistentHashMapOf("name" to "onHover", "platform" to "web"),
                    "onUpdate" to persistentHashMapOf("name" to "onUpdate", "platform" to "android"),
                    "onHoverEnd" to persistentHashMapOf("name" to "onHoverEnd", "platform" to "web"),
                    "onSwipeUp" to "onClose"
                ),
                "close-jds_notification_button" to persistentHashMapOf("onClick" to "onClose"),
                "secondary-jds_notification_button" to persistentHashMapOf("onClick" to "onSecondaryClick"),
                "primary-jds_notification_button" to persistentHashMapOf("onClick" to "onPrimaryClick")
            ),
            "children" to persistentHashMapOf(
                "left-slot" to persistentHashMapOf(
                    "accepts" to persistentListOf("jds_icon", "jds_avatar"),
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
                        "role" to persistentHashMapOf("value" to "alertdialog")
                    )
                ),
                "close-jds_notification_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "closeButtonAriaLabel",
                            "value" to "Close Nudge"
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
        // End Metadata

        // Template Generation

        template = SDLToken(
            nodeTree,
            defaultStyles,
            conditionalStylesMap,
            conditionalMap,
            conditionKeys,
            metadata
        )
    }
}
