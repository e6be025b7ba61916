/*
 * Runs effect when remembered, keeps the returned handle, and disposes and clears it when
 * forgotten; abandonment needs nothing since onRemembered never ran.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.InternalDisposableEffectScope
import androidx.compose.runtime.RememberObserver

class RememberedEffect(val effect: (DisposableEffectScope) -> Disposable2) : RememberObserver {
    var handle: Disposable2? = null
    override fun onAbandoned() {
    }

    override fun onForgotten() {
        handle?.dispose()
        handle = null
    }

    override fun onRemembered() {
        handle = effect(InternalDisposableEffectScope)
    }
}
