/*
 * Exposes read-only SharedPreferences and lookups in a private name-to-value map.
 */
package unnamed

import android.content.SharedPreferences

class PreferenceCache {
    var preferences: SharedPreferences? = null
        private set
    private var cache: HashMap<String, Any>? = null

    /**
     * Returns null when the map is unset or lacks the name.
     */
    fun getCachedValue(name: String): Any? {
        return cache?.get(name)
    }
}
