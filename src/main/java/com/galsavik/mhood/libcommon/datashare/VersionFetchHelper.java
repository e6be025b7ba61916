package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.libcommon.version.SSOVersionManager;
import com.galsavik.mhood.services.api.util.SSOUtils;

/**
 * Runs the daily version download JSSCommonService schedules: fetches the sign-in library
 * version and clears the scheduled flag so the next download can be scheduled.
 */
public class VersionFetchHelper extends DataShareHelper {
    public static final String VERSION_DOWNLOAD_KEY = "version_download";

    protected VersionFetchHelper(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void processIntent() {
        new SSOVersionManager().getSSOLibVersion(mAppContext);
        SSOUtils.saveDownloadKey(mAppContext, VERSION_DOWNLOAD_KEY, false);
    }
}
