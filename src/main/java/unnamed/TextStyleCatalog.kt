/*
 * Supplies the typography set for TypographyTokens using the Noto Sans Gujarati regular and bold
 * font resources. Each property is a computed getter that builds a fresh TextStyle with font,
 * size, line height and sometimes letter spacing. It then pairs that style with the matching
 * CoreTextStyle constant inside a TextStyleToken. No state is stored, so properties can be read in
 * any order, and every read returns a newly built object.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.galsavik.ds.compose.text.CoreTextStyle

class TextStyleCatalog : TypographyTokens {

    /**
     * Regular 14sp text on a 16sp line, leaving 2sp of leading; bodyXsBold repeats these metrics
     * with the bold font.
     */
    override val bodyXs: TextStyleToken
        get() {
            // This TextStyle and its single-font FontFamily are rebuilt on every read, because the
            // getter has no backing field.
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_regular
                    )
                ),
                fontSize = 14.sp,
                lineHeight = 16.sp
            )
            // The CoreTextStyle constant tags which role this style fills; each getter passes a
            // different one.
            return TextStyleToken(textStyle, CoreTextStyle.BodyXS)
        }

    /**
     * Smallest regular style: 12sp on a 16sp line, which gives 4sp of leading, more than bodyXs
     * despite the smaller glyphs.
     */
    override val bodyXxs: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_regular
                    )
                ),
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyXXS)
        }

    /**
     * Bold 16sp on 24sp with no spacing or decoration. This is the same style as bodySBold, so the
     * two differ only in the CoreTextStyle tag.
     */
    override val button: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.Button)
        }

    /**
     * Uses the same font and metrics as button and bodySBold but adds TextDecoration.Underline,
     * the only decoration in this catalog.
     */
    override val bodySLink: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                textDecoration = TextDecoration.Underline
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodySLink)
        }

    /**
     * Bold counterpart of bodyM: 18sp on 24sp tightened by 0.12sp. Body styles from M upward carry
     * this small negative spacing, while XS, XXS and S carry none.
     */
    override val bodyMBold: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyMBold)
        }

    /**
     * 24sp on 32sp, the same size and line height as headingXs; the two differ only in spacing,
     * -0.12sp here against -0.72sp there.
     */
    override val bodyLBold: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyLBold)
        }

    /**
     * Bold version of bodyXxs with the same 12sp on 16sp metrics.
     */
    override val bodyXxsBold: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyXXSBold)
        }

    /**
     * All headings use the bold font and -0.72sp spacing. From S up, the line height is size plus
     * 4sp (48 on 52 here), while XS and XXS use size plus 8sp.
     */
    override val headingL: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 48.sp,
                lineHeight = 52.sp,
                letterSpacing = (-0.72).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.HeadingL)
        }

    /**
     * Regular 16sp on 24sp; bodySBold, button and bodySLink reuse these metrics with the bold
     * font.
     */
    override val bodyS: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_regular
                    )
                ),
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyS)
        }

    /**
     * 40sp on 44sp, between headingS at 32sp and headingL at 48sp.
     */
    override val headingM: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 40.sp,
                lineHeight = 44.sp,
                letterSpacing = (-0.72).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.HeadingM)
        }

    override val bodyXsBold: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 14.sp,
                lineHeight = 16.sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyXSBold)
        }

    /**
     * 24sp on 32sp, where the line height is 8sp above the size rather than the 4sp used by larger
     * headings.
     */
    override val headingXs: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.72).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.HeadingXS)
        }

    /**
     * Same size and line height as button (16 on 24), but tightened by 0.72sp.
     */
    override val headingXxs: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.72).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.HeadingXXS)
        }

    override val headingS: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 32.sp,
                lineHeight = 36.sp,
                letterSpacing = (-0.72).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.HeadingS)
        }

    override val bodyL: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_regular
                    )
                ),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.12).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyL)
        }

    /**
     * Largest style in the catalog: 64sp on a 68sp line.
     */
    override val headingXl: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 64.sp,
                lineHeight = 68.sp,
                letterSpacing = (-0.72).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.HeadingXL)
        }

    override val bodySBold: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_bold
                    )
                ),
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodySBold)
        }

    /**
     * Regular 18sp on 24sp with -0.12sp spacing, the smallest regular style that has letter
     * spacing.
     */
    override val bodyM: TextStyleToken
        get() {
            val textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.noto_sans_gujarati_regular
                    )
                ),
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.12).sp
            )
            return TextStyleToken(textStyle, CoreTextStyle.BodyM)
        }
}
