/*
 * Describes a card layout entirely as immutable data: a node tree with a header slot area, a row
 * holding an image and a content block, a children slot area and a footer text. It then gives base
 * styles per node, overrides picked by config values, and metadata listing slots, the values each
 * config key may take, bindable data, click events and accessibility properties. Every style,
 * override and metadata map keys its entries by the node ids used in the tree, so renaming a node
 * means renaming every matching key. Braced values such as {c_0} or {base} are kept as tokens, not
 * literal sizes or colors.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * The third argument nests config key, then value, then node id: imageRatio=portrait gives
 * jds_image aspectRatio vertical_4_5, while wide has no entry and only the base style sets
 * horizontal_16_9. Each underscore flag in that map lists only false, which sets hidden or a zero
 * padding-top on nodes. In the fourth argument each map nests its keys in the order of the
 * fifth-list entry at the same index, so the second map reads condensed, then orientation:
 * condensed=true with horizontal gives jds_image flex 0.2 and jds_content_block flex 0.8. An added
 * combination must go into both lists at the same position.
 */
val imageContentCardSchema: SDLToken = SDLToken(
    StyleNode(
        id = "root-container",
        children = persistentListOf(
            StyleNode(
                id = "header-container",
                children = persistentListOf(
                    StyleNode(
                        id = "header-slot"
                    )
                )
            ),
            StyleNode(
                id = "image-content-container",
                children = persistentListOf(
                    StyleNode(
                        id = "jds_image"
                    ),
                    StyleNode(
                        id = "jds_content_block"
                    )
                )
            ),
            StyleNode(
                id = "children-container",
                children = persistentListOf(
                    StyleNode(
                        id = "children-slot"
                    )
                )
            ),
            StyleNode(
                id = "footer-jds_text"
            )
        )
    ),
    persistentHashMapOf(
        "root-container" to persistentHashMapOf(
            "overflow" to "hidden",
            "width" to "{c_0}",
            "border-radius" to "{c_1}",
            "flex-direction" to "{c_2}",
            "justify-content" to "{c_3}",
            "align-items" to "{c_4}",
            "background-color" to "{c_5}",
            "padding-bottom" to "{c_29}",
            "gap" to "{base}",
            "box-shadow" to persistentHashMapOf(
                "x" to 0.0,
                "y" to 4.0,
                "blur" to 16.0,
                "spread" to 0.0,
                "color" to "#00000014"
            ),
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf(
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 4.0,
                        "blur" to 16.0,
                        "spread" to 0.0,
                        "color" to "#0000000E"
                    )
                )
            )
        ),
        "header-container" to persistentHashMapOf(
            "hidden" to false,
            "justify-content" to "{c_6}",
            "align-items" to "{c_7}",
            "width" to "{c_8}",
            "padding-left" to "{c_9}",
            "padding-right" to "{c_10}"
        ),
        "children-container" to persistentHashMapOf(
            "hidden" to false,
            "justify-content" to "{c_12}",
            "align-items" to "{c_13}",
            "width" to "{c_14}",
            "padding-left" to "{c_15}"
        ),
        "image-content-container" to persistentHashMapOf(
            "flex-direction" to "{c_18}",
            "width" to "{c_19}",
            "justify-content" to "{c_20}",
            "align-items" to "{c_21}",
            "gap" to "{base}"
        ),
        "jds_image" to persistentHashMapOf(
            "aspectRatio" to "horizontal_16_9",
            "roundedCorner" to true,
            "imageFocus" to "center"
        ),
        "jds_content_block" to persistentHashMapOf(
            "size" to "xtra-small",
            "padding-left" to "{c_24}",
            "padding-right" to "{c_25}"
        ),
        "footer-jds_text" to persistentHashMapOf(
            "appearance" to "body_xs",
            "color" to "primary_grey_80",
            "padding-left" to "{c_27}",
            "padding-right" to "{c_28}"
        )
    ),
    persistentHashMapOf(
        "imageRatio" to persistentHashMapOf(
            "square" to persistentHashMapOf(
                "jds_image" to persistentHashMapOf(
                    "aspectRatio" to "square"
                )
            ),
            "landscape" to persistentHashMapOf(
                "jds_image" to persistentHashMapOf(
                    "aspectRatio" to "horizontal_4_3"
                )
            ),
            "portrait" to persistentHashMapOf(
                "jds_image" to persistentHashMapOf(
                    "aspectRatio" to "vertical_4_5"
                )
            )
        ),
        "shadow" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "root-container" to persistentHashMapOf(
                    "box-shadow" to persistentHashMapOf(
                        "x" to 0.0,
                        "y" to 0.0,
                        "blur" to 0.0,
                        "spread" to 0.0,
                        "color" to "#00000000"
                    )
                )
            )
        ),
        "_hasHeaderSlot" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "header-container" to persistentHashMapOf(
                    "hidden" to true
                ),
                "image-content-container" to persistentHashMapOf(
                    "padding-top" to 0.0
                )
            )
        ),
        "_hasChildrenSlot" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "children-container" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "_hasContentBlockAndImageProps" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "image-content-container" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "_hasContentBlockProps" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "jds_content_block" to persistentHashMapOf(
                    "hidden" to true
                )
            )
        ),
        "_hasImageProps" to persistentHashMapOf(
            "false" to persistentHashMapOf(
                "image-content-container" to persistentHashMapOf(
                    "padding-top" to 0.0
                ),
                "jds_image" to persistentHashMapOf(
                    "hidden" to true
                ),
                "jds_content_block" to persistentHashMapOf(
                    "padding-top" to 0.0
                )
            )
        ),
        "condensed" to persistentHashMapOf(
            "true" to persistentHashMapOf(
                "jds_content_block" to persistentHashMapOf(
                    "ctaWrap" to "vertical"
                )
            )
        ),
        "orientation" to persistentHashMapOf(
            "horizontal" to persistentHashMapOf(
                "jds_content_block" to persistentHashMapOf(
                    "padding-left" to 0.0
                )
            )
        )
    ),
    persistentListOf(
        persistentHashMapOf(
            "false" to persistentHashMapOf(
                "xtra-xtra-small" to persistentHashMapOf(
                    "jds_content_block" to persistentHashMapOf(
                        "size" to "xtra-xtra-small"
                    )
                ),
                "small" to persistentHashMapOf(
                    "jds_content_block" to persistentHashMapOf(
                        "size" to "small"
                    )
                ),
                "medium" to persistentHashMapOf(
                    "jds_content_block" to persistentHashMapOf(
                        "size" to "medium"
                    )
                ),
                "large" to persistentHashMapOf(
                    "jds_content_block" to persistentHashMapOf(
                        "size" to "large"
                    )
                ),
                "xtra-large" to persistentHashMapOf(
                    "jds_content_block" to persistentHashMapOf(
                        "size" to "xtra-large"
                    )
                )
            )
        ),
        persistentHashMapOf(
            "true" to persistentHashMapOf(
                "horizontal" to persistentHashMapOf(
                    "image-content-container" to persistentHashMapOf(
                        "padding-left" to "{c_30}",
                        "padding-top" to "{c_31}",
                        "flex-direction" to "{c_32}"
                    ),
                    "jds_image" to persistentHashMapOf(
                        "flex" to "0.2",
                        "aspectRatio" to "square"
                    ),
                    "jds_content_block" to persistentHashMapOf(
                        "flex" to "0.8",
                        "size" to "xtra-xtra-small"
                    )
                ),
                "vertical" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf(
                        "width" to "{c_33}"
                    ),
                    "jds_image" to persistentHashMapOf(
                        "aspectRatio" to "square"
                    ),
                    "jds_content_block" to persistentHashMapOf(
                        "size" to "xtra-xtra-small"
                    )
                )
            ),
            "false" to persistentHashMapOf(
                "horizontal" to persistentHashMapOf(
                    "root-container" to persistentHashMapOf(
                        "width" to "{c_34}"
                    ),
                    "image-content-container" to persistentHashMapOf(
                        "padding-left" to "{c_35}",
                        "padding-top" to "{c_36}",
                        "flex-direction" to "{c_37}"
                    ),
                    "jds_image" to persistentHashMapOf(
                        "flex" to "0.3"
                    ),
                    "jds_content_block" to persistentHashMapOf(
                        "flex" to "0.7"
                    )
                )
            )
        ),
        persistentHashMapOf(
            "true" to persistentHashMapOf(
                "vertical" to persistentHashMapOf(
                    "mobile" to persistentHashMapOf(
                        "root-container" to persistentHashMapOf(
                            "width" to "{c_38}"
                        )
                    )
                )
            )
        ),
        persistentHashMapOf(
            "horizontal" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "jds_content_block" to persistentHashMapOf(
                        "flex" to 1.0,
                        "padding-left" to 0.0
                    )
                )
            )
        )
    ),
    persistentListOf(
        persistentListOf(
            "condensed",
            "size"
        ),
        persistentListOf(
            "condensed",
            "orientation"
        ),
        persistentListOf(
            "condensed",
            "orientation",
            "_platform"
        ),
        persistentListOf(
            "orientation",
            "_hasImageProps"
        )
    ),
    persistentHashMapOf(
        "children" to persistentHashMapOf(
            "header-slot" to persistentHashMapOf(
                "name" to "header",
                "accepts" to persistentListOf(
                    "jds_list_block"
                ),
                "max" to 1.0
            ),
            "children-slot" to persistentHashMapOf(
                "name" to "children",
                "accepts" to persistentListOf(
                    "any"
                ),
                "max" to 1.0
            )
        ),
        "config" to persistentHashMapOf(
            "size" to persistentHashMapOf(
                "values" to persistentListOf(
                    "xtra-small",
                    "xtra-xtra-small",
                    "small",
                    "medium",
                    "large",
                    "xtra-large"
                )
            ),
            "orientation" to persistentHashMapOf(
                "values" to persistentListOf(
                    "vertical",
                    "horizontal"
                )
            ),
            "imageRatio" to persistentHashMapOf(
                "values" to persistentListOf(
                    "wide",
                    "square",
                    "landscape",
                    "portrait"
                )
            ),
            "shadow" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "condensed" to persistentHashMapOf(
                "values" to persistentListOf(
                    false,
                    true
                )
            ),
            "_hasHeaderSlot" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "_hasChildrenSlot" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "_hasContentBlockAndImageProps" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "_hasContentBlockProps" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "_hasImageProps" to persistentHashMapOf(
                "values" to persistentListOf(
                    true,
                    false
                )
            ),
            "_platform" to persistentHashMapOf(
                "values" to persistentListOf(
                    "desktop",
                    "mobile"
                )
            )
        ),
        "data" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "fullCardCTA" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "fullCardCTA"
                )
            ),
            "jds_content_block" to persistentHashMapOf(
                "title" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "title"
                ),
                "description" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "description"
                ),
                "primaryCTA" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "primaryCTA"
                ),
                "secondaryCTA" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "secondaryCTA"
                ),
                "caption" to persistentHashMapOf(
                    "type" to "slot",
                    "name" to "caption",
                    "accepts" to persistentListOf(
                        "jds_badge",
                        "jds_text",
                        "jds_tag"
                    )
                ),
                "ctaWrap" to persistentHashMapOf(
                    "type" to "JDSContentBlock.ctaWrap",
                    "name" to "ctaWrap"
                ),
                "isTertiary" to persistentHashMapOf(
                    "type" to "boolean",
                    "name" to "isTertiary"
                )
            ),
            "jds_image" to persistentHashMapOf(
                "src" to persistentHashMapOf(
                    "type" to "image",
                    "name" to "image"
                ),
                "borderRadius" to persistentHashMapOf(
                    "type" to "size",
                    "default" to 24.0,
                    "name" to "borderRadius"
                ),
                "imageFocus" to persistentHashMapOf(
                    "type" to "JDSImage.imageFocus",
                    "name" to "imageFocus"
                )
            ),
            "footer-jds_text" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "footer"
                )
            )
        ),
        "events" to persistentHashMapOf(
            "root-container" to persistentHashMapOf(
                "onClick" to "onClick"
            ),
            "jds_content_block" to persistentHashMapOf(
                "onPrimaryClick" to "onPrimaryClick",
                "onSecondaryClick" to "onSecondaryClick"
            )
        ),
        "a11y" to persistentHashMapOf(
            "jds_image" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "ariaLabel" to "imageAriaLabel",
                    "ariaDescribedby" to persistentHashMapOf(
                        "name" to "imageAriaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            ),
            "jds_content_block" to persistentHashMapOf(
                "properties" to persistentHashMapOf(
                    "primaryCtaAriaLabel" to "primaryCtaAriaLabel",
                    "primaryCtaAriaDescribedby" to persistentHashMapOf(
                        "name" to "primaryCtaAriaDescribedby",
                        "platform" to "web,ios"
                    ),
                    "secondaryCtaAriaLabel" to "secondaryCtaAriaLabel",
                    "secondaryCtaAriaDescribedby" to persistentHashMapOf(
                        "name" to "secondaryCtaAriaDescribedby",
                        "platform" to "web,ios"
                    )
                )
            )
        )
    )
)
