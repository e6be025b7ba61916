package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/**
 * Add an [OnBackPressedCallback] that can interrupt handling back button events.
 *
 * @param owner the LifecycleOwner which controls when the callback should be invoked
 * @param enabled the default enabled state for the created callback
 * @param onBackPressed called when the back button is pressed and the callback is not disabled
 *
 * @see OnBackPressedCallback
 */
public inline fun OnBackPressedDispatcher.addBackPressedCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    crossinline onBackPressed: (OnBackPressedCallback) -> Unit
): OnBackPressedCallback {
    // Passes the callback itself to the handler, so the handler can disable or remove it.
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed(this)
    }
    if (owner != null) {
        // With an owner, the callback is tied to that lifecycle; without one it stays registered
        // until removed.
        addCallback(owner, callback)
    } else {
        addCallback(callback)
    }
    return callback
}
