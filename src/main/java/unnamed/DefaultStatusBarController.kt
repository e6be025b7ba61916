/*
 * Implements EdgeToEdgeDelegate with empty bodies, so the window, view and bar styles stay
 * untouched; because the class is open, subclasses can override either step.
 */
package unnamed

import android.view.View
import android.view.Window
import androidx.activity.SystemBarStyle

open class DefaultStatusBarController : EdgeToEdgeDelegate {
    override fun setUp(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDarkContent: Boolean,
        navigationBarIsDarkContent: Boolean
    ) {

    }

    override fun adjustLayoutInDisplayCutoutMode(window: Window) { }

}
