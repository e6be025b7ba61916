/*
 * Deprecated divider padding scale in which most sizes appear under a short and a long name that
 * share the same key, dimension resource and display text. The convert function folds each such
 * pair onto one JDSDividerPad value. Lookups go by display text, falling back to Small, or by
 * declaration index.
 */
package com.galsavik.ds.compose.divider

import com.galsavik.ds.compose.jdsDivider.JDSDividerPad
import jio.cloud.drive.R
@Deprecated(
    "Please use JDSDividerPad",
    ReplaceWith("JDSDividerPad")
)
public enum class DividerPadding(
    val key: Int,
    val value: Int,
    val display: String
) {
    /**
     * Pairs such as XXS and XtraXtraSmall are interchangeable aliases, while BASE, HUGE, MASSIVE
     * and None have no alias.
     */
    XXS(1, R.dimen.size_spacing_xxs, "xtra-xtra-small"),
    XtraXtraSmall(1, R.dimen.size_spacing_xxs, "xtra-xtra-small"),
    XS(2, R.dimen.size_spacing_xs, "xtra-small"),
    XtraSmall(2, R.dimen.size_spacing_xs, "xtra-small"),
    S(3, R.dimen.size_spacing_s, "small"),
    Small(3, R.dimen.size_spacing_s, "small"),
    BASE(4, R.dimen.size_spacing_base, "base"),
    M(5, R.dimen.size_spacing_m, "medium"),
    Medium(5, R.dimen.size_spacing_m, "medium"),
    L(6, R.dimen.size_spacing_l, "large"),
    Large(6, R.dimen.size_spacing_l, "large"),
    XL(7, R.dimen.size_spacing_xl, "xtra-large"),
    XtraLarge(7, R.dimen.size_spacing_xl, "xtra-large"),
    XXL(8, R.dimen.size_spacing_xxl, "xtra-xtra-large"),
    XtraXtraLarge(8, R.dimen.size_spacing_xxl, "xtra-xtra-large"),
    HUGE(9, R.dimen.size_spacing_huge, "huge"),
    MASSIVE(10, R.dimen.size_spacing_massive, "massive"),
    /**
     * None has no dimension resource, so its value is 0.
     */
    None(11,0,"none");


    public companion object {
        public fun convert(kind: DividerPadding): JDSDividerPad {
            return when (kind) {
                XXS,
                XtraXtraSmall -> JDSDividerPad.XtraXtraSmall
                XS,
                XtraSmall -> JDSDividerPad.XtraSmall
                S,
                Small -> JDSDividerPad.Small
                BASE -> JDSDividerPad.Base
                M,
                Medium -> JDSDividerPad.Medium
                L,
                Large -> JDSDividerPad.Large
                XL,
                XtraLarge -> JDSDividerPad.XtraLarge
                XXL,
                XtraXtraLarge -> JDSDividerPad.XtraXtraLarge
                HUGE -> JDSDividerPad.Huge
                MASSIVE -> JDSDividerPad.Massive
                None -> JDSDividerPad.None
            }
        }

        /**
         * Returns the first entry in declaration order whose display matches, so "small" gives S
         * rather than Small, and null or unknown text gives Small.
         */
        public fun fromName(name: String?): DividerPadding {
            values().forEach {
                if (it.display == name) return it
            }
            return Small
        }

        /**
         * Matches the ordinal, not the key: 0 gives XXS (key 1) and 1 gives XtraXtraSmall, while
         * indexes outside 0 to 17 throw NoSuchElementException.
         */
        public fun getByValue(value: Int): DividerPadding {
            return values().first { it.ordinal == value }
        }
    }
}
