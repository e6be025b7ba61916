/*
 * Immutable set of parameters for rendering text as a CoreSlot: the string plus its layout, style,
 * colour, alignment and decoration, most of them with defaults.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.text.CoreTextAlign
import com.galsavik.ds.compose.text.CoreTextColor
import com.galsavik.ds.compose.text.CoreTextStyle
import com.galsavik.ds.compose.text.TextDecoration
import androidx.compose.ui.text.TextLayoutResult

/**
 * By default lines are unlimited (Int.MAX_VALUE), the style is BodyS and the colour
 * PrimaryGrey100, text is left-aligned and has no decoration. customColor and onTextLayout stay
 * null unless given. Equality compares all ten fields, including the Modifier and the callback.
 */
@Stable
@Deprecated("Please use JDSTextAttributes", replaceWith = ReplaceWith("JDSTextAttributes"))
data class TextAttributes(
    val modifier: Modifier = Modifier,
    val text: String,
    val maxLines: Int = Int.MAX_VALUE,
    val appearance: CoreTextStyle = CoreTextStyle.BodyS,
    val color: CoreTextColor = CoreTextColor.PrimaryGrey100,
    val customColor: Color? = null,
    val custom: String = "",
    val textAlign: CoreTextAlign = CoreTextAlign.Left,
    val textDecoration: TextDecoration = TextDecoration.None,
    val onTextLayout: ((TextLayoutResult) -> Unit)? = null
) : CoreSlot()
