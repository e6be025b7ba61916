/*
 * Supplies the TypographyTokens set as TextStyleToken values, each wrapping a Compose TextStyle
 * with its CoreTextStyle token. Headings use the bold Noto Sans Oriya font with -0.72 sp letter
 * spacing and sizes from 64 down to 16 sp. Body styles use the regular face, and the bold
 * variants, button and link use the bold face. The class holds no state, so properties can be read
 * in any order.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.galsavik.ds.compose.text.CoreTextStyle

/**
 * Every property getter builds a new TextStyleToken on each read, so nothing is cached or shared.
 * Each holder pairs a TextStyle with the CoreTextStyle token of the same name, and keeping both in
 * step is the caller's job.
 */
class CoreTextStyleProvider : TypographyTokens {
    /**
     * Only this property declares its type, and the others infer TextStyleToken from their getter
     * expressions.
     */
    override val headingXl: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_bold
                ),
            ),
            fontSize = 64.sp,
            lineHeight = 68.sp,
            letterSpacing = -0.72.sp
        ), CoreTextStyle.HeadingXL)

    /**
     * 48 sp text on 52 sp lines leaves 4 sp of leading, the same gap as XL, M and S.
     */
    override val headingL
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_bold
                ),
            ),
            fontSize = 48.sp,
            lineHeight = 52.sp,
            letterSpacing = -0.72.sp
        ), CoreTextStyle.HeadingL)

    override val headingM
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_bold
                ),
            ),
            fontSize = 40.sp,
            lineHeight = 44.sp,
            letterSpacing = -0.72.sp
        ), CoreTextStyle.HeadingM)

    override val headingS
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_bold
                ),
            ),
            fontSize = 32.sp,
            lineHeight = 36.sp,
            letterSpacing = -0.72.sp
        ), CoreTextStyle.HeadingS)

    /**
     * From this size down the heading gap widens to 8 sp, as with 24 sp text on 32 sp lines.
     */
    override val headingXs
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_bold
                ),
            ),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = -0.72.sp
        ), CoreTextStyle.HeadingXS)

    /**
     * Keeps the -0.72 sp tracking, which at 16 sp is tighter for its size than at 64 sp.
     */
    override val headingXxs
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_bold
                ),
            ),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = -0.72.sp
        ), CoreTextStyle.HeadingXXS)

    /**
     * Among body styles only L and M set -0.12 sp tracking, and S, XS and XXS leave letterSpacing
     * unset.
     */
    override val bodyL
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_regular
                ),
            ),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = -0.12.sp
        ), CoreTextStyle.BodyL)

    /**
     * 18 sp on 24 sp lines, the same metrics as bodyMBold apart from the font file.
     */
    override val bodyM
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_regular
                ),
            ),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = -0.12.sp
        ), CoreTextStyle.BodyM)

    /**
     * With no letterSpacing argument, the TextStyle default TextUnit.Unspecified stays in place.
     */
    override val bodyS
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_regular
                ),
            ),
            fontSize = 16.sp,
            lineHeight = 24.sp
        ), CoreTextStyle.BodyS)

    /**
     * 14 sp text on 16 sp lines gives 2 sp of leading, the tightest ratio among body styles.
     */
    override val bodyXs
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_regular
                ),
            ),
            fontSize = 14.sp,
            lineHeight = 16.sp
        ), CoreTextStyle.BodyXS)

    /**
     * 12 sp on 16 sp lines, metrics that bodyXxsBold repeats with the bold font.
     */
    override val bodyXxs
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.noto_sans_oriya_regular
                ),
            ),
            fontSize = 12.sp,
            lineHeight = 16.sp
        ), CoreTextStyle.BodyXXS)

    /**
     * Same size, line height and tracking as bodyL, and only the font resource differs.
     */
    override val bodyLBold get() = TextStyleToken(TextStyle(
        fontFamily = FontFamily(
            Font(
                R.font.noto_sans_oriya_bold
            ),
        ),
        fontSize = 24.sp,
        lineHeight = 32.sp,
        letterSpacing = -0.12.sp
    ), CoreTextStyle.BodyLBold)

    /**
     * Matches bodyM, including the -0.12 sp tracking, but uses the bold file.
     */
    override val bodyMBold get() = TextStyleToken(TextStyle(
        fontFamily = FontFamily(
            Font(
                R.font.noto_sans_oriya_bold
            ),
        ),
        fontSize = 18.sp,
        lineHeight = 24.sp,
        letterSpacing = -0.12.sp
    ), CoreTextStyle.BodyMBold)

    /**
     * This TextStyle equals the one built by button, so the two differ only in their CoreTextStyle
     * token.
     */
    override val bodySBold get() = TextStyleToken(TextStyle(
        fontFamily = FontFamily(
            Font(
                R.font.noto_sans_oriya_bold
            ),
        ),
        fontSize = 16.sp,
        lineHeight = 24.sp
    ), CoreTextStyle.BodySBold)

    /**
     * Matches bodyXs at 14 sp on 16 sp lines without letterSpacing.
     */
    override val bodyXsBold get() = TextStyleToken(TextStyle(
        fontFamily = FontFamily(
            Font(
                R.font.noto_sans_oriya_bold
            ),
        ),
        fontSize = 14.sp,
        lineHeight = 16.sp
    ), CoreTextStyle.BodyXSBold)

    override val bodyXxsBold get() = TextStyleToken(TextStyle(
        fontFamily = FontFamily(
            Font(
                R.font.noto_sans_oriya_bold
            ),
        ),
        fontSize = 12.sp,
        lineHeight = 16.sp
    ), CoreTextStyle.BodyXXSBold)

    /**
     * Its metrics repeat bodySBold's, so a change to one does not carry over to the other.
     */
    override val button get() = TextStyleToken(TextStyle(
        fontFamily = FontFamily(
            Font(
                R.font.noto_sans_oriya_bold
            ),
        ),
        fontSize = 16.sp,
        lineHeight = 24.sp
    ), CoreTextStyle.Button)

    /**
     * Uses the bodySBold metrics plus underline, the only decoration set by any property here.
     */
    override val bodySLink get() = TextStyleToken(TextStyle(
        fontFamily = FontFamily(
            Font(
                R.font.noto_sans_oriya_bold
            ),
        ),
        fontSize = 16.sp,
        lineHeight = 24.sp,
        textDecoration = TextDecoration.Underline
    ), CoreTextStyle.BodySLink)
}
