package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.casting.components.theme.CADimens

/**
 * iconStyle takes its size from CADimens, while every other style here uses OBDimens.
 */
object TextStyles {
    val iconStyle = TextStyle(
        fontSize = CADimens.sp24_XSAIIZE,
        fontFamily = FontFamily(Font(IconR.font.tej_icofont)),
        textAlign = TextAlign.Left,
    )

    /**
     * Line height runs 4sp above font size here (24 over 28); the 16sp styles below use 24.
     */
    val boldStyle = TextStyle(
        color = ColorPalette.darkNeutral,
        fontSize = OBDimens.sp24_XSAIIZE,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(FontIds2.jiotype_bold)),
        lineHeight = OBDimens.sp28_XSAIIZE,
    )

    val mediumStyle = TextStyle(
        color = ColorPalette.scrim,
        fontSize = OBDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24_XSAIIZE,
    )

    val mediumGreyStyle = TextStyle(
        color = ColorPalette.darkGreen,
        fontSize = OBDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24_XSAIIZE,
    )

    /**
     * Weight is Normal, but the family holds only the medium typeface file, so that file still
     * renders.
     */
    val mediumAltStyle = TextStyle(
        color = ColorPalette.white,
        fontSize = OBDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24_XSAIIZE,
    )

    val mediumSecondaryStyle = TextStyle(
        color = ColorPalette.navyBlue,
        fontSize = OBDimens.sp16_XSAIIZE,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(FontIds2.jiotype_medium)),
        lineHeight = OBDimens.sp24_XSAIIZE,
    )
}
