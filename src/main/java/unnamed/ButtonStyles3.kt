/*
 * Declares one immutable literal holding the full style spec for a button: a node tree, base
 * styles for each node, overrides picked by a single prop, overrides picked by nested prop
 * combinations, and the public props, data bindings, events and accessibility attributes. All of
 * it goes to SDLToken in one constructor call, and nothing here reads or resolves any value. Node
 * ids such as "container" and "jds_text" tie the tree to every style map, so renaming a node means
 * renaming its key in each map. Values written as "{b_N}" stay plain strings here, while a few
 * entries are literal numbers or Booleans.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds no state beyond spec. As a Kotlin object, spec is built once, on first access to
 * ButtonStyles3, and every caller shares it. Every map and list here comes from
 * kotlinx.collections.immutable, so callers cannot mutate it, and any style change means editing
 * the literal below.
 */
object ButtonStyles3 {
    /**
     * The positional arguments, in order, are: the node tree; base styles keyed by node id, with
     * hover, active and focus under "behavior"; single-prop overrides keyed by prop, then value
     * string, then node id; a list of nested override maps; and the key order for each of those
     * maps. The fifth list lines up with the fourth: its third entry nests fullWidth,
     * _hasRightIcon, _hasLeftIcon, _hasLabel and loading, so the path "true", "true", "true",
     * "false", "true" reaches container justify-content "{b_144}". Override keys are the strings
     * "true" and "false", while api config lists Boolean values.
     */
    val spec = SDLToken(
        StyleNode(
            id = "container",
            children = persistentListOf(
                StyleNode(
                    id = "left-container",
                    children = persistentListOf(
                        StyleNode(id = "left-icon"),
                        StyleNode(id = "jds_text")
                    )
                ),
                StyleNode(id = "right-icon"),
                StyleNode(id = "loader")
            )
        ),
        persistentHashMapOf(
            "container" to persistentHashMapOf(
                "opacity" to "{b_0}",
                "background-color" to "{b_1}",
                "flex-direction" to "{b_2}",
                "align-items" to "{b_3}",
                "justify-content" to "{b_4}",
                "border-radius" to "{b_5}",
                "border-width" to "{b_6}",
                "border-color" to "{b_7}",
                "gap" to "{b_8}",
                "behavior" to persistentHashMapOf(
                    "hover" to persistentHashMapOf("background-color" to "{b_10}"),
                    "active" to persistentHashMapOf("background-color" to "{b_11}"),
                    "focus" to persistentHashMapOf(
                        "border-width" to "{b_12}",
                        "border-color" to "{b_13}"
                    )
                )
            ),
            "left-container" to persistentHashMapOf(
                "hidden" to false,
                "flex-direction" to "{b_14}",
                "align-items" to "{b_15}",
                "justify-content" to "{b_16}",
                "gap" to "{b_17}",
                "flex-fill-android" to false
            ),
            "jds_text" to persistentHashMapOf(
                "appearance" to "button",
                "color" to "primary_inverse",
                "language" to "en"
            ),
            "loader" to persistentHashMapOf(
                "color" to "{b_18}",
                "background-color" to "{b_19}",
                "border-width" to "{b_20}",
                "hidden" to true,
                "opacity" to "{b_21}",
                "size" to "{b_22}"
            ),
            "left-icon" to persistentHashMapOf(
                "size" to "{b_23}",
                "color" to "{b_24}",
                "hidden" to false
            ),
            "right-icon" to persistentHashMapOf(
                "size" to "{b_25}",
                "color" to "{b_26}",
                "hidden" to false
            )
        ),
        persistentHashMapOf(
            "_hasLabel" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "left-container" to persistentHashMapOf("hidden" to true)
                )
            ),
            "fullWidth" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "justify-content" to "{b_28}",
                        "width" to "{b_27}",
                        "gap" to 0.0
                    )
                )
            ),
            "disabled" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf(
                        "disabled" to true,
                        "opacity" to "{b_29}"
                    )
                )
            ),
            "loading" to persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "container" to persistentHashMapOf("disabled" to true),
                    "loader" to persistentHashMapOf("hidden" to false),
                    "right-icon" to persistentHashMapOf("hidden" to true)
                )
            ),
            "_hasRightIcon" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "right-icon" to persistentHashMapOf("hidden" to true)
                )
            ),
            "_hasLeftIcon" to persistentHashMapOf(
                "false" to persistentHashMapOf(
                    "left-icon" to persistentHashMapOf("hidden" to true)
                )
            )
        ),
        persistentListOf(
            // kind -> state
            persistentHashMapOf(
                "primary" to persistentHashMapOf(
                    "normal" to persistentHashMapOf(
                        "jds_text" to persistentHashMapOf(
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "primary_inverse"),
                                "active" to persistentHashMapOf("color" to "primary_30")
                            )
                        ),
                        "left-icon" to persistentHashMapOf(
                            "behavior" to persistentHashMapOf(
                                "active" to persistentHashMapOf("color" to "{b_30}")
                            )
                        ),
                        "right-icon" to persistentHashMapOf(
                            "behavior" to persistentHashMapOf(
                                "active" to persistentHashMapOf("color" to "{b_31}")
                            )
                        )
                    ),
                    "destructive" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{b_32}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("background-color" to "{b_33}"),
                                "active" to persistentHashMapOf("background-color" to "{b_34}"),
                                "focus" to persistentHashMapOf("border-color" to "{b_35}")
                            )
                        ),
                        "jds_text" to persistentHashMapOf(
                            "color" to "feedback_error_80",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "white"),
                                "active" to persistentHashMapOf("color" to "feedback_error_20")
                            )
                        ),
                        "loader" to persistentHashMapOf("color" to "{b_36}"),
                        "left-icon" to persistentHashMapOf(
                            "color" to "{b_37}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "{b_38}"),
                                "active" to persistentHashMapOf("color" to "{b_39}")
                            )
                        ),
                        "right-icon" to persistentHashMapOf(
                            "color" to "{b_41}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "{b_40}"),
                                "active" to persistentHashMapOf("color" to "{b_42}")
                            )
                        )
                    ),
                    "positive" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{b_43}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("background-color" to "{b_44}"),
                                "active" to persistentHashMapOf("background-color" to "{b_45}"),
                                "focus" to persistentHashMapOf("border-color" to "{b_46}")
                            )
                        ),
                        "jds_text" to persistentHashMapOf(
                            "color" to "feedback_success_80",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "white"),
                                "active" to persistentHashMapOf("color" to "feedback_success_20")
                            )
                        ),
                        "loader" to persistentHashMapOf("color" to "{b_47}"),
                        "left-icon" to persistentHashMapOf(
                            "color" to "{b_48}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "{b_49}"),
                                "active" to persistentHashMapOf("color" to "{b_50}")
                            )
                        ),
                        "right-icon" to persistentHashMapOf(
                            "color" to "{b_51}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("color" to "{b_52}"),
                                "active" to persistentHashMapOf("color" to "{b_53}")
                            )
                        )
                    )
                ),
                "secondary" to persistentHashMapOf(
                    "normal" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{b_54}",
                            "border-width" to "{b_55}",
                            "border-color" to "{b_56}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf(
                                    "border-color" to "{b_57}",
                                    "background-color" to "{b_58}"
                                ),
                                "active" to persistentHashMapOf(
                                    "background-color" to "{b_59}",
                                    "border-color" to "{b_60}"
                                ),
                                "focus" to persistentHashMapOf("border-color" to "{b_61}")
                            )
                        ),
                        "jds_text" to persistentHashMapOf("color" to "primary_60"),
                        "loader" to persistentHashMapOf("color" to "{b_62}"),
                        "left-icon" to persistentHashMapOf("color" to "{b_63}"),
                        "right-icon" to persistentHashMapOf("color" to "{b_64}")
                    ),
                    "destructive" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{b_65}",
                            "border-width" to "{b_66}",
                            "border-color" to "{b_67}",
                            "behavior" to persistentHashMapOf(
                                "active" to persistentHashMapOf(
                                    "background-color" to "{b_68}",
                                    "border-color" to "{b_69}"
                                ),
                                "focus" to persistentHashMapOf(
                                    "border-color" to "{b_70}",
                                    "border-width" to "{b_71}"
                                )
                            )
                        ),
                        "jds_text" to persistentHashMapOf("color" to "feedback_error_80"),
                        "loader" to persistentHashMapOf("color" to "{b_72}"),
                        "left-icon" to persistentHashMapOf("color" to "{b_73}"),
                        "right-icon" to persistentHashMapOf("color" to "{b_74}")
                    ),
                    "positive" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{b_75}",
                            "border-width" to "{b_76}",
                            "border-color" to "{b_77}",
                            "behavior" to persistentHashMapOf(
                                "active" to persistentHashMapOf(
                                    "background-color" to "{b_78}",
                                    "border-color" to "{b_79}"
                                ),
                                "focus" to persistentHashMapOf(
                                    "border-color" to "{b_80}",
                                    "border-width" to "{b_81}"
                                )
                            )
                        ),
                        "jds_text" to persistentHashMapOf("color" to "feedback_success_80"),
                        "loader" to persistentHashMapOf("color" to "{b_82}"),
                        "left-icon" to persistentHashMapOf("color" to "{b_83}"),
                        "right-icon" to persistentHashMapOf("color" to "{b_84}")
                    )
                ),
                "tertiary" to persistentHashMapOf(
                    "normal" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "border-width" to "{b_9}",
                            "background-color" to "{b_85}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("background-color" to "{b_86}"),
                                "active" to persistentHashMapOf("background-color" to "{b_87}"),
                                "focus" to persistentHashMapOf(
                                    "border-color" to "{b_88}",
                                    "background-color" to "{b_89}"
                                )
                            )
                        ),
                        "jds_text" to persistentHashMapOf("color" to "primary_60"),
                        "loader" to persistentHashMapOf("color" to "{b_90}"),
                        "left-icon" to persistentHashMapOf("color" to "{b_91}"),
                        "right-icon" to persistentHashMapOf("color" to "{b_92}")
                    ),
                    "destructive" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{b_93}",
                            "behavior" to persistentHashMapOf(
                                "hover" to persistentHashMapOf("background-color" to "{b_94}"),
                                "active" to persistentHashMapOf("background-color" to "{b_95}"),
                                "focus" to persistentHashMapOf(
                                    "border-color" to "{b_96}",
                                    "border-width" to "{b_97}",
                                    "background-color" to "{b_98}"
                                )
                            )
                        ),
                        "jds_text" to persistentHashMapOf("color" to "feedback_error_80"),
                        "loader" to persistentHashMapOf("color" to "{b_99}"),
                        "left-icon" to persistentHashMapOf("color" to "{b_100}"),
                        "right-icon" to persistentHashMapOf("color" to "{b_101}")
                    ),
                    "positive" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "background-color" to "{b_102}",
                            "behavior" to persistentHashMapOf(
                                "active" to persistentHashMapOf("background-color" to "{b_103}"),
                                "focus" to persistentHashMapOf(
                                    "border-color" to "{b_104}",
                                    "border-width" to "{b_105}"
                                )
                            )
                        ),
                        "jds_text" to persistentHashMapOf("color" to "feedback_success_80"),
                        "loader" to persistentHashMapOf("color" to "{b_106}"),
                        "left-icon" to persistentHashMapOf("color" to "{b_107}"),
                        "right-icon" to persistentHashMapOf("color" to "{b_108}")
                    )
                )
            ),
            // _hasLabel -> size
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "small" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "padding-top" to "{b_109}",
                            "padding-right" to "{b_110}",
                            "padding-bottom" to "{b_111}",
                            "padding-left" to "{b_112}"
                        ),
                        "left-icon" to persistentHashMapOf("size" to "{b_113}"),
                        "right-icon" to persistentHashMapOf("size" to "{b_114}"),
                        "loader" to persistentHashMapOf("size" to "{b_115}")
                    ),
                    "medium" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "padding-top" to "{b_116}",
                            "padding-right" to "{b_117}",
                            "padding-bottom" to "{b_118}",
                            "padding-left" to "{b_119}"
                        ),
                        "left-icon" to persistentHashMapOf("size" to "{b_120}"),
                        "right-icon" to persistentHashMapOf("size" to "{b_121}"),
                        "loader" to persistentHashMapOf("size" to "{b_122}")
                    ),
                    "large" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "padding-top" to "{b_123}",
                            "padding-left" to "{b_124}",
                            "padding-bottom" to "{b_125}",
                            "padding-right" to "{b_126}"
                        ),
                        "left-icon" to persistentHashMapOf("size" to "{b_127}"),
                        "right-icon" to persistentHashMapOf("size" to "{b_128}"),
                        "loader" to persistentHashMapOf("size" to "{b_129}")
                    )
                ),
                "false" to persistentHashMapOf(
                    "small" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "min-height" to "{b_130}",
                            "min-width" to "{b_131}"
                        ),
                        "jds_text" to persistentHashMapOf("hidden" to true),
                        "left-icon" to persistentHashMapOf("size" to "{b_132}"),
                        "right-icon" to persistentHashMapOf("size" to "{b_133}"),
                        "loader" to persistentHashMapOf("size" to "{b_134}")
                    ),
                    "medium" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "min-height" to "{b_135}",
                            "min-width" to "{b_136}"
                        ),
                        "jds_text" to persistentHashMapOf("hidden" to true),
                        "left-icon" to persistentHashMapOf("size" to "{b_137}"),
                        "right-icon" to persistentHashMapOf("size" to "{b_138}"),
                        "loader" to persistentHashMapOf("size" to "{b_139}")
                    ),
                    "large" to persistentHashMapOf(
                        "container" to persistentHashMapOf(
                            "min-height" to 56.0,
                            "min-width" to 56.0
                        ),
                        "jds_text" to persistentHashMapOf("hidden" to true),
                        "left-icon" to persistentHashMapOf("size" to "{b_140}"),
                        "right-icon" to persistentHashMapOf("size" to "{b_141}"),
                        "loader" to persistentHashMapOf("size" to "{b_142}")
                    )
                )
            ),
            // fullWidth -> _hasRightIcon -> _hasLeftIcon -> _hasLabel -> loading
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "true" to persistentHashMapOf(
                        "true" to persistentHashMapOf(
                            "false" to persistentHashMapOf(
                                "false" to persistentHashMapOf(
                                    "container" to persistentHashMapOf("justify-content" to "{b_143}")
                                ),
                                "true" to persistentHashMapOf(
                                    "container" to persistentHashMapOf("justify-content" to "{b_144}")
                                )
                            )
                        )
                    ),
                    "false" to persistentHashMapOf(
                        "false" to persistentHashMapOf(
                            "true" to persistentHashMapOf(
                                "false" to persistentHashMapOf(
                                    "container" to persistentHashMapOf("justify-content" to "{b_145}")
                                )
                            ),
                            "false" to persistentHashMapOf(
                                "true" to persistentHashMapOf(
                                    "container" to persistentHashMapOf("justify-content" to "{b_146}")
                                )
                            )
                        ),
                        "true" to persistentHashMapOf(
                            "true" to persistentHashMapOf(
                                "false" to persistentHashMapOf(
                                    "container" to persistentHashMapOf("justify-content" to "{b_147}")
                                )
                            )
                        )
                    )
                )
            )
        ),
        persistentListOf(
            persistentListOf("kind", "state"),
            persistentListOf("_hasLabel", "size"),
            persistentListOf(
                "fullWidth",
                "_hasRightIcon",
                "_hasLeftIcon",
                "_hasLabel",
                "loading"
            )
        ),
        api = persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf(
                    "values" to persistentListOf("primary", "secondary", "tertiary")
                ),
                "size" to persistentHashMapOf(
                    "values" to persistentListOf("medium", "small", "large")
                ),
                "state" to persistentHashMapOf(
                    "values" to persistentListOf("normal", "destructive", "positive")
                ),
                "fullWidth" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "disabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "_hasRightIcon" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                ),
                "_hasLeftIcon" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                ),
                "loading" to persistentHashMapOf(
                    "values" to persistentListOf(false, true)
                ),
                "_hasLabel" to persistentHashMapOf(
                    "values" to persistentListOf(true, false)
                )
            ),
            "data" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "type" to persistentHashMapOf(
                        "name" to "type",
                        "type" to "string",
                        "platform" to "web"
                    )
                ),
                "jds_text" to persistentHashMapOf(
                    "text" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "label"
                    )
                ),
                "left-icon" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "iconLeft"
                    ),
                    "description" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "description"
                    )
                ),
                "right-icon" to persistentHashMapOf(
                    "value" to persistentHashMapOf(
                        "type" to "icon",
                        "name" to "icon"
                    ),
                    "description" to persistentHashMapOf(
                        "type" to "string",
                        "name" to "description"
                    )
                )
            ),
            "events" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "onClick" to "onClick",
                    "onFocus" to persistentHashMapOf(
                        "name" to "onFocus",
                        "platform" to "web"
                    ),
                    "onBlur" to persistentHashMapOf(
                        "name" to "onBlur",
                        "platform" to "web"
                    )
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf("value" to "button"),
                        "aria-label" to persistentHashMapOf(
                            "name" to "ariaLabel",
                            "prop" to "label"
                        ),
                        "aria-describedby" to persistentHashMapOf(
                            "name" to "ariaDescribedby",
                            "platform" to "web,ios"
                        ),
                        "aria-expanded" to "ariaExpanded",
                        "aria-controls" to "ariaControls"
                    )
                ),
                "right-icon" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf("value" to "img"),
                        "aria-label" to persistentHashMapOf(
                            "name" to "iconAriaLabel"
                        )
                    )
                )
            )
        )
    )
}
