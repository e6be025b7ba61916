package com.galsavik.mhood.services.api.util;

/**
 * Keys under which the sign-in library keeps the session (tokens, cookie, active user) in its
 * preferences.
 */
public final class JioConstants {
    private JioConstants() {
    }

    public static final String PREFS_LB_COOKIE = "prefs_lb_cookie";
    public static final String PREFS_ACTIVE_USER = "prefs_active_user";
    public static final String PREFS_UNIQUE_KEY = "prefs_unique_key";
    public static final String PREFS_SSO_TOKEN = "prefs_sso_token";
    public static final String PREFS_AUTH_TOKEN = "prefs_auth_token";
    public static final String PREFS_PROFILE_ID = "prefs_profile_id";
    public static final String PREF_LOCALE = "pref_locale";
    public static final String PREF_JIOAPPS_WHITELIST_JSON = "pref_jioapps_whitelist_json";
    public static final String JIO_MODEL_ACCOUNT_INFO = "jio_model_account_info";
}
