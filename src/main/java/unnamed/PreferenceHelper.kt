/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance that stores
 * strings.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "com.meldalia.cloud.tej.sdk", Context.MODE_PRIVATE
    )

    fun saveString(key: String?, value: String?) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        prefs.edit().putString(key, value).commit()
    }

    companion object {

        private var instance: PreferenceHelper? = null

        fun getInstance(context: Context): PreferenceHelper? {
            // Not synchronized; after the first call, the context passed in is ignored.
            if (instance == null) {
                instance = PreferenceHelper(context)
            }
            return instance
        }
    }
}
