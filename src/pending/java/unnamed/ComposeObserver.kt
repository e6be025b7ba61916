/*
 * Receives attach and detach notifications, each passing the affected target.
 */
package unnamed

import androidx.compose.runtime.d

interface ComposeObserver {
    fun onAttached(target: d<*>)

    fun onDetached(target: d<*>)
}
