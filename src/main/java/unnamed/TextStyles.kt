/*
 * Builds shared Compose text styles once, on first access to the object, for callers to apply or
 * copy. One style uses an icon font resource; the rest pair a weight, a color, a font resource and
 * sizes taken from OBDimens.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.casting.components.theme.CADimens

object TextStyles {
    /**
     * Leaves color and weight unspecified, so they resolve from the surrounding text context; its
     * size comes from CADimens, not OBDimens.
     */
    val iconStyle = TextStyle(
        fontSize = CADimens.sp24,
        fontFamily = FontFamily(Font(jio.cloud.drive.R.font.tej_icofont)),
        textAlign = TextAlign.Left,
    )

    val boldStyle = TextStyle(
        color = DefaultColorPalette.darkNeutral,
        fontSize = OBDimens.sp24,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(FontIds2.jiotype_bold)),
        lineHeight = OBDimens.sp28,
    )

    val mediumStyle = TextStyle(
        color = DefaultColorPalette.scrim,
        fontSize = OBDimens.sp16,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24,
    )

    /**
     * Differs from mediumStyle only in color.
     */
    val mediumGreyStyle = TextStyle(
        color = DefaultColorPalette.darkGreen,
        fontSize = OBDimens.sp16,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24,
    )

    /**
     * Same font file, size and line height as mediumStyle, but requests Normal weight and another
     * color.
     */
    val mediumAltStyle = TextStyle(
        color = ColorPalette.white,
        fontSize = OBDimens.sp16,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24,
    )

    /**
     * Differs from mediumAltStyle only in color.
     */
    val mediumSecondaryStyle = TextStyle(
        color = DefaultColorPalette.navyBlue,
        fontSize = OBDimens.sp16,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24,
    )
}
