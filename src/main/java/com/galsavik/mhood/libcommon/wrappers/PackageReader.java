package com.galsavik.mhood.libcommon.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.galsavik.mhood.services.api.util.CommonUtils;

import java.util.List;

import unnamed.ErrorLogger;

/**
 * This class has the wrapper methods to access the package manager of the Android System. This is a helper class that
 *  gives quick access to the installed packages and their meta data.
 */
public class PackageReader  {
    /**
     * Gets the Application meta data main of the package specified in the function
     * @param context The context to access the package manager.
     * @param packageName The package that needs to be checked.
     * @return The meta data of the application, if available, null otherwise
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        // Returns null when the package is not installed; the lookup error is logged, not thrown.
        ApplicationInfo appInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_META_DATA makes appInfo.metaData available; without this flag it is left null.
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logError(PackageReader.class, CommonUtils.printStacktrace(e));
        }
        return appInfo;
    }

    /**
     * Gets all the installed applications.
     * @param context of the calling component. Must not be null.
     * @return A list of all the installed apps with their meta datas.
     */
    public static List<ApplicationInfo> getAllApplications(Context context) {
        // GET_META_DATA is passed so callers can inspect each application's metaData bundle.
        return context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }
}
