/*
 * Builds a FontWeightAdjuster from the system font weight adjustment, and uses 0 below Android 12
 * (API 31).
 */
package unnamed

import android.content.Context
import android.os.Build

fun createFontWithWeightAdjustment(context: Context): FontWeightAdjuster {
    val adjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val configuration = context.resources.configuration
        configuration.fontWeightAdjustment
    } else {
        0
    }

    return FontWeightAdjuster(adjustment)
}
