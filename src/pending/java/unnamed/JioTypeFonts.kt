package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/**
 * Only the Light, Medium, Bold and Black weights are registered. The Black face comes from
 * FontIds, the others from FontIds2.
 */
object JioTypeFonts {
    val fontFamily = FontFamilyFactory.FontFamily(
        Font(
            FontIds2.jiotype_light,
            FontWeight.Light
        ),
        Font(
            FontIds2.jiotype_medium,
            FontWeight.Medium
        ),
        Font(
            FontIds2.jiotype_bold,
            FontWeight.Bold
        ),
        Font(
            FontIds.jiotype_black,
            FontWeight.Black
        )
    )
}
