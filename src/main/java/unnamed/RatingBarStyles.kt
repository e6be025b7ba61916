/*
 * Describes a rating bar component as nested data and hands it to SDLToken as one ratingBarSpec
 * value. A node tree names each styled part. Base gives most parts their default properties,
 * variant overrides them per value of one option, and combination overrides them for pairs of
 * options named in combinationConfig. Api lists the options, data bindings, events and
 * accessibility properties. All parts are private persistent collections joined only by string
 * keys, so a renamed part must be renamed in every map that mentions it.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Part keys in every map below match node names in root. The labelPosition and type option keys
 * match choices listed under api config, so a spelling change has to be made in each place or the
 * entries no longer line up.
 */
object RatingBarStyles {
    /**
     * Default properties per part, before any option applies. By default only the top label and
     * bottom support text are visible, while the compact single item and the feedback block are
     * hidden. The compact item defaults to size "medium". The "interactive" type, "medium" size
     * and "top_left" position have no variant entry, so those choices keep exactly these values.
     * jds_rating_bar_item has no entry here; its properties come only from variant and api data.
     * Strings in braces such as "{r_0}" stay unresolved in this file.
     */
    private val base = persistentHashMapOf(
        "vertical-container" to persistentHashMapOf("flex-direction" to "{r_0}", "align-items" to "{r_1}", "justify-content" to "{r_2}", "gap" to "{r_3}"),
        "horizontal-container" to persistentHashMapOf("flex-direction" to "{r_4}", "align-items" to "{r_26}", "justify-content" to "{r_6}", "gap" to "{r_7}"),
        "compact-jds_rating_bar_item" to persistentHashMapOf("hidden" to true, "isInteractive" to false, "isActive" to true, "isHalfRated" to false, "size" to "medium"),
        "rating-bar-container" to persistentHashMapOf("flex-direction" to "{r_8}"),
        "top_label-jds_text" to persistentHashMapOf("hidden" to false, "appearance" to "body_s_bold", "color" to "primary_grey_100"),
        "left_label-jds_text" to persistentHashMapOf("hidden" to true, "appearance" to "body_s_bold", "color" to "primary_grey_100"),
        "right_label-jds_text" to persistentHashMapOf("hidden" to true, "appearance" to "body_s_bold", "color" to "primary_grey_100"),
        "bottom_label-jds_text" to persistentHashMapOf("hidden" to true, "appearance" to "body_s_bold", "color" to "primary_grey_100"),
        "right_support-jds_text" to persistentHashMapOf("hidden" to true, "appearance" to "body_s", "color" to "primary_grey_80"),
        "bottom_support-jds_text" to persistentHashMapOf("hidden" to false, "appearance" to "body_s", "color" to "primary_grey_80"),
        "jds_feedback_block" to persistentHashMapOf("size" to "l", "hidden" to true)
    )

