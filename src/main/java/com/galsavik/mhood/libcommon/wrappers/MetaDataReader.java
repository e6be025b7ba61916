package com.galsavik.mhood.libcommon.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.galsavik.mhood.libcommon.model.IModel;
import com.galsavik.mhood.libcommon.model.VersionModel;

/**
 * Reads the manifest meta-data by which an app declares that it carries the sign-in library,
 * and which version ("major.minor").
 */
public final class MetaDataReader {
    public static final String META_SSO_VERSION = "com.galsavik.mhood.sso.VERSION";

    private MetaDataReader() {
    }

    public static boolean containsJioMetaData(ApplicationInfo applicationInfo) {
        return applicationInfo != null && applicationInfo.metaData != null
                && applicationInfo.metaData.containsKey(META_SSO_VERSION);
    }

    public static boolean containsJioMetaData(Context context, String packageName) {
        return containsJioMetaData(applicationInfo(context, packageName));
    }

    /**
     * The package's library version as a VersionModel, null when it declares none or it is not
     * installed.
     */
    public static IModel getVersion(Context context, String packageName) {
        ApplicationInfo info = applicationInfo(context, packageName);
        if (!containsJioMetaData(info)) {
            return null;
        }
        String[] parts = String.valueOf(info.metaData.get(META_SSO_VERSION)).split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return new VersionModel(packageName, major, minor);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ApplicationInfo applicationInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
