/*
 * Defines one fixed SDLToken for a single text element, "jds_text", which has no child nodes. Its
 * base style gives that element the body_s appearance, at most one line (stored as the Double
 * 1.0), the primary_grey_100 color and a hover override to primary_grey_80. A variant switches the
 * appearance to body_s_bold when bold is "true". The metadata lists bold's values as false and
 * true, and binds the element's text to a string input named text.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

object JdsTextStyleConfig {
    /**
     * The arguments run in this order: the style tree, the base styles keyed by node id, the
     * variants keyed by option then value then node id, a list holding one empty map, an empty
     * list, and the metadata with its config and data sections. Every nested map and list is a
     * persistent immutable collection, so the contents cannot be changed in place.
     */
    val defaultConfig =
        SDLToken(
            StyleNode(id = "jds_text", children = persistentListOf()),
            persistentHashMapOf(
                    "jds_text" to
                        persistentHashMapOf(
                            "appearance" to "body_s",
                            "maxLines" to 1.0,
                            "color" to "primary_grey_100",
                            "behavior" to
                                persistentHashMapOf(
                                    "hover" to
                                        persistentHashMapOf(
                                            "color" to "primary_grey_80",
                                        ),
                                ),
                        ),
                ),
            persistentHashMapOf(
                    "bold" to
                        persistentHashMapOf(
                            "true" to
                                persistentHashMapOf(
                                    "jds_text" to
                                        persistentHashMapOf(
                                            "appearance" to "body_s_bold",
                                        ),
                                ),
                        ),
                ),
            persistentListOf(
                    persistentHashMapOf(),
                ),
            persistentListOf(),
            persistentHashMapOf(
                    "config" to
                        persistentHashMapOf(
                            "bold" to
                                persistentHashMapOf(
                                    "values" to persistentListOf(false, true),
                                ),
                        ),
                    "data" to
                        persistentHashMapOf(
                            "jds_text" to
                                persistentHashMapOf(
                                    "text" to
                                        persistentHashMapOf(
                                            "type" to "string",
                                            "name" to "text",
                                        ),
                                ),
                        ),
                ),
        )
}
