/*
 * Builds one fixed bottom-sheet style schema as an SDLToken from six immutable structures: a tree
 * of node ids, base styles per node, overrides chosen by one property value, overrides chosen by a
 * pair of property values, the property names those pairs are read by, and an API description. The
 * API description covers allowed config values, data bindings, event names and accessibility
 * properties. Every style and API entry is keyed by a node id from the tree. The exception is the
 * combination entry, whose outer keys are property values. All six are handed to SDLToken once,
 * positionally, so their order in that call matters.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object BottomSheetSchemas {
    /**
     * The run block is evaluated once, when the object is initialized, so every read of schema
     * returns the same SDLToken instance.
     */
    val schema: SDLToken = run {
        // Three nested levels: popup holds popup-container, which holds
        // jds_mobile_bottom_sheet_internal. That innermost node is the only leaf, and it is the
        // target of every data binding, every accessibility property and all but one event.
        val hierarchy = StyleNode(
            id = "popup",
            children = persistentListOf(
                StyleNode(
                    id = "popup-container",
                    children = persistentListOf(
                        StyleNode(
                            id = "jds_mobile_bottom_sheet_internal",
                        )
                    )
                )
            )
        )

        // Base styles keyed by node id. Braced values such as {size.max} stay literal strings
        // here; nothing in this file resolves them. popup-container starts at {opacity.invisible}
        // with a transition limited to opacity. Its 500.0 enter and exit durations sit beside a
        // separate {medium} transition duration.
        val base = persistentHashMapOf(
            ("popup" to persistentHashMapOf(
                "priority" to 60.0,
                "passive" to true,
            )),
            ("popup-container" to persistentHashMapOf(
                "show" to true,
                "flex-direction" to "{flexDirection.stack}",
                "justify-content" to "{justifyContent.center}",
                "align-items" to "{alignItems.end}",
                "size" to "{size.max}",
                "enter-animation-name" to "fadeIn",
                "exit-animation-name" to "fadeOut",
                "enter-animation-curve" to "entrance_ease",
                "exit-animation-curve" to "exit_ease",
                "enter-animation-duration" to 500.0,
                "exit-animation-duration" to 500.0,
                "background-color" to "{custom_color_3}",
                "opacity" to "{opacity.invisible}",
                "transition" to persistentHashMapOf(
                    "property" to persistentListOf("opacity"),
                    "duration" to "{medium}",
                    "timing-function" to "{easeEntrance}"
                ),
            )),
            ("jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                "hidden" to false,
            )),
        )

        // Keyed as property name, then value as a string, then node id, then the overriding
        // styles. Boolean values appear as "true"/"false" keys, while the api config lists them as
        // Booleans. Each property here has an entry only for the second value listed in the api
        // config, such as kind passive, controlType stepper or close false. For example, close
        // "false" moves popup-container from base opacity {opacity.invisible} to {opacity.enabled}
        // and swaps only the transition timing-function to {easeExit}.
        val variant = persistentHashMapOf(
            ("kind" to persistentHashMapOf(
                "passive" to persistentHashMapOf(
                    "popup" to persistentHashMapOf(
                        "passive" to true,
                        "background-color" to "transparent",
                    ),
                    "popup-container" to persistentHashMapOf(
                        "background-color" to "transparent",
                    ),
                    "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                        "kind" to "passive",
                    ),
                ),
            )),
            ("isCustom" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                        "isCustom" to true,
                    ),
                ),
            )),
            ("close" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "popup-container" to persistentHashMapOf(
                        "opacity" to "{opacity.enabled}",
                        "transition" to persistentHashMapOf(
                            "timing-function" to "{easeExit}"
                        ),
                    ),
                    "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                        "close" to false,
                    ),
                ),
            )),
            ("controlType" to persistentHashMapOf(
                "stepper" to persistentHashMapOf(
                    "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                        "controlType" to "stepper",
                    ),
                ),
            )),
            ("primaryCtaDisabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                        "primaryCtaDisabled" to true,
                    ),
                ),
            )),
            ("secondaryCtaDisabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                        "secondaryCtaDisabled" to true,
                    ),
                ),
            )),
        )

        // Each list entry lines up by position with an entry of combinationConfig, and its nesting
        // follows that entry's property order. Here "false" is a close value and "overlay" a kind
        // value, so close=false with kind=overlay sets popup passive to false, against true in
        // base.
        val combination = persistentListOf(
            persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "overlay" to persistentHashMapOf(
                        "popup" to persistentHashMapOf(
                            "passive" to false,
                        )
                    )
                )
            )
        )

        // One pair of property names, close then kind, giving the key order for the matching entry
        // in combination.
        val combinationConfig = persistentListOf(
            persistentListOf(
                "close",
                "kind",
            )
        )

        // config lists each property's allowed values, whose first entries are the ones variant
        // leaves without overrides. data maps a node property to a {name, type} pair; for example,
        // maxHeight binds under the name height with type size. events maps node events to handler
        // names, so popup onClick and the leaf's onClose both map to onClose. In a11y, the three
        // Describedby entries carry a platform string "web,ios"; the other entries are plain name
        // strings.
        val api = persistentHashMapOf(
            ("config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf(
                        "overlay",
                        "passive",
                    ),
                ),
                "controlType" to persistentHashMapOf(
                    "values" to persistentListOf(
                        "normal",
                        "stepper",
                    ),
                ),
                "isCustom" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
                "close" to persistentHashMapOf(
                    "values" to persistentListOf(true, false),
                ),
                "primaryCtaDisabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
                "secondaryCtaDisabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
            )),
            ("data" to persistentHashMapOf(
                "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                    "maxHeight" to persistentHashMapOf(
                        "name" to "height",
                        "type" to "size",
                    ),
                    "stepLabel" to persistentHashMapOf(
                        "name" to "label",
                        "type" to "string",
                    ),
                    "title" to persistentHashMapOf(
                        "name" to "title",
                        "type" to "string",
                    ),
                    "description" to persistentHashMapOf(
                        "name" to "description",
                        "type" to "string",
                    ),
                    "primaryCTA" to persistentHashMapOf(
                        "name" to "primaryCTA",
                        "type" to "string",
                    ),
                    "secondaryCTA" to persistentHashMapOf(
                        "name" to "secondaryCTA",
                        "type" to "string",
                    ),
                    "children" to persistentHashMapOf(
                        "name" to "children",
                        "type" to "slot",
                    ),
                )
            )),
            ("events" to persistentHashMapOf(
                "popup" to persistentHashMapOf(
                    "onClick" to "onClose",
                ),
                "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                    "onBottomSheetClick" to "_onBottomSheetClick",
                    "onClose" to "onClose",
                    "onBack" to "onBack",
                    "onCancel" to "onCancel",
                    "onPrimaryClick" to "onPrimaryClick",
                    "onSecondaryClick" to "onSecondaryClick",
                ),
            )),
            ("a11y" to persistentHashMapOf(
                "jds_mobile_bottom_sheet_internal" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "ariaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios",
                        ),
                        "cancelButtonAriaLabel" to "cancelButtonAriaLabel",
                        "backButtonAriaLabel" to "backButtonAriaLabel",
                        "primaryCtaAriaLabel" to "primaryCtaAriaLabel",
                        "primaryCtaAriaDescribedby" to persistentHashMapOf(
                            "name" to "primaryCtaAriaDescribedby",
                            "platform" to "web,ios",
                        ),
                        "secondaryCtaAriaLabel" to "secondaryCtaAriaLabel",
                        "secondaryCtaAriaDescribedby" to persistentHashMapOf(
                            "name" to "secondaryCtaAriaDescribedby",
                            "platform" to "web,ios",
                        )
                    )
                )
            ))
        )

        // Arguments are positional: hierarchy, base, variant, combination, combinationConfig, api.
        SDLToken(hierarchy, base, variant, combination, combinationConfig, api)
    }
}
