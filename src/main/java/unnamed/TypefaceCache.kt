/*
 * Memoizes Typefaces loaded from assets by file name, so each file is created once; holding the
 * map's lock makes the check-then-create step atomic across threads.
 */
package unnamed

import android.content.res.AssetManager
import android.graphics.Typeface
import java.util.HashMap

/**
 * Cache for Typefaces being created from assets.
 */
object TypefaceCache {
    private val cache = HashMap<String?, Typeface?>()

    fun loadTypeface(am: AssetManager?, fileName: String): Typeface? {
        synchronized(cache) {
            if (cache.containsKey(fileName)) {
                return cache.get(fileName)
            }
            val newNode: Typeface? = Typeface.createFromAsset(am, fileName)
            cache.put(fileName, newNode)
            return newNode
        }
    }
}
