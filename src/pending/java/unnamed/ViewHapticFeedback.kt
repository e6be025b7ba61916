/*
 * Sends ValueInt.minValue to a long-press haptic and ValueInt.maxValue to a text-handle-move
 * haptic on the given View. Any other value does nothing.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View

internal class ViewHapticFeedback(private val view: View) : HapticFeedbackPerformer {
    override fun performHapticFeedback(hapticFeedbackType: ValueInt) {
        with(ValueInt) {
            when (hapticFeedbackType) {
                minValue -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                maxValue -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            }
        }
    }
}
