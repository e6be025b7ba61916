/*
 * Adapts Android's view configuration to the Compose ViewConfiguration interface: the timeouts
 * come from static platform getters, touch slop from the wrapped instance, and the minimum touch
 * target keeps the interface default.
 */
package unnamed

import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.DpSize

internal class AndroidViewConfiguration(
    val viewConfiguration: android.view.ViewConfiguration
) : ViewConfiguration {
    override val longPressTimeoutMillis: Long
        get() = android.view.ViewConfiguration.getLongPressTimeout().toLong()
    override val doubleTapTimeoutMillis: Long
        get() = android.view.ViewConfiguration.getDoubleTapTimeout().toLong()
    /**
     * Fixed constant, not read from the platform.
     */
    override val doubleTapMinTimeMillis: Long
        get() = 40L
    override val touchSlop: Float
        get() = viewConfiguration.scaledTouchSlop.toFloat()
    override val minimumTouchTargetSize: DpSize
        get() = super.minimumTouchTargetSize
}
