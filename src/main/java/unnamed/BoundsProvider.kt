package unnamed

import android.graphics.Rect

/**
 * Provides bounds as a [Rect].
 */
interface BoundsProvider {
    /**
     * Declared non-null; implementations must always return a Rect.
     */
    val bounds: Rect
}
