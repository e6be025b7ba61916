/*
 * Enumerates text style tokens, each keyed by a lowercase string, and converts them to
 * JDSTextAppearance. A token is found from its string with fromName or from its position with
 * getByValue, then passed to convert, as the TextAttributes JDSText overload does.
 */
package com.galsavik.ds.compose.text

import com.galsavik.ds.compose.jdsText.JDSTextAppearance

@Deprecated(
    "Please use JDSTextAppearance",
    ReplaceWith("JDSTextAppearance")
)
enum class CoreTextStyle(val value: String) {
    /**
     * Declared first, so it has ordinal 0 and is the fallback returned by fromName.
     */
    BodyS("body_s"),
    HeadingXL("heading_xl"),
    HeadingL("heading_l"),
    HeadingM("heading_m"),
    HeadingS("heading_s"),
    HeadingXS("heading_xs"),
    HeadingXXS("heading_xxs"),
    OverLine("overline"),
    BodyL("body_l"),
    BodyLBold("body_l_bold"),
    BodyLLink("body_l_link"),
    BodyM("body_m"),
    BodyMBold("body_m_bold"),
    BodyMLink("body_m_link"),
    BodySBold("body_s_bold"),
    BodySLink("body_s_link"),
    BodyXS("body_xs"),
    BodyXSBold("body_xs_bold"),
    BodyXSLink("body_xs_link"),
    BodyXXS("body_xxs"),
    BodyXXSBold("body_xxs_bold"),
    BodyXXSLink("body_xxs_link"),
    ListTitle("list_title"),
    Button("button"),
    Code("code");

    companion object {
        /**
         * Scans the constants comparing string keys. A null, unknown or differently cased name
         * returns BodyS rather than failing.
         */
        fun fromName(name: String?): CoreTextStyle {
            return values().firstOrNull { it.value == name } ?: BodyS
        }

        /**
         * Matches on declaration order, so reordering the constants changes results: 0 gives BodyS
         * and 1 gives HeadingXL. Any value outside 0 to 24 makes first throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int): CoreTextStyle {
            return values().first { element -> element.ordinal == value }
        }

        /**
         * The when is an expression with no else, so a new constant fails to compile until it has
         * a mapping here. Each name maps one to one and only the casing differs, as in HeadingXL
         * to HeadingXl or OverLine to Overline.
         */
        fun convert(kind: CoreTextStyle): JDSTextAppearance {
            return when(kind) {
                BodyS -> JDSTextAppearance.BodyS
                HeadingXL -> JDSTextAppearance.HeadingXl
                HeadingL -> JDSTextAppearance.HeadingL
                HeadingM -> JDSTextAppearance.HeadingM
                HeadingS -> JDSTextAppearance.HeadingS
                HeadingXS -> JDSTextAppearance.HeadingXs
                HeadingXXS -> JDSTextAppearance.HeadingXxs
                OverLine -> JDSTextAppearance.Overline
                BodyL -> JDSTextAppearance.BodyL
                BodyLBold -> JDSTextAppearance.BodyLBold
                BodyLLink -> JDSTextAppearance.BodyLLink
                BodyM -> JDSTextAppearance.BodyM
                BodyMBold -> JDSTextAppearance.BodyMBold
                BodyMLink -> JDSTextAppearance.BodyMLink
                BodySBold -> JDSTextAppearance.BodySBold
                BodySLink -> JDSTextAppearance.BodySLink
                BodyXS -> JDSTextAppearance.BodyXs
                BodyXSBold -> JDSTextAppearance.BodyXsBold
                BodyXSLink -> JDSTextAppearance.BodyXsLink
                BodyXXS -> JDSTextAppearance.BodyXxs
                BodyXXSBold -> JDSTextAppearance.BodyXxsBold
                BodyXXSLink -> JDSTextAppearance.BodyXxsLink
                ListTitle -> JDSTextAppearance.ListTitle
                Button -> JDSTextAppearance.Button
                Code -> JDSTextAppearance.Code
            }
        }
    }
}
