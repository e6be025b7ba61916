/*
 * Declares one badge style definition as a single immutable value built from kotlinx persistent
 * maps and lists, with nothing computed. The element tree nests inner-container inside container,
 * and inner-container holds image-container (with jds_image), icon-container (with icon) and
 * label-jds_text. Base styles keyed by element name come first. Next come entries keyed by one
 * prop value, then maps keyed by several prop values, whose nesting order is given by a parallel
 * list of key lists. A closing metadata map gives each prop's allowed values, the element
 * attributes fed from named inputs, and the accessibility attributes of container.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

    /**
     * Being a Kotlin object, it builds the definition once, on first use, and every reader shares
     * that instance. The collections are persistent, so no reader can change them in place. Style
     * values take two forms: brace-wrapped references such as {b_0}, which stay opaque strings
     * here, and plain names such as primary_background or body_xs_bold. A reference may repeat
     * within one entry. For example, {b_73} fills all four inner-container paddings for kind icon
     * at size xtra-small.
     */
    object BadgeV2InformationStyles {
    /**
     * The fourth argument's six maps line up by index with the six key lists that follow it. Index
     * 0 nests kind then size; 1 appearance then color; 2 kind, appearance, color; 3 border then
     * size; 4 border then kind; 5 border, kind, size. A new compound map needs its key list at the
     * same index. For visibility, the base gives image-container hidden true and icon-container
     * hidden false. The label-image kind entry holds the opposite of both, while label-icon has no
     * kind entry. The config block allows six kinds, eight sizes, six colors, two appearances, and
     * border false or true.
     */
    val definition: SDLToken = SDLToken(
        StyleNode("container", persistentListOf(
            StyleNode("inner-container", persistentListOf(
                StyleNode("image-container", persistentListOf(StyleNode("jds_image"))),
                StyleNode("icon-container", persistentListOf(StyleNode("icon"))),
                StyleNode("label-jds_text")
            ))
        )),
        persistentHashMapOf(
            "container" to persistentHashMapOf("border-radius" to "{b_0}"),
            "inner-container" to persistentHashMapOf("flex-direction" to "{b_2}", "justify-content" to "{b_3}", "align-items" to "{b_4}", "background-color" to "{b_5}", "gap" to "{b_6}", "border-radius" to "{b_7}", "padding-left" to "{b_8}", "padding-right" to "{b_9}", "padding-top" to "{b_10}", "padding-bottom" to "{b_11}"),
            "icon-container" to persistentHashMapOf("hidden" to false, "show" to true, "flex-direction" to "{b_12}", "justify-content" to "{b_13}", "align-items" to "{b_14}", "size" to "{b_15}"),
            "icon" to persistentHashMapOf("color" to "{b_16}", "size" to "{b_17}"),
            "image-container" to persistentHashMapOf("hidden" to true, "show" to true, "flex-direction" to "{b_18}", "justify-content" to "{b_19}", "align-items" to "{b_20}", "size" to "{b_21}", "overflow" to "hidden"),
            "jds_image" to persistentHashMapOf("aspectRatio" to "round"),
            "label-jds_text" to persistentHashMapOf("hidden" to false, "color" to "primary_background", "appearance" to "body_xs_bold")
        ),
        persistentHashMapOf(
            "kind" to persistentHashMapOf(
                "label" to persistentHashMapOf("icon-container" to persistentHashMapOf("hidden" to true)),
                "label-image" to persistentHashMapOf("icon-container" to persistentHashMapOf("hidden" to true), "image-container" to persistentHashMapOf("hidden" to false)),
                "icon" to persistentHashMapOf("label-jds_text" to persistentHashMapOf("hidden" to true)),
                "icon-circle" to persistentHashMapOf("label-jds_text" to persistentHashMapOf("hidden" to true)),
                "icon-square" to persistentHashMapOf("label-jds_text" to persistentHashMapOf("hidden" to true))
            ),
            "size" to persistentHashMapOf(
                "xtra-small" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-right" to "{b_25}", "padding-top" to "{b_26}", "padding-bottom" to "{b_27}"), "icon-container" to persistentHashMapOf("size" to "{b_28}"), "icon" to persistentHashMapOf("size" to "{b_29}"), "image-container" to persistentHashMapOf("size" to "{b_30}"), "label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold")),
                "small" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-right" to "{b_31}", "padding-top" to "{b_32}", "padding-bottom" to "{b_33}"), "icon-container" to persistentHashMapOf("size" to "{b_34}"), "icon" to persistentHashMapOf("size" to "{b_35}"), "image-container" to persistentHashMapOf("size" to "{b_36}"), "label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold")),
                "medium" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-right" to "{b_37}", "padding-top" to "{b_38}", "padding-bottom" to "{b_39}"), "icon-container" to persistentHashMapOf("size" to "{b_40}"), "icon" to persistentHashMapOf("size" to "{b_41}"), "image-container" to persistentHashMapOf("size" to "{b_42}"), "label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold")),
                "large" to persistentHashMapOf("label-jds_text" to persistentHashMapOf("appearance" to "body_xxs_bold")),
                "xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_43}", "padding-top" to "{b_44}", "padding-bottom" to "{b_45}")),
                "xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_46}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_47}", "padding-left" to "{b_48}", "padding-top" to "{b_49}", "padding-bottom" to "{b_50}"), "icon-container" to persistentHashMapOf("size" to "{b_51}"), "icon" to persistentHashMapOf("size" to "{b_52}"), "image-container" to persistentHashMapOf("size" to "{b_53}"), "label-jds_text" to persistentHashMapOf("appearance" to "body_s_bold")),
                "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_54}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_55}", "padding-left" to "{b_56}", "padding-right" to "{b_57}", "padding-top" to "{b_58}", "padding-bottom" to "{b_59}"), "icon-container" to persistentHashMapOf("size" to "{b_60}"), "icon" to persistentHashMapOf("size" to "{b_61}"), "image-container" to persistentHashMapOf("size" to "{b_62}"), "label-jds_text" to persistentHashMapOf("appearance" to "body_l_bold"))
            ),
            "color" to persistentHashMapOf(
                "secondary" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_22}"), "icon-container" to persistentHashMapOf("background-color" to "{b_23}"), "icon" to persistentHashMapOf("color" to "{b_24}")),
                "positive" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_63}"), "icon-container" to persistentHashMapOf("background-color" to "{b_64}")),
                "warning" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_65}"), "icon-container" to persistentHashMapOf("background-color" to "{b_66}")),
                "negative" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_67}"), "icon-container" to persistentHashMapOf("background-color" to "{b_68}")),
                "neutral" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_69}"), "icon-container" to persistentHashMapOf("background-color" to "{b_70}"))
            ),
            "border" to persistentHashMapOf(
                "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{b_72}", "padding-top" to "{b_71}", "padding-bottom" to "{b_71}", "padding-left" to "{b_71}", "padding-right" to "{b_71}"))
            )
        ),
        persistentListOf(
            persistentHashMapOf(
                "icon" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_73}", "padding-right" to "{b_73}", "padding-top" to "{b_73}", "padding-bottom" to "{b_73}"), "icon-container" to persistentHashMapOf("size" to "{b_74}"), "icon" to persistentHashMapOf("size" to "{b_75}")),
                    "small" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_76}", "padding-right" to "{b_76}", "padding-top" to "{b_76}", "padding-bottom" to "{b_76}"), "icon-container" to persistentHashMapOf("size" to "{b_77}"), "icon" to persistentHashMapOf("size" to "{b_78}")),
                    "medium" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_79}", "padding-right" to "{b_79}", "padding-top" to "{b_79}", "padding-bottom" to "{b_79}"), "icon-container" to persistentHashMapOf("size" to "{b_80}"), "icon" to persistentHashMapOf("size" to "{b_81}")),
                    "large" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_82}", "padding-right" to "{b_82}", "padding-top" to "{b_82}", "padding-bottom" to "{b_82}"), "icon-container" to persistentHashMapOf("size" to "{b_87}"), "icon" to persistentHashMapOf("size" to "{b_88}")),
                    "xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_83}", "padding-right" to "{b_83}", "padding-top" to "{b_83}", "padding-bottom" to "{b_83}"), "icon-container" to persistentHashMapOf("size" to "{b_89}"), "icon" to persistentHashMapOf("size" to "{b_90}")),
                    "xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_84}", "padding-right" to "{b_84}", "padding-top" to "{b_84}", "padding-bottom" to "{b_84}"), "icon-container" to persistentHashMapOf("size" to "{b_91}"), "icon" to persistentHashMapOf("size" to "{b_92}")),
                    "xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_85}", "padding-right" to "{b_85}", "padding-top" to "{b_85}", "padding-bottom" to "{b_85}"), "icon-container" to persistentHashMapOf("size" to "{b_93}"), "icon" to persistentHashMapOf("size" to "{b_94}")),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("padding-left" to "{b_86}", "padding-right" to "{b_86}", "padding-top" to "{b_86}", "padding-bottom" to "{b_86}"), "icon-container" to persistentHashMapOf("size" to "{b_95}"), "icon" to persistentHashMapOf("size" to "{b_96}"))
                ),
                "icon-circle" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_97}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_98}", "padding-left" to "{b_99}", "padding-right" to "{b_99}", "padding-top" to "{b_99}", "padding-bottom" to "{b_99}"), "icon-container" to persistentHashMapOf("size" to "{b_100}", "border-radius" to "{b_101}"), "icon" to persistentHashMapOf("size" to "{b_102}")),
                    "small" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_103}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_104}", "padding-left" to "{b_105}", "padding-right" to "{b_105}", "padding-top" to "{b_105}", "padding-bottom" to "{b_105}"), "icon-container" to persistentHashMapOf("size" to "{b_106}", "border-radius" to "{b_107}"), "icon" to persistentHashMapOf("size" to "{b_108}")),
                    "medium" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_109}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_109}", "padding-left" to "{b_110}", "padding-right" to "{b_110}", "padding-top" to "{b_110}", "padding-bottom" to "{b_110}"), "icon-container" to persistentHashMapOf("size" to "{b_111}", "border-radius" to "{b_112}"), "icon" to persistentHashMapOf("size" to "{b_113}")),
                    "large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_114}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_114}", "padding-left" to "{b_115}", "padding-right" to "{b_115}", "padding-top" to "{b_115}", "padding-bottom" to "{b_115}"), "icon-container" to persistentHashMapOf("size" to "{b_116}", "border-radius" to "{b_117}"), "icon" to persistentHashMapOf("size" to "{b_118}")),
                    "xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_119}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_119}", "padding-left" to "{b_120}", "padding-right" to "{b_120}", "padding-top" to "{b_120}", "padding-bottom" to "{b_120}"), "icon-container" to persistentHashMapOf("size" to "{b_121}", "border-radius" to "{b_122}"), "icon" to persistentHashMapOf("size" to "{b_123}")),
                    "xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_124}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_124}", "padding-left" to "{b_125}", "padding-right" to "{b_125}", "padding-top" to "{b_125}", "padding-bottom" to "{b_125}"), "icon-container" to persistentHashMapOf("size" to "{b_126}", "border-radius" to "{b_127}"), "icon" to persistentHashMapOf("size" to "{b_128}")),
                    "xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_129}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_129}", "padding-left" to "{b_130}", "padding-right" to "{b_130}", "padding-top" to "{b_130}", "padding-bottom" to "{b_130}"), "icon-container" to persistentHashMapOf("size" to "{b_131}", "border-radius" to "{b_132}"), "icon" to persistentHashMapOf("size" to "{b_133}")),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_134}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_134}", "padding-left" to "{b_135}", "padding-right" to "{b_135}", "padding-top" to "{b_135}", "padding-bottom" to "{b_135}"), "icon-container" to persistentHashMapOf("size" to "{b_136}", "border-radius" to "{b_137}"), "icon" to persistentHashMapOf("size" to "{b_138}"))
                ),
                "icon-square" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_139}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_140}", "padding-left" to "{b_141}", "padding-right" to "{b_141}", "padding-top" to "{b_141}", "padding-bottom" to "{b_141}"), "icon-container" to persistentHashMapOf("size" to "{b_142}", "border-radius" to "{b_143}"), "icon" to persistentHashMapOf("size" to "{b_144}")),
                    "small" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_145}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_145}", "padding-left" to "{b_146}", "padding-right" to "{b_146}", "padding-top" to "{b_146}", "padding-bottom" to "{b_146}"), "icon-container" to persistentHashMapOf("size" to "{b_147}", "border-radius" to "{b_148}"), "icon" to persistentHashMapOf("size" to "{b_149}")),
                    "medium" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_150}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_150}", "padding-left" to "{b_151}", "padding-right" to "{b_151}", "padding-top" to "{b_151}", "padding-bottom" to "{b_151}"), "icon-container" to persistentHashMapOf("size" to "{b_152}", "border-radius" to "{b_153}"), "icon" to persistentHashMapOf("size" to "{b_154}")),
                    "large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_155}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_155}", "padding-left" to "{b_156}", "padding-right" to "{b_156}", "padding-top" to "{b_156}", "padding-bottom" to "{b_156}"), "icon-container" to persistentHashMapOf("size" to "{b_157}", "border-radius" to "{b_158}"), "icon" to persistentHashMapOf("size" to "{b_159}")),
                    "xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_160}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_160}", "padding-left" to "{b_161}", "padding-right" to "{b_161}", "padding-top" to "{b_161}", "padding-bottom" to "{b_161}"), "icon-container" to persistentHashMapOf("size" to "{b_162}", "border-radius" to "{b_163}"), "icon" to persistentHashMapOf("size" to "{b_164}")),
                    "xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_165}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_165}", "padding-left" to "{b_166}", "padding-right" to "{b_166}", "padding-top" to "{b_166}", "padding-bottom" to "{b_166}"), "icon-container" to persistentHashMapOf("size" to "{b_167}", "border-radius" to "{b_168}"), "icon" to persistentHashMapOf("size" to "{b_169}")),
                    "xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_170}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_170}", "padding-left" to "{b_171}", "padding-right" to "{b_171}", "padding-top" to "{b_171}", "padding-bottom" to "{b_171}"), "icon-container" to persistentHashMapOf("size" to "{b_172}", "border-radius" to "{b_173}"), "icon" to persistentHashMapOf("size" to "{b_174}")),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("border-radius" to "{b_175}"), "inner-container" to persistentHashMapOf("border-radius" to "{b_175}", "padding-left" to "{b_176}", "padding-right" to "{b_176}", "padding-top" to "{b_176}", "padding-bottom" to "{b_176}"), "icon-container" to persistentHashMapOf("size" to "{b_177}", "border-radius" to "{b_178}"), "icon" to persistentHashMapOf("size" to "{b_179}"))
                ),
                "label" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_180}")),
                    "small" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_181}")),
                    "medium" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_182}")),
                    "large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_183}", "padding-left" to "{b_184}")),
                    "xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_185}", "padding-left" to "{b_186}")),
                    "xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_187}")),
                    "xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_188}")),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_189}", "padding-left" to "{b_190}"))
                ),
                "label-icon" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_201}")),
                    "small" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_201}")),
                    "medium" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_201}")),
                    "large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_202}")),
                    "xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_203}")),
                    "xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_204}")),
                    "xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_205}")),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_206}"))
                ),
                "label-image" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_201}")),
                    "small" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_201}")),
                    "medium" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_201}")),
                    "large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_202}")),
                    "xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_203}")),
                    "xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_204}")),
                    "xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_205}")),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("inner-container" to persistentHashMapOf("height" to "{b_206}"))
                )
            ),
            persistentHashMapOf(
                "subtle" to persistentHashMapOf(
                    "default" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_207}"), "icon-container" to persistentHashMapOf("background-color" to "{b_208}"), "icon" to persistentHashMapOf("color" to "{b_209}"), "label-jds_text" to persistentHashMapOf("color" to "sparkle_60")),
                    "secondary" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_267}"), "icon-container" to persistentHashMapOf("background-color" to "{b_268}"), "icon" to persistentHashMapOf("color" to "{b_269}"), "label-jds_text" to persistentHashMapOf("color" to "secondary_60")),
                    "positive" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_210}"), "icon-container" to persistentHashMapOf("background-color" to "{b_211}"), "icon" to persistentHashMapOf("color" to "{b_212}"), "label-jds_text" to persistentHashMapOf("color" to "feedback_success_50")),
                    "warning" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_213}"), "icon-container" to persistentHashMapOf("background-color" to "{b_214}"), "icon" to persistentHashMapOf("color" to "{b_215}"), "label-jds_text" to persistentHashMapOf("color" to "feedback_warning_50")),
                    "negative" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_216}"), "icon-container" to persistentHashMapOf("background-color" to "{b_217}"), "icon" to persistentHashMapOf("color" to "{b_218}"), "label-jds_text" to persistentHashMapOf("color" to "feedback_error_50")),
                    "neutral" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_219}"), "icon-container" to persistentHashMapOf("background-color" to "{b_220}"), "icon" to persistentHashMapOf("color" to "{b_221}"), "label-jds_text" to persistentHashMapOf("color" to "primary_grey_80"))
                )
            ),
            persistentHashMapOf(
                "icon" to persistentHashMapOf(
                    "bold" to persistentHashMapOf(
                        "default" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_222}"), "icon-container" to persistentHashMapOf("background-color" to "{b_223}"), "icon" to persistentHashMapOf("color" to "{b_224}")),
                        "secondary" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_264}"), "icon-container" to persistentHashMapOf("background-color" to "{b_265}"), "icon" to persistentHashMapOf("color" to "{b_266}")),
                        "positive" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_225}"), "icon-container" to persistentHashMapOf("background-color" to "{b_226}"), "icon" to persistentHashMapOf("color" to "{b_227}")),
                        "warning" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_228}"), "icon-container" to persistentHashMapOf("background-color" to "{b_229}"), "icon" to persistentHashMapOf("color" to "{b_230}")),
                        "negative" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_231}"), "icon-container" to persistentHashMapOf("background-color" to "{b_232}"), "icon" to persistentHashMapOf("color" to "{b_233}")),
                        "neutral" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_234}"), "icon-container" to persistentHashMapOf("background-color" to "{b_235}"), "icon" to persistentHashMapOf("color" to "{b_236}"))
                    ),
                    "subtle" to persistentHashMapOf(
                        "default" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_237}"), "icon-container" to persistentHashMapOf("background-color" to "{b_238}"), "icon" to persistentHashMapOf("color" to "{b_239}")),
                        "secondary" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_261}"), "icon-container" to persistentHashMapOf("background-color" to "{b_262}"), "icon" to persistentHashMapOf("color" to "{b_263}")),
                        "positive" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_240}"), "icon-container" to persistentHashMapOf("background-color" to "{b_241}"), "icon" to persistentHashMapOf("color" to "{b_242}")),
                        "warning" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_243}"), "icon-container" to persistentHashMapOf("background-color" to "{b_244}"), "icon" to persistentHashMapOf("color" to "{b_245}")),
                        "negative" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_246}"), "icon-container" to persistentHashMapOf("background-color" to "{b_247}"), "icon" to persistentHashMapOf("color" to "{b_248}")),
                        "neutral" to persistentHashMapOf("inner-container" to persistentHashMapOf("background-color" to "{b_249}"), "icon-container" to persistentHashMapOf("background-color" to "{b_250}"), "icon" to persistentHashMapOf("color" to "{b_251}"))
                    )
                )
            ),
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "xtra-small" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_252}", "padding-right" to "{b_252}", "padding-top" to "{b_252}", "padding-bottom" to "{b_252}")),
                    "small" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_253}", "padding-right" to "{b_253}", "padding-top" to "{b_253}", "padding-bottom" to "{b_253}")),
                    "medium" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_254}", "padding-right" to "{b_254}", "padding-top" to "{b_254}", "padding-bottom" to "{b_254}")),
                    "large" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_255}", "padding-right" to "{b_255}", "padding-top" to "{b_255}", "padding-bottom" to "{b_255}")),
                    "xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_256}", "padding-right" to "{b_256}", "padding-top" to "{b_256}", "padding-bottom" to "{b_256}")),
                    "xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_257}", "padding-right" to "{b_257}", "padding-top" to "{b_257}", "padding-bottom" to "{b_257}")),
                    "xtra-xtra-xtra-xtra-large" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_258}", "padding-right" to "{b_258}", "padding-top" to "{b_258}", "padding-bottom" to "{b_258}"))
                )
            ),
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "icon" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{b_270}", "padding-top" to "{b_271}", "padding-bottom" to "{b_271}", "padding-left" to "{b_271}", "padding-right" to "{b_271}"))
                )
            ),
            persistentHashMapOf(
                "true" to persistentHashMapOf(
                    "icon-circle" to persistentHashMapOf(
                        "large" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_259}", "padding-right" to "{b_259}", "padding-top" to "{b_259}", "padding-bottom" to "{b_259}"))
                    ),
                    "icon-square" to persistentHashMapOf(
                        "large" to persistentHashMapOf("container" to persistentHashMapOf("padding-left" to "{b_260}", "padding-right" to "{b_260}", "padding-top" to "{b_260}", "padding-bottom" to "{b_260}"))
                    )
                )
            )
        ),
        persistentListOf(
            persistentListOf("kind", "size"),
            persistentListOf("appearance", "color"),
            persistentListOf("kind", "appearance", "color"),
            persistentListOf("border", "size"),
            persistentListOf("border", "kind"),
            persistentListOf("border", "kind", "size")
        ),
        persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf("values" to persistentListOf("label-icon", "label-image", "label", "icon", "icon-circle", "icon-square")),
                "size" to persistentHashMapOf("values" to persistentListOf("xtra-large", "small", "xtra-small", "medium", "large", "xtra-xtra-large", "xtra-xtra-xtra-large", "xtra-xtra-xtra-xtra-large")),
                "color" to persistentHashMapOf("values" to persistentListOf("default", "secondary", "positive", "warning", "negative", "neutral")),
                "appearance" to persistentHashMapOf("values" to persistentListOf("bold", "subtle")),
                "border" to persistentHashMapOf("values" to persistentListOf(false, true))
            ),
            "data" to persistentHashMapOf(
                "label-jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "label")),
                "jds_image" to persistentHashMapOf("src" to persistentHashMapOf("type" to "image", "name" to "image")),
                "icon" to persistentHashMapOf("value" to persistentHashMapOf("type" to "icon", "name" to "icon")),
                "inner-container" to persistentHashMapOf("background-color" to persistentHashMapOf("type" to "color", "name" to "background")),
                "icon-container" to persistentHashMapOf("background-color" to persistentHashMapOf("type" to "color", "name" to "background"))
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf("properties" to persistentHashMapOf("aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "label"), "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios")))
            )
        )
    )
}
