package unnamed

import android.view.Window

/**
 * Provides a [Window].
 */
interface WindowProvider {
    /**
     * Declared non-null, so every implementation must return a Window.
     */
    fun getWindow(): Window
}
