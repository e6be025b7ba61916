package com.galsavik.mhood.services.api.accounts.profile;

import com.galsavik.mhood.libcommon.model.IModel;

import android.content.Context;
import android.os.Parcel;

import com.galsavik.mhood.services.api.util.JioConstants;
import com.galsavik.mhood.services.api.util.JioPreferences;

/**
 * The signed-in user's profile id and account information, to hand to a sibling app.
 */
public class ProfileModel implements IModel {
    private final String profileId;
    private final String accountInfo;

    public ProfileModel(Context context) {
        JioPreferences prefs = JioPreferences.getInstance(context);
        profileId = prefs.getString(JioConstants.PREFS_PROFILE_ID);
        accountInfo = prefs.getString(JioConstants.JIO_MODEL_ACCOUNT_INFO);
    }

    private ProfileModel(Parcel in) {
        profileId = in.readString();
        accountInfo = in.readString();
    }

    @Override
    public void persist(Context context) {
        JioPreferences prefs = JioPreferences.getInstance(context);
        prefs.putString(JioConstants.PREFS_PROFILE_ID, profileId);
        prefs.putString(JioConstants.JIO_MODEL_ACCOUNT_INFO, accountInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileId);
        dest.writeString(accountInfo);
    }

    public static final Creator<ProfileModel> CREATOR = new Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel in) {
            return new ProfileModel(in);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };
}
