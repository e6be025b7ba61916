/*
 * Declares, as plain data, the style definition of a three-part component: an outer container
 * holding a start container, a text label and an end container. All of it is one SDLToken built
 * from six positional arguments in a fixed order: the component tree, the base styles, the variant
 * styles, the state styles, the config paths that index the state styles, and a block of data
 * bindings, allowed config values and accessibility properties. Nothing is computed here. Whatever
 * reads the token picks entries by the chosen config values.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds a single shared value and no mutable state. Every map and list is built with the kotlinx
 * persistent collection builders, so callers can read the definition but cannot change it in
 * place. Nested maps always follow the order group, then config value, then component name, then
 * style property. For example, "variant", then "stepper", then "start-container" leads to a
 * background-color of "{d_19}". Property values are doubles, booleans or strings, and strings in
 * braces are stored exactly as written.
 */
object StepperStyleDefinition {
    /**
     * Argument order matters, because SDLToken takes these sections by position. In the base
     * styles, jds_text and end-container start with hidden true, and the "_withLabel" "true" entry
     * sets both to hidden false. The state styles are keyed first by pad size, then by
     * padPosition, following the path ("pad", "padPosition") in section five. For pad "medium"
     * with padPosition "top", the container gets padding-top "{d_44}" and 0.0 on the other three
     * sides. "small" has no "all" entry and sets only zeros, so it never supplies a nonzero
     * padding of its own. The state map has no "none" key; pad "none" is covered only by the
     * variant map, which zeroes all four paddings. Accessibility gives the container the fixed
     * role "separator" and takes aria-label and aria-orientation from the label and orientation
     * props.
     */
    val definition = SDLToken(
        // 1. Component tree
        StyleNode("container", persistentListOf(StyleNode("start-container"), StyleNode("jds_text"), StyleNode("end-container"))),

        // 2. Base styles of each component
        persistentHashMapOf(
            "container" to persistentHashMapOf("hidden" to false, "background-color" to "{d_0}", "flex-direction" to "{d_1}", "justify-content" to "{d_2}", "align-items" to "{d_3}", "gap" to "{d_4}", "flex" to 1.0, "padding-left" to "{d_5}", "padding-right" to "{d_6}", "padding-top" to "{d_7}", "padding-bottom" to "{d_8}"),
            "jds_text" to persistentHashMapOf("hidden" to true, "appearance" to "body_xs_bold", "color" to "primary_grey_80"),
            "start-container" to persistentHashMapOf("hidden" to false, "min-height" to "{d_9}", "min-width" to "{d_10}", "flex-direction" to "{d_11}", "flex" to 1.0, "background-color" to "{d_12}", "border-radius" to "{d_13}", "show" to true),
            "end-container" to persistentHashMapOf("hidden" to true, "min-height" to "{d_14}", "min-width" to "{d_15}", "flex-direction" to "{d_16}", "flex" to 1.0, "background-color" to "{d_17}", "border-radius" to "{d_18}", "show" to true)
        ),

        // 3. Variant styles with component styles applied directly
        persistentHashMapOf(
            "variant" to persistentHashMapOf("stepper" to persistentHashMapOf("start-container" to persistentHashMapOf("background-color" to "{d_19}"),
                "end-container" to persistentHashMapOf("background-color" to "{d_20}"))),
            "orientation" to persistentHashMapOf("horizontal"
                    to persistentHashMapOf("container" to persistentHashMapOf("width" to "{d_21}"),
                "start-container" to persistentHashMapOf("height" to 1.0),
                "end-container" to persistentHashMapOf("height" to 1.0)),
                "vertical"
                        to persistentHashMapOf("container" to persistentHashMapOf("height" to "{d_22}",
                    "flex-direction" to "{d_23}"),
                    "start-container" to persistentHashMapOf("width" to 1.0,
                        "flex-direction" to "{d_24}",
                        "flex" to 1.0),
                    "end-container" to persistentHashMapOf("width" to 1.0,
                        "flex-direction" to "{d_25}",
                        "flex" to 1.0))),
            "pad" to persistentHashMapOf("none" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                "padding-bottom" to 0.0,
                "padding-right" to 0.0,
                "padding-left" to 0.0))),
            "_withLabel" to persistentHashMapOf("true" to persistentHashMapOf("jds_text" to persistentHashMapOf("hidden" to false),
                "end-container" to persistentHashMapOf("hidden" to false))),
        ),

        // 4. State styles with component styles applied directly
        persistentListOf(
            persistentHashMapOf(
                "base"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_26}",
                        "padding-right" to "{d_27}",
                        "padding-top" to "{d_28}",
                        "padding-bottom" to "{d_29}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_30}",
                        "padding-right" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_31}",
                        "padding-left" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-right" to 0.0,
                        "padding-left" to 0.0,
                        "padding-top" to "{d_32}")),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-right" to 0.0,
                        "padding-left" to 0.0,
                        "padding-bottom" to "{d_33}")),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_34}",
                        "padding-right" to 0.0,
                        "padding-left" to 0.0,
                        "padding-bottom" to "{d_35}")),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_36}",
                        "padding-right" to "{d_37}")),
                ),
                "medium"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_38}",
                        "padding-right" to "{d_39}",
                        "padding-top" to "{d_40}",
                        "padding-bottom" to "{d_41}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_42}",
                        "padding-right" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_43}",
                        "padding-left" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to 0.0,
                        "padding-left" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-top" to "{d_44}")),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to 0.0,
                        "padding-left" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to "{d_45}")),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_46}",
                        "padding-bottom" to "{d_47}",
                        "padding-right" to 0.0,
                        "padding-left" to 0.0)),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_48}",
                        "padding-right" to "{d_49}")),
                ),
                "small"
                        to persistentHashMapOf(
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to 0.0,
                        "padding-right" to 0.0,)),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                ),
                "xtra-small"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_50}",
                        "padding-right" to "{d_51}",
                        "padding-top" to "{d_52}",
                        "padding-bottom" to "{d_53}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_54}",
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-right" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_55}",
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-top" to "{d_56}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to "{d_57}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_58}",
                        "padding-bottom" to "{d_59}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_60}",
                        "padding-right" to "{d_61}")),
                ),
                "xtra-xtra-small"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_62}",
                        "padding-right" to "{d_63}",
                        "padding-top" to "{d_64}",
                        "padding-bottom" to "{d_65}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_66}",
                        "padding-right" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_67}",
                        "padding-left" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-top" to "{d_68}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to "{d_69}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_70}",
                        "padding-bottom" to "{d_71}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_72}",
                        "padding-right" to "{d_73}")),
                ),
                "xtra-xtra-large"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_74}",
                        "padding-right" to "{d_75}",
                        "padding-top" to "{d_76}",
                        "padding-bottom" to "{d_77}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_78}",
                        "padding-right" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_79}",
                        "padding-top" to 0.0,
                        "padding-left" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-top" to "{d_80}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to "{d_81}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_82}",
                        "padding-bottom" to "{d_83}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_84}",
                        "padding-right" to "{d_85}")),
                ),
                "xtra-large"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_86}",
                        "padding-right" to "{d_87}",
                        "padding-top" to "{d_88}",
                        "padding-bottom" to "{d_89}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_90}",
                        "padding-top" to 0.0,
                        "padding-right" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_91}",
                        "padding-top" to 0.0,
                        "padding-left" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-left" to 0.0,
                        "padding-right" to 0.0,
                        "padding-top" to "{d_92}")),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-left" to 0.0,
                        "padding-right" to 0.0,
                        "padding-bottom" to "{d_93}")),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_94}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0,
                        "padding-bottom" to "{d_95}")),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_96}",
                        "padding-right" to "{d_97}")),
                ),
                "large"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_98}",
                        "padding-right" to "{d_99}",
                        "padding-top" to "{d_100}",
                        "padding-bottom" to "{d_101}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_102}",
                        "padding-right" to "0",
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_103}",
                        "padding-left" to "0",
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-left" to 0.0,
                        "padding-right" to 0.0,
                        "padding-top" to "{d_104}")),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-left" to 0.0,
                        "padding-right" to 0.0,
                        "padding-bottom" to "{d_105}")),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_106}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0,
                        "padding-bottom" to "{d_107}")),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_108}",
                        "padding-right" to "{d_109}")),
                ),
                "huge"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_110}",
                        "padding-right" to "{d_111}",
                        "padding-top" to "{d_112}",
                        "padding-bottom" to "{d_113}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_114}",
                        "padding-right" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_115}",
                        "padding-top" to 0.0,
                        "padding-left" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-top" to "{d_116}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to "{d_117}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_118}",
                        "padding-bottom" to "{d_119}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_120}",
                        "padding-right" to "{d_121}")),
                ),
                "massive"
                        to persistentHashMapOf(
                    "all" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_122}",
                        "padding-right" to "{d_123}",
                        "padding-top" to "{d_124}",
                        "padding-bottom" to "{d_125}")),
                    "left" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{d_126}",
                        "padding-right" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "right" to persistentHashMapOf("container" to persistentHashMapOf("padding-right" to "{d_127}",
                        "padding-left" to 0.0,
                        "padding-top" to 0.0,
                        "padding-bottom" to 0.0)),
                    "top" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to 0.0,
                        "padding-top" to "{d_128}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "bottom" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to "{d_129}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "vertical" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{d_130}",
                        "padding-bottom" to "{d_131}",
                        "padding-left" to 0.0,
                        "padding-right" to 0.0)),
                    "horizontal" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to 0.0,
                        "padding-bottom" to 0.0,
                        "padding-left" to "{d_132}",
                        "padding-right" to "{d_133}")),
                ),
            )
        ),

        // 5. Config keys whose state styles are looked up by path
        persistentListOf(
            persistentListOf("pad", "padPosition"),
        ),

        // 6. Component-specific data and configs
        persistentHashMapOf(
            "data" to persistentHashMapOf(
                "jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                )
            ),
            "config" to persistentHashMapOf(
                "orientation" to persistentHashMapOf(
                    "values" to persistentListOf("horizontal", "vertical")
                ),
                "variant" to persistentHashMapOf(
                    "values" to persistentListOf("default", "stepper")
                ),
                "_withLabel" to persistentHashMapOf(
                    "values" to persistentListOf<Boolean>(false, true)
                ),
                "padPosition" to persistentHashMapOf(
                    "values" to persistentListOf("all", "vertical", "horizontal", "bottom", "top", "left", "right")
                ),
                "pad" to persistentHashMapOf(
                    "values" to persistentListOf("small", "base", "medium", "xtra-small", "large", "xtra-large", "xtra-xtra-large", "xtra-xtra-small", "huge", "massive", "none")
                ),
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf("value" to "separator"),
                        "aria-label" to persistentHashMapOf("name" to "_ariaLabel", "prop" to "label"),  // When computed directly from another properties
                        "aria-orientation" to persistentHashMapOf("name" to "_ariaOrientation","prop" to "orientation"),  // When computed directly from another properties
                        "aria-hidden" to persistentHashMapOf("name" to "ariaHidden"),
                    )
                )
            )
        )
    )
}
