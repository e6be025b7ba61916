/*
 * Deprecated icon size enum with short and long names for the same five sizes; each pair shares a
 * string value, converts to the same JDSIconSize and gets the same dimension from iconOnly.
 */
package com.galsavik.ds.compose.icon

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.jdsIcon.JDSIconSize

@Deprecated(
    message = "Please use JDSIconSize",
    replaceWith = ReplaceWith("JDSIconSize"),
)
public enum class IconSize(public val value: String) {
    /**
     * Short forms take ordinals 0..4 and long forms 5..9, so getByValue(1) is S and getByValue(6)
     * is Small.
     */
    M("medium"),
    S("small"),
    L("large"),
    XL("xtra-large"),
    XXL("xtra-xtra-large"),
    Medium("medium"),
    Small("small"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large");

    public companion object {
        /**
         * Short forms come first, so fromName never returns a long form; null or unmatched names
         * give M.
         */
        public fun fromName(name: String?): IconSize =
            values().firstOrNull { it.value == name } ?: M

        public fun getByValue(value: Int): IconSize = values().first { it.ordinal == value }

        public fun convert(size: IconSize): JDSIconSize =
            when (size) {
                S, Small -> JDSIconSize.Small
                M, Medium -> JDSIconSize.Medium
                L, Large -> JDSIconSize.Large
                XL, XtraLarge -> JDSIconSize.XtraLarge
                XXL, XtraXtraLarge -> JDSIconSize.XtraXtraLarge
            }
    }

    /**
     * Only the icon size is set, so background stays 0.dp; for example L and Large both give
     * 32.dp.
     */
    internal fun iconOnly(): SizeDimensions =
        when (this) {
            S, Small -> SizeDimensions(
                icon = 16.dp,
            )
            M, Medium -> SizeDimensions(
                icon = 24.dp,
            )
            L, Large -> SizeDimensions(
                icon = 32.dp,
            )
            XL, XtraLarge -> SizeDimensions(
                icon = 40.dp,
            )
            XXL, XtraXtraLarge -> SizeDimensions(
                icon = 48.dp,
            )
        }

    /**
     * background defaults to 0.dp, so callers can pass just the icon size.
     */
    internal data class SizeDimensions(
        val icon: Dp,
        val background: Dp = 0.dp,
    )
}
