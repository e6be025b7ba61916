/*
 * Wraps one private SharedPreferences file behind a process-wide instance that getOrCreate creates
 * lazily. Getters pass the caller's default through for missing keys. putBoolean writes
 * asynchronously with apply, while the other writes and remove block on commit.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferencesManager private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("com.meldalia.cloud.tej.JioTej", Context.MODE_PRIVATE)

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        return prefs.getFloat(key, defaultValue)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    fun putBoolean(key: String?, value: Boolean) {
        // apply returns before the write reaches disk, unlike the commit calls below, which block
        // the calling thread until the write finishes.
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putFloat(key: String?, value: Float) {
        prefs.edit().putFloat(key, value).commit()
    }

    fun putInt(key: String?, value: Int) {
        prefs.edit().putInt(key, value).commit()
    }

    fun putLong(key: String?, value: Long) {
        prefs.edit().putLong(key, value).commit()
    }

    fun putString(key: String?, value: String?) {
        prefs.edit().putString(key, value).commit()
    }

    fun remove(key: String?) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        private var instance: PreferencesManager? = null

        @JvmStatic
        fun getOrCreate(context: Context?): PreferencesManager? {
            // A null context before the first creation returns null. Once an instance exists,
            // later contexts are ignored and the same instance is returned.
            if (instance == null && context != null) {
                instance = PreferencesManager(context)
            }
            return instance
        }
    }
}
