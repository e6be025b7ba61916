package com.galsavik.mhood.services.api.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.galsavik.mhood.services.api.util.Utils;

/**
 * The sign-in backend the library talks to: server addresses, API keys and the build
 * environment. Every value starts from the defaults below, which point at this machine, and is
 * replaced by what the "JIO_ENVIRONMENT_CONFIG" preferences hold (see
 * SettingsPreferenceActivity.persist).
 */
public class JioEnvironmentConfig implements Parcelable {
    private static final String PREFS = "JIO_ENVIRONMENT_CONFIG";
    private static final String DEFAULT_HOST = JioEnvironmentConstants.BASE_URL;

    private boolean live;
    private String description = "Local";
    private String mHoodServer = DEFAULT_HOST + "/mhood";
    private String idamVersion = "v3";
    private String secoUrl = DEFAULT_HOST;
    private String xApiKey = "";
    private String xmppUrl = DEFAULT_HOST + "/xmpp";
    private String secoMHoodUrl = "";
    private String tibcoUrl = DEFAULT_HOST + "/tibco";
    private String tibcoKey = "";
    private String jioIdPrefix = "";
    private String jioIdCreateUrl = DEFAULT_HOST + "/jioid/create";
    private String jioBuildEnv = getDefaultJioBuildEnv();

    public JioEnvironmentConfig() {
    }

    public JioEnvironmentConfig(Context context, SharedPreferences sp) {
        live = sp.getBoolean("KEY_LIVE", live);
        description = Utils.getDecryptedStringForKey(context, sp, "KEY_DESCRIPTION", this);
        mHoodServer = Utils.getDecryptedStringForKey(context, sp, "KEY_MHOOD_SERVER", this);
        idamVersion = Utils.getDecryptedStringForKey(context, sp, "KEY_IDAM_VERSION", this);
        secoUrl = Utils.getDecryptedStringForKey(context, sp, "KEY_SECO_URL", this);
        xApiKey = Utils.getDecryptedStringForKey(context, sp, "KEY_X_API_KEY", this);
        xmppUrl = Utils.getDecryptedStringForKey(context, sp, "KEY_XMPP_URL", this);
        secoMHoodUrl = Utils.getDecryptedStringForKey(context, sp, "KEY_SECO_MHOOD_URL", this);
        tibcoUrl = Utils.getDecryptedStringForKey(context, sp, "KEY_TIBCO_URL", this);
        tibcoKey = Utils.getDecryptedStringForKey(context, sp, "KEY_TIBCO_API_KEY", this);
        jioIdPrefix = Utils.getDecryptedStringForKey(context, sp, "KEY_JIOID_PREFIX", this);
        jioIdCreateUrl = Utils.getDecryptedStringForKey(context, sp, "KEY_JIOID_CREATE_URL", this);
        jioBuildEnv = Utils.getDecryptedStringForKey(context, sp, "KEY_JIO_BUILD_ENV", this);
    }

    /**
     * A config as the server lists it: an object with the same KEY_* names the preferences use;
     * missing names keep the defaults.
     */
    public JioEnvironmentConfig(JSONObject json) {
        live = json.optBoolean("KEY_LIVE", live);
        description = json.optString("KEY_DESCRIPTION", description);
        mHoodServer = json.optString("KEY_MHOOD_SERVER", mHoodServer);
        idamVersion = json.optString("KEY_IDAM_VERSION", idamVersion);
        secoUrl = json.optString("KEY_SECO_URL", secoUrl);
        xApiKey = json.optString("KEY_X_API_KEY", xApiKey);
        xmppUrl = json.optString("KEY_XMPP_URL", xmppUrl);
        secoMHoodUrl = json.optString("KEY_SECO_MHOOD_URL", secoMHoodUrl);
        tibcoUrl = json.optString("KEY_TIBCO_URL", tibcoUrl);
        tibcoKey = json.optString("KEY_TIBCO_API_KEY", tibcoKey);
        jioIdPrefix = json.optString("KEY_JIOID_PREFIX", jioIdPrefix);
        jioIdCreateUrl = json.optString("KEY_JIOID_CREATE_URL", jioIdCreateUrl);
        jioBuildEnv = json.optString("KEY_JIO_BUILD_ENV", jioBuildEnv);
    }

