/*
 * Implements TypographyTokens by giving each text role a TextStyleToken that pairs a Compose
 * TextStyle with the matching CoreTextStyle constant. Each property is a computed getter with no
 * backing field, so every read builds a new FontFamily, TextStyle and token. Heading, bold body,
 * link and button roles load the bold font resource, and plain body roles load the regular one.
 * Sizes, line heights and letter spacing are written out separately for each role, so changing one
 * role leaves all the others as they are.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.galsavik.ds.compose.text.CoreTextStyle

/**
 * Contains concrete Token for [TextStyle]s.
 */
public class JioTextStyles : TypographyTokens {
    /**
     * Largest heading: 64sp text on a 68sp line leaves 4sp of leading, and all six heading roles
     * share the same -0.72sp tracking.
     */
    override val headingXl: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 64.sp,
                lineHeight = 68.sp,
                letterSpacing = (-0.72).sp
            ),
            CoreTextStyle.HeadingXL
        )
    }

    /**
     * From XL down to S the line height stays 4sp above the font size (64/68, 48/52, 40/44,
     * 32/36).
     */
    override val headingL: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 48.sp,
                lineHeight = 52.sp,
                letterSpacing = (-0.72).sp
            ),
            CoreTextStyle.HeadingL
        )
    }

    override val headingM: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 40.sp,
                lineHeight = 44.sp,
                letterSpacing = (-0.72).sp
            ),
            CoreTextStyle.HeadingM
        )
    }

    override val headingS: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 32.sp,
                lineHeight = 36.sp,
                letterSpacing = (-0.72).sp
            ),
            CoreTextStyle.HeadingS
        )
    }

    /**
     * The gap widens here: 24sp on a 32sp line gives 8sp of leading, the same metrics as bodyLBold
     * but with heading tracking.
     */
    override val headingXs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.72).sp
            ),
            CoreTextStyle.HeadingXS
        )
    }

    /**
     * Same 16sp/24sp metrics as bodySBold and button; it differs only in its -0.72sp tracking and
     * the CoreTextStyle it reports.
     */
    override val headingXxs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.72).sp
            ),
            CoreTextStyle.HeadingXXS
        )
    }

    /**
     * The -0.12sp tracking appears only on the L and M body sizes, bold and regular. Smaller sizes
     * leave letterSpacing unset, so TextStyle's unspecified default applies.
     */
    override val bodyLBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            ),
            CoreTextStyle.BodyLBold
        )
    }

    override val bodySBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            CoreTextStyle.BodySBold
        )
    }

    /**
     * 14sp on a 16sp line leaves only 2sp of leading, the tightest ratio in this file; bodyXs uses
     * the same metrics in the regular font.
     */
    override val bodyXsBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 14.sp,
                lineHeight = 16.sp
            ),
            CoreTextStyle.BodyXSBold
        )
    }

    /**
     * 12sp on a 16sp line; bodyXxs mirrors it in the regular font.
     */
    override val bodyXxsBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 12.sp,
                lineHeight = 16.sp
            ),
            CoreTextStyle.BodyXXSBold
        )
    }

    /**
     * Listed after XXS but sized between L and S: 18sp on a 24sp line.
     */
    override val bodyMBold: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp
            ),
            CoreTextStyle.BodyMBold
        )
    }

    /**
     * Regular-weight counterpart of bodyLBold; only the font resource and the CoreTextStyle
     * differ.
     */
    override val bodyL: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_regular)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            ),
            CoreTextStyle.BodyL
        )
    }

    override val bodyM: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_regular)),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp
            ),
            CoreTextStyle.BodyM
        )
    }

    override val bodyS: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_regular)),
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            CoreTextStyle.BodyS
        )
    }

    override val bodyXs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_regular)),
                fontSize = 14.sp,
                lineHeight = 16.sp
            ),
            CoreTextStyle.BodyXS
        )
    }

    override val bodyXxs: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_regular)),
                fontSize = 12.sp,
                lineHeight = 16.sp
            ),
            CoreTextStyle.BodyXXS
        )
    }

    /**
     * The only token that sets a decoration: bodySBold's bold 16sp/24sp metrics with an underline
     * added.
     */
    override val bodySLink: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                textDecoration = TextDecoration.Underline,
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            CoreTextStyle.BodySLink
        )
    }

    /**
     * Its TextStyle matches bodySBold's, and only the paired CoreTextStyle tells them apart, so
     * editing one leaves the other unchanged.
     */
    override val button: TextStyleToken get() {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_kannada_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            CoreTextStyle.Button
        )
    }
}
