/*
 * Decides whether a cached TextLayoutResult can serve a new layout request by comparing each input
 * with its stored layoutInput and returning false on the first difference. Font staleness is
 * checked first, then text, style and environment inputs, then width constraints, and height
 * constraints only when wrapping or ellipsis make height matter.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.text.TextLayoutResult

fun TextLayoutResult.canReuse(
    text: AnnotatedString,
    style: TextStyle,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: TextOverflow,
    density: Density,
    layoutDirection: LayoutDirection,
    fontFamilyResolver: FontFamily.Resolver,
    constraints: Constraints
): Boolean = with(layoutInput) {
    // Fonts resolved for the cached layout are stale, so it is rejected whatever the other inputs
    // are.
    if (multiParagraph.intrinsics.hasStaleResolvedFonts) return false

    // Style is compared only by layout-affecting attributes, so a color-only change keeps the
    // cached layout.
    if (this.text != text ||
        !this.style.hasSameLayoutAffectingAttributes(style) ||
        this.placeholders != placeholders ||
        this.maxLines != maxLines ||
        this.softWrap != softWrap ||
        this.overflow != overflow ||
        this.density != density ||
        this.layoutDirection != layoutDirection ||
        this.fontFamilyResolver != fontFamilyResolver) {
        return false
    }

    // Width drives line breaking, so any maxWidth change rejects reuse; minWidth must also match.
    if (constraints.maxWidth != this.constraints.maxWidth) return false
    if (constraints.minWidth != this.constraints.minWidth) return false

    // Height only matters when the text wraps or is ellipsized
    return if (softWrap || overflow == TextOverflow.Ellipsis) {
        // E.g. with softWrap on, a maxHeight change from 100 to 120 rejects reuse; with softWrap
        // off and Clip overflow, it is accepted.
        constraints.minHeight == this.constraints.minHeight &&
                constraints.maxHeight == this.constraints.maxHeight
    } else {
        true
    }
}
