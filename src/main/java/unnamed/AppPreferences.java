package unnamed;

import android.content.Context;

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.util.DriveConstants;

/**
 * The app's language setting and the flag set when a language change restarts the app. The
 * language is kept in the login preferences under the key every screen reads it by
 * (AppLocaleHelper applies it on the next start).
 */
public class AppPreferences {
    private static final String KEY_LANGUAGE = "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED";
    private static final String KEY_RESTART_PENDING = "com.meldalia.cloud.tej.client.SHARED_PREF_RESTART_PENDING";

    private static AppPreferences instance;

    private final LoginPrefManager preferences;

    private AppPreferences(Context context) {
        preferences = LoginPrefManager.getInstance(context);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        String value = preferences != null ? preferences.getString(key, defaultValue) : null;
        return value != null ? value : defaultValue;
    }

    public void putInt(String key, int value) {
        if (preferences != null) {
            preferences.putInt(key, value);
        }
    }

    public String getLanguage() {
        return getString(KEY_LANGUAGE, DriveConstants.Language.ENGLISH.code);
    }

    public void setLanguage(String language) {
        if (preferences != null) {
            preferences.putString(KEY_LANGUAGE, language);
        }
    }

    public void setRestartPending(boolean restartPending) {
        if (preferences != null) {
            preferences.putBoolean(KEY_RESTART_PENDING, restartPending);
        }
    }
}
