package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/** Style tokens of the text component: base style, per-option overrides and its config, data and event description. */
val textStyleTokens = SDLToken(
    StyleNode(id = "text", children = persistentListOf()),
    persistentHashMapOf(
        "text" to persistentHashMapOf(
            "font-family" to "{text_1}",
            "color" to "{text_2}",
            "font-size" to "{text_3}",
            "line-height" to "{text_4}",
            "letter-spacing" to "{text_5}",
            "font-weight" to "{text_6}",
            "text-decoration" to "{text_7}",
            "text-transform" to "{text_base_text_text-transform}",
        ),
    ),
    persistentHashMapOf(
        "textAlign" to persistentHashMapOf(
            "center" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "text-align" to "center",
                ),
            ),
            "right" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "text-align" to "right",
                ),
            ),
        ),
        "textDecoration" to persistentHashMapOf(
            "underline" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "text-decoration" to "{text_8}",
                ),
            ),
            "line-through" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "text-decoration" to "{text_9}",
                ),
            ),
            "overline" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "text-decoration" to "{text_10}",
                ),
            ),
        ),
        "color" to persistentHashMapOf(
            "primary_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_11}",
                ),
            ),
            "primary_70" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_12}",
                ),
            ),
            "primary_60" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_13}",
                ),
            ),
            "primary_50" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_14}",
                ),
            ),
            "primary_40" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_15}",
                ),
            ),
            "primary_30" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_16}",
                ),
            ),
            "primary_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_17}",
                ),
            ),
            "primary_inverse" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_18}",
                ),
            ),
            "primary_background" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_19}",
                ),
            ),
            "primary_grey_100" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_20}",
                ),
            ),
            "primary_grey_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_21}",
                ),
            ),
            "primary_grey_60" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_22}",
                ),
            ),
            "primary_grey_40" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_23}",
                ),
            ),
            "primary_grey_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_24}",
                ),
            ),
            "secondary_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_25}",
                ),
            ),
            "secondary_70" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_26}",
                ),
            ),
            "secondary_60" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_27}",
                ),
            ),
            "secondary_50" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_28}",
                ),
            ),
            "secondary_40" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_29}",
                ),
            ),
            "secondary_30" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_30}",
                ),
            ),
            "secondary_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_31}",
                ),
            ),
            "secondary_inverse" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_32}",
                ),
            ),
            "secondary_background" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_33}",
                ),
            ),
            "secondary_grey_100" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_34}",
                ),
            ),
            "secondary_grey_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_35}",
                ),
            ),
            "secondary_grey_60" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_36}",
                ),
            ),
            "secondary_grey_40" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_37}",
                ),
            ),
            "secondary_grey_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_38}",
                ),
            ),
            "sparkle_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_39}",
                ),
            ),
            "sparkle_70" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_40}",
                ),
            ),
            "sparkle_60" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_41}",
                ),
            ),
            "sparkle_50" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_42}",
                ),
            ),
            "sparkle_40" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_43}",
                ),
            ),
            "sparkle_30" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_44}",
                ),
            ),
            "sparkle_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_45}",
                ),
            ),
            "sparkle_inverse" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_46}",
                ),
            ),
            "sparkle_background" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_47}",
                ),
            ),
            "sparkle_grey_100" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_48}",
                ),
            ),
            "sparkle_grey_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_49}",
                ),
            ),
            "sparkle_grey_60" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_50}",
                ),
            ),
            "sparkle_grey_40" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_51}",
                ),
            ),
            "sparkle_grey_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_52}",
                ),
            ),
            "feedback_error_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_53}",
                ),
            ),
            "feedback_error_50" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_54}",
                ),
            ),
            "feedback_error_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_55}",
                ),
            ),
            "feedback_warning_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_56}",
                ),
            ),
            "feedback_warning_50" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_57}",
                ),
            ),
            "feedback_warning_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_58}",
                ),
            ),
            "feedback_success_80" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_59}",
                ),
            ),
            "feedback_success_50" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_60}",
                ),
            ),
            "feedback_success_20" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_61}",
                ),
            ),
            "white" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_62}",
                ),
            ),
            "black" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_63}",
                ),
            ),
            "transparent" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "color" to "{text_64}",
                ),
            ),
        ),
        "appearance" to persistentHashMapOf(
            "heading_xl" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_65}",
                    "line-height" to "{text_67}",
                    "letter-spacing" to "{text_68}",
                    "font-weight" to "{text_69}",
                    "font-family" to "{text_66}",
                ),
            ),
            "heading_l" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_70}",
                    "line-height" to "{text_72}",
                    "letter-spacing" to "{text_73}",
                    "font-weight" to "{text_74}",
                    "font-family" to "{text_71}",
                ),
            ),
            "heading_m" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_75}",
                    "line-height" to "{text_77}",
                    "letter-spacing" to "{text_78}",
                    "font-weight" to "{text_79}",
                    "font-family" to "{text_76}",
                ),
            ),
            "heading_s" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_80}",
                    "font-family" to "{text_81}",
                    "line-height" to "{text_82}",
                    "letter-spacing" to "{text_83}",
                    "font-weight" to "{text_84}",
                ),
            ),
            "heading_xs" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_85}",
                    "font-family" to "{text_86}",
                    "line-height" to "{text_87}",
                    "letter-spacing" to "{text_88}",
                    "font-weight" to "{text_89}",
                ),
            ),
            "heading_xxs" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_90}",
                    "line-height" to "{text_92}",
                    "letter-spacing" to "{text_93}",
                    "font-weight" to "{text_94}",
                    "font-family" to "{text_91}",
                ),
            ),
            "overline" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_95}",
                    "font-family" to "{text_96}",
                    "line-height" to "{text_97}",
                    "letter-spacing" to "{text_98}",
                    "font-weight" to "{text_99}",
                    "text-transform" to "{text_100}",
                ),
            ),
            "body_l" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_101}",
                    "font-family" to "{text_102}",
                    "line-height" to "{text_103}",
                    "letter-spacing" to "{text_104}",
                    "font-weight" to "{text_105}",
                ),
            ),
            "body_l_bold" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_106}",
                    "font-family" to "{text_107}",
                    "line-height" to "{text_108}",
                    "letter-spacing" to "{text_109}",
                    "font-weight" to "{text_110}",
                ),
            ),
            "body_l_link" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_111}",
                    "font-family" to "{text_112}",
                    "line-height" to "{text_113}",
                    "letter-spacing" to "{text_114}",
                    "font-weight" to "{text_115}",
                    "color" to "{text_0}",
                ),
            ),
            "body_m" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_116}",
                    "font-family" to "{text_117}",
                    "line-height" to "{text_118}",
                    "letter-spacing" to "{text_119}",
                    "font-weight" to "{text_120}",
                ),
            ),
            "body_m_bold" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_121}",
                    "font-family" to "{text_122}",
                    "line-height" to "{text_123}",
                    "letter-spacing" to "{text_124}",
                    "font-weight" to "{text_125}",
                ),
            ),
            "body_m_link" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_126}",
                    "font-family" to "{text_127}",
                    "line-height" to "{text_128}",
                    "letter-spacing" to "{text_129}",
                    "font-weight" to "{text_130}",
                    "color" to "{text_0}",
                ),
            ),
            "body_s" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_131}",
                    "font-family" to "{text_132}",
                    "line-height" to "{text_133}",
                    "letter-spacing" to "{text_134}",
                    "font-weight" to "{text_135}",
                ),
            ),
            "body_s_bold" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_136}",
                    "font-family" to "{text_137}",
                    "line-height" to "{text_138}",
                    "letter-spacing" to "{text_139}",
                    "font-weight" to "{text_140}",
                ),
            ),
            "body_s_link" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_141}",
                    "font-family" to "{text_142}",
                    "line-height" to "{text_143}",
                    "letter-spacing" to "{text_144}",
                    "font-weight" to "{text_145}",
                    "color" to "{text_0}",
                ),
            ),
            "body_xs" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_146}",
                    "font-family" to "{text_147}",
                    "line-height" to "{text_148}",
                    "letter-spacing" to "{text_149}",
                    "font-weight" to "{text_150}",
                ),
            ),
            "body_xs_bold" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_151}",
                    "font-family" to "{text_152}",
                    "line-height" to "{text_153}",
                    "letter-spacing" to "{text_154}",
                    "font-weight" to "{text_155}",
                ),
            ),
            "body_xs_link" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_156}",
                    "font-family" to "{text_157}",
                    "line-height" to "{text_158}",
                    "letter-spacing" to "{text_159}",
                    "font-weight" to "{text_160}",
                    "color" to "{text_0}",
                ),
            ),
            "body_xxs" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_166}",
                    "font-family" to "{text_167}",
                    "line-height" to "{text_168}",
                    "letter-spacing" to "{text_169}",
                    "font-weight" to "{text_170}",
                ),
            ),
            "body_xxs_bold" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_171}",
                    "font-family" to "{text_172}",
                    "line-height" to "{text_173}",
                    "letter-spacing" to "{text_174}",
                    "font-weight" to "{text_175}",
                ),
            ),
            "body_xxs_link" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_176}",
                    "font-family" to "{text_177}",
                    "line-height" to "{text_178}",
                    "letter-spacing" to "{text_179}",
                    "font-weight" to "{text_180}",
                    "color" to "{text_0}",
                ),
            ),
            "list_title" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_181}",
                    "font-family" to "{text_182}",
                    "line-height" to "{text_183}",
                    "letter-spacing" to "{text_184}",
                    "font-weight" to "{text_185}",
                ),
            ),
            "button" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_186}",
                    "font-family" to "{text_187}",
                    "line-height" to "{text_188}",
                    "letter-spacing" to "{text_189}",
                    "font-weight" to "{text_190}",
                ),
            ),
            "code" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_191}",
                    "font-family" to "{text_192}",
                    "line-height" to "{text_193}",
                    "letter-spacing" to "{text_194}",
                    "font-weight" to "{text_195}",
                ),
            ),
            "body_xs_caps" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_201}",
                    "line-height" to "{text_162}",
                    "letter-spacing" to "{text_164}",
                    "font-weight" to "{text_165}",
                    "text-transform" to "{text_163}",
                    "font-family" to "{text_161}",
                ),
            ),
            "body_s_regular_para" to persistentHashMapOf(
                "text" to persistentHashMapOf(
                    "font-size" to "{text_196}",
                    "line-height" to "{text_197}",
                    "letter-spacing" to "{text_198}",
                    "font-weight" to "{text_199}",
                    "font-family" to "{text_200}",
                ),
            ),
        ),
    ),
    persistentListOf(),
    persistentListOf(),
    persistentHashMapOf(
        "config" to persistentHashMapOf(
            "color" to persistentHashMapOf(
                "values" to persistentListOf(
                    "primary_grey_100",
                    "primary_80",
                    "primary_70",
                    "primary_60",
                    "primary_50",
                    "primary_40",
                    "primary_30",
                    "primary_20",
                    "primary_inverse",
                    "primary_background",
                    "primary_grey_80",
                    "primary_grey_60",
                    "primary_grey_40",
                    "primary_grey_20",
                    "secondary_80",
                    "secondary_70",
                    "secondary_60",
                    "secondary_50",
                    "secondary_40",
                    "secondary_30",
                    "secondary_20",
                    "secondary_inverse",
                    "secondary_background",
                    "secondary_grey_100",
                    "secondary_grey_80",
                    "secondary_grey_60",
                    "secondary_grey_40",
                    "secondary_grey_20",
                    "sparkle_80",
                    "sparkle_70",
                    "sparkle_60",
                    "sparkle_50",
                    "sparkle_40",
                    "sparkle_30",
                    "sparkle_20",
                    "sparkle_inverse",
                    "sparkle_background",
                    "sparkle_grey_100",
                    "sparkle_grey_80",
                    "sparkle_grey_60",
                    "sparkle_grey_40",
                    "sparkle_grey_20",
                    "feedback_error_80",
                    "feedback_error_50",
                    "feedback_error_20",
                    "feedback_warning_80",
                    "feedback_warning_50",
                    "feedback_warning_20",
                    "feedback_success_80",
                    "feedback_success_50",
                    "feedback_success_20",
                    "white",
                    "black",
                    "transparent",
                ),
            ),
            "textAlign" to persistentHashMapOf(
                "values" to persistentListOf(
                    "left",
                    "right",
                    "center",
                ),
            ),
            "textDecoration" to persistentHashMapOf(
                "values" to persistentListOf(
                    "none",
                    "underline",
                    "line-through",
                    "overline",
                ),
            ),
            "appearance" to persistentHashMapOf(
                "values" to persistentListOf(
                    "body_s",
                    "heading_xl",
                    "heading_l",
                    "heading_m",
                    "heading_s",
                    "heading_xs",
                    "heading_xxs",
                    "overline",
                    "body_l",
                    "body_l_bold",
                    "body_l_link",
                    "body_m",
                    "body_m_bold",
                    "body_m_link",
                    "body_s_bold",
                    "body_s_link",
                    "body_xs",
                    "body_xs_bold",
                    "body_xs_link",
                    "body_xxs",
                    "body_xxs_bold",
                    "body_xxs_link",
                    "list_title",
                    "button",
                    "code",
                    "body_xs_caps",
                    "body_s_regular_para",
                ),
            ),
        ),
        "data" to persistentHashMapOf(
            "text" to persistentHashMapOf(
                "value" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "text",
                ),
                "max-lines" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "maxLines",
                ),
                "min-lines" to persistentHashMapOf(
                    "type" to "number",
                    "name" to "minLines",
                    "platform" to "android",
                ),
                "textType" to persistentHashMapOf(
                    "type" to "string",
                    "name" to "textType",
                    "platform" to "web",
                ),
                "custom-color" to persistentHashMapOf(
                    "type" to "color",
                    "name" to "customColor",
                    "platform" to "android",
                ),
            ),
        ),
        "events" to persistentHashMapOf(
            "text" to persistentHashMapOf(
                "onTextLayout" to persistentHashMapOf(
                    "name" to "onTextLayout",
                    "platform" to "android",
                ),
            ),
        ),
    ),
)
