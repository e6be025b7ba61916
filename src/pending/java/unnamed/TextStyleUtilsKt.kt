/*
 * Helpers for text styles. They merge optional platform span and paragraph styles, fill a style's
 * defaults for a layout direction, interpolate between two styles, and choose a concrete text
 * direction.
 */
package unnamed

import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.resolveParagraphStyleDefaults
import androidx.compose.ui.text.resolveSpanStyleDefaults

internal fun mergePlatformStyles(
    spanStyle: PlatformSpanStyle?, paragraphStyle: PlatformParagraphStyle?
): hw7? {
    // Null is returned only when both inputs are null; if just one is null, both are still passed
    // on.
    return if (spanStyle == null && paragraphStyle == null) {
        null
    } else {
        sj.a(spanStyle, paragraphStyle)
    }
}

fun resolveTextStyleDefaults(style: TextStyle, direction: kf5): TextStyle {
    // The first two parts go through the library's default resolvers, the second one using the
    // layout direction; the third part is passed on unchanged.
    return TextStyle(
        resolveSpanStyleDefaults(style.A()),
        resolveParagraphStyleDefaults(style.x(), direction),
        style.y()
    )
}

internal fun lerpTextStyle(start: TextStyle, stop: TextStyle, fraction: Float): TextStyle {
    // Each of the two parts is interpolated on its own with the same fraction.
    return TextStyle(
        lerp(start.N(), stop.N(), fraction),
        lerp(start.M(), stop.M(), fraction)
    )
}
/**
 * Returns [textDirection] unless it is null or equals `unnamed.Companion.a()`; in those cases a
 * direction is chosen from [layoutDirection].
 */
internal fun resolveTextDirection(
    layoutDirection: kf5, textDirection: y6a?
): y6a {
    return when (textDirection) {
        null -> when (layoutDirection) {
            kf5.Ltr -> unnamed.Companion.d()
            kf5.Rtl -> unnamed.Companion.e()
        }

        unnamed.Companion.a() -> when (layoutDirection) {
            kf5.Ltr -> unnamed.Companion.b()
            kf5.Rtl -> unnamed.Companion.c()
        }

        else -> textDirection
    }
}
