/*
 * Maps CSS-style flexbox and side keywords from style data to Compose Alignment and Arrangement
 * values, and turns icon values into drawable resource ids. Each mapper is a plain string match
 * with a fixed fallback, so unknown or null keywords never throw. The SDK check backs the blur
 * test, which flags Int images that carry a blur radius on devices below API 31.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import kotlinx.collections.immutable.ImmutableMap

/**
 * The key puts alignItems first as the vertical part and justifyContent second as the horizontal
 * part: justifyContent "flex-end" with alignItems "center" gives "center:flex-end" and CenterEnd.
 * Any pair outside the nine listed, such as one using "stretch" or "space-between", falls back to
 * Center.
 */
fun resolveAlignment(justifyContent: String, alignItems: String): Alignment {
    val key = "$alignItems:$justifyContent"
    return when (key) {
        // row: justify is horizontal, align is vertical
        "flex-start:flex-start" -> Alignment.TopStart
        "flex-start:center"     -> Alignment.TopCenter
        "flex-start:flex-end"   -> Alignment.TopEnd

        "center:flex-start"     -> Alignment.CenterStart
        "center:center"         -> Alignment.Center
        "center:flex-end"       -> Alignment.CenterEnd

        "flex-end:flex-start"   -> Alignment.BottomStart
        "flex-end:center"       -> Alignment.BottomCenter
        "flex-end:flex-end"     -> Alignment.BottomEnd

        else                    -> Alignment.Center
    }
}

/**
 * A null value or the literal text "null" gives null, and a value whose text parses as an Int,
 * such as 42 or "42", is returned as the id. Any other name is looked up as a drawable in the app
 * package after prefixing, so "ic_home" becomes "ic_jds_home". getIdentifier returns 0 when
 * nothing matches, so callers can get 0 rather than null.
 */
fun resolveIconId(ic: Any?, context: Context): Int? {
    if (ic == "null" || ic == null) return null
    return try {
        ic.toString().toInt()
    } catch (e: Exception) {
        // resolve the drawable resource id by name at runtime
        val iconName = if (!ic.toString().startsWith("ic_jds_")) ic.toString()
        .replaceFirst("ic_","ic_jds_") else ic.toString()
        Log.d("context.packageName", context.packageName)
        context.resources.getIdentifier(iconName, "drawable", context.packageName)
    }
}

/**
 * The annotation lets lint treat calls to this function as an API 31 check.
 */
@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
fun isSdk31OrAbove(): Boolean{
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

/**
 * Null and "center" both fall into the else branch and give CenterHorizontally.
 */
fun String?.toHorizontalAlignment(): Alignment.Horizontal = when (this) {
    "flex-start" -> Alignment.Start
    "flex-end"   -> Alignment.End
    else         -> Alignment.CenterHorizontally
}

/**
 * Unknown or null values give Start, while the vertical version below defaults to Center.
 */
fun String?.toHorizontalArrangement(): Arrangement.Horizontal = when (this) {
    "flex-start"    -> Arrangement.Start
    "center"        -> Arrangement.Center
    "flex-end"      -> Arrangement.End
    "space-between" -> Arrangement.SpaceBetween
    "space-around"  -> Arrangement.SpaceAround
    "space-evenly"  -> Arrangement.SpaceEvenly
    else            -> Arrangement.Start
}

/**
 * Takes side names rather than flex keywords, and each side is centred on the other axis.
 */
fun String?.toAlignment(): Alignment = when (this) {
    "left"   -> Alignment.CenterStart
    "right"  -> Alignment.CenterEnd
    "top"    -> Alignment.TopCenter
    "bottom" -> Alignment.BottomCenter
    else     -> Alignment.Center
}

/**
 * "stretch" is placed at the top, the same as flex-start.
 */
fun String?.toVerticalAlignment(): Alignment.Vertical = when (this) {
    "flex-start" -> Alignment.Top
    "stretch"    -> Alignment.Top
    "flex-end"   -> Alignment.Bottom
    else         -> Alignment.CenterVertically
}

fun String?.toVerticalArrangement(): Arrangement.Vertical = when (this) {
    "flex-start"    -> Arrangement.Top
    "center"        -> Arrangement.Center
    "flex-end"      -> Arrangement.Bottom
    "space-between" -> Arrangement.SpaceBetween
    "space-around"  -> Arrangement.SpaceAround
    "space-evenly"  -> Arrangement.SpaceEvenly
    else            -> Arrangement.Center
}

/** Returns true when a blur radius is set for an Int image value but SDK < 31 */
fun isBlurUnsupported(
    imageValue: Any?,
    value: ImmutableMap<String, Any?>
): Boolean = !isSdk31OrAbove() && imageValue is Int && value.containsKey("blur-radius")
