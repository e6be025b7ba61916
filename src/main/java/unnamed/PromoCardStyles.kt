/*
 * Declares the style definition of a promo card as one constant, passed positionally to SDLToken.
 * It holds a tree of named nodes, base styles keyed by node id, overrides grouped by option name
 * and value, and a schema of footer slots, option values, data bindings, events and accessibility
 * properties. The root holds a vertical branch, a horizontal branch and a footer. Base styles hide
 * the horizontal branch, and the orientation value "horizontal" hides the vertical branch and
 * unhides the horizontal one. Most style values are "{p_N}" placeholder strings, and every
 * collection is a kotlinx persistent collection.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

// Node tree, base styles, variant styles and schema of a card component with vertical and horizontal layouts.
object PromoCardStyles {
  /**
   * Every id in the style and override maps names a node in the tree, and the override groups
   * match the schema's config keys. Some listed values have no override entry: "small", "wide",
   * "vertical", shadow true and _hasFooter true. For these the base styles stand as written, for
   * example content block size "small" and the 16:9 image ratio. The footer starts with "show"
   * false, and _hasFooter false sets it hidden. The vertical image node takes aspectRatio and
   * imageFocus props, while the horizontal one takes aspect-ratio and object-position styles. The
   * fourth argument is a list with one empty map, and the fifth is an empty list.
   */
  val styleSchema = SDLToken(
    StyleNode(
      id = "root-container",
      children = persistentListOf<StyleNode>(
        StyleNode(
          id = "vertical-container",
          children = persistentListOf<StyleNode>(
            StyleNode(
              id = "vertical-image-container",
              children = persistentListOf<StyleNode>(
                StyleNode(
                  id = "vertical-jds_image"
                ),
                StyleNode(
                  id = "vertical-promoCardArc"
                )
              )
            ),
            StyleNode(
              id = "vertical-content-container",
              children = persistentListOf<StyleNode>(
                StyleNode(
                  id = "vertical-jds_content_block"
                )
              )
            )
          )
        ),
        StyleNode(
          id = "horizontal-container",
          children = persistentListOf<StyleNode>(
            StyleNode(
              id = "horizontal-content-container",
              children = persistentListOf<StyleNode>(
                StyleNode(
                  id = "horizontal-jds_content_block"
                )
              )
            ),
            StyleNode(
              id = "horizontal-image-container",
              children = persistentListOf<StyleNode>(
                StyleNode(
                  id = "horizontal-image"
                ),
                StyleNode(
                  id = "horizontal-promoCardArc"
                )
              )
            )
          )
        ),
        StyleNode(
          id = "footer-container",
          children = persistentListOf<StyleNode>(
            StyleNode(
              id = "prefix-slot"
            ),
            StyleNode(
              id = "suffix-slot"
            )
          )
        )
      )
    ),
    persistentHashMapOf(
      "root-container" to persistentHashMapOf<String, Any>(
        "background-color" to "{p_0}",
        "flex-direction" to "{p_1}",
        "width" to "{p_2}",
        "justify-content" to "{p_3}",
        "align-items" to "{p_4}",
        "border-radius" to "{p_5}",
        "box-shadow" to persistentHashMapOf<String, Any>(
          "x" to 0.0,
          "y" to 4.0,
          "blur" to 16.0,
          "spread" to 0.0,
          "color" to "#00000014"
        )
      ),
      "vertical-container" to persistentHashMapOf<String, Any>(
        "mode" to "bold",
        "flex-direction" to "{p_6}",
        "align-items" to "{p_7}",
        "justify-content" to "{p_8}",
        "width" to "{p_9}",
        "border-radius" to "{p_10}",
        "background-color" to "{p_11}",
        "overflow" to "hidden"
      ),
      "horizontal-container" to persistentHashMapOf<String, Any>(
        "hidden" to true,
        "mode" to "bold",
        "flex-direction" to "{p_12}",
        "align-items" to "{p_13}",
        "justify-content" to "{p_14}",
        "width" to "{p_15}",
        "border-radius" to "{p_16}",
        "height" to "{p_17}",
        "background-color" to "{p_18}"
      ).put("overflow", "hidden"),
      "vertical-content-container" to persistentHashMapOf<String, Any>(
        "flex-direction" to "{p_19}",
        "align-items" to "{p_20}",
        "justify-content" to "{p_21}",
        "width" to "{p_22}",
        "mode" to "bold",
        "background-color" to "{p_23}",
        "border-bottom-left-radius" to "{p_24}",
        "border-bottom-right-radius" to "{p_25}",
        "padding-right" to "{p_26}",
        "padding-bottom" to "{p_27}",
        "padding-left" to "{p_28}"
      ),
      "horizontal-content-container" to persistentHashMapOf<String, Any>(
        "flex-direction" to "{p_29}",
        "align-items" to "{p_30}",
        "justify-content" to "{p_31}",
        "height" to "{p_32}",
        "mode" to "bold",
        "background-color" to "{p_33}",
        "flex" to 1.0,
        "padding-top" to "{p_34}",
        "padding-right" to "{p_35}",
        "padding-bottom" to "{p_36}",
        "padding-left" to "{p_37}"
      ),
      "vertical-jds_content_block" to persistentHashMapOf<String, Any>(
        "mode" to "bold",
        "size" to "small"
      ),
      "horizontal-jds_content_block" to persistentHashMapOf<String, Any>(
        "mode" to "bold",
        "size" to "small"
      ),
      "vertical-image-container" to persistentHashMapOf<String, Any>(
        "width" to "{p_38}",
        "flex-direction" to "{p_39}",
        "align-items" to "{p_40}"
      ),
      "horizontal-image-container" to persistentHashMapOf<String, Any>(
        "flex" to 1.0,
        "height" to "{p_41}",
        "flex-direction" to "{p_42}",
        "align-items" to "{p_43}",
        "justify-content" to "{p_44}"
      ),
      "vertical-jds_image" to persistentHashMapOf<String, Any>(
        "aspectRatio" to "horizontal_16_9",
        "roundedCorner" to false
      ),
      "horizontal-image" to persistentHashMapOf<String, Any>(
        "overflow" to "hidden",
        "height" to "{p_45}",
        "object-position" to "center",
        "object-fit" to "cover"
      ).put("aspect-ratio", "{aspect_ratio.16.9}"),
      "vertical-promoCardArc" to persistentHashMapOf<String, Any>(
        "mode" to "bold",
        "color" to "{p_46}",
        "orientation" to "vertical",
        "width" to "{p_47}",
        "height" to "{p_48}",
        "z-index" to 1.0
      ),
      "horizontal-promoCardArc" to persistentHashMapOf<String, Any>(
        "mode" to "bold",
        "color" to "{p_49}",
        "orientation" to "horizontal",
        "height" to "{p_50}",
        "width" to "{p_51}",
        "z-index" to 1.0
      ),
      "footer-container" to persistentHashMapOf<String, Any>(
        "color" to "{p_52}",
        "width" to "{p_53}",
        "justify-content" to "{p_54}",
        "align-items" to "{p_55}",
        "flex-direction" to "{p_56}",
        "gap" to "{p_57}",
        "padding-left" to "{p_58}",
        "padding-right" to "{p_59}",
        "padding-top" to "{p_60}",
        "padding-bottom" to "{p_61}",
        "mode" to "light",
        "show" to false
      )
    ),
    persistentHashMapOf(
      "imageRatio" to persistentHashMapOf<String, Any>(
        "square" to persistentHashMapOf<String, Any>(
          "vertical-jds_image" to persistentHashMapOf<String, Any>(
            "aspectRatio" to "square"
          ),
          "horizontal-image" to persistentHashMapOf<String, Any>(
            "aspect-ratio" to "{aspect_ratio.1.1}"
          )
        ),
        "landscape" to persistentHashMapOf<String, Any>(
          "vertical-jds_image" to persistentHashMapOf<String, Any>(
            "aspectRatio" to "horizontal_4_3"
          ),
          "horizontal-image" to persistentHashMapOf<String, Any>(
            "aspect-ratio" to "{aspect_ratio.4.3}"
          )
        ),
        "portrait" to persistentHashMapOf<String, Any>(
          "vertical-jds_image" to persistentHashMapOf<String, Any>(
            "aspectRatio" to "vertical_4_5"
          ),
          "horizontal-image" to persistentHashMapOf<String, Any>(
            "aspect-ratio" to "{aspect_ratio.4.5}"
          )
        )
      ),
      "imageFocus" to persistentHashMapOf<String, Any>(
        "left" to persistentHashMapOf<String, Any>(
          "vertical-jds_image" to persistentHashMapOf<String, Any>(
            "imageFocus" to "left"
          ),
          "horizontal-image" to persistentHashMapOf<String, Any>(
            "object-position" to "left"
          )
        ),
        "right" to persistentHashMapOf<String, Any>(
          "vertical-jds_image" to persistentHashMapOf<String, Any>(
            "imageFocus" to "right"
          ),
          "horizontal-image" to persistentHashMapOf<String, Any>(
            "object-position" to "right"
          )
        ),
        "top" to persistentHashMapOf<String, Any>(
          "vertical-jds_image" to persistentHashMapOf<String, Any>(
            "imageFocus" to "top"
          ),
          "horizontal-image" to persistentHashMapOf<String, Any>(
            "object-position" to "top"
          )
        ),
        "bottom" to persistentHashMapOf<String, Any>(
          "vertical-jds_image" to persistentHashMapOf<String, Any>(
            "imageFocus" to "bottom"
          ),
          "horizontal-image" to persistentHashMapOf<String, Any>(
            "object-position" to "bottom"
          )
        )
      ),
      "shadow" to persistentHashMapOf<String, Any>(
        "false" to persistentHashMapOf<String, Any>(
          "root-container" to persistentHashMapOf<String, Any>(
            "box-shadow" to persistentHashMapOf<String, Any>(
              "x" to 0.0,
              "y" to 0.0,
              "blur" to 0.0,
              "spread" to 0.0,
              "color" to "#00000000"
            )
          )
        )
      ),
      "size" to persistentHashMapOf<String, Any>(
        "xtra-small" to persistentHashMapOf<String, Any>(
          "vertical-jds_content_block" to persistentHashMapOf<String, Any>(
            "size" to "xtra-small"
          ),
          "horizontal-jds_content_block" to persistentHashMapOf<String, Any>(
            "size" to "xtra-small"
          )
        ),
        "medium" to persistentHashMapOf<String, Any>(
          "vertical-jds_content_block" to persistentHashMapOf<String, Any>(
            "size" to "medium"
          ),
          "horizontal-jds_content_block" to persistentHashMapOf<String, Any>(
            "size" to "medium"
          ),
          "horizontal-content-container" to persistentHashMapOf<String, Any>(
            "padding-top" to "{p_62}",
            "padding-right" to "{p_63}",
            "padding-bottom" to "{p_64}",
            "padding-left" to "{p_65}"
          )
        ),
        "large" to persistentHashMapOf<String, Any>(
          "vertical-jds_content_block" to persistentHashMapOf<String, Any>(
            "size" to "large"
          ),
          "horizontal-jds_content_block" to persistentHashMapOf<String, Any>(
            "size" to "large"
          ),
          "horizontal-content-container" to persistentHashMapOf<String, Any>(
            "padding-top" to "{p_66}",
            "padding-right" to "{p_67}",
            "padding-bottom" to "{p_68}",
            "padding-left" to "{p_69}"
          )
        )
      ),
      "orientation" to persistentHashMapOf<String, Any>(
        "horizontal" to persistentHashMapOf<String, Any>(
          "vertical-container" to persistentHashMapOf<String, Any>(
            "hidden" to true
          ),
          "horizontal-container" to persistentHashMapOf(
            Pair("hidden", false)
          )
        )
      ),
      "_hasFooter" to persistentHashMapOf<String, Any>(
        "false" to persistentHashMapOf<String, Any>(
          "footer-container" to persistentHashMapOf(
            Pair("hidden", true)
          )
        )
      )
    ),
    persistentListOf<kotlinx.collections.immutable.ImmutableMap<String, kotlinx.collections.immutable.ImmutableMap<String, Any>>>(
      persistentHashMapOf()
    ),
    persistentListOf<kotlinx.collections.immutable.ImmutableList<String>>(),
    persistentHashMapOf(
      "children" to persistentHashMapOf<String, Any>(
        "prefix-slot" to persistentHashMapOf<String, Any>(
          "name" to "footerPrefix",
          "accepts" to persistentListOf<String>("jds_text"),
          "max" to 1.0
        ),
        "suffix-slot" to persistentHashMapOf<String, Any>(
          "name" to "footerSuffix", 
          "accepts" to persistentListOf<String>("jds_text"),
          "max" to 1.0
        )
      ),
      "config" to persistentHashMapOf<String, Any>(
        "size" to persistentHashMapOf<String, Any>(
          "values" to persistentListOf<String>("small", "xtra-small", "medium", "large")
        ),
        "orientation" to persistentHashMapOf<String, Any>(
          "values" to persistentListOf<String>(
            "vertical",
            "horizontal"
          )
        ),
        "imageRatio" to persistentHashMapOf<String, Any>(
          "values" to persistentListOf<String>(
            "wide",
            "square",
            "landscape",
            "portrait"
          )
        ),
        "imageFocus" to persistentHashMapOf<String, Any>(
          "type" to "JDSImage.imageFocus"
        ),
        "shadow" to persistentHashMapOf<String, Any>(
          "values" to persistentListOf<Boolean>(
            true,
            false
          )
        ),
        "_hasFooter" to persistentHashMapOf<String, Any>(
          "values" to persistentListOf<Boolean>(
            true,
            false
          )
        )
      ),
      "data" to persistentHashMapOf<String, Any>(
        "horizontal-jds_content_block" to persistentHashMapOf<String, Any>(
          "title" to persistentHashMapOf<String, Any>(
            "type" to "string",
            "name" to "title"
          ),
          "description" to persistentHashMapOf<String, Any>(
            "type" to "string",
            "name" to "description"
          ),
          "primaryCTA" to persistentHashMapOf<String, Any>(
            "type" to "string",
            "name" to "primaryCTA"
          ),
          "children" to persistentHashMapOf<String, Any>(
            "type" to "slot",
            "name" to "children"
          )
        ),
        "vertical-jds_content_block" to persistentHashMapOf<String, Any>(
          "title" to persistentHashMapOf<String, Any>(
            "type" to "string",
            "name" to "title"
          ),
          "description" to persistentHashMapOf<String, Any>(
            "type" to "string",
            "name" to "description"
          ),
          "primaryCTA" to persistentHashMapOf<String, Any>(
            "type" to "string",
            "name" to "primaryCTA"
          ),
          "children" to persistentHashMapOf<String, Any>(
            "type" to "slot",
            "name" to "children"
          )
        ),
        "horizontal-image" to persistentHashMapOf<String, Any>(
          "value" to persistentHashMapOf<String, Any>(
            "type" to "image",
            "name" to "image"
          )
        ),
        "vertical-jds_image" to persistentHashMapOf<String, Any>(
          "src" to persistentHashMapOf<String, Any>(
            "type" to "image",
            "name" to "image"
          )
        )
      ),
      "events" to persistentHashMapOf<String, Any>(
        "root-container" to persistentHashMapOf<String, Any>(
          "onClick" to "onClick"
        ),
        "horizontal-jds_content_block" to persistentHashMapOf<String, Any>(
          "onPrimaryClick" to "onPrimaryClick"
        ),
        "vertical-jds_content_block" to persistentHashMapOf<String, Any>(
          "onPrimaryClick" to "onPrimaryClick"
        )
      ),
      "a11y" to persistentHashMapOf<String, Any>(
        "horizontal-jds_content_block" to persistentHashMapOf<String, Any>(
          "properties" to persistentHashMapOf<String, Any>(
            "primaryCtaAriaLabel" to "primaryCtaAriaLabel",
            "primaryCtaAriaDescribedby" to persistentHashMapOf<String, Any>(
              "name" to "primaryCtaAriaDescribedby",
              "platform" to "web,ios"
            ),
            "secondaryCtaAriaLabel" to "secondaryCtaAriaLabel",
            "secondaryCtaAriaDescribedby" to persistentHashMapOf<String, Any>(
              "name" to "secondaryCtaAriaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "vertical-jds_content_block" to persistentHashMapOf<String, Any>(
          "properties" to persistentHashMapOf<String, Any>(
            "primaryCtaAriaLabel" to "primaryCtaAriaLabel",
            "primaryCtaAriaDescribedby" to persistentHashMapOf<String, Any>(
              "name" to "primaryCtaAriaDescribedby",
              "platform" to "web,ios"
            ),
            "secondaryCtaAriaLabel" to "secondaryCtaAriaLabel",
            "secondaryCtaAriaDescribedby" to persistentHashMapOf<String, Any>(
              "name" to "secondaryCtaAriaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "vertical-jds_image" to persistentHashMapOf<String, Any>(
          "properties" to persistentHashMapOf<String, Any>(
            "ariaLabel" to "imageAriaLabel",
            "ariaDescribedby" to persistentHashMapOf<String, Any>(
              "name" to "imageAriaDescribedby",
              "platform" to "web,ios"
            )
          )
        ),
        "horizontal-image" to persistentHashMapOf<String, Any>(
          "properties" to persistentHashMapOf<String, Any>(
            "ariaLabel" to "imageAriaLabel",
            "ariaDescribedby" to persistentHashMapOf<String, Any>(
              "name" to "imageAriaDescribedby",
              "platform" to "web,ios"
            )
          )
        )
      )
    )
  )
}
