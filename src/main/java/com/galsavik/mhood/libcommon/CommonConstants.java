package com.galsavik.mhood.libcommon;

/**
 * Preference keys, broadcast actions and intent extras the sign-in library shares between its
 * screens, its service and the apps that use it.
 */
public final class CommonConstants {
    private CommonConstants() {
    }

    public static final String PREF_CRM_ID = "pref_crm_id";
    public static final String PREFS_MOBILE_KEY = "prefs_mobile";
    public static final String PREFS_EMAIL_KEY = "prefs_email";
    public static final String PREFS_JIO_ZLA_WIFI = "prefs_jio_zla_wifi";
    public static final String PREFS_ZLA_LOGGED_OUT = "prefs_zla_logged_out";
    public static final String PREFS_IMSI_TYPE_KEY = "prefs_imsi_type";
    public static final String PREFS_SSO_LEVEL_KEY = "prefs_sso_level";
    public static final String PREFS_LOGIN_TYPE_KEY = "prefs_login_type";
    public static final String PREFS_JIO_USER_SUCCESS = "prefs_jio_user_success";
    public static final String PREFS_JIO_USER_STATUS = "prefs_jio_user_status";
    public static final String PREFS_AUTH_MODE_ZLA_TYPE_KEY = "prefs_auth_mode_zla_type";
    public static final String PREFS_COMMON_NAME_TYPE = "prefs_common_name_type";

    public static final String INTENT_ACTION_SSO_OWNER = "com.galsavik.mhood.action.SSO_OWNER";
    public static final String INTENT_ACTION_ASSUME_SSO_OWNER = "com.galsavik.mhood.action.ASSUME_SSO_OWNER";
    public static final String INTENT_ACTION_ENVIRONMENT_CHANGE = "com.galsavik.mhood.action.ENVIRONMENT_CHANGE";
    public static final String INTENT_ACTION_USER_MODEL = "com.galsavik.mhood.action.USER_MODEL";
    public static final String INTENT_ACTION_PROFILE_DETAILS = "com.galsavik.mhood.action.PROFILE_DETAILS";
    public static final String INTENT_ACTION_AUTH_DETAILS = "com.galsavik.mhood.action.AUTH_DETAILS";
    public static final String INTENT_ACTION_WHITELIST_DETAILS = "com.galsavik.mhood.action.WHITELIST_DETAILS";
    public static final String INTENT_ACTION_FETCH_WHITELIST = "com.galsavik.mhood.action.FETCH_WHITELIST";
    public static final String INTENT_ACTION_VERSION_DETAILS = "com.galsavik.mhood.action.VERSION_DETAILS";
    public static final String INTENT_ACTION_VERSION_DOWNLOAD = "com.galsavik.mhood.action.VERSION_DOWNLOAD";

    public static final String EXTRA_VERSION_MODEL = "extra_version_model";
    public static final String EXTRA_USER_MODEL = "extra_user_model";
    public static final String EXTRA_PROFILE_MODEL = "extra_profile_model";
    public static final String EXTRA_ENV_MODEL = "extra_env_model";
    public static final String EXTRA_AUTH_MODEL = "extra_auth_model";
    public static final String EXTRA_WHITELIST_MODEL = "extra_whitelist_model";
}
