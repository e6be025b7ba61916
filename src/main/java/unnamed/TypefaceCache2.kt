/*
 * Process-wide cache of typefaces loaded from assets, keyed by asset path. Lookups and loads run
 * under a lock on the map, so a path is loaded once and later calls reuse the stored typeface.
 */
package unnamed

import android.content.res.AssetManager
import android.graphics.Typeface
import java.util.HashMap

object TypefaceCache2
{
	
	val typefaceCache: HashMap<String, Typeface?> = HashMap()
	
	@JvmStatic
	fun loadTypeface(assets: AssetManager?, path: String): Typeface?
	{
		
		synchronized(typefaceCache)
		{
			return if (typefaceCache.containsKey(path))
			{
				typefaceCache[path]
			}
			else
			{
				val typeface = Typeface.createFromAsset(assets, path)
				typefaceCache[path] = typeface
				
				typeface
			}
		}
	}
}
