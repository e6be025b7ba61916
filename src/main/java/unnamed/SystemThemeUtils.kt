package unnamed

import android.content.res.Configuration
import android.content.res.Resources

fun isSystemDarkMode(): Boolean {
    // Reads the system-wide setting, not the app's; an undefined or missing mode counts as light.
    val currentNightMode = Resources.getSystem().configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
    return when (currentNightMode) {
        Configuration.UI_MODE_NIGHT_NO -> {
            false // Night mode is not active / Light theme set at system level
        }
        Configuration.UI_MODE_NIGHT_YES -> {
            true // Night mode is active / Dark theme set at system level
        }
        else -> false
    }
}
