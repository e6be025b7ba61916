package com.galsavik.mhood.libcommon.wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.libcommon.model.WhiteListPackageModel;
import com.galsavik.mhood.libcommon.services.DataService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * WhiteListManager is a class that holds the white listing information of the mobile hood
 * system.
 */
public class WhiteListManager {

    private List<WhiteListPackageModel> whiteListedPackages;
    private Context appContext;
    private ArrayList installedJioPackages;

    /**
     * The application context is kept so the manager does not hold a shorter-lived context. Both
     * lists are loaded only when this app itself carries the Jio metadata. Otherwise they stay
     * null, and lookups return false or null.
     */
    public WhiteListManager(Context ctx) {
        this.appContext = ctx.getApplicationContext();
        boolean isWhiteListed = MetaDataReader.containsJioMetaData(appContext,appContext
                .getPackageName());
        if (isWhiteListed) {
            whiteListedPackages = WhiteListPackageModel.getAllWhiteListedPackages(this.appContext);
            // When nothing is persisted yet, the bundled jio_apps_whitelist_json is parsed. Each
            // entry is then stored, so later constructions read from storage instead.
            if (whiteListedPackages == null || whiteListedPackages.size() == 0) {
                int whiteListResId = R.string.jio_apps_whitelist_json;
                if (JSSCommonService.sIsDebug) {
                    String packageName = appContext.getPackageName();
                }
                whiteListedPackages = WhiteListPackageModel.parseJson(appContext, appContext.getResources()
                        .getString(whiteListResId), true);
                // Only the package name and SHA key of each entry are persisted.
                for (WhiteListPackageModel whiteListPackageModel : whiteListedPackages) {
                    new WhiteListPackageModel(whiteListPackageModel.getPackage(), whiteListPackageModel
                            .getShaKey()).persist(appContext);
                }
            }
            installedJioPackages = findInstalledJioPackages();
        }

    }

    /**
     * Checks if the provided package is white listed. This includes both if the package is white listed and
     * also if the package is a jio package.
     * @param packageName The package that needs to be checked.
     * @return true if the package is white listed and carries the Jio meta data, false otherwise
     */
    public boolean isWhiteListedApp(String packageName) {
        // Check for whitelisted App.
        boolean result = false;

        if (whiteListedPackages != null) {
            for (WhiteListPackageModel pkgModel : whiteListedPackages) {
                String currPkgName = pkgModel.getPackage();
                // Both conditions must hold: the name is listed, and the installed package carries
                // the Jio metadata. A null packageName throws here whenever the list is non-null.
                if (packageName.equals(currPkgName) && MetaDataReader.containsJioMetaData(appContext, packageName)) {
                    result = true;
                    break;
                }
            }
        }else{
            if(JSSCommonService.sIsDebug){
                String packageName1 = appContext.getPackageName();
            }
        }
        return result;
    }

    /**
     * Gets the first installed Jio package that is white listed
     * @return The package name, if available, null otherwise
     */
    public String getFirstAvailableInstalledJioPackage() {
        // Packages are tried in the order the package manager listed them.
        if (installedJioPackages != null && !installedJioPackages.isEmpty()) {
            Iterator iterator = installedJioPackages.iterator();
            while (iterator.hasNext()) {
                String pkg = (String) iterator.next();
                if (isWhiteListedApp(pkg)) {
                    return pkg;
                }
            }
        }
        return null;
    }

    /**
     * @return list of all the installed JIO Applications.
     */
    public List<String> getAllInstalledWhiteListedJioApps() {
        // Holds every installed package with the Jio metadata, whitelisted or not. It is null when
        // this app lacks the metadata.
        return installedJioPackages;
    }

    /**
     * @return list of all the white listed packages
     */
    public List<WhiteListPackageModel> getWhiteListedPackages(){
        return whiteListedPackages;
    }

