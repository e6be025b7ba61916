/*
 * Carries the new multi-window state and, from API 26 (Android O), the configuration that came
 * with the change.
 */
package unnamed

import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi

class MultiWindowModeChangedInfo {
    /**
     * The new mode
     */
    @JvmField
    val inMultiWindowMode: Boolean

    /**
     * Returns the new mode
     */
    fun getInMultiWindowMode(): Boolean {
        return inMultiWindowMode
    }

    /**
     * The new configuration
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmField
    var configuration: Configuration? = null

    /**
     * Builds with the mode only; configuration stays null.
     */
    constructor(inMultiWindowMode: Boolean) {
        this.inMultiWindowMode = inMultiWindowMode
    }

    /**
     * Builds with the mode and a non-null configuration, and needs API 26 or later.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    constructor(
        inMultiWindowMode: Boolean,
        configuration: Configuration,
    ) {
        this.inMultiWindowMode = inMultiWindowMode
        this.configuration = configuration
    }
}
