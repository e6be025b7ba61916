/*
 * Sends a spoken announcement of a message from a view through the system accessibility manager.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

internal fun View.announceMessage(message: String) {
    // Nothing happens when the view has no context.
    context?.let {
        val accessibilityManager = it.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // No event is built or sent while accessibility is turned off.
        if (accessibilityManager.isEnabled) {
            val accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            accessibilityEvent.text.add(message)

            accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
        }
    }
}
