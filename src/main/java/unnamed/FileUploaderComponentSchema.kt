/*
 * Declares, as immutable data, the style schema of a file uploader component: a node tree, base
 * styles, variant and combination overrides, config options, data bindings, events and
 * accessibility mappings. The tree has a container holding an uploader item, an inner container
 * wrapping a progress bar, and a file list. Base styles hide the item and the inner container,
 * while the variant entry under kind "collapsible" sets both to visible. The combination branch
 * keyed by "collapsible" sets item kind "collapsed" with the list hidden for "false", and item
 * kind "expanded" with the list shown for "true".
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Being an object, the schema is built once, on first access, and shared by every reader. Style
 * values in braces, f_0 to f_13, are stored here as literal strings and are not resolved in this
 * code. f_0 to f_8 style the container, and f_9 to f_13 set the inner container's padding and
 * width. The progress bar instead has a fixed kind "determinate" and flex 1.0. combinationConfig
 * names the single pair kind and expanded.
 */
internal object FileUploaderComponentSchema {

    /**
     * Under api, config lists the allowed values: kind is classic or collapsible, and expanded and
     * showDivider are booleans. Data binds the item's string message, the progress bar's float
     * value, and the list's showDivider flag and items, where each item object holds a state and a
     * string message. Events map the item's onClick to onClick and the list's onClick to onClose.
     * Accessibility maps the list's repeated item labels and the item's panel labels. Describedby
     * entries are tagged for web and ios only, the suffix label has the fixed value "Toggle Files
     * List", and _ariaExpanded follows the expanded prop.
     */
    val schema = SDLToken(
        hierarchy = StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "jds_file_uploader_item"
                ),
                StyleNode(
                    id = "inner-container",
                    children = persistentListOf(
                        StyleNode(
                            id = "jds_progress_bar"
                        )
                    )
                ),
                StyleNode(
                    id = "jds_file_uploader_list"
                ),
            )
        ),
        variant = persistentHashMapOf(
            "kind" to persistentHashMapOf(
                "collapsible" to persistentHashMapOf(
                    "jds_file_uploader_item" to persistentHashMapOf(
                        "hidden" to false
                    ),
                    "inner-container" to persistentHashMapOf(
                        "hidden" to false
                    )
                )
            )
        ),
        combination = persistentListOf(
            persistentHashMapOf(
                "collapsible" to persistentHashMapOf(
                    "false" to persistentHashMapOf(
                        "jds_file_uploader_item" to persistentHashMapOf(
                            "kind" to "collapsed"
                        ),
                        "jds_file_uploader_list" to persistentHashMapOf(
                            "hidden" to true
                        )
                    ),
                    "true" to persistentHashMapOf(
                        "jds_file_uploader_item" to persistentHashMapOf(
                            "kind" to "expanded"
                        ),
                        "jds_file_uploader_list" to persistentHashMapOf(
                            "hidden" to false
                        )
                    )
                )
            )
        ),
        base = persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{f_0}",
                "justify-content" to "{f_1}",
                "align-items" to "{f_2}",
                "width" to "{f_3}",
                "opacity" to "{f_4}",
                "background-color" to "{f_5}",
                "border-radius" to "{f_6}",
                "padding-top" to "{f_7}",
                "padding-bottom" to "{f_8}"
            ),
            "jds_file_uploader_item" to persistentHashMapOf(
                "hidden" to true
            ),
            "inner-container" to persistentHashMapOf(
                "hidden" to true,
                "padding-top" to "{f_9}",
                "padding-bottom" to "{f_10}",
                "padding-left" to "{f_11}",
                "padding-right" to "{f_12}",
                "width" to "{f_13}"
            ),
            "jds_progress_bar" to persistentHashMapOf(
                "kind" to "determinate",
                "flex" to 1.0
            )
        ),
        combinationConfig = persistentListOf(
            persistentListOf(
                "kind",
                "expanded"
            )
        ),
        api = persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf(
                        "classic",
                        "collapsible"
                    )
                ),
                "expanded" to persistentHashMapOf(
                    "values" to persistentListOf(
                        false,
                        true
                    ),
                ),
                "showDivider" to persistentHashMapOf(
                    "values" to persistentListOf(
                        true,
                        false
                    ),
                ),
            ),
            "data" to persistentHashMapOf(
                "jds_file_uploader_item" to persistentHashMapOf(
                    "message" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "message"
                    )
                ),
                "jds_progress_bar" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "float",
                        "name" to "value"
                    )
                ),

                "jds_file_uploader_list" to persistentHashMapOf(
                    "showDivider" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "showDivider"
                    ),
                    "items" to persistentHashMapOf(
                        "type" to "JDSFileUploaderList.items",
                        "name" to "items",
                        "object" to persistentHashMapOf(
                            "state" to "JDSFileUploaderItem.state",
                            "message" to "string"
                        )
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "jds_file_uploader_item" to persistentHashMapOf(
                    "onClick" to "onClick"
                ),
                "jds_file_uploader_list" to persistentHashMapOf(
                    "onClick" to "onClose",
                )
            ),
            "a11y" to persistentHashMapOf(
                "jds_file_uploader_list" to persistentHashMapOf(
                    "name" to "items",
                    "repeating" to persistentHashMapOf(
                        "itemAriaLabel" to "itemAriaLabel",
                        "itemAriaDescribedby" to persistentHashMapOf(
                            "name" to "itemAriaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                ),
                "jds_file_uploader_item" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "ariaLabel" to "panelAriaLabel",
                        "ariaDescribedby" to persistentHashMapOf(
                            "name" to "panelAriaDescribedBy",
                            "platform" to "web,ios",
                        ),
                        "suffixAriaLabel" to persistentHashMapOf(
                            "name" to "panelSuffixAriaLabel",
                            "value" to "Toggle Files List"
                        ),
                        "ariaExpanded" to persistentHashMapOf(
                            "name" to "_ariaExpanded",
                            "prop" to "expanded"
                        ),
                    )
                )
            )
        )
    )

}
