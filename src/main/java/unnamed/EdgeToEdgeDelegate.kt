package unnamed

import android.view.View
import android.view.Window
import androidx.activity.SystemBarStyle

/**
 * A delegate for API-specific edge-to-edge configuration.
 */
interface EdgeToEdgeDelegate {
    /**
     * Sets up the system bar styles for the given window and view.
     */
    fun setUp(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isDarkTheme: Boolean,
        isNavigationBarContrastEnforced: Boolean,
    )

    /**
     * Adjusts the window's layout in display cutout mode.
     */
    fun adjustLayoutInDisplayCutoutMode(window: Window)
}