    private ArrayList findInstalledJioPackages() {
        List<ApplicationInfo> allApplications = PackageReader.getAllApplications(appContext);
        ArrayList<String> jioPkgsInstalled = new ArrayList<>();
        for (ApplicationInfo applicationInfo : allApplications) {
            if (MetaDataReader.containsJioMetaData(applicationInfo)) {
                jioPkgsInstalled.add(applicationInfo.packageName);
            }
        }
        return jioPkgsInstalled;
    }

    /**
     * Static helper function to fetch and persist the whitelist details
     * @param context The context of the calling component
     * @return true if a white list was fetched, false otherwise
     */
    public static boolean fetchWhiteListedApps(final Context context) {
        // Returns true only when the fetcher returned a non-null list.
        boolean result = false;
        WhiteListFetcher whiteListFetcher = new WhiteListFetcher();
        long lastWhiteListDownloadTime = getLastWhiteListDownloadTime(context);
        List<WhiteListPackageModel> whiteListedApps = whiteListFetcher
                .fetchWhiteListedApps(context);
        if (whiteListedApps != null) {
            for(WhiteListPackageModel model: whiteListedApps){
                // The models are persisted before the manager below is built, so its constructor
                // reads the list just saved.
                model.persist(context);
            }
            result = true;
            WhiteListManager manager = new WhiteListManager(context);
            if (JSSCommonService.sIsDebug){
                String pkgName = context.getPackageName();
            }
            manager.sendWhiteListModifyIntent(context);
        }
        return result;
    }

    /**
     * Sends the whitelist to the DataService of every other installed Jio package, skipping the
     * calling package. FLAG_INCLUDE_STOPPED_PACKAGES lets it reach apps in the stopped state.
     * Nothing is sent when installedJioPackages is null.
     */
    public void sendWhiteListModifyIntent(final Context context){
        if(installedJioPackages != null) {
            final ArrayList<String> packages = installedJioPackages;
            for (final String packageName : packages) {
                if (!packageName.equals(context.getPackageName())) {
                    Intent intent = new Intent(CommonConstants.INTENT_ACTION_WHITELIST_DETAILS);
                     intent.setComponent(new ComponentName(packageName,
                             DataService.class.getName()));
                    intent.putParcelableArrayListExtra(CommonConstants.EXTRA_WHITELIST_MODEL,
                            (ArrayList) whiteListedPackages);
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    context.startService(intent);
                }
            }
        }
    }

    /**
     * Sends the same payload to one given component, without checking its metadata or the
     * whitelist.
     */
    public void sendWhiteListModifyIntent(final Context context, final ComponentName component){

        Intent modifyBroadCast = new Intent(CommonConstants.INTENT_ACTION_WHITELIST_DETAILS);
        modifyBroadCast.setComponent(component);
        modifyBroadCast.putParcelableArrayListExtra(CommonConstants.EXTRA_WHITELIST_MODEL,
                (ArrayList) whiteListedPackages);
        modifyBroadCast.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startService(modifyBroadCast);

    }

    /**
     * The preferences file and the key share the name WHITELIST_DOWNLOAD_TIME. commit writes
     * before returning.
     */
    public static void saveLastWhiteListDownloadTime(Context context,
                                                        long downloadTime) {
        SharedPreferences sp = null;
        sp = context.getSharedPreferences(
                WhiteListPackageModel.WHITELIST_DOWNLOAD_TIME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(WhiteListPackageModel.WHITELIST_DOWNLOAD_TIME, downloadTime);
        editor.commit();
    }

    /**
     * Gets the last saved version download time from Shared Preferences
     * @param context The context of the calling component
     * @return The last time the white list version was downloaded
     */
    public static long getLastWhiteListDownloadTime(Context context) {
        // -1 means no whitelist was ever downloaded.
        long downloadTime = -1;
        SharedPreferences sp = null;
        sp = context.getSharedPreferences(
                WhiteListPackageModel.WHITELIST_DOWNLOAD_TIME,
                Context.MODE_PRIVATE);
        downloadTime = sp.getLong(WhiteListPackageModel.WHITELIST_DOWNLOAD_TIME, -1);
        return downloadTime;
    }
}