    public static String getDefaultJioBuildEnv() {
        return "PROD";
    }

    /**
     * "set" stores id as the signed-in user's id; any other op returns the stored id, empty when
     * none is stored.
     */
    public static String userLoggedInId(Context context, String id, String op) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        if ("set".equals(op)) {
            sp.edit().putString("KEY_LOGGED_IN_ID", id).commit();
            return id;
        }
        return sp.getString("KEY_LOGGED_IN_ID", "");
    }

    public static String getUserMobile(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getString("KEY_USER_MOBILE", null);
    }

    public static void setUserMobile(Context context, String mobile) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit().putString("KEY_USER_MOBILE", mobile).commit();
    }

    public static String getUserMailId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getString("KEY_USER_MAIL", null);
    }

    public static void setUserMailId(Context context, String mailId) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit().putString("KEY_USER_MAIL", mailId).commit();
    }

    public boolean isLive() {
        return live;
    }

    public String getDescription() {
        return description;
    }

    public String getMHoodServer() {
        return mHoodServer;
    }

    public String getIDAMVersion() {
        return idamVersion;
    }

    public String getSECOURL() {
        return secoUrl;
    }

    public String getXAPIKey() {
        return xApiKey;
    }

    public String getXmppUrl() {
        return xmppUrl;
    }

    public String getSECOMHoodURL() {
        return secoMHoodUrl;
    }

    public String getTibcoUrl() {
        return tibcoUrl;
    }

    public String getTibcoKey() {
        return tibcoKey;
    }

    public String getJioIDPrefix() {
        return jioIdPrefix;
    }

    public String getJioIDCreateUrl() {
        return jioIdCreateUrl;
    }

    public String getJioBuildEnv() {
        return jioBuildEnv;
    }

    public String getJioRegUrl() {
        return secoUrl + "/register";
    }

    public String getJioForgotPasswordUrl() {
        return secoUrl + "/forgot-password";
    }

    public String getJioIdUrl() {
        return secoUrl + "/jioid";
    }

    public String getZlaUrl() {
        return secoUrl + "/zla";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JioEnvironmentConfig)) {
            return false;
        }
        JioEnvironmentConfig other = (JioEnvironmentConfig) o;
        return live == other.live && String.valueOf(description).equals(String.valueOf(other.description))
                && String.valueOf(idamVersion).equals(String.valueOf(other.idamVersion))
                && String.valueOf(secoUrl).equals(String.valueOf(other.secoUrl));
    }

    @Override
    public int hashCode() {
        return String.valueOf(description).hashCode() * 31 + String.valueOf(secoUrl).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(live ? 1 : 0);
        dest.writeStringArray(new String[]{description, mHoodServer, idamVersion, secoUrl, xApiKey,
                xmppUrl, secoMHoodUrl, tibcoUrl, tibcoKey, jioIdPrefix, jioIdCreateUrl, jioBuildEnv});
    }

    public static final Creator<JioEnvironmentConfig> CREATOR = new Creator<JioEnvironmentConfig>() {
        @Override
        public JioEnvironmentConfig createFromParcel(Parcel in) {
            JioEnvironmentConfig config = new JioEnvironmentConfig();
            config.live = in.readInt() == 1;
            String[] v = in.createStringArray();
            config.description = v[0];
            config.mHoodServer = v[1];
            config.idamVersion = v[2];
            config.secoUrl = v[3];
            config.xApiKey = v[4];
            config.xmppUrl = v[5];
            config.secoMHoodUrl = v[6];
            config.tibcoUrl = v[7];
            config.tibcoKey = v[8];
            config.jioIdPrefix = v[9];
            config.jioIdCreateUrl = v[10];
            config.jioBuildEnv = v[11];
            return config;
        }

        @Override
        public JioEnvironmentConfig[] newArray(int size) {
            return new JioEnvironmentConfig[size];
        }
    };
}
