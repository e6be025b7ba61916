/*
 * Acts as the singleton entry point a host app uses to start the SSO library. init runs checks on
 * a background thread: app name, manifest metadata, whitelist membership, an old CSF app and
 * library version. It then reports success or failure to every registered InitCallBack by posting
 * on the supplied main-thread Handler. When no SSO token is stored, it copies SSO preferences and
 * the whitelist from the content provider of another installed whitelisted app. An
 * UnsupportedOperationException during init causes retries with doubling delays, and the
 * isInitSuccess and isVersionCompatible flags set by init gate canAccessAPI and canAccessLoginAPI.
 */
package com.galsavik.mhood.libsso;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.InitCallBack;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.VersionInformationListener;
import com.galsavik.mhood.libcommon.model.VersionModel;
import com.galsavik.mhood.libcommon.model.WhiteListPackageModel;
import com.galsavik.mhood.libcommon.version.SSOVersionManager;
import com.galsavik.mhood.libcommon.wrappers.MetaDataReader;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.libsso.utils.InitialChecks;
import com.galsavik.mhood.libsso.utils.SSOSIMState;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.JioConstants;
import com.galsavik.mhood.services.api.accounts.account.AccountManager;
import com.galsavik.mhood.services.api.accounts.account.LoginListener;
import com.galsavik.mhood.services.api.accounts.account.LogoutListener;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManager;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.accounts.profile.ProfileManager;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioPreferences;
import com.galsavik.mhood.services.api.util.PreferenceUtils;
import com.galsavik.mhood.services.api.util.SSOUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import unnamed.ErrorLogger;

/**
 * The Class JSSSsoService.
 */
public class JSSSsoService implements VersionInformationListener{

    private static final String TAG=JSSSsoService.class.getSimpleName();
    /** The Constant NOTIFICATION_ID. */
    public static final int NOTIFICATION_ID = 256 + 1;

    public static boolean sIsDebug = false;

    /**
     * Held through a WeakReference so registering a listener does not keep it alive; the getter
     * returns null once it has been collected.
     */
    private WeakReference<LoginListener> mLoginResult;
    private WeakReference<LogoutListener> mLogoutListener;

    /** Initialize instance of this class. */
    private static JSSSsoService sInstance;

    /** Track the call back which are provided during initialization. */
    private HashSet<InitCallBack> mCallBacks = new HashSet<InitCallBack>();

    /** The m context. */
    private Context mContext;

    /** The m common library. */
    private JSSCommonService mCommonLibrary;

    /**
     * Set by init; every callback notification, the version notification and the retry delay are
     * posted through it, so those paths need init to have run first.
     */
    private Handler mHandler;

    /**
     * Remembered so retryInit can call init again with the same app name.
     */
    private String mAppName;

    /**
     * Set true only after the metadata and whitelist checks pass, and cleared on an incompatible
     * version or a non-retried exception; both access checks throw while it is false.
     */
    private boolean isInitSuccess = false;

    /**
     * Retry delay in seconds, starting at 1, doubled before each retried init and reset to 1 on
     * completion or final failure; handleSSOException retries only while it is at most
     * JioConstants.INIT_TIMEOUT.
     */
    private int timer = 1;

    /**
     * Becomes true when init had to fetch the whitelist because this package was missing; while
     * true, handleSSOException skips the whitelist modify intent before retrying. It is reset only
     * when the fetched list still lacks the package.
     */
    private  boolean mWhitelistdownloadTrigger = false;

    /**
     * The Enum StatusTypes these are the different states that can be returned
     * from the sdk.
     */
    public static enum StatusTypes {


        /** Sso library initialized successfully and all checks are passed. */
        SUCCESS,

        /**
         * Sso library version is obsolete.
         * */
        ERROR_SSO_VERSION_OBSOLETE,
        /**
         * Old CSF app detected.
         */
        ERROR_OLD_CSF_APP_DETECTED,
        /**
         * Missing meta data in host app.
         */
        ERROR_META_DATA_MISSING,

        /**
         * unknown init failed.
         */
        ERROR_UNKNOWN_INIT_FAILED,

