package com.galsavik.mhood.libcommon.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import com.galsavik.mhood.services.api.common.JioEnvironmentConfig;
import com.galsavik.mhood.services.api.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in backend settings one app hands to its siblings. Keys are those of the
 * "JIO_ENVIRONMENT_CONFIG" preferences, where {@link #persist} stores the values (encrypted, the
 * live flag as a boolean).
 */
public class EnvironmentModel implements IModel {
    private static final String PREFS = "JIO_ENVIRONMENT_CONFIG";

    public static final String KEY_LIVE = "KEY_LIVE";
    public static final String DEFAULT_DESCRIPTION = "KEY_DESCRIPTION";
    public static final String DEFAULT_MHOOD_SERVER = "KEY_MHOOD_SERVER";
    public static final String DEFAULT_IDAM_VERSION = "KEY_IDAM_VERSION";
    public static final String DEFAULT_SECO_URL = "KEY_SECO_URL";
    public static final String DEFAULT_X_API_KEY = "KEY_X_API_KEY";
    public static final String DEFAULT_XMPP_URL = "KEY_XMPP_URL";
    public static final String DEFAULT_SECO_MHOOD_URL = "KEY_SECO_MHOOD_URL";
    public static final String DEFAULT_TIBCO_URL = "KEY_TIBCO_URL";
    public static final String DEFAULT_TIBCO_KEY = "KEY_TIBCO_API_KEY";
    public static final String DEFAULT_JIOID_PREFIX = "KEY_JIOID_PREFIX";
    public static final String DEFAULT_JIOID_CREATE_URL = "KEY_JIOID_CREATE_URL";
    public static final String DEFAULT_BUILD_ENV = "KEY_JIO_BUILD_ENV";

    private final HashMap<String, Object> values;

    public EnvironmentModel(HashMap<String, Object> values) {
        this.values = values;
    }

    public static EnvironmentModel getEnvSettings(Context context) {
        JioEnvironmentConfig config = new JioEnvironmentConfig(context,
                context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS));
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put(KEY_LIVE, config.isLive());
        values.put(DEFAULT_DESCRIPTION, config.getDescription());
        values.put(DEFAULT_MHOOD_SERVER, config.getMHoodServer());
        values.put(DEFAULT_IDAM_VERSION, config.getIDAMVersion());
        values.put(DEFAULT_SECO_URL, config.getSECOURL());
        values.put(DEFAULT_X_API_KEY, config.getXAPIKey());
        values.put(DEFAULT_XMPP_URL, config.getXmppUrl());
        values.put(DEFAULT_SECO_MHOOD_URL, config.getSECOMHoodURL());
        values.put(DEFAULT_TIBCO_URL, config.getTibcoUrl());
        values.put(DEFAULT_TIBCO_KEY, config.getTibcoKey());
        values.put(DEFAULT_JIOID_PREFIX, config.getJioIDPrefix());
        values.put(DEFAULT_JIOID_CREATE_URL, config.getJioIDCreateUrl());
        values.put(DEFAULT_BUILD_ENV, config.getJioBuildEnv());
        return new EnvironmentModel(values);
    }

    @Override
    public void persist(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (KEY_LIVE.equals(entry.getKey())) {
                editor.putBoolean(KEY_LIVE, Boolean.TRUE.equals(entry.getValue()));
            } else {
                editor.putString(entry.getKey(), Utils.getEncryptedString(context, (String) entry.getValue()));
            }
        }
        editor.commit();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(values);
    }

    public static final Creator<EnvironmentModel> CREATOR = new Creator<EnvironmentModel>() {
        @SuppressWarnings("unchecked")
        @Override
        public EnvironmentModel createFromParcel(Parcel in) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            in.readMap(values, EnvironmentModel.class.getClassLoader());
            return new EnvironmentModel(values);
        }

        @Override
        public EnvironmentModel[] newArray(int size) {
            return new EnvironmentModel[size];
        }
    };
}
