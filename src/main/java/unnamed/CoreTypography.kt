/*
 * Supplies a fixed set of typography tokens. Each token is a TextStyleToken that pairs a Compose
 * TextStyle with a CoreTextStyle value. Every property is a custom getter with no backing field,
 * so each read builds a new TextStyle and FontFamily from either the regular or the bold Noto Sans
 * Bengali font resource. No state is shared between the getters, and they can be read in any
 * order.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.galsavik.ds.compose.text.CoreTextStyle

/**
 * Implements TypographyTokens by overriding each token as a computed property, so a caller that
 * reads the same token repeatedly gets a newly constructed style object on each read.
 */
public class CoreTypography : TypographyTokens {

    /**
     * Smallest body size: 12sp text on a 16sp line, with letter spacing left at the TextStyle
     * default.
     */
    override val bodyXxs: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_regular)),
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )
        // Each getter passes the CoreTextStyle value that matches its own property, so the metrics
        // and the tag inside one TextStyleToken describe the same style.
        return TextStyleToken(textStyle, CoreTextStyle.BodyXXS)
    }

    /**
     * bodyS sets 16sp text on a 24sp line, a 1.5 ratio; bodySBold, bodySLink and button reuse
     * these same metrics with the bold font.
     */
    override val bodyS: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_regular)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyS)
    }

    /**
     * All heading tokens use the bold font and -0.72sp letter spacing. From S to XL the line
     * height is the size plus 4sp, for example 32sp on 36sp here and 64sp on 68sp for headingXl.
     */
    override val headingS: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 32.sp,
            lineHeight = 36.sp,
            letterSpacing = (-0.72).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.HeadingS)
    }

    override val headingM: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 40.sp,
            lineHeight = 44.sp,
            letterSpacing = (-0.72).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.HeadingM)
    }

    /**
     * Same font, size and line height as bodySBold; the underline decoration is the only
     * difference.
     */
    override val bodySLink: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            textDecoration = TextDecoration.Underline
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodySLink)
    }

    /**
     * The bold M and L body tokens carry -0.12sp spacing, as do their regular counterparts bodyM
     * and bodyL, while the S and smaller body tokens set none.
     */
    override val bodyMBold: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.12).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyMBold)
    }

    override val bodyLBold: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.12).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyLBold)
    }

    override val bodyL: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_regular)),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.12).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyL)
    }

    override val bodySBold: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodySBold)
    }

    /**
     * The two smallest headings do not follow the plus-4sp rule: this one is 24sp on 32sp and
     * headingXxs is 16sp on 24sp, each adding 8sp instead.
     */
    override val headingXs: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = (-0.72).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.HeadingXS)
    }

    override val headingXxs: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.72).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.HeadingXXS)
    }

    override val headingXl: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 64.sp,
            lineHeight = 68.sp,
            letterSpacing = (-0.72).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.HeadingXL)
    }

    override val headingL: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 48.sp,
            lineHeight = 52.sp,
            letterSpacing = (-0.72).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.HeadingL)
    }

    override val bodyXxsBold: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyXXSBold)
    }

    override val bodyM: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_regular)),
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.12).sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyM)
    }

    /**
     * bodyXs keeps the 16sp line height of bodyXxs while raising the size to 14sp, so its lines
     * sit tighter relative to the text.
     */
    override val bodyXs: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_regular)),
            fontSize = 14.sp,
            lineHeight = 16.sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyXS)
    }

    override val bodyXsBold: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 14.sp,
            lineHeight = 16.sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.BodyXSBold)
    }

    /**
     * Builds the same TextStyle values as bodySBold; only the CoreTextStyle value passed to
     * TextStyleToken differs.
     */
    override val button: TextStyleToken get() {
        val textStyle = TextStyle(
            fontFamily = FontFamily(Font(R.font.noto_sans_bengali_bold)),
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
        return TextStyleToken(textStyle, CoreTextStyle.Button)
    }
}
