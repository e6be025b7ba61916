/*
 * Provides one shared TextStyle for text drawn with a bundled icon font.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object IconTextStyles {
    /**
     * Centered white 18sp text in R.font.tej_icofont, built once and shared by every caller.
     */
    val textStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.tej_icofont)),
        textAlign = TextAlign.Center,
    )
}
