package unnamed

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Sends [result] through the parent FragmentManager to the listener
 * registered for the same [requestKey].
 *
 * @param requestKey the key that listeners must use to receive this result.
 * @param result the result to be delivered to any listeners.
 */
fun Fragment.sendFragmentResult(requestKey: String, result: Bundle) {
    // If no listener is registered yet, the FragmentManager keeps the result until one registers
    // for this key.
    parentFragmentManager.setFragmentResult(requestKey, result)
}

/**
 * Registers [listener] on the parent FragmentManager for results sent with [requestKey],
 * bound to this fragment's lifecycle.
 */
fun Fragment.setFragmentResultListener(
    requestKey: String,
    listener: (requestKey: String, result: Bundle) -> Unit
) {
    // Bound to this fragment's lifecycle, so results arrive only while it is started, and the
    // listener is removed when it is destroyed.
    parentFragmentManager.setFragmentResultListener(requestKey, this) { requestKey, bundle ->
        listener(requestKey, bundle)
    }
}
