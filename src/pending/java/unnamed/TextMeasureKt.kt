/*
 * Measures the size a piece of text renders at for a given style and density by laying it out as a
 * Paragraph with no size limits. If no text is given, it measures a fixed placeholder string,
 * which getPlaceholderText also returns.
 */
package unnamed

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

private val placeholderText = "H".repeat(10)

fun measureTextSize(
    textStyle: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    text: String = placeholderText,
    maxLines: Int = 1
): IntSize {
    val layout = Paragraph(
        text = text,
        style = textStyle,
        constraints = Constraints(),
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        spanStyles = emptyList(),
        maxLines = maxLines,
        ellipsis = false
    )
    // Width comes from the minimum intrinsic width, because the Constraints here have no maximum
    // width; both values are converted by toIntPx.
    return IntSize(
        width = layout.minIntrinsicWidth.toIntPx(),
        height = layout.height.toIntPx()
    )
}

fun getPlaceholderText() = placeholderText
