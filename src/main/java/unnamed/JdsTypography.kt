/*
 * Supplies the design system's text styles as TextStyleToken values, each pairing a Compose
 * TextStyle with the CoreTextStyle constant of the same name. Headings use the black font with a
 * fixed -0.72sp letter spacing, while body, button and link styles use the medium or bold font
 * with -0.12sp. Every property is a custom getter with no backing field, so each read builds a new
 * FontFamily, TextStyle and token. No state is kept between reads, so the properties can be read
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
 * Holds no fields, so instances are interchangeable; a caller that reads one token often can keep
 * the returned value instead of rebuilding it on each access.
 */
internal class JdsTypography : TypographyTokens {

    /**
     * The smallest heading puts 16sp text in a 20sp line, which leaves 4sp of leading, unlike
     * headingS and larger.
     */
    override val headingXxs: TextStyleToken
        get() {
            // Each read builds a FontFamily around one Font resource; TextStyle fields left unset
            // stay unspecified, so they take their values from the base style when merged.
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_black)),
                    fontSize = 16.sp,
                    letterSpacing = -0.72.sp,
                    lineHeight = 20.sp,
                ),
                coreStyle = CoreTextStyle.HeadingXXS
            )
        }

    /**
     * 24sp text in a 28sp line; the shared -0.72sp heading spacing is 3% of 24sp.
     */
    override val headingXs: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_black)),
                    fontSize = 24.sp,
                    letterSpacing = -0.72.sp,
                    lineHeight = 28.sp,
                ),
                coreStyle = CoreTextStyle.HeadingXS
            )
        }

    /**
     * From here up, line height equals font size (32/32 through 64/64 sp), so wrapped headings get
     * no extra leading.
     */
    override val headingS: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_black)),
                    fontSize = 32.sp,
                    letterSpacing = -0.72.sp,
                    lineHeight = 32.sp,
                ),
                coreStyle = CoreTextStyle.HeadingS
            )
        }

    override val headingM: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_black)),
                    fontSize = 40.sp,
                    letterSpacing = -0.72.sp,
                    lineHeight = 40.sp,
                ),
                coreStyle = CoreTextStyle.HeadingM
            )
        }

    override val headingL: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_black)),
                    fontSize = 48.sp,
                    letterSpacing = -0.72.sp,
                    lineHeight = 48.sp,
                ),
                coreStyle = CoreTextStyle.HeadingL
            )
        }

    /**
     * At 64sp the fixed -0.72sp tracking is only about 1.1% of the size, against 4.5% at
     * headingXxs, because the spacing is an absolute sp value that does not scale with fontSize.
     */
    override val headingXl: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_black)),
                    fontSize = 64.sp,
                    letterSpacing = -0.72.sp,
                    lineHeight = 64.sp,
                ),
                coreStyle = CoreTextStyle.HeadingXL
            )
        }

    /**
     * The button style has the same font and metrics as bodySBold (bold, 16sp, -0.12sp spacing,
     * 24sp line) and differs only in mapping to CoreTextStyle.Button.
     */
    override val button: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_bold)),
                    fontSize = 16.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 24.sp,
                ),
                coreStyle = CoreTextStyle.Button
            )
        }

    /**
     * The medium body scale runs 12/16, 14/20, 16/24, 18/24 and 24/32 sp (size/line) from Xxs
     * through L; bodyM keeps the 24sp line of bodyS, which leaves it only 6sp of leading.
     */
    override val bodyXs: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_medium)),
                    fontSize = 14.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 20.sp,
                ),
                coreStyle = CoreTextStyle.BodyXS
            )
        }

    override val bodyS: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_medium)),
                    fontSize = 16.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 24.sp,
                ),
                coreStyle = CoreTextStyle.BodyS
            )
        }

    override val bodyM: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_medium)),
                    fontSize = 18.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 24.sp,
                ),
                coreStyle = CoreTextStyle.BodyM
            )
        }

    override val bodyL: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_medium)),
                    fontSize = 24.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 32.sp,
                ),
                coreStyle = CoreTextStyle.BodyL
            )
        }

    /**
     * Each Bold variant copies the size, spacing and line height of its medium counterpart and
     * changes only the font and the CoreTextStyle constant.
     */
    override val bodyXsBold: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_bold)),
                    fontSize = 14.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 20.sp,
                ),
                coreStyle = CoreTextStyle.BodyXSBold
            )
        }

    override val bodySBold: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_bold)),
                    fontSize = 16.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 24.sp,
                ),
                coreStyle = CoreTextStyle.BodySBold
            )
        }

    override val bodyMBold: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_bold)),
                    fontSize = 18.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 24.sp,
                ),
                coreStyle = CoreTextStyle.BodyMBold
            )
        }

    override val bodyLBold: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_bold)),
                    fontSize = 24.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 32.sp,
                ),
                coreStyle = CoreTextStyle.BodyLBold
            )
        }

    /**
     * bodyXxsBold is declared before bodyXxs, but the order has no effect because each getter
     * builds its value on its own.
     */
    override val bodyXxsBold: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_bold)),
                    fontSize = 12.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 16.sp,
                ),
                coreStyle = CoreTextStyle.BodyXXSBold
            )
        }
    override val bodyXxs: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_medium)),
                    fontSize = 12.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 16.sp,
                ),
                coreStyle = CoreTextStyle.BodyXXS
            )
        }

    /**
     * bodySLink matches bodySBold in font and metrics and is the only style here that sets
     * textDecoration, explicitly to None, so this style adds no underline to links.
     */
    override val bodySLink: TextStyleToken
        get() {
            return TextStyleToken(
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.jio_type_bold)),
                    fontSize = 16.sp,
                    letterSpacing = -0.12.sp,
                    lineHeight = 24.sp,
                    textDecoration = TextDecoration.None,
                ),
                coreStyle = CoreTextStyle.BodySLink
            )
        }
}
