/*
 * Builds one constant table style description as an SDLToken from plain persistent maps and lists.
 * A node tree names three parts: a container holding jds_table_body and footer-jds_text. The other
 * arguments are keyed by those node ids: base style properties, overrides grouped by property and
 * value, and a metadata map of allowed configuration values, data bindings and accessibility
 * properties. Brace-wrapped values such as {t_0} or {base} are stored here as literal strings, and
 * the fourth and fifth arguments are empty lists.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, tableStyle is built once, on first use of JdsTableStyles, and then shared by
 * every caller; the persistent collections mean the nested maps cannot be changed in place.
 */
public object JdsTableStyles {
    /**
     * The third argument nests property, then value as a string, then node id, then the properties
     * to replace. For example, the footer starts with hidden true in the base map, and _hasFooter
     * "true" sets it to false. Density "condensed" swaps the footer's four paddings from {base} to
     * {xs} and passes density to the body. fullWidth "true" adds a container width and a body
     * flag. In the metadata, the footer text binds to a string named footer, the container has
     * role table, and aria-describedby is limited to web,ios.
     */
    val tableStyle: SDLToken = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "jds_table_body"
                ),
                StyleNode(
                    id = "footer-jds_text"
                )
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "flex-direction" to "{t_0}",
                "border-radius" to "{t_2}",
                "border-width" to "{t_3}",
                "border-color" to "{t_4}",
                "overflow" to "hidden",
                "align-items" to "{alignItems.start}"
            ),
            "footer-jds_text" to persistentHashMapOf(
                "padding-left" to "{base}",
                "padding-right" to "{base}",
                "padding-top" to "{base}",
                "padding-bottom" to "{base}",
                "appearance" to "body_s",
                "color" to "primary_grey_100",
                "hidden" to true
            )
        ),
        persistentHashMapOf(
            "density" to persistentHashMapOf(
                "condensed" to persistentHashMapOf(
                    "jds_table_body" to persistentHashMapOf(
                        "density" to "condensed"
                    ),
                    "footer-jds_text" to persistentHashMapOf(
                        "padding-left" to "{xs}",
                        "padding-right" to "{xs}",
                        "padding-top" to "{xs}",
                        "padding-bottom" to "{xs}"
                    )
                )
            ),
            "columnDivider" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "jds_table_body" to persistentHashMapOf(
                        "columnDivider" to true
                    )
                )
            ),
            "fullWidth" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "width" to "{t_5}"
                    ),
                    "jds_table_body" to persistentHashMapOf(
                        "fullWidth" to true
                    )
                )
            ),
            "_hasFooter" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "footer-jds_text" to persistentHashMapOf(
                        "hidden" to false
                    )
                )
            )
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "density" to persistentHashMapOf(
                    "type" to "JDSTableCell.density"
                ),
                "background" to persistentHashMapOf(
                    "values" to persistentListOf<Any>(
                        false,
                        true
                    )
                ),
                "columnDivider" to persistentHashMapOf(
                    "values" to persistentListOf<Any>(
                        false,
                        true
                    )
                ),
                "fullWidth" to persistentHashMapOf(
                    "values" to persistentListOf<Any>(
                        false,
                        true
                    )
                ),
                "_hasFooter" to persistentHashMapOf(
                    "values" to persistentListOf<Any>(
                        false,
                        true
                    )
                )
            ),
            "data" to persistentHashMapOf(
                "jds_table_body" to persistentHashMapOf(
                    "rows" to persistentHashMapOf(
                        "name" to "rows",
                        "type" to "JDSTableBody.rows",
                        "object" to persistentHashMapOf(
                            "cells" to "list"
                        )
                    ),
                    "zebra" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "zebra"
                    ),
                    "background" to persistentHashMapOf(
                        "type" to "boolean",
                        "name" to "background"
                    )
                ),
                "footer-jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "footer"
                    )
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf(
                            "value" to "table"
                        ),
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "value" to "table"
                        ),
                        "aria-describedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        )
                    )
                )
            )
        )
    )
}
