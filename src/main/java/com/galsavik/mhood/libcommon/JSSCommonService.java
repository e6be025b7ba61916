package com.galsavik.mhood.libcommon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.galsavik.mhood.libcommon.datashare.VersionFetchHelper;
import com.galsavik.mhood.libcommon.model.VersionModel;
import com.galsavik.mhood.libcommon.services.DownloadService;
import com.galsavik.mhood.libcommon.ui.volley.BitmapCache;
import com.galsavik.mhood.libcommon.ui.volley.VolleyUtils;
import com.galsavik.mhood.libcommon.wrappers.MetaDataReader;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.SSOUtils;
import com.galsavik.mhood.services.encryption.JioEncryption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ErrorLogger;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Entry point of the library.<br/>
 * Accepts the init callbacks from the client and notifies them once init is done.<br/>
 * On init, persists the version models of the installed whitelisted Jio apps,<br/>
 * or makes this app the SSO master if it is the only one installed.<br/>
 */
public class JSSCommonService {

    /**
     * @param versionListener
     */
    public void registerVersionListener(VersionInformationListener versionListener) {
        this.versionListener = versionListener;
    }

    /**
     * @return the registered version listener
     */
    public VersionInformationListener getVersionListener() {
        return versionListener;
    }

    private VersionInformationListener versionListener;

    public static boolean sIsDebug = false;


    private String appName;
    public String getApp_name() {
        return appName;
    }

    public void setApp_name(String appName) {
        this.appName = appName;
    }

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Callbacks waiting for the init to complete
     */
    private ArrayList<InitCallBack> initCallbacks = new ArrayList<InitCallBack>();
    private boolean initDone = false, hasMaster = false, pendingInit = false;

    private boolean
    sAutoInitialise = true;

    private Context appContext;
    private static JSSCommonService instance;

    /**
     * Whether the application is in ZLA mode
     */
    private boolean zlaMode;

    /**
     * @param context Initialises all instances that are required by the library
     */
    private JSSCommonService(Context context) {

        // The singleton keeps the application context rather than the caller's, so it never holds
        // on to an Activity.
        appContext = context.getApplicationContext();
        ErrorLogger.init(appContext);

        JioEncryption.getInstance(appContext).init();

        // Volley Networking need to initialise using this
        if(requestQueue == null)
            requestQueue = Volley.newRequestQueue(appContext, VolleyUtils.getHttpStack());

        if(imageLoader == null)
            imageLoader = new ImageLoader(requestQueue, new BitmapCache(appContext));

        // The ZLA flag is read once here, so later resource changes don't affect isZLAConfig().
        zlaMode = context.getResources().getBoolean(R.bool.zla_mode);
    }

    /**
     * @param context
     * @return Returns an instance of {@link JSSCommonService}
     */
    synchronized public static JSSCommonService getInstance(Context context) {
        // Synchronized, so concurrent first calls build a single instance. Only the context of the
        // first call is ever used.
        if (instance == null) {
            instance = new JSSCommonService(context);
        }
        return instance;
    }

    /**
     * @return boolean whether the app is ZLA or not
     */
    public boolean isZLAConfig() {
        return zlaMode;
    }

    /**
     * @return the version of the library
     */
    public String getLibCommonVersion() {
        return "1.0.14.6";
    }

    /**
     * @param context
     * @param initCallBack Check if the company/package/app related metadata is available
     *                     Get all the version models of the whitelisted apps and store them
     *                     Finally notify the callbacks that the init is done
     */
    synchronized public void init(Context context, InitCallBack initCallBack, Handler handler, String appName) {

        setApp_name(appName);

        // The callback is queued before any early return, so every path reaches
        // notifyInitCompleted and fires it. The queue is then cleared, so each callback runs once.
        initCallbacks.add(initCallBack);
        WhiteListManager wlManager = new WhiteListManager(appContext);

        String packageName = context.getPackageName();
        // Without this package's metadata, nothing is persisted and no master is chosen, but the
        // caller is still notified.
        if(!MetaDataReader.containsJioMetaData(context, packageName)) {
            // notify completion event to client
            notifyInitCompleted();
            return;
        }
        //directly checking for one's self metadata
        VersionModel vm = (VersionModel) MetaDataReader.getVersion(appContext, appContext.getPackageName());
        if(vm != null) {
            vm.persist(appContext);
        }

        List<String> whiteListedJioApps = wlManager.getAllInstalledWhiteListedJioApps();

        // A null list, or one with at most one entry, takes the else branch, which records this
        // package as SSO master.
        boolean multiple_whitelisted_apps = whiteListedJioApps != null && whiteListedJioApps.size() > 1;

        if(multiple_whitelisted_apps) {
            VersionModel vm2 ;
            for (String app : whiteListedJioApps) {
                // This package's own model was persisted above, so it is skipped here. Apps that
                // return no version model are passed over.
                if(!app.equals(appContext.getPackageName())) {
                    vm2 = (VersionModel) MetaDataReader.getVersion(appContext, app);
                    if(vm2 != null) {
                        vm2.persist(appContext);
                    }
                }
            }

            // notify completion event to client
            notifyInitCompleted();
        }
        else {

            // the only Jio app for this user, so it becomes the SSO master
            SsoMasterManager ssoManager = SsoMasterManager.getsInstance(appContext);
            ssoManager.persistMaster(appContext.getPackageName());
            notifyInitCompleted();
        }

    }

    synchronized public void init(Context context, InitCallBack initCallBack, Handler handler) {
        init(context, initCallBack, handler, CommonUtils.getAppName(context));
    }

    /**
     * @return {@link RequestQueue} of library
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * @return library's {@link ImageLoader}
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }


    /**
     * Notify all the clients that their initialisation is done
     */
    private void notifyInitCompleted() {
        // This is reached only from the synchronized init, so callbacks run on the caller's thread
        // while the lock is held.
        for(InitCallBack callBack: initCallbacks) {
            callBack.onInitCompleted();
        }
        initCallbacks.clear();
    }


    public Context getContext() {
        return appContext;
    }



    public static void scheduleVersionDownloadService(Context context)
	{
		// The saved download key is a once-only flag. After it is true, later calls schedule
		// nothing.
		if (SSOUtils.getDownloadKey(context, VersionFetchHelper.VERSION_DOWNLOAD_KEY) != true)
		{
			Intent vfdServiceIntent = new Intent(context, DownloadService.class);
			vfdServiceIntent.setAction(CommonConstants.INTENT_ACTION_VERSION_DOWNLOAD);
			PendingIntent pIntent = PendingIntent.getService(context, 0, vfdServiceIntent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			// Cancelling first drops any alarm already set for the same PendingIntent (same
			// service, action and request code 0), so at most one stays pending.
			alarmManager.cancel(pIntent);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// One day ahead: a call at 10:00 fires around 10:00 the next day. RTC does not wake
			// the device, so a sleeping device gets it at its next wake.
			calendar.add(Calendar.HOUR, 24);
			alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pIntent);
			SSOUtils.saveDownloadKey(context, VersionFetchHelper.VERSION_DOWNLOAD_KEY, true);
		}
	}
}
