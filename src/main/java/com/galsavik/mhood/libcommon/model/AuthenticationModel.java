package com.galsavik.mhood.libcommon.model;

import android.content.Context;
import android.os.Parcel;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.services.api.util.JioConstants;
import com.galsavik.mhood.services.api.util.JioPreferences;

/**
 * The session this app holds (tokens, cookie, active user, sign-in level), to hand to a sibling
 * app so the user stays signed in there too.
 */
public class AuthenticationModel implements IModel {
    private static final String[] KEYS = {JioConstants.PREFS_SSO_TOKEN, JioConstants.PREFS_AUTH_TOKEN,
            JioConstants.PREFS_ACTIVE_USER, JioConstants.PREFS_LB_COOKIE, JioConstants.PREFS_UNIQUE_KEY};

    private final String[] values = new String[KEYS.length];
    private final int ssoLevel;

    public AuthenticationModel(Context context) {
        JioPreferences prefs = JioPreferences.getInstance(context);
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = prefs.getString(KEYS[i]);
        }
        ssoLevel = prefs.getInt(CommonConstants.PREFS_SSO_LEVEL_KEY);
    }

    private AuthenticationModel(Parcel in) {
        in.readStringArray(values);
        ssoLevel = in.readInt();
    }

    @Override
    public void persist(Context context) {
        JioPreferences prefs = JioPreferences.getInstance(context);
        for (int i = 0; i < KEYS.length; i++) {
            prefs.putString(KEYS[i], values[i]);
        }
        prefs.putInt(CommonConstants.PREFS_SSO_LEVEL_KEY, ssoLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(values);
        dest.writeInt(ssoLevel);
    }

    public static final Creator<AuthenticationModel> CREATOR = new Creator<AuthenticationModel>() {
        @Override
        public AuthenticationModel createFromParcel(Parcel in) {
            return new AuthenticationModel(in);
        }

        @Override
        public AuthenticationModel[] newArray(int size) {
            return new AuthenticationModel[size];
        }
    };
}
