package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The root holds two children: a container of jds_accordion items and a content slot. By default
 * the container is hidden and the slot shown. When the _hasItems variant is "true", this flips, so
 * exactly one of them is visible.
 */
object AccordionSchema {
    /**
     * The container repeats over the "items" list. Each jds_accordion property is bound to the
     * matching field of the current item, except iconType, which comes from the top-level config.
     * allowMultiple and _hasItems take only false or true. The content slot accepts only
     * jds_accordion children. Accessibility labels come from items.buttonAriaLabel, although
     * buttonAriaLabel is not among the declared item fields. The flex-direction and width values
     * are left as placeholders {a_0} to {a_3}.
     */
    val SCHEMA = SDLToken(
        StyleNode(
            "root-container",
            persistentListOf(
                StyleNode(
                    "container",
                    persistentListOf(StyleNode("jds_accordion"))
                ),
                StyleNode("content-slot"),
            ),
        ),
        persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "flex-direction" to "{a_0}",
                "width" to "{a_1}",
            ),
            "container" to persistentHashMapOf(
                "hidden" to true,
                "flex-direction" to "{a_2}",
                "width" to "{a_3}",
            ),
            "content-slot" to persistentHashMapOf("hidden" to false),
        ),
        persistentHashMapOf(
            "_hasItems" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "content-slot" to persistentHashMapOf("hidden" to true),
                    "container" to persistentHashMapOf("hidden" to false),
                )
            )
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            "data" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "list",
                        "name" to "items",
                        "object" to persistentHashMapOf(
                            "children" to "slot",
                            "prefix" to "slot",
                            "expandedPanel" to "boolean",
                            "showDivider" to "boolean",
                            "disabled" to "boolean",
                            "title" to "string",
                            "subtitle" to "string",
                            "onClick" to "event",
                        ),
                    ),
                ),
                "jds_accordion" to persistentHashMapOf(
                    "iconType" to persistentHashMapOf(
                        "type" to "JDSAccordion.iconType",
                        "name" to "iconType",
                    ),
                    "children" to persistentHashMapOf(
                        "type" to "slot",
                        "name" to "items.children",
                    ),
                    "prefix" to persistentHashMapOf(
                        "type" to "slot",
                        "name" to "items.prefix",
                    ),
                    "expandedPanel" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.expandedPanel",
                    ),
                    "disabled" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.disabled",
                    ),
                    "title" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "items.title",
                    ),
                    "showDivider" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "items.showDivider",
                    ),
                    "subtitle" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "items.subtitle",
                    ),
                    "onClick" to persistentHashMapOf(
                        "type" to "event",
                        "name" to "items.onClick",
                    ),
                )
            ),
            "config" to persistentHashMapOf(
                "iconType" to persistentHashMapOf("type" to "JDSAccordion.iconType"),
                "allowMultiple" to persistentHashMapOf("values" to persistentListOf(false, true)),
                "_hasItems" to persistentHashMapOf("values" to persistentListOf(false, true)),
            ),
            "children" to persistentHashMapOf(
                "content-slot" to persistentHashMapOf(
                    "name" to "children",
                    "accepts" to persistentListOf("jds_accordion"))
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "name" to "items",
                    "repeating" to persistentHashMapOf("buttonAriaLabel" to "buttonAriaLabel"),
                ),
                "jds_accordion" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "buttonAriaLabel" to "items.buttonAriaLabel"
                    )
                )
            ),
        )
    )
}