    /**
     * Overrides keyed by option name, then option value, then part, with each innermost map
     * listing only the properties that change. Example: labelPosition "right" hides the top label
     * and bottom support text and shows the right label and right support text. "left" shows the
     * left label but, like "right", moves support text to right_support, since the tree has no
     * left support part. Type "read_only_compact" hides rating-bar-container and reveals the
     * compact item. Disabled is keyed by the string "true" and has no false entry, so base applies
     * when it is off. Each listed state unhides the feedback block.
     */
    private val variant = persistentHashMapOf(
        "size" to persistentHashMapOf(
            "small" to persistentHashMapOf("vertical-container" to persistentHashMapOf("gap" to "{r_9}"), "horizontal-container" to persistentHashMapOf("gap" to "{r_10}"), "compact-jds_rating_bar_item" to persistentHashMapOf("size" to "small"), "top_label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold"), "left_label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold"), "right_label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold"), "bottom_label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold"), "right_support-jds_text" to persistentHashMapOf("appearance" to "body_xxs"), "bottom_support-jds_text" to persistentHashMapOf("appearance" to "body_xxs")),
            "large" to persistentHashMapOf("compact-jds_rating_bar_item" to persistentHashMapOf("size" to "large"))
        ),
        "labelPosition" to persistentHashMapOf(
            "bottom_center" to persistentHashMapOf("vertical-container" to persistentHashMapOf("align-items" to "{r_11}"), "top_label-jds_text" to persistentHashMapOf("hidden" to true), "bottom_label-jds_text" to persistentHashMapOf(
                "hidden" to false
            )),
            "bottom_left" to persistentHashMapOf("top_label-jds_text" to persistentHashMapOf("hidden" to true), "bottom_label-jds_text" to persistentHashMapOf("hidden" to false)),
            "top_center" to persistentHashMapOf("vertical-container" to persistentHashMapOf("align-items" to "{r_12}")),
            "right" to persistentHashMapOf("top_label-jds_text" to persistentHashMapOf("hidden" to true), "right_label-jds_text" to persistentHashMapOf(
                "hidden" to false
            ), "bottom_support-jds_text" to persistentHashMapOf("hidden" to true), "right_support-jds_text" to persistentHashMapOf("hidden" to false)),
            "left" to persistentHashMapOf("top_label-jds_text" to persistentHashMapOf("hidden" to true), "left_label-jds_text" to persistentHashMapOf("hidden" to false), "bottom_support-jds_text" to persistentHashMapOf("hidden" to true), "right_support-jds_text" to persistentHashMapOf(
                "hidden" to false
            ))
        ),
        "type" to persistentHashMapOf(
            "read_only_expanded" to persistentHashMapOf(
                "rating-bar-container" to persistentHashMapOf(
                    "disabled" to true
                ),
                "jds_rating_bar_item" to persistentHashMapOf("isInteractive" to false)
            ),
            "read_only_compact" to persistentHashMapOf("rating-bar-container" to persistentHashMapOf("hidden" to true), "compact-jds_rating_bar_item" to persistentHashMapOf(
                "hidden" to false
            ))
        ),
        "disabled" to persistentHashMapOf("true" to persistentHashMapOf("vertical-container" to persistentHashMapOf("disabled" to true, "opacity" to "{r_13}"))),
        "state" to persistentHashMapOf(
            "success" to persistentHashMapOf(
                "jds_feedback_block" to persistentHashMapOf(
                    "hidden" to false
                )
            ), "error" to persistentHashMapOf("jds_feedback_block" to persistentHashMapOf("hidden" to false)), "warning" to persistentHashMapOf("jds_feedback_block" to persistentHashMapOf("hidden" to false))
        )
    )

    /**
     * Layout tree of named parts. A vertical container holds the top label, a horizontal row, the
     * bottom label, the bottom support text and the feedback block. The row holds the left label,
     * compact item, rating-bar-container, right label and right support text, in that order.
     * rating-bar-container has one child, jds_rating_bar_item, whose api data names start with
     * "_items.", the list that api data binds to the container's value. Options only toggle hidden
     * on these parts rather than removing them, so every label position uses this same tree.
     */
    private val root = StyleNode(
        "vertical-container",
        persistentListOf(
            StyleNode("top_label-jds_text"),
            StyleNode(
                "horizontal-container",
                persistentListOf(
                    StyleNode("left_label-jds_text"),
                    StyleNode("compact-jds_rating_bar_item"),
                    StyleNode("rating-bar-container", persistentListOf(StyleNode("jds_rating_bar_item"))),
                    StyleNode("right_label-jds_text"),
                    StyleNode("right_support-jds_text")
                )
            ),
            StyleNode("bottom_label-jds_text"),
            StyleNode("bottom_support-jds_text"),
            StyleNode("jds_feedback_block")
        )
    )

    /**
     * Overrides that apply only when two options take given values together. Entry N is nested by
     * the two option names at index N of combinationConfig, outer key first. Example: type
     * "read_only_compact" with labelPosition "bottom_left" reads
     * combination[0]["read_only_compact"]["bottom_left"], which hides the bottom label and shows
     * the right label inside the row. Entry 1 gives vertical and horizontal gaps for each
     * read-only type at each size, including "medium", which has no single-option size variant.
     * "top_left" has an entry here although variant has none for it.
     */
    private val combination = persistentListOf(
        persistentHashMapOf(
            "read_only_compact" to persistentHashMapOf("top_left" to persistentHashMapOf("top_label-jds_text" to persistentHashMapOf("hidden" to true), "right_label-jds_text" to persistentHashMapOf(
                "hidden" to false
            )), "top_center" to persistentHashMapOf("top_label-jds_text" to persistentHashMapOf("hidden" to true), "right_label-jds_text" to persistentHashMapOf(
                "hidden" to false
            )), "bottom_left" to persistentHashMapOf("bottom_label-jds_text" to persistentHashMapOf("hidden" to true), "right_label-jds_text" to persistentHashMapOf(
                "hidden" to false
            )), "bottom_center" to persistentHashMapOf("bottom_label-jds_text" to persistentHashMapOf("hidden" to true), "right_label-jds_text" to persistentHashMapOf("hidden" to false)))
        ),
        persistentHashMapOf(
            "read_only_expanded" to persistentHashMapOf(
                "small" to persistentHashMapOf("vertical-container" to persistentHashMapOf("gap" to "{r_15}"), "horizontal-container" to persistentHashMapOf("gap" to "{r_14}")),
                "medium" to persistentHashMapOf("vertical-container" to persistentHashMapOf("gap" to "{r_16}"), "horizontal-container" to persistentHashMapOf("gap" to "{r_17}")),
                "large" to persistentHashMapOf("vertical-container" to persistentHashMapOf("gap" to "{r_18}"), "horizontal-container" to persistentHashMapOf("gap" to "{r_19}"))
            ),
            "read_only_compact" to persistentHashMapOf(
                "small" to persistentHashMapOf("vertical-container" to persistentHashMapOf("gap" to "{r_21}"), "horizontal-container" to persistentHashMapOf("gap" to "{r_20}")),
                "medium" to persistentHashMapOf("vertical-container" to persistentHashMapOf("gap" to "{r_22}"), "horizontal-container" to persistentHashMapOf("gap" to "{r_23}")),
                "large" to persistentHashMapOf("vertical-container" to persistentHashMapOf("gap" to "{r_24}"), "horizontal-container" to persistentHashMapOf("gap" to "{r_25}"))
            )
        )
    )

    /**
     * Names, by index, the two options that key each combination entry and their nesting order:
     * index 0 is type then labelPosition, and index 1 is type then size. A new combination entry
     * needs a matching pair at the same index here.
     */
    private val combinationConfig = persistentListOf(persistentListOf("type", "labelPosition"), persistentListOf("type", "size"))

    /**
     * Public interface of the component. Config lists each option with either its allowed values
     * or a type borrowed from another component, such as size from JDSRatingBarItem.size. Data
     * binds each part's property to an input name: the top and bottom labels read "label", the
     * left and right labels read "_label", both support texts read "supportText", and item fields
     * read from entries of the "_items" list. Events map an item click to onChange, with hover
     * events marked for the web platform. A11y names accessibility properties and repeats per-item
     * aria values across "_items".
     */
    private val api = persistentHashMapOf(
        "config" to persistentHashMapOf(
            "size" to persistentHashMapOf(
                "type" to "JDSRatingBarItem.size"
            ),
            "labelPosition" to persistentHashMapOf("values" to persistentListOf("top_left", "bottom_left", "top_center", "bottom_center", "right", "left")),
            "type" to persistentHashMapOf(
                "values" to persistentListOf(
                    "interactive", "read_only_expanded", "read_only_compact"
                )
            ),
            "disabled" to persistentHashMapOf("values" to persistentListOf(false, true)),
            "state" to persistentHashMapOf(
                "type" to "JDSFeedbackBlock.state"
            )
        ),
        "data" to persistentHashMapOf(
            "rating-bar-container" to persistentHashMapOf(
                "value" to persistentHashMapOf("type" to "list", "name" to "_items", "object" to persistentHashMapOf(
                    "isInteractive" to "boolean", "isActive" to "boolean", "isHalfRated" to "boolean", "isHovered" to "boolean", "rating" to "clipValueSize"
                )),
                "_items.rating" to persistentHashMapOf("type" to "float", "name" to "rating"),
                "_items.count" to persistentHashMapOf("type" to "number", "name" to "count")
            ),
            "jds_rating_bar_item" to persistentHashMapOf(
                "size" to persistentHashMapOf(
                    "type" to "JDSRatingBarItem.size", "name" to "size"
                ),
                "isInteractive" to persistentHashMapOf(
                    "type" to "boolean", "name" to "_items.isInteractive"
                ),
                "isActive" to persistentHashMapOf("type" to "boolean", "name" to "_items.isActive"),
                "isHovered" to persistentHashMapOf(
                    "type" to "boolean", "name" to "_items.isHovered"
                ),
                "isHalfRated" to persistentHashMapOf("type" to "boolean", "name" to "_items.isHalfRated"),
                "disabled" to persistentHashMapOf(
                    "type" to "boolean", "name" to "disabled"
                ),
                "clipValue" to persistentHashMapOf("type" to "clipValueSize", "name" to "_items.rating")
            ),
            "jds_feedback_block" to persistentHashMapOf(
                "stateText" to persistentHashMapOf("type" to "string", "name" to "stateText"),
                "state" to persistentHashMapOf(
                    "type" to "JDSFeedbackBlock.state", "name" to "state"
                )
            ),
            "top_label-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
            "left_label-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "_label")),
            "right_label-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string", "name" to "_label"
                )
            ),
            "bottom_label-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
            "right_support-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string", "name" to "supportText"
                )
            ),
            "bottom_support-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string", "name" to "supportText"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "jds_rating_bar_item" to persistentHashMapOf(
                "onClick" to "onChange",
                "onHover" to persistentHashMapOf("name" to "_onHover", "platform" to "web"),
                "onHoverEnd" to persistentHashMapOf("name" to "_onHoverEnd", "platform" to "web")
            )
        ),
        "a11y" to persistentHashMapOf(
            "vertical-container" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "role" to persistentHashMapOf("name" to "_role"),
                    "aria-label" to persistentHashMapOf("name" to "ariaLabel"),
                    "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios")
                )
            ),
            "rating-bar-container" to persistentHashMapOf(
                "name" to "_items",
                "repeating" to persistentHashMapOf("ariaLabel" to "itemAriaLabel", "ariaChecked" to "itemAriaChecked")
            ),
            "jds_rating_bar_item" to persistentHashMapOf("properties" to persistentHashMapOf("ariaLabel" to "_items.itemAriaLabel", "ariaChecked" to "_items.itemAriaChecked"))
        )
    )

    // Declared last: the parts above must be initialised before they are combined.
    val ratingBarSpec = SDLToken(RatingBarStyles.root, RatingBarStyles.base, RatingBarStyles.variant, RatingBarStyles.combination, RatingBarStyles.combinationConfig, RatingBarStyles.api)
}
