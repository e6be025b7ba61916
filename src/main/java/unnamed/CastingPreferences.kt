/*
 * Stores booleans for BooleanStorage in a private SharedPreferences file, saving each change
 * asynchronously through apply().
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class CastingPreferences(context: Context) : BooleanStorage {
   private var prefs: SharedPreferences =
       context.getSharedPreferences(CAST_PREF_NAME, Context.MODE_PRIVATE)

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * A key never written, or wiped by clear(), reads back as false.
     */
    override fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    companion object{
        const val CAST_PREF_NAME = "com.galsavik.castingsdk.CASTING_PREF"
    }
}
