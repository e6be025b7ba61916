package unnamed

/*
 * STAND-IN for the push service's device registration (Firebase Cloud Messaging), which can't be
 * had here. It hands out one token per install, kept in the app's preferences, so the sign-in
 * requests that carry the device's push token have one. No push message ever arrives.
 */

import android.content.Context
import java.util.UUID

object PushRegistrationStandIn {
    private const val PREFERENCES = "push_registration"
    private const val KEY_TOKEN = "token"

    @JvmStatic
    fun token(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_TOKEN, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_TOKEN, it).apply() }
    }
}