        /**
         * Reported when the package is still missing from the whitelist after the list has been
         * fetched again.
         */
        ERROR_NOT_AUTHORIZED_TO_INTEGRATE_SSO_LIBRARY,

        /**
         * Reported when init receives a null appName.
         */
        ERROR_MISSING_APP_NAME_PARAMS,




    };

    /**
     * Passed into the common library's init; on completion it only runs a whitelist lookup for
     * this package, and failures are ignored.
     */
    private InitCallBack initCallBack = new InitCallBack() {
        @Override
        public void onInitCompleted() {
            // check for whitelisting the app
            WhiteListManager whiteListManager = new WhiteListManager(mContext);
            whiteListManager.isWhiteListedApp(mContext.getPackageName());

        }
        @Override
        public void onInitFailed(String statusCode, String errorMessage) {

        }
    };

    /** The is version compatible. */
    private boolean isVersionCompatible;

    /** The Constant VERSION_SSO_LIB. */
    private static final String VERSION_SSO_LIB = "1.0.14.6";

    /**
     * Instantiates a new JSSSsoService.
     *
     * @param ctx
     *            the ctx
     */
    private JSSSsoService(Context ctx) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        mContext = ctx.getApplicationContext();
        mCommonLibrary = JSSCommonService.getInstance(mContext);
        PreferenceUtils.getInstance().intiPreferenceUtils(ctx);
        // The minimum version comes from a string resource; this first result stands until init
        // recomputes it or onVersionInfoUpdated runs.
        String minimumRequiredVersion = SSOUtils.getLibVersion(ctx,ctx.getString(R.string.commonlib_sso_lib_version));
        isVersionCompatible = SSOVersionManager.isCompatible(SSOUtils.getCurrentLibraryVersion(ctx),minimumRequiredVersion);
    }

    /**
     * This should be called by the Host app at the earliest.
     *
     * @param context
     *            The application {@link Context}.
     * @param callback
     *            Implement the callback to know the status.
     * @param mainThreadHandler
     *            {@link Handler} from main thread.
     */
    public void init(final Context context, InitCallBack callback, final Handler mainThreadHandler, final String appName) {
        // Callbacks collect in a set so several init calls made before completion are all
        // notified; a callback added twice is kept once, and every notification empties the set.
        mCallBacks.add(callback);
        mHandler = mainThreadHandler;
        mAppName = appName;
        mContext = context.getApplicationContext();
        // The checks run on a new thread and results reach callers only through posts to mHandler,
        // so init returns at once.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Checked inside the thread, so even this failure arrives asynchronously
                    // through the callbacks.
                    if (appName == null) {
                        notifyInitFailed(StatusTypes.ERROR_MISSING_APP_NAME_PARAMS.name(),context.getString(R.string.sso_error_missing_appname));
                        return;
                    }

                    AccountManager.getInstance(context);
                    AuthenticationManager.getInstance(context);
                    ProfileManager.getInstance(context);
                    mCommonLibrary.init(context.getApplicationContext(), initCallBack, mainThreadHandler, appName);
                    // check for metadata present in manifest or not
                    if (! MetaDataReader.containsJioMetaData(mContext, mContext.getPackageName())) {
                        notifyInitFailed(StatusTypes.ERROR_META_DATA_MISSING.name(),
                                context.getString(R.string.sso_error_missing_metadata));
                        return;
                    }
                    // check for whitelisting the app
                    WhiteListManager whiteListManager = new WhiteListManager(mContext);
                    // A miss on the known whitelist is not final: the list is fetched and a fresh
                    // manager checks again, and only a second miss fails init.
                    if (whiteListManager.isWhiteListedApp(mContext.getPackageName()) == false) {
                        mWhitelistdownloadTrigger = true;
                        WhiteListManager.fetchWhiteListedApps(mContext);
                        if (new WhiteListManager(mContext).isWhiteListedApp(mContext.getPackageName()) == false) {
                            notifyInitFailed(StatusTypes.ERROR_NOT_AUTHORIZED_TO_INTEGRATE_SSO_LIBRARY.name(),
                                    mContext.getString(R.string.sso_error_not_authorized_to_integrate_sso_library));
                            mWhitelistdownloadTrigger = false;
                            return;
                        }
                    }

                    // Set before the version check and cleared again if the version proves
                    // incompatible.
                    isInitSuccess = true;

                    // Registration makes onVersionInfoUpdated recompute isVersionCompatible
                    // whenever new version information arrives.
                    mCommonLibrary.registerVersionListener(JSSSsoService.this);

                    JSSCommonService.scheduleVersionDownloadService(mContext);
                    // A detected old CSF app is only logged here and init continues; checkOldCSF
                    // itself shows the uninstall dialog.
                    StatusTypes statusOldCSF = checkOldCSF(context);
                    if (StatusTypes.SUCCESS !=statusOldCSF) {
                        ErrorLogger.log(this.getClass(),context.getString(R.string.sso_error_old_csf_found));
                    }
                    SSOVersionManager ssoVersionManager = new SSOVersionManager();
                    // Recomputed from the current library version and the resource minimum,
                    // replacing the value the constructor set.
                    isVersionCompatible = ssoVersionManager.isVersionCompatible(context,SSOUtils.getCurrentLibraryVersion(mContext), context.getString(R.string.commonlib_sso_lib_version));
                    if (!isVersionCompatible) {
                        showVersionCompatibilityNotification(mContext);
                        notifyInitFailed(StatusTypes.ERROR_SSO_VERSION_OBSOLETE.name(),  context.getString(R.string.sso_error_version_not_compatible));
                        isInitSuccess = false;

                    } else {
                        // On the compatible path, any stale incompatibility notification is
                        // removed, SSO details are imported if no token is stored, and success is
                        // reported.
                        SSOUtils.removeNotifForVersionIncompatibility(mContext);
                        getSSODetailsIfNeeded();
                        ErrorLogger.log(this.getClass(),"before sim change check");
                        // checkForSIMChange returns SUCCESS here, so the logged state does not
                        // change the flow.
                        SSOSIMState ssoState = checkForSIMChange();
                        ErrorLogger.log(this.getClass(),"Sim state in init "+ssoState);
                        ErrorLogger.log(this.getClass(),"Sim card ready in init");
                        notifyInitComplete();
                    }
                } catch (UnsupportedOperationException e) {
                    handleSSOException(e);
                } catch (Exception e) {
                    ZLAUtils.printStackTrace(this.getClass(), e);
                    isInitSuccess = false;
                    handleSSOException(e);
                }

            }
        }).start();


    }

    /**
     * Takes the app name from CommonUtils.getAppName; if that returns null, init fails with
     * ERROR_MISSING_APP_NAME_PARAMS.
     */
    public void init(Context context,InitCallBack callback, Handler mainThreadHandler){
        init(context, callback, mainThreadHandler, CommonUtils.getAppName(context));
    }

    private void handleSimStateException(JioException simException){
        simException.getMessage();
    }


    /**
     * Retries only for an UnsupportedOperationException while timer is within the limit. For
     * example, with a limit of 8, retries wait 1, 2, 4 and 8 seconds; the next failure finds timer
     * at 16 and reports an unknown failure.
     */
    private void handleSSOException(Exception e){
        if(timer <= JioConstants.INIT_TIMEOUT && e instanceof UnsupportedOperationException)
        {
            e.getMessage();
            WhiteListManager whiteListManager = new WhiteListManager(mContext);
            // The whitelist modify intent goes out only when the app is whitelisted and this init
            // did not trigger a whitelist download.
            if ((whiteListManager.isWhiteListedApp(mContext.getPackageName()) == true) && (mWhitelistdownloadTrigger == false))   {
                whiteListManager.sendWhiteListModifyIntent(mContext);
            }
            retryInit();
        }else{
            // Resets the delay so a later init starts again from one second, then reports the
            // failure, which empties the callback set.
            timer = 1;
            e.getMessage();
            notifyInitFailed(StatusTypes.ERROR_UNKNOWN_INIT_FAILED.name(), mContext.getString(R.string.sso_error_unknown_error));
        }
    }


    private void retryInit(){
        // The delay uses timer before it is doubled: the first retry waits 1000 ms and leaves
        // timer at 2.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timer = timer << 1;
                InitCallBack callBack =null;
                // Picks whichever callback the HashSet yields first; init adds it again, which the
                // set ignores, and the others stay registered to be notified later. If a
                // notification has already emptied the set, nothing is retried.
                for (InitCallBack cb:mCallBacks){
                    callBack = cb;
                    break;
                }
                ErrorLogger.log(this.getClass(), "retry init timer "+timer);
                if( callBack !=null) {
                    init(mContext, callBack, mHandler, mAppName);
                }
            }
        }, timer * 1000);
    }

    /**
     * Returns SUCCESS without consulting the SIM; callers only log the result.
     */
    private SSOSIMState checkForSIMChange(){
        SSOSIMState ssoSimState = SSOSIMState.SUCCESS;
        return ssoSimState;
    }

    /**
     * Calls logout and returns LOGOUT when ZLAUtils.isSameSIMForZLA is false; otherwise returns
     * SUCCESS.
     */
    private SSOSIMState handleSimChangeCase(){
        SSOSIMState ssoSimState;
        if (!ZLAUtils.isSameSIMForZLA(mContext)) {
            ErrorLogger.log(this.getClass(),"Change SIM");
            ssoSimState = SSOSIMState.LOGOUT;
            logout();
        }else{
            ErrorLogger.log(this.getClass(),"Same Sim Using");
            ssoSimState = SSOSIMState.SUCCESS;
        }

        return ssoSimState;
    }

    /**
     * Fetches the SSO details from another installed whitelisted app when no SSO token is stored.
     * **/
    private void getSSODetailsIfNeeded(){
       String ssoToken =  JioPreferences.getInstance(mContext).getString(AuthenticationManagerImplementation.PREFS_SSO_TOKEN);
        // A null or empty token triggers the import from another app.
        if(TextUtils.isEmpty(ssoToken)){
            updateSSOTokenIfAvailable();
        }
    }


    /**
     * Walks the installed whitelisted apps other than this one and imports from the first whose
     * provider yields at least one row, then stops. Each row holds a key in column 0 and a value
     * in column 1, and the key decides the stored type.
     */
    private void updateSSOTokenIfAvailable(){
        WhiteListManager whiteListManager = new WhiteListManager(mContext);
        List<String> whitelistedApps = whiteListManager.getAllInstalledWhiteListedJioApps();
        if(whitelistedApps != null) {
            for (String whiteListedPackageName : whitelistedApps) {
                if(whiteListedPackageName.equals(mContext.getPackageName())){
                    continue;
                }
                // The authority is the package name plus ".SSO", and the resolved provider must
                // belong to that same package, so an authority declared by a different app is not
                // read.
                String authority = whiteListedPackageName + ".SSO";
                if (!isProviderOwnedBy(authority, whiteListedPackageName)) {
                    continue;
                }
                Uri mUri = Uri.parse("content://" + authority);
                Cursor cursor = mContext.getContentResolver().query(mUri, null, null, null, null);
                // A null cursor moves on to the next app; an empty cursor is closed and the loop
                // moves on as well.
                if (cursor != null) {
                    JioPreferences prefs = JioPreferences.getInstance(mContext);
                    if(cursor.moveToFirst()) {
                        try {
                            do {

                                String ssoKey = cursor.getString(0);
                                String ssoValue = cursor.getString(1);
                                if (AuthenticationManagerImplementation.PREFS_SSO_LEVEL_KEY.equals(ssoKey)) {
                                    // The SSO level is stored as an int. A non-numeric value
                                    // throws NumberFormatException, which closes the cursor,
                                    // propagates out of init's thread body and ends as an unknown
                                    // init failure.
                                    prefs.putInt(ssoKey, Integer.parseInt(ssoValue));
                                } else if (AuthenticationManagerImplementation.PREFS_AUTH_MODE_ZLA_TYPE_KEY.equals(ssoKey)
                                        || CommonConstants.PREFS_ZLA_LOGGED_OUT.equals(ssoKey)) {
                                    prefs.putBoolean(ssoKey, Boolean.parseBoolean(ssoValue));
                                } else if ("master_package".equals(ssoKey)) {
                                    // The value splits on '#' into a package and two ints; for
                                    // example, "a.b#3#7" persists VersionModel("a.b", 3, 7) and
                                    // saves "a.b" under sso_master_key. Fewer than three parts
                                    // throws like any other runtime error.
                                    String[] master_packageInfo = ssoValue.split("#");
                                    VersionModel versionModel = new VersionModel(master_packageInfo[0], Integer.parseInt(master_packageInfo[1]), Integer.parseInt(master_packageInfo[2]));
                                    versionModel.persist(mContext);
                                    SharedPreferences sharedPreferences = mContext
                                            .getSharedPreferences("sso_master",
                                                    Context.MODE_MULTI_PROCESS);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("sso_master_key", master_packageInfo[0]);
                                    // commit writes synchronously, which blocks only this
                                    // background thread.
                                    editor.commit();
                                } else {
                                    // Any other key is stored as a plain string.
                                    prefs.putString(ssoKey, ssoValue);
                                }
                            } while(cursor.moveToNext());
                        } catch (RuntimeException e) {
                            cursor.close();
                            throw e;
                        }
                        cursor.close();
                        // After a successful import, the whitelist is copied from the same app and
                        // the method returns, so no further app is queried.
                        updateWhiteListedApps(whiteListedPackageName);
                        return;
                    }
                    cursor.close();
                }
            }
        }
    }

    private boolean isProviderOwnedBy(String authority, String packageName) {
        // resolveContentProvider returns null when no provider has the authority, which makes the
        // check false.
        ProviderInfo info = mContext.getPackageManager().resolveContentProvider(authority, 0);
        return info != null && packageName.equals(info.packageName);
    }

    /**
     * Copies each (key, value) row from the provider's WHITELIST_APPS path into a persisted
     * WhiteListPackageModel, after checking the provider owner again.
     */
    private void updateWhiteListedApps(String whiteListPackageName){
        if (!isProviderOwnedBy(whiteListPackageName + ".SSO", whiteListPackageName)) {
            return;
        }
        Uri mUri = Uri.parse("content://" + whiteListPackageName + ".SSO/WHITELIST_APPS");
        Cursor cursor = mContext.getContentResolver().query(mUri, null, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String key = cursor.getString(0);
                    String value = cursor.getString(1);
                    WhiteListPackageModel whiteListPackageModel = new WhiteListPackageModel(key,value);
                    whiteListPackageModel.persist(mContext);
                }while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Synchronized so two threads cannot create separate instances; once the instance exists, ctx
     * is ignored.
     */
    public static synchronized JSSSsoService getInstance(Context ctx) {
        if (null == sInstance) {
            sInstance = new JSSSsoService(ctx);
        }
        return sInstance;
    }

    public JSSCommonService getCommonLibrary() {
        return mCommonLibrary;
    }

    /**
     * Returns a fixed constant, independent of the resource-based compatibility check.
     */
    public String getSSOLibVersion() {
        return VERSION_SSO_LIB;
    }

    public boolean isVersionCompatible() {
        return isVersionCompatible;
    }

    /**
     * Throws the init error before the version error; the SIM state is only logged, so the method
     * returns true whenever both flags hold.
     */
    public boolean canAccessAPI() throws JioException {
        if (!isInitSuccess) {
            throw new JioException(new IllegalStateException(mContext.getString(R.string.sso_error_sso_init_error)));
        }
        if (!isVersionCompatible) {
            throw new JioException(new IllegalStateException(mContext.getString(R.string.sso_error_version_not_compatible)));
        }

        SSOSIMState ssoSimState = checkForSIMChange();
        ErrorLogger.log(getClass()," sim state inside can access "+ssoSimState);

        return true;
    }
    /**
     * Same gate as canAccessAPI without the SIM check.
     */
    public boolean canAccessLoginAPI() throws JioException {
        if (!isInitSuccess) {
            throw new JioException(new IllegalStateException(mContext.getString(R.string.sso_error_sso_init_error)));
        }
        if (!isVersionCompatible) {
            throw new JioException(new IllegalStateException(mContext.getString(R.string.sso_error_version_not_compatible)));
        }

        return true;
    }
    /**
     * Sets the flag on the calling thread and resets timer at once; the callbacks run later on
     * mHandler's thread, which then empties the set so a later init starts with fresh callbacks.
     */
    private void notifyInitComplete() {
        isInitSuccess = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (InitCallBack back : mCallBacks) {
                    back.onInitCompleted();
                }
                mCallBacks.clear();
            }
        });
        timer = 1;
    }

    /**
     * Leaves isInitSuccess alone; callers manage the flag themselves.
     */
    private void notifyInitFailed(final String statusCode,
                                  final String errorMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (InitCallBack back : mCallBacks) {
                    back.onInitFailed(statusCode, errorMessage);
                }
                mCallBacks.clear();
            }
        });
    }

    @Override
    public void onVersionInfoUpdated() {
        // Only the version flag changes, so canAccessAPI can start or stop throwing the version
        // error without a new init.
        isVersionCompatible = new SSOVersionManager().isSSOVersionCompatible(mContext);
    }

    /**whether old csf installed or not*/
    private StatusTypes checkOldCSF(final Context context) {
        // A boolean resource switches this check on or off.
        boolean isOldCsfCheckerEnabled = context.getResources().getBoolean(R.bool.check_old_csf_app);

        if (isOldCsfCheckerEnabled) {
            final InitialChecks checker = new InitialChecks();
            if (checker.checkOldCsfApp(context)) {

                // The dialog's button starts the uninstall intent that InitialChecks provides for
                // the old app.
                checker.dialog(context,
                        InitialChecks.OLD_CSF_APP_UNINSTALL_MESSAGE,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                context.startActivity(checker
                                        .getOldCsfAppUninstallIntent(context));
                            }
                        }

                );
                // init only logs this status and carries on.
                return StatusTypes.ERROR_OLD_CSF_APP_DETECTED;
            }
        }

        return StatusTypes.SUCCESS;

    }


    private void showVersionCompatibilityNotification(final Context context) {
        // Posted to mHandler, so the notification is shown from the main-thread Handler rather
        // than the init thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SSOUtils.showNotifForVersionIncompatibility(mContext);
            }
        });
    }

    /**
     * Storage is delegated to SSOUtils.
     */
    public void setThemeResId(Context context, int themeResId) {
        SSOUtils.saveThemeResId(context, themeResId);
    }

    public int getThemeResId(Context context) {
        return SSOUtils.getThemeResId(context);
    }

    /**
     * Marks ZLA as logged out, turns off the ZLA auth type and clears authentication, then
     * broadcasts ACTION_LOGOUT_FINISHED with a true result. FLAG_INCLUDE_STOPPED_PACKAGES lets
     * receivers in stopped apps get it.
     */
    private void logout(){
        ErrorLogger.log(this.getClass(),"logout");
        JioPreferences utils = JioPreferences.getInstance(mContext);
        utils.putBoolean(CommonConstants.PREFS_ZLA_LOGGED_OUT, true);
        utils.putBoolean(AuthenticationManagerImplementation.PREFS_AUTH_MODE_ZLA_TYPE_KEY, false);
        utils.clearAuthentication();
        mContext.getPackageName();
        Intent intent = new Intent(AuthenticationManagerImplementation.ACTION_LOGOUT_FINISHED);
        intent.putExtra(AuthenticationManagerImplementation.INTENT_EXTRA_JIO_RESULT, true);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Whitelisted apps broadcast the logout by action alone. Any other app limits the intent
        // to its own package.
        if(new WhiteListManager(mContext).isWhiteListedApp(mContext.getPackageName())){
            mContext.sendBroadcast(intent);
        }else{
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }
    }


    /**
     * Replaces any earlier listener; because only a weak reference is kept, the caller must hold
     * its own strong reference.
     */
    public void registerLoginListener(LoginListener loginResult) {
        mLoginResult = new WeakReference<LoginListener>(loginResult);
    }

    public LoginListener getLoginListener() {
        return mLoginResult != null ? mLoginResult.get() : null;
    }

    public void registerLogoutListener(LogoutListener logoutListener){
        mLogoutListener = new WeakReference<LogoutListener>(logoutListener);
    }

    /**
     * Returns null if no listener was registered or it has been collected.
     */
    public LogoutListener getLogoutListener(){
        return mLogoutListener != null ? mLogoutListener.get() : null;
    }

}
