package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/**
 * Only the Light, Medium, Bold and Black weights are registered.
 */
object AppFonts {
    val fontFamily = FontFamily(
        Font(
            FontIds.jiotype_light,
            FontWeight.Light
        ),
        Font(
            FontIds.jiotype_medium,
            FontWeight.Medium
        ),
        Font(
            FontIds.jiotype_bold,
            FontWeight.Bold
        ),
        Font(
            FontIds.jiotype_black,
            FontWeight.Black
        )
    )

    /** Caption text: the family at the default size; callers set size and colour. */
    val caption = TextStyle(fontFamily = fontFamily)

    /** The regular text face: the family's medium weight on its own. */
    val regular = FontFamily(Font(FontIds.jiotype_medium))
}

