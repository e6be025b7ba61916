package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.galsavik.ds.compose.text.CoreTextStyle

/**
 * Each method builds a new TextStyleToken on every call, pairing a Compose TextStyle with the
 * matching CoreTextStyle token. No fontWeight is set anywhere, so whether text is bold depends
 * only on the font resource chosen.
 */
class AppTextStyles : TypographyTokens {
    /**
     * Line height 16sp is only 2sp above the 14sp size, tighter than the 24sp line used for 16sp
     * body text.
     */
    override fun bodyXs(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 14.sp,
                lineHeight = 16.sp
            ),
            tokenStyle = CoreTextStyle.BodyXS
        )
    }

    override fun bodyXxs(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 12.sp,
                lineHeight = 16.sp
            ),
            tokenStyle = CoreTextStyle.BodyXXS
        )
    }

    /**
     * Same font, size and line height as bodySBold. Only the token differs.
     */
    override fun button(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            tokenStyle = CoreTextStyle.Button
        )
    }

    /**
     * Matches button and bodySBold (bold, 16sp on 24sp) plus an underline, so a link sits level
     * with bold body text on the same line.
     */
    override fun bodyLink(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                textDecoration = TextDecoration.Underline
            ),
            tokenStyle = CoreTextStyle.BodySLink
        )
    }

    /**
     * Body M and L use -0.12sp letter spacing in both weights. Body S and smaller use none.
     */
    override fun bodyMBold(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp
            ),
            tokenStyle = CoreTextStyle.BodyMBold
        )
    }

    override fun bodyLBold(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            ),
            tokenStyle = CoreTextStyle.BodyLBold
        )
    }

    /**
     * Same size and line height as bodyXxs, differing only in the font file.
     */
    override fun bodyXxsBold(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 12.sp,
                lineHeight = 16.sp
            ),
            tokenStyle = CoreTextStyle.BodyXXSBold
        )
    }

    /**
     * Headings L, M, S and XL set line height 4sp above font size, e.g. 48sp on 52sp. XS and XXS
     * instead add 8sp (24 on 32, 16 on 24).
     */
    override fun headingL(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 48.sp,
                lineHeight = 52.sp,
                letterSpacing = (-0.72).sp
            ),
            tokenStyle = CoreTextStyle.HeadingL
        )
    }

    override fun bodyS(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            tokenStyle = CoreTextStyle.BodyS
        )
    }

    override fun headingM(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 40.sp,
                lineHeight = 44.sp,
                letterSpacing = (-0.72).sp
            ),
            tokenStyle = CoreTextStyle.HeadingM
        )
    }

    override fun bodyXsBold(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 14.sp,
                lineHeight = 16.sp
            ),
            tokenStyle = CoreTextStyle.BodyXSBold
        )
    }

    /**
     * Metrics match bodyLBold (24sp on 32sp), but the spacing is -0.72sp instead of -0.12sp.
     */
    override fun headingXs(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.72).sp
            ),
            tokenStyle = CoreTextStyle.HeadingXS
        )
    }

    /**
     * Every heading uses the fixed -0.72sp spacing. At 16sp this is about 4.5% of the size,
     * against about 1.1% at 64sp.
     */
    override fun headingXxs(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.72).sp
            ),
            tokenStyle = CoreTextStyle.HeadingXXS
        )
    }

    override fun headingS(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 32.sp,
                lineHeight = 36.sp,
                letterSpacing = (-0.72).sp
            ),
            tokenStyle = CoreTextStyle.HeadingS
        )
    }

    override fun bodyL(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            ),
            tokenStyle = CoreTextStyle.BodyL
        )
    }

    override fun headingXl(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 64.sp,
                lineHeight = 68.sp,
                letterSpacing = (-0.72).sp
            ),
            tokenStyle = CoreTextStyle.HeadingXL
        )
    }

    override fun bodySBold(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_bold)),
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            tokenStyle = CoreTextStyle.BodySBold
        )
    }

    /**
     * Regular counterpart of bodyMBold, with identical size, line height and spacing.
     */
    override fun bodyM(): TextStyleToken {
        return TextStyleToken(
            textStyle = TextStyle(
                fontFamily = FontFamily(Font(R.font.noto_sans_regular)),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp
            ),
            tokenStyle = CoreTextStyle.BodyM
        )
    }
}
