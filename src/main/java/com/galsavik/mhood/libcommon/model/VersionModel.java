package com.galsavik.mhood.libcommon.model;

import android.content.Context;
import android.os.Parcel;

/**
 * The sign-in library version an installed app carries: major and minor number per package.
 */
public class VersionModel implements IModel {
    private static final String PREFS = "sso_versions";

    private final String packageName;
    private final int majorNum;
    private final int minorNum;

    public VersionModel(String packageName, int majorNum, int minorNum) {
        this.packageName = packageName;
        this.majorNum = majorNum;
        this.minorNum = minorNum;
    }

    public String getPackage() {
        return packageName;
    }

    public int getMajorNum() {
        return majorNum;
    }

    public int getMinorNum() {
        return minorNum;
    }

    @Override
    public void persist(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(packageName, majorNum + "." + minorNum).commit();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(majorNum);
        dest.writeInt(minorNum);
    }

    public static final Creator<VersionModel> CREATOR = new Creator<VersionModel>() {
        @Override
        public VersionModel createFromParcel(Parcel in) {
            return new VersionModel(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public VersionModel[] newArray(int size) {
            return new VersionModel[size];
        }
    };
}
