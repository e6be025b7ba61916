package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.galsavik.ds.compose.text.CoreTextStyle

/**
 * Typography tokens set in Noto Sans Gurmukhi.
 */
class CoreTypographyStyles : TypographyTokens {

    // Sizes are sp; letterSpacing in sp; lineHeight in sp.

    override fun headingXl(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 64.sp,
            lineHeight = 68.sp,
            letterSpacing = (-0.72).sp
        ),
        token = CoreTextStyle.HeadingXL
    )

    override fun headingL(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 48.sp,
            lineHeight = 52.sp,
            letterSpacing = (-0.72).sp
        ),
        token = CoreTextStyle.HeadingL
    )

    override fun headingM(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 40.sp,
            lineHeight = 44.sp,
            letterSpacing = (-0.72).sp
        ),
        token = CoreTextStyle.HeadingM
    )

    override fun headingS(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 32.sp,
            lineHeight = 36.sp,
            letterSpacing = (-0.72).sp
        ),
        token = CoreTextStyle.HeadingS
    )

    /**
     * From headingXs the gap widens: 24sp text on a 32sp line, an 8sp gap, the same metrics as
     * bodyL.
     */
    override fun headingXs(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.72).sp
        ),
        token = CoreTextStyle.HeadingXS
    )

    /**
     * Same 16sp on 24sp metrics as bodyS, but keeps the heading tracking of -0.72sp.
     */
    override fun headingXxs(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.72).sp
        ),
        token = CoreTextStyle.HeadingXXS
    )

    /**
     * Only the L and M body styles set tracking, at -0.12sp; the smaller body styles set none.
     */
    override fun bodyL(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.12).sp
        ),
        token = CoreTextStyle.BodyL
    )

    /**
     * Bold variants here load the same regular font with identical metrics; only the token passed
     * to TextStyleToken differs.
     */
    override fun bodyLBold(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.12).sp
        ),
        token = CoreTextStyle.BodyLBold
    )

    override fun bodyM(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.12).sp
        ),
        token = CoreTextStyle.BodyM
    )

    override fun bodyMBold(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.12).sp
        ),
        token = CoreTextStyle.BodyMBold
    )

    /**
     * No letterSpacing is given, so it stays unspecified in this TextStyle.
     */
    override fun bodyS(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp
        ),
        token = CoreTextStyle.BodyS
    )

    override fun bodySBold(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp
        ),
        token = CoreTextStyle.BodySBold
    )

    /**
     * 14sp text on a 16sp line leaves only 2sp of leading, tighter than the larger body styles.
     */
    override fun bodyXs(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 14.sp,
            lineHeight = 16.sp
        ),
        token = CoreTextStyle.BodyXS
    )

    override fun bodyXsBold(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 14.sp,
            lineHeight = 16.sp
        ),
        token = CoreTextStyle.BodyXSBold
    )

    /**
     * 12sp text shares bodyXs's 16sp line height, giving 4sp of leading.
     */
    override fun bodyXxs(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 12.sp,
            lineHeight = 16.sp
        ),
        token = CoreTextStyle.BodyXXS
    )

    override fun bodyXxsBold(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 12.sp,
            lineHeight = 16.sp
        ),
        token = CoreTextStyle.BodyXXSBold
    )

    /**
     * Same metrics as bodyS; the underline is the only visual difference.
     */
    override fun bodySLink(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            textDecoration = TextDecoration.Underline
        ),
        token = CoreTextStyle.BodySLink
    )

    /**
     * Button text matches bodyS metrics: 16sp on a 24sp line with no tracking set.
     */
    override fun button(): TextStyleToken = TextStyleToken(
        style = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp
        ),
        token = CoreTextStyle.Button
    )
}
