/*
 * Turns the stored app language into a Locale and applies it to a Context. getSelectedLanguage
 * reads the preference and defaults to the English code. wrapContext then takes one of two paths:
 * on API 24 and later it returns a new configuration context, and on older versions it updates the
 * given context's resources in place.
 */
package unnamed

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.Locale

object AppLocaleHelper {

    fun getSelectedLanguage(context: Context): String? {
        val preferences = LoginPrefManager.getInstance(context)
        return preferences?.getString(
            "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED",
            DriveConstants.Language.ENGLISH.code
        )
    }
    fun wrapContext(context: Context): Context {
        val  selectedLanguage = getSelectedLanguage(context)
        // English is used again here because the safe call returns null when
        // LoginPrefManager.getInstance yields null.
        val locale = Locale(selectedLanguage ?: DriveConstants.Language.ENGLISH.code)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateLocaleApi24(context, locale)
        } else updateLocaleLegacy(
            context,
            locale
        )
    }

    @TargetApi(24)
    fun updateLocaleApi24(context: Context, locale: Locale?): Context {
        val configuration: Configuration = context.getResources().getConfiguration()
        configuration.setLocale(locale)

        val localizedContext = context.createConfigurationContext(configuration)
        return localizedContext
    }

    fun updateLocaleLegacy(context: Context, locale: Locale?): Context {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        // The legacy path hands back the same context, so the new locale reaches callers only
        // through its updated resources.
        return context
    }
}
