package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.brateria.homeui.ui.theme.HSDimens

/**
 * Every style here is built once, when the object is first used. Colors taken from ThemeColors2
 * are fixed at that moment, and later changes to what it returns do not reach these styles.
 */
object AppTypography {

    /**
     * Uses the icon font tej_icofont, as subtitle and iconMedium do. Each of them builds its own
     * font family from that resource.
     */
    val headlineLarge = TextStyle(
        fontFamily = FontFamilyFactory.fromFont(Font(FontIds.tej_icofont)),
        fontSize = HSDimens.sp24_XSAIIZE,
        color = ThemeColors2.iconColor(),
        textAlign = TextDefaults.defaultAlign
    )

    val subtitle = TextStyle(
        fontFamily = FontFamilyFactory.fromFont(Font(FontIds.tej_icofont)),
        fontSize = HSDimens.sp18_XSAIIZE,
        color = ThemeColors2.headerColor(),
        textAlign = TextDefaults.defaultAlign
        )

    /**
     * This must stay below headlineLarge because object properties initialize in order, and
     * reading it earlier would see null. It keeps the icon font, icon color and alignment, and
     * changes only the size to sp12.
     */
    val caption = headlineLarge.copy(
        fontSize = HSDimens.sp12_XSAIIZE)

    /**
     * This has the same values as labelMedium. The two are separate objects, so edits to one do
     * not carry over to the other.
     */
    val bodySmallBold = TextStyle(
        fontSize = HSDimens.sp12_XSAIIZE,
        fontFamily = AppFontFamily.fontFamily,
        fontWeight = FontWeight.g(),
        lineHeight = HSDimens.sp16_XSAIIZE,
        color = ThemeColors2.boldLabelColor()
    )

    val labelSmall = TextStyle(
        fontSize = HSDimens.sp12_XSAIIZE,
        lineHeight = HSDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.i(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.textColor()
    )


    val labelMedium = TextStyle(
        fontSize = HSDimens.sp12_XSAIIZE,
        lineHeight = HSDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.g(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.boldLabelColor()
    )

    val labelRegular = TextStyle(
        fontSize = HSDimens.sp12_XSAIIZE,
        lineHeight = HSDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.i(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.regularLabelColor()
    )


    val bodyMedium = SpecialTextStyle(
        fontSize = HSDimens.sp14_XSAIIZE,
        fontWeight = FontWeight.i(),
        fontFamily = AppFontFamily.fontFamily,
        fontStyle = FontStyle.b(),
        color = ThemeColors2.italicTextColor()
    )

    val titleMedium = TextStyle(
        fontSize = HSDimens.sp18_XSAIIZE,
        fontFamily = AppFontFamily.fontFamily,
        fontWeight = FontWeight.g(),
        lineHeight = HSDimens.sp24_XSAIIZE,
        color = ThemeColors2.titleColor(),
        textAlign = TextDefaults.defaultAlign
    )

    val bodyLarge = TextStyle(
        fontSize = HSDimens.sp16_XSAIIZE,
        lineHeight = HSDimens.sp24_XSAIIZE,
        fontWeight = FontWeight.g(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.textColor()
    )

    val iconMedium = TextStyle(
        fontFamily = FontFamilyFactory.fromFont(Font(FontIds.tej_icofont)),
        fontSize = HSDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.i(),
        color = ThemeColors2.iconColor(),
        textAlign = TextDefaults.defaultAlign
    )

    val subheadline = TextStyle(
        fontSize = HSDimens.sp16_XSAIIZE,
        lineHeight = HSDimens.sp24_XSAIIZE,
        fontWeight = FontWeight.i(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.textColor(),
        textAlign = TextDefaults.defaultAlign
    )


    val headlineSmall = TextStyle(
        fontSize = HSDimens.sp18_XSAIIZE,
        lineHeight = HSDimens.sp24_XSAIIZE,
        fontWeight = FontWeight.g(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.headlineColor()
    )

    /**
     * No color is set, so the color comes from wherever the style is used. Line height equals font
     * size, 40sp on 40sp, which leaves no extra leading.
     */
    val displayLarge = TextStyle(
        fontSize = HSDimens.sp40_XSAIIZE,
        lineHeight = HSDimens.sp40_XSAIIZE,
        fontWeight = FontWeight.j(),
        fontFamily = AppFontFamily.fontFamily,
        textAlign = TextDefaults.defaultAlign
    )


    val headerLarge = TextStyle(
        fontSize = HSDimens.sp24_XSAIIZE,
        lineHeight = HSDimens.sp28_XSAIIZE,
        fontWeight = FontWeight.j(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.headerColor(),
        textAlign = TextDefaults.defaultAlign
    )

    val captionBold = TextStyle(
        fontSize = HSDimens.sp14_XSAIIZE,
        lineHeight = HSDimens.sp20_XSAIIZE,
        fontWeight = FontWeight.g(),
        fontFamily = AppFontFamily.fontFamily,
        color = ThemeColors2.headerColor()
    )

    /**
     * Takes its own bold font resource instead of AppFontFamily. Size, line height and weight
     * match headerLarge.
     */
    val titleBold = TextStyle(
        fontSize = HSDimens.sp24_XSAIIZE,
        lineHeight = HSDimens.sp28_XSAIIZE,
        fontWeight = FontWeight.j(),
        fontFamily = FontFamilyFactory.fromFont(Font(FontIds.jiotype_bold)),
        color = ThemeColors2.textColor()
    )

}
