/*
 * Persists one Profile as JSON text in a private SharedPreferences file opened through the
 * Facebook SDK's application context. saveProfile writes, loadProfile rebuilds and clear removes
 * under one shared key, so each save replaces the last profile.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import com.facebook.FacebookSdk
import com.facebook.Profile

import org.json.JSONException
import org.json.JSONObject

class ProfileCache {
    private val prefs: SharedPreferences

    init {
        prefs = FacebookSdk.getApplicationContext().getSharedPreferences(
                CACHED_PROFILE_PREF_NAME,
                Context.MODE_PRIVATE
        )
    }

    fun clear() {
        prefs.edit().remove(CACHED_PROFILE_PREF_KEY).apply()
    }

    fun loadProfile(): Profile? {
        val jsonObject = prefs.getString(CACHED_PROFILE_PREF_KEY, null)
        if (jsonObject != null) {
            try {
                val jsonObj = JSONObject(jsonObject)
                // Unparseable JSON is swallowed below, so a corrupt entry loads as null.
                return Profile(jsonObj)
            } catch (je: JSONException) {
            }

        }
        return null
    }

    fun saveProfile(profile: Profile) {
        val jsonObj = profile.toJSONObject()
        // Nothing is written when the profile yields no JSON, which leaves any older entry in
        // place.
        if (jsonObj != null) {
            prefs.edit().putString(CACHED_PROFILE_PREF_KEY, jsonObj.toString()).apply()
        }
    }

    companion object {

        private const val CACHED_PROFILE_PREF_KEY = "com.facebook.ProfileManager.CachedProfile"
        private const val CACHED_PROFILE_PREF_NAME = "com.facebook.AccessTokenManager.SharedPreferences"
    }
}
