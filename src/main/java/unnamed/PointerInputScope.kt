package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Scope that allows waiting for pointer input in the [awaitPointerEventScope] block.
 *
 * @see awaitPointerEventScope
 */
interface PointerInputScope : Density {

    /**
     * Runs [block] with an [AwaitPointerEventScope] receiver and returns its result.
     */
    suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R

    /**
     * The size of the content.
     */
    val size: IntSize

    /**
     * Sets whether or not child pointer inputs should receive events that occur
     * outside of the container's bounds.
     *
     * @param set True to receive out of bounds events; false, otherwise.
     */
    fun setInterceptOutOfBoundsChildEvents(set: Boolean)
}
