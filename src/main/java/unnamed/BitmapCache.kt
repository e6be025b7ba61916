/*
 * Contract for a cache that returns a bitmap for a nullable position and can be cleared.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapCache {
    fun get(position: Int?): Bitmap?

    fun clear()
}
