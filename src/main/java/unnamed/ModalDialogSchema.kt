/*
 * Declares, as persistent collections, the full style schema of a modal dialog. It holds a tree of
 * named nodes, the base properties of each node, property overrides chosen by configuration
 * values, overrides for pairs of values, and a public API of inputs, slots, events and
 * accessibility properties. Every section reaches a node through the same id string used in the
 * hierarchy, so renaming a node means renaming it in each section. Braced values such as {m} or
 * {size.max} stay plain strings and are not resolved here. Nothing here computes anything; the
 * code only builds one value.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds the schema as one shared value, built on first access to the object. The hierarchy puts
 * overlay-container and outer-container inside container. outer-container holds two alternatives.
 * root-container has a cancel row and a vertical column of header, children and buttons.
 * custom-container holds only a children slot. The id children-slot appears under both
 * alternatives, so its single entries in base and in api.children describe both places. The
 * collections are persistent, so holders of the schema cannot change them in place.
 */
object ModalDialogSchema {

    /**
     * Variant maps go from a config name to one of its values, then to node ids, then to
     * properties, and only some values have entries. kind=custom sets custom-container hidden
     * false and root-container hidden true, the reverse of base, while dialog, left and medium
     * have no entry. Boolean configs are keyed by the strings true and false, though api.config
     * lists them as Booleans. Combination keys follow combinationConfig: the outer key is a kind
     * value and the inner key an isCloseable value. So dialog or acknowledgement with isCloseable
     * false hides cancel-container and gives vertical-container a padding-top of {l}, which base
     * lacks.
     */
    val schema = SDLToken(
        hierarchy = StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "overlay-container"
                ),
                StyleNode(
                    id = "outer-container",
                    children = persistentListOf(
                        StyleNode(
                            id = "root-container",
                            children = persistentListOf(
                                StyleNode(
                                    id = "cancel-container",
                                    children = persistentListOf(
                                        StyleNode("cancel-jds_button")
                                    )
                                ),
                                StyleNode(
                                    id = "vertical-container",
                                    children = persistentListOf(
                                        StyleNode(
                                            id = "header-container",
                                            children = persistentListOf(
                                                StyleNode("header-jds_text"),
                                            )
                                        ),
                                        StyleNode(
                                            id = "children-container",
                                            children = persistentListOf(
                                                StyleNode("children-slot")
                                            )
                                        ),
                                        StyleNode(
                                            id = "button-container",
                                            children = persistentListOf(
                                                StyleNode("primary-jds_action_button"),
                                                StyleNode("secondary-jds_action_button")
                                            )
                                        )
                                    )
                                )
                            )
                        ),
                        StyleNode(
                            id = "custom-container",
                            children = persistentListOf(
                                StyleNode("children-slot")
                            )
                        ),
                    )
                )
            )
        ),
        base = persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.stack}",
                "justify-content" to "{justifyContent.center}",
                "align-items" to "{alignItems.center}",
                "size" to "{size.max}",
            ),
            "overlay-container" to persistentHashMapOf(
                "show" to true,
                "size" to "{size.max}",
                "background-color" to "{global.black}",
                "opacity" to "{custom_2}",
            ),
            "outer-container" to persistentHashMapOf(
                "z-index" to 1.0,
                "flex-direction" to "{flexDirection.row}",
                "justify-content" to "{justifyContent.center}",
                "align-items" to "{alignItems.center}",
                "max-height" to "{size.max}",
                "width" to "{size.max}",
                "padding-top" to "{m}",
                "padding-bottom" to "{m}",
                "padding-left" to "{m}",
                "padding-right" to "{m}",
            ),
            "root-container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.column}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.start}",
                "border-radius" to "{xl}",
                "width" to "{size.max}",
                "background-color" to "{elevation1}",
            ),
            "cancel-container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.row}",
                "justify-content" to "{justifyContent.end}",
                "align-items" to "{alignItems.center}",
                "width" to "{size.max}",
                "padding-top" to "{s}",
                "padding-bottom" to "{s}",
                "padding-left" to "{s}",
                "padding-right" to "{s}",
                "hidden" to false,
            ),
            "cancel-jds_button" to persistentHashMapOf(
                "hidden" to false,
                "icon" to "ic_close",
                "kind" to "tertiary",
                "size" to "medium",
            ),
            "vertical-container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.column}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.start}",
                "width" to "{size.max}",
                "padding-left" to "{l}",
                "padding-right" to "{l}",
                "padding-bottom" to "{l}",
                "overflow" to "auto",
            ),
            "header-container" to persistentHashMapOf(
                "flex-direction" to "{flexDirection.row}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.center}",
                "width" to "{size.max}",
                "padding-bottom" to "{base}",
            ),
            "header-jds_text" to persistentHashMapOf(
                "appearance" to "heading_xs",
                "color" to "primary_grey_100",
            ),
            "children-container" to persistentHashMapOf(
                "width" to "{size.max}",
                "overflow" to "auto",
                "flex-fill-android" to false
            ),
            "button-container" to persistentHashMapOf(
                "width" to "{size.max}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.start}",
                "flex-direction" to "{flexDirection.column}",
                "gap" to "{s}",
                "padding-top" to "{base}",
            ),
            "primary-jds_action_button" to persistentHashMapOf(
                "hidden" to false,
                "kind" to "primary",
                "size" to "large",
                "stretch" to true,
            ),
            "secondary-jds_action_button" to persistentHashMapOf(
                "hidden" to false,
                "kind" to "secondary",
                "size" to "large",
                "stretch" to true,
            ),
            "custom-container" to persistentHashMapOf(
                "hidden" to true,
                "flex-direction" to "{flexDirection.column}",
                "justify-content" to "{justifyContent.start}",
                "align-items" to "{alignItems.start}",
                "border-radius" to "{xl}",
                "background-color" to "{elevation1}",
                "padding-left" to "{l}",
                "padding-right" to "{l}",
                "padding-top" to "{l}",
                "padding-bottom" to "{l}",
                "width" to "{size.max}"
            ),
        ),
        variant = persistentHashMapOf(
            "kind" to persistentHashMapOf(
                "acknowledgement" to persistentHashMapOf(
                    "primary-jds_action_button" to persistentHashMapOf(
                        "stretch" to true
                    ),
                    "secondary-jds_action_button" to persistentHashMapOf(
                        "hidden" to true,
                    ),
                    "header-jds_text" to persistentHashMapOf(
                        "textAlign" to "center",
                        "flex" to 1.0,
                    ),
                ),
                "informational" to persistentHashMapOf(
                    "button-container" to persistentHashMapOf(
                        "hidden" to true
                    )
                ),
                "custom" to persistentHashMapOf(
                    "custom-container" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "root-container" to persistentHashMapOf(
                        "hidden" to true,
                    )
                )
            ),
            "headerAlignment" to persistentHashMapOf(
                "right" to persistentHashMapOf(
                    "header-container" to persistentHashMapOf(
                        "justify-content" to "{justifyContent.end}",
                    )
                ),
                "center" to persistentHashMapOf(
                    "header-container" to persistentHashMapOf(
                        "justify-content" to "{justifyContent.center}",
                    )
                )
            ),
            "size" to persistentHashMapOf(
                "small" to persistentHashMapOf(
                    "vertical-container" to persistentHashMapOf(
                        "padding-left" to "{m}",
                        "padding-right" to "{m}",
                        "padding-bottom" to "{m}",
                    )
                )
            ),
            "primaryCtaDisabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "primary-jds_action_button" to persistentHashMapOf(
                        "state" to "disabled"
                    )
                )
            ),
            "secondaryCtaDisabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "secondary-jds_action_button" to persistentHashMapOf(
                        "state" to "disabled"
                    )
                )
            ),
            "_hasCta" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "button-container" to persistentHashMapOf(
                        "hidden" to true
                    )
                ),
            )
        ),
        combination = persistentListOf(
            persistentHashMapOf(
                "dialog" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "cancel-container" to persistentHashMapOf(
                            "hidden" to true
                        ),
                        "vertical-container" to persistentHashMapOf(
                            "padding-top" to "{l}"
                        )
                    )
                ),
                "acknowledgement" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "cancel-container" to persistentHashMapOf(
                            "hidden" to true
                        ),
                        "vertical-container" to persistentHashMapOf(
                            "padding-top" to "{l}"
                        )
                    )
                )
            )
        ),
        combinationConfig = persistentListOf(
            persistentListOf("kind", "isCloseable")
        ),
        api = persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf("dialog", "acknowledgement", "informational", "custom"),
                ),
                "size" to persistentHashMapOf(
                    "values" to persistentListOf("medium", "small"),
                ),
                "headerAlignment" to persistentHashMapOf(
                    "values" to persistentListOf("left", "right", "center"),
                ),
                "isCloseable" to persistentHashMapOf(
                    "values" to persistentListOf(true, false),
                ),
                "primaryCtaDisabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
                "secondaryCtaDisabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
                "_hasCta" to persistentHashMapOf(
                    "values" to persistentListOf(true, false),
                ),
            ),
            "data" to persistentHashMapOf(
                "header-jds_text" to persistentHashMapOf(
                    "text" to
                            persistentHashMapOf(
                                "type" to "string",
                                "name" to "header"
                            ),
                ),
                "primary-jds_action_button" to persistentHashMapOf(
                    "label" to
                            persistentHashMapOf(
                                "type" to "string",
                                "name" to "primaryCTA"
                            ),
                ),
                "secondary-jds_action_button" to
                        persistentHashMapOf(
                            "label" to persistentHashMapOf(
                                "type" to "string",
                                "name" to "secondaryCTA"
                            ),
                        ),
            ),
            "children" to persistentHashMapOf(
                "children-slot" to persistentHashMapOf(
                    "name" to "children",
                    "accepts" to persistentListOf("any"),
                    "max" to 1.0
                )
            ),
            "events" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "onClick" to "onModalClick"
                ),
                "cancel-jds_button" to persistentHashMapOf(
                    "onClick" to "onCancel"
                ),
                "primary-jds_action_button" to persistentHashMapOf(
                    "onClick" to "onPrimaryClick"
                ),
                "secondary-jds_action_button" to persistentHashMapOf(
                    "onClick" to "onSecondaryClick"
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "dialog"
                        ),
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "value" to "Modal Content"
                        ),
                        "aria-modal" to persistentHashMapOf(
                            "name" to "_ariaModal",
                            "value" to "true"
                        ),
                        "aria-describedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        ),
                    )
                ),
                "cancel-jds_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to persistentHashMapOf(
                            "name" to "cancelButtonCtaAriaLabel",
                            "value" to "Close Modal"
                        )
                    )
                ),
                "primary-jds_action_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "primaryCtaAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "primaryCtaAriaDescribedby",
                            "platform" to "web,ios"
                        ),
                    )
                ),
                "secondary-jds_action_button" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "secondaryCtaAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "secondaryCtaAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
    )
}
