/*
 * Lists the text appearances, each with a string key, which can be looked up by key or by
 * declaration position.
 */
package com.galsavik.ds.compose.jdsText

enum class JDSTextAppearance(val value: String) {
    BodyS("body_s"),
    HeadingXl("heading_xl"),
    HeadingL("heading_l"),
    HeadingM("heading_m"),
    HeadingS("heading_s"),
    HeadingXs("heading_xs"),
    HeadingXxs("heading_xxs"),
    Overline("overline"),
    BodyL("body_l"),
    BodyLBold("body_l_bold"),
    BodyLLink("body_l_link"),
    BodyM("body_m"),
    BodyMBold("body_m_bold"),
    BodyMLink("body_m_link"),
    BodySBold("body_s_bold"),
    BodySLink("body_s_link"),
    BodyXs("body_xs"),
    BodyXsBold("body_xs_bold"),
    BodyXsLink("body_xs_link"),
    BodyXxs("body_xxs"),
    BodyXxsBold("body_xxs_bold"),
    BodyXxsLink("body_xxs_link"),
    ListTitle("list_title"),
    Button("button"),
    Code("code"),
    BodyXsCaps("body_xs_caps"),
    BodySRegularPara("body_s_regular_para");

    companion object {
        fun fromName(name: String?): JDSTextAppearance {
            // Matching is exact, so "body_m" gives BodyM while null or an unknown key gives BodyS.
            return values().find { it.value == name } ?: BodyS
        }

        /**
         * Looks up by position, so 0 gives BodyS and 1 gives HeadingXl; any value outside 0 to 26
         * throws NoSuchElementException.
         */
        fun getByValue(value: Int) = JDSTextAppearance.values().first { it.ordinal == value }
    }
}
