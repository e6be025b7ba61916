/*
 * Supplies the typography tokens: each getter builds a fresh TextStyleToken on every read, pairing
 * a Compose TextStyle using the regular or bold Noto Sans font resource with its CoreTextStyle
 * constant. Headings use -0.72 sp letter spacing, and from headingS to headingXl the line height
 * is the font size plus 4 sp, so headingL sets 48 sp on 52 sp. The M and L body sizes, regular and
 * bold, use -0.12 sp spacing.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.galsavik.ds.compose.text.CoreTextStyle

class TextStyleProvider: TypographyTokens {

    /**
     * Smallest body size, 12 sp on 16 sp in the regular font.
     */
    override val bodyXxs: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 12.sp,
                lineHeight = 16.sp,

                ),
            CoreTextStyle.BodyXXS

        )
    /**
     * Same metrics as bodySBold, bold 16 sp on 24 sp, but tied to the Button constant.
     */
    override val button: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            CoreTextStyle.Button
        )

    /**
     * Matches bodySBold metrics with an underline added for links.
     */
    override val bodySLink: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                textDecoration = TextDecoration.Underline,
                ),
            CoreTextStyle.BodySLink
        )

    /**
     * Bold twin of bodyM, sharing 18 sp on 24 sp and -0.12 sp spacing.
     */
    override val bodyMBold: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp
            ),
            CoreTextStyle.BodyMBold
        )

    /**
     * Bold twin of bodyL at 24 sp on 32 sp.
     */
    override val bodyLBold: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            ),
            CoreTextStyle.BodyLBold
        )

    /**
     * Bold twin of bodyXxs, keeping 12 sp on 16 sp.
     */
    override val bodyXxsBold: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 12.sp,
                lineHeight = 16.sp,
            ),
            CoreTextStyle.BodyXXSBold
        )
    /**
     * Second largest heading, 48 sp on 52 sp.
     */
    override val headingL: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 48.sp,
                lineHeight = 52.sp,
                letterSpacing = (-0.72).sp,),
            CoreTextStyle.HeadingL
        )
    /**
     * Regular 16 sp on 24 sp, the unbolded form of bodySBold.
     */
    override val bodyS: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                ),
            CoreTextStyle.BodyS
        )
    /**
     * 40 sp on 44 sp, the size plus 4 sp rule.
     */
    override val headingM: TextStyleToken
        get() = TextStyleToken(
            TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 40.sp,
                lineHeight = 44.sp,
                letterSpacing = (-0.72).sp,),
            CoreTextStyle.HeadingM
        )
    /**
     * Bold twin of bodyXs; the 16 sp line height sits only 2 sp above the 14 sp size.
     */
    override val bodyXsBold: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
            fontSize = 14.sp,
            lineHeight = 16.sp,
        ),
            CoreTextStyle.BodyXSBold
        )
    /**
     * Same size and line height as bodyL, 24 sp on 32 sp, but bold with heading spacing.
     */
    override val headingXs: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.72).sp,
        ),
            CoreTextStyle.HeadingXS
        )
    /**
     * Smallest heading, sharing the button's 16 sp on 24 sp with heading spacing added.
     */
    override val headingXxs: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.72).sp,
        ),
            CoreTextStyle.HeadingXXS
        )
    /**
     * 32 sp on 36 sp, the smallest heading following the plus 4 sp rule.
     */
    override val headingS: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
            fontSize = 32.sp,
            lineHeight = 36.sp,
            letterSpacing = (-0.72).sp,
        ),
            CoreTextStyle.HeadingS
        )
    /**
     * Regular 24 sp on 32 sp with body spacing of -0.12 sp.
     */
    override val bodyL: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.12).sp,
        ),
            CoreTextStyle.BodyL
        )
    /**
     * Largest style, 64 sp on 68 sp.
     */
    override val headingXl: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
            fontSize = 64.sp,
            lineHeight = 68.sp,
            letterSpacing = (-0.72).sp,
        ),
            CoreTextStyle.HeadingXL
        )
    /**
     * Bold 16 sp on 24 sp without underline or extra spacing.
     */
    override val bodySBold: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
        ),
            CoreTextStyle.BodySBold
        )
    /**
     * Regular 18 sp on 24 sp, the unbolded form of bodyMBold.
     */
    override val bodyM: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.12).sp,
        ),
            CoreTextStyle.BodyM
        )
    /**
     * Regular 14 sp on 16 sp, the same tight line height as bodyXsBold.
     */
    override val bodyXs: TextStyleToken
        get() = TextStyleToken(TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
            fontSize = 14.sp,
            lineHeight = 16.sp,

        ),
            CoreTextStyle.BodyXS
        )
}
