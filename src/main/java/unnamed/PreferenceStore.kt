/*
 * Stores booleans, longs and strings in one private SharedPreferences file named
 * com.homescreen.sdk. Boolean and long reads are suspend functions run on the injected dispatcher.
 * String reads and every write run on the caller's thread, and each write uses commit, which
 * blocks until the change is stored.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PreferenceStore(context: Context, private val dispatcher: CoroutineDispatcher) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.homescreen.sdk", Context.MODE_PRIVATE)

    /**
     * Removes every key in the file, not just keys written through this class.
     */
    fun clearAll() {
        preferences.edit().clear().commit()
    }

    /**
     * withContext moves the read onto the dispatcher; the default comes back when the key is
     * absent.
     */
    suspend fun getBooleanValue(key: String?, defaultValue: Boolean): Boolean {
        return withContext(dispatcher) {
            preferences.getBoolean(key, defaultValue)
        }
    }

    suspend fun getLongValue(path: String?, defaultValue: Long): Long {
        return withContext(dispatcher) {
            preferences.getLong(path, defaultValue)
        }
    }

    fun getStringValue(path: String?, defaultValue: String?): String? {
        return preferences.getString(path, defaultValue)
    }

    fun putBooleanValue(path: String?, value: Boolean) {
        preferences.edit().putBoolean(path, value).commit()
    }

    fun putLongValue(path: String?, value: Long) {
        preferences.edit().putLong(path, value).commit()
    }

    /**
     * Per SharedPreferences.Editor, a null value removes the key instead of storing null.
     */
    fun putStringValue(key: String?, value: String?) {
        preferences.edit().putString(key, value).commit()
    }

}
