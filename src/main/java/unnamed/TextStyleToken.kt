package unnamed

import androidx.compose.ui.text.TextStyle
import com.galsavik.ds.compose.text.CoreTextStyle

/** One style of a typography: the Compose text style and the kit style it stands for. */
data class TextStyleToken(
    val textStyle: TextStyle,
    val coreStyle: CoreTextStyle,
)
