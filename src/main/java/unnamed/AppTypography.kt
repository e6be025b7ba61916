/*
 * Defines fixed Compose text styles for the home screen, plus a Material Typography built on a
 * three-weight font family. AppTypography members take sizes from HSDimens and colors from
 * HomeColors. Most of them use AppFonts.fontFamily, and a few use the R.font.tej_icofont font
 * instead. The top-level appFontFamily and appTypography use Dimens rather than HSDimens and read
 * no HomeColors values. The two parts are independent, since nothing in AppTypography refers to
 * appTypography.
 */
package unnamed

import androidx.compose.material.Typography
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.lantafen.sdk.components.theme.Dimens
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.brateria.homeui.ui.theme.HSDimens

/**
 * Every style here is built once, when the object is first used. Colors taken from HomeColors
 * are fixed at that moment, and later changes to what it returns do not reach these styles.
 */
object AppTypography {

    /**
     * Uses R.font.tej_icofont rather than AppFonts.fontFamily, as subtitle and iconMedium also do;
     * caption inherits this font through copy.
     */
    val headlineLarge = TextStyle(
        fontFamily = FontFamily(Font(R.font.tej_icofont)),
        fontSize = HSDimens.sp24,
        color = HomeColors.iconColor(),
        textAlign = TextAlign.Start
    )

    val subtitle = TextStyle(
        fontFamily = FontFamily(Font(R.font.tej_icofont)),
        fontSize = HSDimens.sp18,
        color = HomeColors.headerColor(),
        textAlign = TextAlign.Start
        )

    /**
     * Copies every headlineLarge setting and changes only the size to sp12, so it keeps the
     * tej_icofont font, iconColor and Start alignment. headlineLarge must stay declared above this
     * line, because object properties initialize in declaration order.
     */
    val caption = headlineLarge.copy(
        fontSize = HSDimens.sp12)

    /**
     * Holds exactly the same settings as labelMedium, but they are separate instances, so editing
     * one leaves the other unchanged.
     */
    val bodySmallBold = TextStyle(
        fontSize = HSDimens.sp12,
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.SemiBold,
        lineHeight = HSDimens.sp16,
        color = HomeColors.boldLabelColor()
    )

    /**
     * Differs from labelRegular only in color: textColor here, against regularLabelColor there.
     */
    val labelSmall = TextStyle(
        fontSize = HSDimens.sp12,
        lineHeight = HSDimens.sp16,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.textColor()
    )


    val labelMedium = TextStyle(
        fontSize = HSDimens.sp12,
        lineHeight = HSDimens.sp16,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.boldLabelColor()
    )

    val labelRegular = TextStyle(
        fontSize = HSDimens.sp12,
        lineHeight = HSDimens.sp16,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.regularLabelColor()
    )


    /**
     * A SpanStyle rather than a TextStyle, so it styles ranges inside an AnnotatedString and
     * carries no line height or text alignment.
     */
    val bodyMedium = SpanStyle(
        fontSize = HSDimens.sp14,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily,
        fontStyle = FontStyle.Italic,
        color = HomeColors.italicTextColor()
    )

    val titleMedium = TextStyle(
        fontSize = HSDimens.sp18,
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.SemiBold,
        lineHeight = HSDimens.sp24,
        color = HomeColors.titleColor(),
        textAlign = TextAlign.Start
    )

    val bodyLarge = TextStyle(
        fontSize = HSDimens.sp16,
        lineHeight = HSDimens.sp24,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.textColor()
    )

    val iconMedium = TextStyle(
        fontFamily = FontFamily(Font(R.font.tej_icofont)),
        fontSize = HSDimens.sp16,
        fontWeight = FontWeight.Normal,
        color = HomeColors.iconColor(),
        textAlign = TextAlign.Start
    )

    val subheadline = TextStyle(
        fontSize = HSDimens.sp16,
        lineHeight = HSDimens.sp24,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.textColor(),
        textAlign = TextAlign.Start
    )


    val headlineSmall = TextStyle(
        fontSize = HSDimens.sp18,
        lineHeight = HSDimens.sp24,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.headlineColor()
    )

    /**
     * Sets no color, so the color comes from wherever the style is applied or merged; the line
     * height equals the font size, both sp40.
     */
    val displayLarge = TextStyle(
        fontSize = HSDimens.sp40,
        lineHeight = HSDimens.sp40,
        fontWeight = FontWeight.Black,
        fontFamily = AppFonts.fontFamily,
        textAlign = TextAlign.Start
    )


    val headerLarge = TextStyle(
        fontSize = HSDimens.sp24,
        lineHeight = HSDimens.sp28,
        fontWeight = FontWeight.Black,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.headerColor(),
        textAlign = TextAlign.Start
    )

    val captionBold = TextStyle(
        fontSize = HSDimens.sp14,
        lineHeight = HSDimens.sp20,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.fontFamily,
        color = HomeColors.headerColor()
    )

    /**
     * Builds its own family from FontIds.jiotype_bold alone instead of AppFonts.fontFamily, so
     * that single font is the only face available for the Black weight requested here.
     */
    val titleBold = TextStyle(
        fontSize = HSDimens.sp24,
        lineHeight = HSDimens.sp28,
        fontWeight = FontWeight.Black,
        fontFamily = FontFamily(Font(FontIds.jiotype_bold)),
        color = HomeColors.textColor()
    )

}

/**
 * Offers only Light, Bold and Medium faces, which are exactly the three weights appTypography
 * requests; Compose matches any other weight to one of these.
 */
val appFontFamily = FontFamily(
    Font(FontIds.jiotype_light, FontWeight.Light),
    Font(FontIds.jiotype_bold, FontWeight.Bold),
    Font(FontIds.jiotype_medium, FontWeight.Medium)
)

/**
 * Overrides only h5, body1, body2 and button, so every other Typography slot keeps its Material
 * default. body1 is the only one of these with a line height, sp26.
 */
val appTypography = Typography(
    h5 = TextStyle(
        fontSize = Dimens.sp24,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Start
    ),
    body1 = TextStyle(
        fontSize = Dimens.sp16,
        fontWeight = FontWeight.Light,
        fontFamily = appFontFamily,
        letterSpacing = Dimens.sp0,
        textAlign = TextAlign.Start,
        lineHeight = Dimens.sp26
    ),
    body2 = TextStyle(
        fontSize = Dimens.sp14,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        letterSpacing = Dimens.sp0,
        textAlign = TextAlign.Start
    ),
    button = TextStyle(
        fontSize = Dimens.sp16,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        letterSpacing = Dimens.sp0,
        textAlign = TextAlign.Start
    )
)
