package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.geometry.Rect

/**
 * A parent that can bring a rectangle of one of its children into view.
 */
@ExperimentalFoundationApi
interface BringIntoViewParent {
    /**
     * Maps a rectangle in local bounds to the rectangle the parent should bring into view.
     *
     * @param localRect The rectangle in local (receiver's) bounds that we would like to have
     * in view.
     */
    @ExperimentalFoundationApi
    fun calculateRectForParent(localRect: Rect): Rect

    /**
     * Bring the provided rect into view by making changes to the geometry of this parent.
     *
     * This is a suspending function; returning from it signifies the end of the operation.
     *
     * @param localRect Supplies the rectangle that we would like to be made in view.
     */
    @ExperimentalFoundationApi
    suspend fun bringChildIntoView(localRect: () -> Rect?)
}
