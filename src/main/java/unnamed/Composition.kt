package unnamed

import androidx.compose.runtime.Composable

/**
 * This is a contract only: setContent replaces what is displayed, and isDisposed reports whether
 * dispose has run.
 */
interface Composition {
    /**
     * Set the content for the composable to display as its content.
     *
     * @param content A function representing the content
     */
    fun setContent(content: @Composable () -> Unit)

    /**
     * Dispose of the [Composition].
     */
    fun dispose()

    /**
     * Return true if invalidations have been requested.
     */
    val hasInvalidations: Boolean

    /**
     * Return true if this [Composition] has been disposed.
     */
    val isDisposed: Boolean
}
