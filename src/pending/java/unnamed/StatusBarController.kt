/*
 * Styles the status bar. apply first passes the icon flag to the insets controller, then, when a
 * window exists, writes the chosen color to statusBarColor. Without a window the controller is
 * null, so both methods leave everything unchanged.
 */
package unnamed

import android.view.View
import android.view.Window

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

internal class StatusBarController(
    val view: View,
    val window: Window?
) : SystemBarStyler {
    private val insetsController: WindowInsetsControllerCompat? = if (window != null) {
        WindowCompat.getInsetsController(window, view)
    } else {
        null
    }

    override fun apply(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setDarkIcons(darkIcons)
        if (window != null) {
            val isDarkAppearance =
                darkIcons && insetsController?.c() ?: false
            if (darkIcons && !isDarkAppearance) {
                transformColorForLightContent(color)
            } else {
                color
            }.also {
                window.statusBarColor = it.toArgb()
            }
        }
    }

    fun setDarkIcons(value: Boolean) {
        insetsController?.e(value)
    }
}
