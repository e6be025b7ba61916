/*
 * Builds one fixed style description for a button and exposes it through the singleton's styles
 * property. The description is a node tree, a container holding left-icon, jds_text and
 * right-icon, paired with base styles for each node, an override for the disabled state, and five
 * override tables that are selected by combinations of props. A list of key paths records, table
 * by table, which props each override table is keyed by, and a metadata map gives each prop's
 * allowed values plus the data, events and accessibility bindings for each node. How the token
 * merges these parts is decided inside SDLToken.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * ButtonStyles holds one SDLToken for the button, created when the object is first
 * accessed and shared by every caller. All collections in it are persistent, so they cannot be
 * changed in place.
 */
object ButtonStyles {
    /**
     * Arguments go in this order: the node tree, base styles per node, the disabled override, the
     * five override tables, their key paths, and the metadata map. Each path gives the nesting of
     * the table at the same position: appearance→kind→selected, kind→size, _hasText→size,
     * _hasText→iconPosition, _hasText→stretch. So reordering either list, or changing a path
     * without renesting its table, breaks the match between them. Booleans are keyed as the
     * strings "true"/"false", but config lists them as Booleans. Each "behavior" map holds
     * per-state styles under hover, active and focus.
     */
    val styles: SDLToken = SDLToken(
    StyleNode(
        id = "container",
        children = persistentListOf(
            StyleNode("left-icon"),
            StyleNode("jds_text"),
            StyleNode("right-icon")
        )
    ),
    persistentHashMapOf(
        "container" to persistentHashMapOf(
            "background-color" to "{s_0}",
            "flex-direction" to "{s_1}",
            "justify-content" to "{s_2}",
            "align-items" to "{s_3}",
            "border-radius" to "{s_4}",
            "padding-bottom" to "{s_5}",
            "padding-top" to "{s_6}",
            "padding-left" to "{s_7}",
            "padding-right" to "{s_8}",
            "border-width" to "{s_9}",
            "gap" to "{s_10}",
            "opacity" to "{s_11}",
            "behavior" to persistentHashMapOf(
                "hover" to persistentHashMapOf("background-color" to "{s_12}"),
                "active" to persistentHashMapOf("background-color" to "{s_13}"),
                "focus" to persistentHashMapOf("border-width" to "{s_14}", "border-color" to "{s_15}")
            )
        ),
        "jds_text" to persistentHashMapOf("hidden" to false, "appearance" to "body_s_bold", "color" to "primary_inverse"),
        "left-icon" to persistentHashMapOf("hidden" to false, "size" to "{s_16}", "color" to "{s_17}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_18}")),),
        "right-icon" to persistentHashMapOf("hidden" to true, "size" to "{s_19}", "color" to "{s_20}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_21}")),)
    ),
    persistentHashMapOf(
        "disabled" to persistentHashMapOf("true" to persistentHashMapOf("container" to persistentHashMapOf("disabled" to true, "opacity" to "{s_22}"))),
    ),
    persistentListOf(
        persistentHashMapOf(
            "normal" to persistentHashMapOf(
                "primary" to persistentHashMapOf(
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_23}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_24}"), "active" to persistentHashMapOf("background-color" to "{s_25}"), "focus" to persistentHashMapOf("border-color" to "{s_26}"))
                    )),
                    "false" to persistentHashMapOf("jds_text" to persistentHashMapOf("behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_70")
                    ))
                    )
                ),
                "secondary" to persistentHashMapOf(
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_27}", "border-width" to "{s_28}", "border-color" to "{s_29}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_30}", "border-color" to "{s_31}"), "active" to persistentHashMapOf("background-color" to "{s_32}"), "focus" to persistentHashMapOf("border-width" to "{s_33}", "border-color" to "{s_34}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60"), "left-icon" to persistentHashMapOf("color" to "{s_35}"), "right-icon" to persistentHashMapOf("color" to "{s_36}")
                    ), "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_37}", "border-width" to "{s_38}", "border-color" to "{s_39}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{s_40}"), "active" to persistentHashMapOf("background-color" to "{s_41}"), "focus" to persistentHashMapOf("border-width" to "{s_42}", "border-color" to "{s_43}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "primary_70"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_44}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_45}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_46}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_47}"))
                    )
                    )
                ),
                "tertiary" to persistentHashMapOf(
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_48}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_49}", "border-color" to "{s_50}", "border-width" to "{s_51}"), "active" to persistentHashMapOf("background-color" to "{s_52}"), "focus" to persistentHashMapOf("border-width" to "{s_53}", "border-color" to "{s_54}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "primary_70"), "hover" to persistentHashMapOf("color" to "primary_60"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_55}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_56}"), "hover" to persistentHashMapOf("color" to "{s_57}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_58}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_59}"), "hover" to persistentHashMapOf("color" to "{s_60}"))
                    )
                    ),
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_61}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-width" to "{s_62}", "border-color" to "{s_63}", "background-color" to "{s_64}"), "active" to persistentHashMapOf("background-color" to "{s_65}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60"), "left-icon" to persistentHashMapOf("color" to "{s_66}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_67}"), "hover" to persistentHashMapOf("color" to "{s_68}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_69}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_70}"), "hover" to persistentHashMapOf("color" to "{s_71}"))
                    )
                    )
                ),
                "tertiary_narrow" to persistentHashMapOf(
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_72}", "behavior" to persistentHashMapOf("focus" to persistentHashMapOf("border-width" to "{s_73}", "border-color" to "{s_74}"), "hover" to persistentHashMapOf("background-color" to "{s_75}"), "active" to persistentHashMapOf("background-color" to "{s_76}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_70", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_60"), "active" to persistentHashMapOf("color" to "primary_80"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_77}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_78}"), "active" to persistentHashMapOf("color" to "{s_79}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_80}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_81}"), "active" to persistentHashMapOf("color" to "{s_82}"))
                    )
                    ),
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_83}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_84}"), "active" to persistentHashMapOf("background-color" to "{s_85}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_50"), "active" to persistentHashMapOf("color" to "primary_70"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_86}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_87}"), "active" to persistentHashMapOf("color" to "{s_88}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_89}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_90}"), "active" to persistentHashMapOf("color" to "{s_91}"))
                    )
                    )
                )
            ),
            "grey_scale" to persistentHashMapOf(
                "primary" to persistentHashMapOf(
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_92}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_93}"), "active" to persistentHashMapOf("background-color" to "{s_94}"), "focus" to persistentHashMapOf("border-width" to "{s_95}", "border-color" to "{s_96}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_background", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_70"), "active" to persistentHashMapOf("color" to "primary_inverse"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_97}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_98}"), "active" to persistentHashMapOf("color" to "{s_99}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_100}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_101}"), "active" to persistentHashMapOf("color" to "{s_102}"))
                    )
                    )
                ),
                "secondary" to persistentHashMapOf(
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_103}", "border-width" to "{s_104}", "border-color" to "{s_105}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_106}", "border-color" to "{s_107}"), "active" to persistentHashMapOf("background-color" to "{s_108}"), "focus" to persistentHashMapOf("border-width" to "{s_109}", "border-color" to "{s_110}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_grey_80", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_60"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_111}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_295}"))), "right-icon" to persistentHashMapOf("color" to "{s_112}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_296}"))
                    )
                    ),
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_113}", "border-width" to 1.0, "border-color" to "{s_114}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{s_115}"), "active" to persistentHashMapOf("background-color" to "{s_116}"), "focus" to persistentHashMapOf("border-width" to "{s_117}", "border-color" to "{s_118}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "primary_70"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_119}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_120}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_121}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_122}"))
                    )
                    )
                ),
                "tertiary" to persistentHashMapOf(
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_123}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{s_124}", "border-width" to "{s_125}"), "active" to persistentHashMapOf("background-color" to "{s_126}"), "focus" to persistentHashMapOf("border-width" to "{s_127}", "border-color" to "{s_128}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "primary_70"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_129}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_130}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_131}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_132}"))
                    )
                    ),
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_133}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{s_134}", "border-width" to "{s_135}", "background-color" to "{s_136}"), "active" to persistentHashMapOf("background-color" to "{s_137}"), "focus" to persistentHashMapOf("border-width" to "{s_138}", "border-color" to "{s_139}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_grey_80", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_60"), "active" to persistentHashMapOf("color" to "primary_60"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_140}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_141}"), "active" to persistentHashMapOf("color" to "{s_142}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_143}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_144}"), "active" to persistentHashMapOf("color" to "{s_145}"))
                    )
                    )
                ),
                "tertiary_narrow" to persistentHashMapOf(
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_146}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_147}"), "focus" to persistentHashMapOf("border-width" to "{s_148}", "border-color" to "{s_149}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_60", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_50"), "active" to persistentHashMapOf("color" to "primary_80"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_150}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_151}"), "active" to persistentHashMapOf("color" to "{s_152}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_153}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_154}"), "active" to persistentHashMapOf("color" to "{s_155}"))
                    )
                    ),
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_156}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_157}"), "focus" to persistentHashMapOf("border-width" to "{s_158}", "border-color" to "{s_159}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_grey_80", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_50"), "active" to persistentHashMapOf("color" to "primary_60"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_160}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_161}"), "active" to persistentHashMapOf("color" to "{s_162}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_163}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_164}"), "active" to persistentHashMapOf("color" to "{s_165}"))
                    )
                    )
                )
            ),
            "contrast" to persistentHashMapOf(
                "primary" to persistentHashMapOf(
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_166}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_167}"), "active" to persistentHashMapOf("background-color" to "{s_168}"), "focus" to persistentHashMapOf("border-width" to "{s_169}", "border-color" to "{s_170}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_grey_100", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_grey_100"), "active" to persistentHashMapOf("color" to "primary_inverse"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_171}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_172}"), "focus" to persistentHashMapOf("color" to "{s_173}"), "active" to persistentHashMapOf("color" to "{s_174}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_175}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_176}"), "focus" to persistentHashMapOf("color" to "{s_177}"), "active" to persistentHashMapOf("color" to "{s_178}"))
                    )
                    ),
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_179}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_180}"), "active" to persistentHashMapOf("background-color" to "{s_181}"), "focus" to persistentHashMapOf("background-color" to "{s_182}", "border-width" to "{s_183}", "border-color" to "{s_184}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_inverse", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_grey_100"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_185}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_186}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_187}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_188}"))
                    )
                    )
                ),
                "secondary" to persistentHashMapOf(
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_189}", "border-width" to "{s_190}", "border-color" to "{s_191}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_192}", "border-color" to "{s_193}"), "active" to persistentHashMapOf("background-color" to "{s_194}"), "focus" to persistentHashMapOf("border-width" to "{s_195}", "border-color" to "{s_196}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_background", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_grey_100"), "active" to persistentHashMapOf("color" to "primary_grey_100"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_197}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_198}"), "active" to persistentHashMapOf("color" to "{s_199}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_200}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_201}"), "active" to persistentHashMapOf("color" to "{s_202}"))
                    )
                    ),
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_203}", "border-width" to 1.0, "border-color" to "{s_204}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-color" to "{s_205}"), "active" to persistentHashMapOf("background-color" to "{s_206}"), "focus" to persistentHashMapOf("border-width" to "{s_207}", "border-color" to "{s_208}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_grey_100", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "primary_inverse"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_209}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_210}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_211}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("color" to "{s_212}"))
                    )
                    )
                ),
                "tertiary" to persistentHashMapOf(
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_213}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("background-color" to "{s_214}", "border-width" to 1.0, "border-color" to "{s_215}"), "active" to persistentHashMapOf("background-color" to "{s_216}"), "focus" to persistentHashMapOf("border-width" to "{s_217}", "border-color" to "{s_218}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_background", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_grey_100"), "active" to persistentHashMapOf("color" to "primary_grey_100"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_219}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_220}"), "active" to persistentHashMapOf("color" to "{s_221}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_222}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_223}"), "active" to persistentHashMapOf("color" to "{s_224}"))
                    )
                    ),
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_225}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("border-width" to 1.0, "border-color" to "{s_226}"), "focus" to persistentHashMapOf("border-width" to "{s_227}", "border-color" to "{s_228}"), "active" to persistentHashMapOf("background-color" to "{s_229}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_grey_100", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("background-color" to "primary_inverse"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_230}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("background-color" to "{s_231}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_232}", "behavior" to persistentHashMapOf("active" to persistentHashMapOf("background-color" to "{s_233}"))
                    )
                    )
                ),
                "tertiary_narrow" to persistentHashMapOf(
                    "false" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_234}", "behavior" to persistentHashMapOf("focus" to persistentHashMapOf("border-width" to "{s_235}", "border-color" to "{s_236}"), "hover" to persistentHashMapOf("background-color" to "{s_237}"), "active" to persistentHashMapOf("background-color" to "{s_238}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_background", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_20"), "active" to persistentHashMapOf("color" to "primary_30"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_239}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_240}"), "active" to persistentHashMapOf("color" to "{s_241}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_242}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_243}"), "active" to persistentHashMapOf("color" to "{s_244}"))
                    )
                    ),
                    "true" to persistentHashMapOf("container" to persistentHashMapOf("background-color" to "{s_245}", "behavior" to persistentHashMapOf("focus" to persistentHashMapOf("border-width" to "{s_246}", "border-color" to "{s_247}"), "hover" to persistentHashMapOf("background-color" to "{s_248}"), "active" to persistentHashMapOf("background-color" to "{s_249}"))
                    ), "jds_text" to persistentHashMapOf("color" to "primary_30", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "primary_20"), "active" to persistentHashMapOf("color" to "primary_30"), "focus" to persistentHashMapOf("color" to "primary_30"))
                    ), "left-icon" to persistentHashMapOf("color" to "{s_250}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_251}"), "active" to persistentHashMapOf("color" to "{s_252}"), "focus" to persistentHashMapOf("color" to "{s_253}"))
                    ), "right-icon" to persistentHashMapOf("color" to "{s_254}", "behavior" to persistentHashMapOf("hover" to persistentHashMapOf("color" to "{s_255}"), "active" to persistentHashMapOf("color" to "{s_256}"), "focus" to persistentHashMapOf("color" to "{s_257}"))
                    )
                    )
                )
            )
        ),
        persistentHashMapOf(
            "tertiary_narrow" to persistentHashMapOf(
                "small" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to "{s_258}", "padding-top" to "{s_259}", "padding-left" to 0.0, "padding-right" to 0.0)
                ),
                "medium" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to "{s_260}", "padding-top" to "{s_261}", "padding-left" to 0.0, "padding-right" to 0.0)
                ),
                "large" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to "{s_262}", "padding-top" to "{s_263}", "padding-left" to 0.0, "padding-right" to 0.0)
                ),
                "extra_large" to persistentHashMapOf("container" to persistentHashMapOf("padding-bottom" to "{s_264}", "padding-top" to "{s_265}", "padding-left" to 0.0, "padding-right" to 0.0)
                )
            )
        ),
        persistentHashMapOf(
            "true" to persistentHashMapOf(
                "small" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{s_266}", "padding-bottom" to "{s_267}"), "jds_text" to persistentHashMapOf("appearance" to "body_s_bold"), "left-icon" to persistentHashMapOf("size" to "{s_268}"), "right-icon" to persistentHashMapOf("size" to "{s_269}")
                ),
                "large" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{s_270}", "padding-left" to "{s_271}", "padding-bottom" to "{s_272}", "padding-right" to "{s_273}"), "jds_text" to persistentHashMapOf("appearance" to "body_m_bold"), "left-icon" to persistentHashMapOf("size" to "{s_274}"), "right-icon" to persistentHashMapOf("size" to "{s_275}")
                ),
                "extra_large" to persistentHashMapOf("container" to persistentHashMapOf("padding-top" to "{s_276}", "padding-right" to "{s_277}", "padding-bottom" to "{s_278}", "padding-left" to "{s_279}"), "jds_text" to persistentHashMapOf("appearance" to "body_l_bold"), "left-icon" to persistentHashMapOf("size" to "{s_280}"), "right-icon" to persistentHashMapOf("size" to "{s_281}")
                )
            ),
            "false" to persistentHashMapOf(
                "small" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf("hidden" to true), "container" to persistentHashMapOf("width" to "{s_282}", "height" to "{s_283}", "padding-left" to 0.0, "padding-top" to 0.0, "padding-right" to 0.0, "padding-bottom" to 0.0
                    ), "left-icon" to persistentHashMapOf("size" to "{s_284}")
                ),
                "medium" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf("hidden" to true), "container" to persistentHashMapOf("width" to "{s_285}", "height" to "{s_286}", "padding-left" to 0.0, "padding-top" to 0.0, "padding-right" to 0.0, "padding-bottom" to 0.0
                    )
                ),
                "large" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf("hidden" to true), "container" to persistentHashMapOf("width" to "{s_287}", "height" to "{s_288}", "padding-left" to 0.0, "padding-top" to 0.0, "padding-right" to 0.0, "padding-bottom" to 0.0
                    ), "left-icon" to persistentHashMapOf("size" to "{s_289}")
                ),
                "extra_large" to persistentHashMapOf(
                    "jds_text" to persistentHashMapOf("hidden" to true), "container" to persistentHashMapOf("width" to "{s_290}", "height" to "{s_291}", "padding-left" to 0.0, "padding-top" to 0.0, "padding-right" to 0.0, "padding-bottom" to 0.0
                    ), "left-icon" to persistentHashMapOf("size" to "{s_292}")
                )
            )
        ),
        persistentHashMapOf(
            "true" to persistentHashMapOf(
                "right" to persistentHashMapOf("left-icon" to persistentHashMapOf("hidden" to true), "right-icon" to persistentHashMapOf("hidden" to false))
            )
        ),
        persistentHashMapOf(
            "true" to persistentHashMapOf(
                "true" to persistentHashMapOf("container" to persistentHashMapOf("width" to "{s_293}", "justify-content" to "{s_294}"))
            )
        )
    ),
    persistentListOf(
        persistentListOf("appearance", "kind", "selected"),
        persistentListOf("kind", "size"),
        persistentListOf("_hasText", "size"),
        persistentListOf("_hasText", "iconPosition"),
        persistentListOf("_hasText", "stretch"),
    ),
    persistentHashMapOf(
            "config" to persistentHashMapOf(
                "kind" to persistentHashMapOf("values" to persistentListOf("primary", "secondary", "tertiary", "tertiary_narrow")),
                "iconPosition" to persistentHashMapOf(
                    "values" to persistentListOf("left","right"),
                ),
                "appearance" to persistentHashMapOf(
                    "values" to persistentListOf("normal", "grey_scale", "contrast"),
                ),
                "size" to persistentHashMapOf(
                    "values" to persistentListOf("medium", "small", "large", "extra_large"),
                ),
                "disabled" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
                "selected" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
                "stretch" to persistentHashMapOf(
                    "values" to persistentListOf(false, true),
                ),
                "_hasText" to persistentHashMapOf(
                    "values" to persistentListOf(true, false),
                )
            ),
            "data" to persistentHashMapOf(
                "container" to persistentHashMapOf("type" to persistentHashMapOf("name" to "type", "type" to "string", "platform" to "web")),
                "jds_text" to persistentHashMapOf("text" to persistentHashMapOf("type" to "string", "name" to "text")),
                "left-icon" to persistentHashMapOf("value" to persistentHashMapOf("type" to "icon", "name" to "icon")),
                "right-icon" to persistentHashMapOf("value" to persistentHashMapOf("type" to "icon", "name" to "icon"))
            ),
            "events" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "onClick" to "onClick",
                    "onFocus" to persistentHashMapOf("name" to "onFocus", "platform" to "web"),
                    "onBlur" to persistentHashMapOf("name" to "onBlur", "platform" to "web")
                )
            ),
            "a11y" to persistentHashMapOf(
                "container" to persistentHashMapOf(
                    "properties" to persistentHashMapOf(
                        "role" to persistentHashMapOf("value" to "button"),
                        "aria-label" to persistentHashMapOf("name" to "ariaLabel", "prop" to "text"),
                        "aria-describedby" to persistentHashMapOf("name" to "ariaDescribedby", "platform" to "web,ios"),
                        "aria-pressed" to persistentHashMapOf("name" to "_ariaPressed", "prop" to "selected")
                    )
                )
            )
        )
    )
}
