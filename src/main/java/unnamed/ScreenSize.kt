/*
 * Sorts the screen width, in density-independent pixels, into a DeviceType bucket by comparing it
 * with the X_MOBILE and MOBILE size thresholds.
 */
package unnamed

import android.content.res.Resources
import kotlin.math.abs

/**
 * Width comes from the system display metrics divided by density, giving dp: for example, 1080 px
 * at density 2.75 gives 392.
 */
internal fun currentScreenSize(): DeviceType = screenSizeFor(
    abs(Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density).toInt()
)

internal fun screenSizeFor(screenWidth: Int): DeviceType =
     when {
        // Widths up to X_MOBILE.size stay X_MOBILE, widths above MOBILE.size become TABLET, and
        // widths between the two become MOBILE.
        screenWidth > DeviceType.X_MOBILE.size -> {
            when {
                screenWidth > DeviceType.MOBILE.size -> DeviceType.TABLET
                screenWidth > DeviceType.X_MOBILE.size -> DeviceType.MOBILE
                else -> DeviceType.X_MOBILE
            }
        }
        else -> DeviceType.X_MOBILE
    }
