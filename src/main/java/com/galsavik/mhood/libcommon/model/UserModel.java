package com.galsavik.mhood.libcommon.model;

import android.content.Context;
import android.os.Parcel;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.services.api.util.JioPreferences;

/**
 * The signed-in user's contact details as this app stores them, to hand to a sibling app.
 */
public class UserModel implements IModel {
    private final String mobile;
    private final String email;
    private final String commonName;
    private final String crmId;
    private final boolean zlaOnWifi;
    /** Integer.MIN_VALUE while no level is stored. */
    private final int ssoLevel;

    public UserModel(Context context) {
        JioPreferences prefs = JioPreferences.getInstance(context);
        mobile = prefs.getString(CommonConstants.PREFS_MOBILE_KEY);
        email = prefs.getString(CommonConstants.PREFS_EMAIL_KEY);
        commonName = prefs.getString(CommonConstants.PREFS_COMMON_NAME_TYPE);
        crmId = prefs.getString(CommonConstants.PREF_CRM_ID);
        zlaOnWifi = prefs.getBoolean(CommonConstants.PREFS_JIO_ZLA_WIFI, false);
        ssoLevel = prefs.isKeyExists(CommonConstants.PREFS_SSO_LEVEL_KEY)
                ? prefs.getInt(CommonConstants.PREFS_SSO_LEVEL_KEY) : Integer.MIN_VALUE;
    }

    private UserModel(Parcel in) {
        mobile = in.readString();
        email = in.readString();
        commonName = in.readString();
        crmId = in.readString();
        zlaOnWifi = in.readInt() == 1;
        ssoLevel = in.readInt();
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCommonName() {
        return commonName;
    }

    public int getSSOLevel() {
        return ssoLevel;
    }

    public boolean isZlaOnWifi() {
        return zlaOnWifi;
    }

    @Override
    public void persist(Context context) {
        JioPreferences prefs = JioPreferences.getInstance(context);
        prefs.putString(CommonConstants.PREFS_MOBILE_KEY, mobile);
        prefs.putString(CommonConstants.PREFS_EMAIL_KEY, email);
        prefs.putString(CommonConstants.PREFS_COMMON_NAME_TYPE, commonName);
        prefs.putString(CommonConstants.PREF_CRM_ID, crmId);
        prefs.putBoolean(CommonConstants.PREFS_JIO_ZLA_WIFI, zlaOnWifi);
        if (ssoLevel != Integer.MIN_VALUE) {
            prefs.putInt(CommonConstants.PREFS_SSO_LEVEL_KEY, ssoLevel);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(commonName);
        dest.writeString(crmId);
        dest.writeInt(zlaOnWifi ? 1 : 0);
        dest.writeInt(ssoLevel);
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
