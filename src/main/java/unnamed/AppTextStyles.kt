/*
 * Supplies the app's typography: each TypographyTokens property returns a TextStyleToken that
 * pairs a Compose TextStyle with the matching CoreTextStyle entry. The TextStyle holds a font
 * resource, size, line height and, for some tokens, letter spacing or an underline. Every property
 * is a getter, so each read builds a new TextStyle and FontFamily instead of returning a stored
 * one. All headings share the bold font and -0.72sp tracking. Body sizes come in regular and bold
 * pairs that differ only in the font resource.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.galsavik.ds.compose.text.CoreTextStyle

/**
 * Default implementation of [TypographyTokens].
 * This sets the text style for each token. No fontWeight is set anywhere, so whether text is bold
 * depends only on the font resource chosen.
 */
internal class AppTextStyles : TypographyTokens {
    /**
     * Largest heading: line height is the size plus 4sp (64 to 68), the same 4sp gap used down
     * through headingS.
     */
    override val headingXl: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 64.sp,
                lineHeight = 68.sp,
                letterSpacing = (-0.72).sp
            ),
            coreStyle = CoreTextStyle.HeadingXL,
        )
    }

    /**
     * 48sp text on a 52sp line, with the same -0.72sp tracking as every other heading.
     */
    override val headingL: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 48.sp,
                lineHeight = 52.sp,
                letterSpacing = (-0.72).sp
            ),
            coreStyle = CoreTextStyle.HeadingL,
        )
    }

    /**
     * 40sp on 44sp keeps the 4sp heading gap.
     */
    override val headingM: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 40.sp,
                lineHeight = 44.sp,
                letterSpacing = (-0.72).sp,
            ),
            coreStyle = CoreTextStyle.HeadingM,
        )
    }

    /**
     * 32sp on 36sp is the last heading with only a 4sp line-height gap.
     */
    override val headingS: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 32.sp,
                lineHeight = 36.sp,
                letterSpacing = (-0.72).sp,
            ),
            coreStyle = CoreTextStyle.HeadingS,
        )
    }

    /**
     * From here the gap widens to 8sp: 24sp text on a 32sp line, the same size and line height
     * bodyL uses.
     */
    override val headingXs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.72).sp,
            ),
            coreStyle = CoreTextStyle.HeadingXS,
        )
    }

    /**
     * 16sp on 24sp matches bodyS, button and bodySLink in size and line height, but keeps the
     * heading tracking.
     */
    override val headingXxs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.72).sp,
            ),
            coreStyle = CoreTextStyle.HeadingXXS,
        )
    }

    /**
     * Only the L and M body sizes set -0.12sp tracking; the smaller body sizes leave letterSpacing
     * unset, so the TextStyle default applies.
     */
    override val bodyL: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            ),
            coreStyle = CoreTextStyle.BodyL,
        )
    }

    /**
     * Same metrics as bodyL; only the font resource changes to bold.
     */
    override val bodyLBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            ),
            coreStyle = CoreTextStyle.BodyLBold,
        )
    }

    /**
     * 18sp on a 24sp line, with the same tracking as bodyL.
     */
    override val bodyM: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp,
            ),
            coreStyle = CoreTextStyle.BodyM,
        )
    }

    /**
     * Bold twin of bodyM, with the same size, line height and tracking.
     */
    override val bodyMBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp,
            ),
            coreStyle = CoreTextStyle.BodyMBold,
        )
    }

    /**
     * No letterSpacing argument here, unlike the -0.12sp of the larger body sizes.
     */
    override val bodyS: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            coreStyle = CoreTextStyle.BodyS,
        )
    }

    /**
     * Identical to button in every TextStyle field; the two differ only in the coreStyle they
     * report.
     */
    override val bodySBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            coreStyle = CoreTextStyle.BodySBold,
        )
    }


    /**
     * 14sp text on a 16sp line leaves only 2sp of leading.
     */
    override val bodyXs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 14.sp,
                lineHeight = 16.sp
            ),
            coreStyle = CoreTextStyle.BodyXS,
        )
    }

    /**
     * Bold twin of bodyXs.
     */
    override val bodyXsBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 14.sp,
                lineHeight = 16.sp,
            ),
            coreStyle = CoreTextStyle.BodyXSBold,
        )
    }

    /**
     * Shares bodyXs's 16sp line height, so 12sp text gets 4sp of leading instead of 2sp.
     */
    override val bodyXxs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 12.sp,
                lineHeight = 16.sp,
            ),
            coreStyle = CoreTextStyle.BodyXXS,
        )
    }

    /**
     * Bold twin of bodyXxs.
     */
    override val bodyXxsBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 12.sp,
                lineHeight = 16.sp,
            ),
            coreStyle = CoreTextStyle.BodyXXSBold,
        )
    }

    /**
     * Same TextStyle fields as bodySBold, so code that must tell them apart has to compare
     * coreStyle.
     */
    override val button: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            coreStyle = CoreTextStyle.Button,
        )
    }

    /**
     * bodySBold metrics plus an underline; this is the only token that sets textDecoration.
     */
    override val bodySLink: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                textDecoration = TextDecoration.Underline,
                lineHeight = 24.sp,
            ),
            coreStyle = CoreTextStyle.BodySLink,
        )
    }
}
