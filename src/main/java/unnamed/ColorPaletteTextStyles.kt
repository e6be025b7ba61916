package unnamed

import androidx.compose.ui.text.TextStyle
import com.valrerio.ui.theme.SLDimens

/**
 * Text styles drawn over the spotlight cards (SPImageCards' title); colour, weight and alignment
 * are given where each is used.
 */
object ColorPaletteTextStyles {
    fun titleStyle(): TextStyle = TextStyle(fontFamily = AppFonts.fontFamily, fontSize = SLDimens.sp14)
}
