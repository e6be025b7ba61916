/*
 * Supplies the typography tokens. Each property getter builds a new TextStyleToken that pairs a
 * Compose TextStyle with its CoreTextStyle value. Because these are getters, every read creates a
 * fresh Font and FontFamily from R.font.noto_sans_gurmukhi_regular, so repeated reads return
 * distinct objects. No style sets a fontWeight. Headings share a -0.72sp letter spacing and run
 * from 64sp down to 16sp, while body styles run from 24sp down to 12sp.
 */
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

    override val headingXl: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 64.sp,
            lineHeight = 68.sp,
            letterSpacing = (-0.72).sp
        ),
        coreStyle = CoreTextStyle.HeadingXL
    )

    /**
     * At 48sp on a 52sp line, headingL keeps the 4sp leading that headingXl has at 64/68.
     */
    override val headingL: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 48.sp,
            lineHeight = 52.sp,
            letterSpacing = (-0.72).sp
        ),
        coreStyle = CoreTextStyle.HeadingL
    )

    /**
     * The 40sp size on a 44sp line holds the same 4sp gap as the larger headings.
     */
    override val headingM: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 40.sp,
            lineHeight = 44.sp,
            letterSpacing = (-0.72).sp
        ),
        coreStyle = CoreTextStyle.HeadingM
    )

    /**
     * The 32/36 pair is the smallest heading that keeps the 4sp leading.
     */
    override val headingS: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 32.sp,
            lineHeight = 36.sp,
            letterSpacing = (-0.72).sp
        ),
        coreStyle = CoreTextStyle.HeadingS
    )

    /**
     * The leading widens here: 24sp text on a 32sp line leaves 8sp.
     */
    override val headingXs: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.72).sp
        ),
        coreStyle = CoreTextStyle.HeadingXS
    )

    /**
     * The fixed -0.72sp tracking is 4.5% of this 16sp size, against about 1.1% at headingXl's
     * 64sp.
     */
    override val headingXxs: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.72).sp
        ),
        coreStyle = CoreTextStyle.HeadingXXS
    )

    /**
     * Body tracking drops to -0.12sp, and bodyL uses the same 24/32 size and line height as
     * headingXs.
     */
    override val bodyL: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.12).sp
        ),
        coreStyle = CoreTextStyle.BodyL
    )

    /**
     * This token builds the same TextStyle values as bodyL, and only its CoreTextStyle differs.
     */
    override val bodyLBold: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.12).sp
        ),
        coreStyle = CoreTextStyle.BodyLBold
    )

    /**
     * At 18sp on a 24sp line, the leading is 6sp.
     */
    override val bodyM: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.12).sp
        ),
        coreStyle = CoreTextStyle.BodyM
    )

    override val bodyMBold: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.12).sp
        ),
        coreStyle = CoreTextStyle.BodyMBold
    )

    /**
     * No letterSpacing is set from here down, so it stays unspecified and is taken from whatever
     * style this one is merged with.
     */
    override val bodyS: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp
        ),
        coreStyle = CoreTextStyle.BodyS
    )

    override val bodySBold: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp
        ),
        coreStyle = CoreTextStyle.BodySBold
    )

    /**
     * At 14sp on a 16sp line, only 2sp of leading is left, the tightest ratio of any body style.
     */
    override val bodyXs: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 14.sp,
            lineHeight = 16.sp
        ),
        coreStyle = CoreTextStyle.BodyXS
    )

    override val bodyXsBold: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 14.sp,
            lineHeight = 16.sp
        ),
        coreStyle = CoreTextStyle.BodyXSBold
    )

    /**
     * The 12sp size keeps bodyXs's 16sp line, which leaves 4sp of leading.
     */
    override val bodyXxs: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 12.sp,
            lineHeight = 16.sp
        ),
        coreStyle = CoreTextStyle.BodyXXS
    )

    override val bodyXxsBold: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 12.sp,
            lineHeight = 16.sp
        ),
        coreStyle = CoreTextStyle.BodyXXSBold
    )

    /**
     * This token has bodyS's 16/24 metrics plus an underline.
     */
    override val bodySLink: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            textDecoration = TextDecoration.Underline
        ),
        coreStyle = CoreTextStyle.BodySLink
    )

    /**
     * The button token repeats bodyS's 16/24 metrics with no tracking or decoration.
     */
    override val button: TextStyleToken get() = TextStyleToken(
        textStyle = TextStyle(
            fontFamily = Font(R.font.noto_sans_gurmukhi_regular).toFontFamily(),
            fontSize = 16.sp,
            lineHeight = 24.sp
        ),
        coreStyle = CoreTextStyle.Button
    )
}
