/*
 * Sets up the whole process when the app starts. onCreate starts Koin, stores the application
 * context in the companion, starts event collection and sync, and binds the two board services. It
 * then hands SDK init, first-run profile setup, version bookkeeping and receiver registration to
 * the JioDriveAPI resume callback. The companion holds the context and plain flags behind several
 * alias accessors. AppObserver follows the foreground and background state of the process: it
 * posts every lifecycle event to a bus, can expire the session on pause, restarts sync on start
 * and schedules a backup check on stop.
 */
package com.meldalia.cloud.tej

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.sqlite.SQLiteException
import android.net.Uri

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.bumptech.glide.request.target.ViewTarget
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.google.android.play.core.splitcompat.SplitCompat
import com.brateria.homeui.ui.homeScreen.Repository.HomeScreenRepository
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.contact.ContactEnums
import com.vallelia.jio.jiosdk.eventobserver.EventController
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.client.fonticon.FontHolder
import com.meldalia.cloud.tej.client.receiver.NotificationActionReceiver
import com.meldalia.cloud.tej.client.receiver.UpgradeReceiver
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.notification.BackupStatusManager
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.twofa.manager.AppLockManager

import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.brateria.homeui.di.homeUiModule
import com.galsavik.castingsdk.di.castingModule
import com.galsavik.webresources.di.webModule
import com.lantafen.sdk.di.cardProviderModule
import com.privilix.di.stringProviderModule
import com.valrerio.di.spotlightProviderModule
import com.vallelia.jio.jioboardsdk.di.boardNetworkModules
import com.vallelia.jio.jiosdk.di.networkModules
import com.vallelia.jio.jiosdk.di.sdkModule
import com.vallelia.jio.msgsdk.di.messageModule

import java.util.concurrent.CopyOnWriteArrayList

import unnamed.AMPreferences
import unnamed.AppRuntime
import kotlinx.coroutines.GlobalScope
import unnamed.BoardModule
import unnamed.CardProviderModule
import unnamed.HomeCardProviderModule
import unnamed.JioSdkModule
import unnamed.LifecycleEventBus
import unnamed.LogUtils
import unnamed.MessageModule
import unnamed.ModuleProvider
import unnamed.ServiceLocator
import unnamed.SpotlightModule
import unnamed.SpotlightRepository
import unnamed.StringProviderModule
import unnamed.StringRepository
import unnamed.SyncManager
import unnamed.SyncManagerHolder
import unnamed.SyncModule
import unnamed.ModuleBridge

open class App : MultiDexApplication() {

    /**
     * Both receivers stay null until registerReceivers creates them. The register helpers pass
     * these fields as they are, so each field must be assigned before its first registration.
     */
    private var mNotificationActionReceiver: BroadcastReceiver? = null
    private var mUpgradeReceiver: BroadcastReceiver? = null

    /**
     * These delegates are created with the instance. Their values are read only at the end of
     * onCreate, once startKoin and registerModuleResolver have run.
     */
    private val cardContainer = ServiceLocator.inject(SyncManager::class.java)
    private val spotlightRepository = ServiceLocator.inject(SpotlightRepository::class.java)
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    private val homeScreenRepository = ServiceLocator.inject(HomeScreenRepository::class.java)
    private val webModuleRepositoryDelegate = ServiceLocator.inject(ModuleBridge::class.java)
    /**
     * Reads through the delegate on every access, so using it before onCreate has started Koin
     * would resolve too early.
     */
    private val webModuleRepository: ModuleBridge get() = webModuleRepositoryDelegate.value

    /**
     * Written only by AppObserver: true on the process ON_STOP and false on ON_START. It stays
     * false until the first stop.
     */
    var isAppInBackground: Boolean = false
        private set

    /**
     * "first_run" defaults to true, so a fresh install, or a preference file that lacks the key,
     * enters the block. The profile data is inserted only when the profile count is zero or below.
     */
    private fun appRunningFirstTime() {
        if (AMPreferences.getBooleanFromFile(
                this,
                AMPreferences.preferenceFileName,
                "first_run",
                true
            )
        ) {
            try {
                val mCursor = DatabaseHelper.getInstance()?.getProfileCount(this)
                if (mCursor!! <= 0) {
                    val mList: MutableList<ContentProviderOperation> =
                        CopyOnWriteArrayList<ContentProviderOperation>()
                    AMActivityHelper.insertProfileData(
                        this, ContactEnums.ContactDbOperation.INSERT_PROFILE_DATA.name
                    )
                }
            } catch (ex: IllegalArgumentException) {
                // Each of the three caught exception types is logged at the same level, and the
                // method then goes on to write the flag.
                LogUtils.logAtLevel(TAG, "Exception Message: " + ex.message, 3)
            } catch (ex: SQLiteException) {
                LogUtils.logAtLevel(TAG, "Exception Message: " + ex.message, 3)
            } catch (ex: IllegalStateException) {
                LogUtils.logAtLevel(TAG, "Exception Message: " + ex.message, 3)
            }

            // The flag is written false even when one of the caught exceptions was thrown in the
            // try.
            AMPreferences.applyBoolean(this, "first_run", false)
        }
    }

    /**
     * **This method is checking for android go version**
     */
    @SuppressLint("ApplySharedPref")
    private fun checkForAndroidGoVersion() {
        // The result is kept in the field and also written to the SDK's sync preference file with
        // commit, a synchronous write, which is why the ApplySharedPref lint is suppressed.
        isAndroidGoVersion = if (context != null) Util.isAndroidGoVersion(context) else false
        context
            ?.let {
                context.getSharedPreferences(
                    "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                    MODE_PRIVATE
                )
            }
            ?.edit()
            ?.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREF_GO_DEVICE", isAndroidGoVersion)
            ?.commit()
    }

    /**
     * Runs only from the resume callback in onCreate. The order is: Glide tag id, runtime init,
     * first-run profile check, SDK init with "APP_INIT", the initial data fetch, and then the
     * notification count.
     */
    private fun doInit() {
        try {
            // The catch keeps a failing tag-id call from stopping the rest of init; the error is
            // only printed.
            ViewTarget.setTagId(R.id.glide_tag_id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.logAtLevel(TAG, "Application Started", 3)


        AppRuntime.shared.init(this)
        appRunningFirstTime()
        SdkWrapper.getInstance()?.init("APP_INIT")
        SdkWrapper.getInstance()?.appFetchInitData()
        JioDriveAPI.getNewNotificationCount(this)
    }

    /**
     * Runs before onCreate. The injected fields above are read through .value only later, after
     * onCreate has started Koin.
     */
    public override fun attachBaseContext(base: Context) {
        // MultiDex and SplitCompat are installed right after the base context is attached and
        // before onCreate, so classes from secondary dex files and installed splits are reachable
        // during startup.
        super.attachBaseContext(base)
        MultiDex.install(this)
        SplitCompat.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change refreshes the shared SyncManager instance.
        context?.let { SyncManagerHolder.getInstance(it).refresh() }
    }

    /**
     * Loads the user details on a background thread
     */
    private fun loadUser() {
        // A plain fire-and-forget thread. It reads the companion context, which onCreate assigns
        // just before calling this method.
        Thread { JioUtils.fetchUserDetails(context) }.start()

    }


    /**
     * Both services are bound with BIND_AUTO_CREATE through the base context. Each connection
     * object stores the bound service instance in a static field once its binder arrives.
     */
    private fun registerAllServiceConnection() {
        val boundSyncService = BoardSyncConnection()
        baseContext.bindService(
            Intent(baseContext, BoardSyncService::class.java),
            boundSyncService, BIND_AUTO_CREATE
        )
        val boundOperationService = BoardOperationConnection()
        baseContext.bindService(
            Intent(baseContext, BoardOperationsService::class.java),
            boundOperationService,
            BIND_AUTO_CREATE
        )

    }


    /**
     * Registers eight module instances with ModuleProvider. onCreate calls this before it first
     * reads the injected fields' values.
     */
    private fun registerModuleResolver() {
        ModuleProvider.run {
            register(JioSdkModule())
            register(BoardModule())
            register(StringProviderModule())
            register(CardProviderModule())
            register(MessageModule())
            register(SyncModule())
            register(SpotlightModule())
            register(HomeCardProviderModule())
        }
    }


    /**
     * Register the notification intents to receive from the intent
     * @param action
     */
    private fun registerNotificationReceiverIntent(action: String) {
        // Each call builds a filter with a single action and registers the same receiver again, so
        // NotificationActionReceiver ends up registered once for each action.
        val filter = IntentFilter()
        filter.addAction(action)
        JioUtils.registerReceiver(context, mNotificationActionReceiver, filter)
    }

    /**
     * Both receivers are created before any registration because the helpers read the fields.
     * Every action below except the last goes to NotificationActionReceiver. MY_PACKAGE_REPLACED
     * goes to UpgradeReceiver.
     */
    private fun registerReceivers() {
        mNotificationActionReceiver = NotificationActionReceiver()
        mUpgradeReceiver = UpgradeReceiver()

        registerNotificationReceiverIntent("com.meldalia.cloud.tej.TOGGLE_PLAYBACK")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.STOP_PLAYBACK")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.PREV")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.NEXT")
        registerNotificationReceiverIntent("android.intent.action.OPEN_FILE_TARGET")

        registerNotificationReceiverIntent("android.intent.action.OPEN_ADD_TO_BOARD")
        registerNotificationReceiverIntent("OPEN_ADD_LINK_TO_BOARD")
        registerNotificationReceiverIntent("android.intent.action.OPEN_SETTINGS")
        registerNotificationReceiverIntent("android.intent.action.OPEN_STORAGE")
        registerNotificationReceiverIntent("android.intent.action.OPEN_APP")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.QRCODE_NOTIFICATION")
        registerNotificationReceiverIntent("android.intent.action.OPEN_REFERRAL_SECTION")

        registerNotificationReceiverIntent("android.intent.action.OPEN_BACKUP_NOTIFICATION")
        registerNotificationReceiverIntent("android.intent.action.ON_BACKUP_NOTIFICATION_CANCELLED")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACTION_OPEN_TRAY_NOTIFICATION")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACTION_BACKUP_SETTING_CHANGED")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACTION_APP_UPGRADE_AVAILABLEE")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACTION_OPEN_STORAGE")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACTION_OPEN_CREATE_BOARD")
        registerNotificationReceiverIntent("COLLAGE_IMAGE")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACTION_FREE_UP_DEVICE")
        registerNotificationReceiverIntent("android.intent.action.OPEN_DEVICE_FREEUP_NOTIFICATION")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACTION_CANCEL_FREE_UP_DEVICE")
        registerNotificationReceiverIntent("android.intent.action.FOLDER_BACKUP_ALARM")
        registerNotificationReceiverIntent("com.meldalia.cloud.tej.intent.ACCOUNT_CHANGE_NOTIFICATION")
        registerNotificationReceiverIntent("NEW_USER_LOGIN_AFTER_6HR")
        registerNotificationReceiverIntent("NEW_USER_WELCOME")
        registerNotificationReceiverIntent("NEW_USER_REFERRAL_AFTER_12HR")
        registerNotificationReceiverIntent("NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS")
        registerNotificationReceiverIntent("NOTIFICATION_ACCESS_PERMISSION_STORAGE")
        registerNotificationReceiverIntent("NOTIFICATION_ACCESS_PERMISSION_CONTACTS")
        registerNotificationReceiverIntent("android.intent.action.DEVICE_CONTENT_INFO_UPLOAD_ACTION")
        registerNotificationReceiverIntent("android.intent.action.OPEN_AUDIO_PLAYER_NOTIFICATION")
        registerNotificationReceiverIntent("android.intent.action.OPEN_SHARE_LINK_WEB_VIEW")
        registerNotificationReceiverIntent("android.intent.action.OPEN_GRANT_ACCESS_WEB_VIEW")
        registerUpgradeReceiverIntent("android.intent.action.MY_PACKAGE_REPLACED")
    }

    /**
     * Register the upgrade receiver for the given action
     * @param action
     */
    private fun registerUpgradeReceiverIntent(action: String) {
        // Same one-action-per-filter pattern as the notification helper, but with the upgrade
        // receiver.
        val filter = IntentFilter()
        filter.addAction(action)
        JioUtils.registerReceiver(context, mUpgradeReceiver, filter)
    }

    /**
     * Set to true by onTrimMemory when the UI is hidden. Callers can also set it either way
     * through setUploadUIRefresh.
     */
    var isRefresh: Boolean = false
        private set

    /**
     * Mehtod used to updated flag after app upgrade
     * 1.Apply current version to existing version shared preference
     */
    private fun saveExistingVersion() {
        // The default of -1 means no version is stored yet. Example: stored 100 and current 120
        // makes the upgrade branch set the flags and store 120. On a first install the stored
        // value is -1, so that branch is skipped, and only the block below can write
        // existing_version.
        val appVersionBeforeUpgrade = AMPreferences.getIntOrDefault(
            this,
            "existing_version", -1
        )
        val appVersionAfterUpgrade = Util.getCurrentAppVersion(this)
        LogUtils.debug(
            TAG,
            "### App upgrade from version comparision curr version " + appVersionAfterUpgrade +
                    " previous version " + appVersionBeforeUpgrade
        )

        if (appVersionBeforeUpgrade != -1 && appVersionAfterUpgrade != -1 && appVersionAfterUpgrade > appVersionBeforeUpgrade) {
            // Clears the SCREENCARD_REFRESH flag that the block below checks, along with the
            // upgrade markers set next.
            AMPreferences.applyBoolean(this, "SCREENCARD_REFRESH", false)
            AMPreferences.applyBoolean(this, "APP_UPGRADE_FLAG", true)
            AMPreferences.applyString(this, "IS_NEW_USER", "N")
            AMPreferences.applyInt(
                this,
                "existing_version",
                appVersionAfterUpgrade
            )
            LogUtils.debug(
                "@@@ Upgrade broadcast received ",
                "App.java saveExistingVersion called"
            )
            LoginPrefManager.getInstance(this)
                ?.putBoolean("is_notofocation_popup_show", true)

        }
        // The block below runs only while this flag reads false.
        val isScreenLoaded =
            AMPreferences.getBooleanOrDefault(this, "SCREENCARD_REFRESH", false)
        // At or above this version threshold, and while the flag is false, the three screen-card
        // timestamps are zeroed and the current version is stored. The flag is then set true, so
        // later starts skip the block until an upgrade clears it again.
        if (appVersionAfterUpgrade >= 1901801000 && !isScreenLoaded) {
            AMPreferences.applyLong(this,
                "TIMESTAMP_FOR_SCREENCARD_files",
                0)
            AMPreferences.applyLong(this,
                "TIMESTAMP_FOR_SCREENCARD_theme",
                0)
            AMPreferences.applyLong(this,
                "TIMESTAMP_FOR_SCREENCARD_string",
                0)
            AMPreferences.applyInt(this,
                "existing_version",
                appVersionAfterUpgrade)
            AMPreferences.applyBoolean(this,
                "SCREENCARD_REFRESH",
                true)
        }
    }

    /**
     * Set only by checkForAndroidGoVersion, which onCreate calls.
     */
    var isAndroidGoVersion = false
        private set
    /**
     * Stays null until the background thread started in onCreate returns, so a reader may still
     * see null after onCreate.
     */
    var sdCardPath: ArrayList<String>? = null
        private set


    fun setUploadUIRefresh(isRefreshUI: Boolean) {
        isRefresh = isRefreshUI
    }


    /**
     * startKoin comes first and the companion context is assigned right after. Everything that
     * needs getContext to be non-null follows, and the injected values are read last.
     */
    override fun onCreate() {
        super.onCreate()
        // The sdk module's singles are created at start and read the application context, which
        // a process has only from here on.
        startKoin {
            androidContext(this@App)
            modules(
                viewModelModule, sdkModule, networkModules, boardNetworkModules, messageModule, cardProviderModule,
                homeUiModule, spotlightProviderModule, webModule, stringProviderModule, castingModule,
            )
        }
        // From here on, getContext and its aliases return non-null, and the lateinit property can
        // be read without throwing.
        context = applicationContext
        loadUser()
        EventController.startCollector()
        SyncManagerHolder.getInstance(this).start()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AppLockManager.setAppLock(true)
        ActivityLifecycleCallback.register(this)

        FontHolder.loadFont(context.assets, "fonts/tej_icofont.ttf")
        // doInit, saveExistingVersion and registerReceivers run only when the listener fires, in
        // that order. JioDriveAPI decides when that happens relative to the rest of onCreate.
        JioDriveAPI.checkAndInitService(context, object : JioDriveAPI.ResumeListener {
            override fun resumeApplicationInit() {
                doInit()
                saveExistingVersion()
                registerReceivers()
            }
        })

        registerAllServiceConnection()
        checkForAndroidGoVersion()
        // Computed off the main thread; the field is assigned when the call returns.
        Thread { sdCardPath = Util.getExternalSdCardPath() }.start()
        // Observing ProcessLifecycleOwner gives events for the whole process rather than for any
        // single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppObserver())
        registerModuleResolver()

        // These are the first reads of the injected values, made after Koin has started and the
        // modules are registered.
        EventController.run {
            addEventHandler(cardContainer.value)
            addEventHandler(spotlightRepository.value)
            addEventHandler(stringRepository.value)
            addEventHandler(homeScreenRepository.value)
        }

        webModuleRepository.syncModules()

    }

    override fun onTerminate() {
        super.onTerminate()
        // Sets the app lock to true, the same call onCreate makes.
        AppLockManager.setAppLock(true)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_UI_HIDDEN marks the upload UI for refresh; every level is logged.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            isRefresh = true
        }
        LogUtils.debug(TAG, "onTrimMemory level $level")
    }

    inner class AppObserver : LifecycleEventObserver {
        override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
            // Every event, not just the three handled below, is posted to the bus first.
            LifecycleEventBus.get().tryEmit(event)
            if (event === Lifecycle.Event.ON_PAUSE) {
                PFSession.run {
                    // The session is expired on pause only when PFSession's flag asks for it.
                    if (shouldExpireSessionOnAppPause) {
                        expireSession()
                    }
                }
            }
            if (event === Lifecycle.Event.ON_START) {
                isAppInBackground = false
                context?.let {
                    SyncManagerHolder.getInstance(it).start()
                }
            } else if (event === Lifecycle.Event.ON_STOP) {
                // Set on process stop; cleared again on process start.
                isAppInBackground = true
                // Launched on GlobalScope so the backup check does not block the lifecycle
                // callback.
                GlobalScope.launch { BackupStatusManager.checkAndScheduleBackupNotification() }
            }
        }
    }

    companion object {

        /**
         * The companion's flags are plain static fields, reachable from Java through JvmField and
         * set by the setters and aliases below.
         */
        @JvmField
        var isIsUserLoggedIn: Boolean = false
        private val TAG = App::class.java.simpleName

        @JvmField
        var isIsSuugestedBoardSCrollRequired = false

        @JvmField
        var isVersionAPICalledFromAppStartActivity = false

        @JvmField
        var isAppStartActivityRelaunched = false

        /**
         * Reading this before onCreate assigns it throws, which is why getContext checks
         * isInitialized. The JvmName keeps its getter from clashing with the getContext function
         * on the JVM.
         */
        @get:JvmName("contextValue")
        lateinit var context: Context

        // The names the rest of the app reads the context and the instance under. The context
        // ones give null before onCreate.
        @JvmStatic
        fun getContext(): Context? = if (::context.isInitialized) context else null

        @JvmStatic
        fun getAppContext(): Context? = getContext()

        /** The storage access the app asks for first, as its permission screen checks it. */
        @JvmStatic
        fun arePermissionsGranted(): Boolean {
            // Returns false before onCreate. On Android R and later it checks all-files access; on
            // earlier versions it checks for the WRITE_EXTERNAL_STORAGE grant.
            val context = getContext() ?: return false
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) android.os.Environment.isExternalStorageManager()
            else context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun appContext(): Context? = getContext()

        /**
         * As with the other alias properties, the JvmName avoids a clash with the same-named get
         * function declared here.
         */
        val appContext: Context?
            @JvmName("appContextValue") get() = getContext()

        val instance: App?
            @JvmName("instanceValue") get() = getInstance()

        @JvmStatic
        fun getAppInstance(): App? = getInstance()

        val appInstance: App?
            @JvmName("appInstanceValue") get() = getInstance()

        @JvmStatic
        fun getApp(): App? = getInstance()

        @JvmField
        var deepLinkUri: Uri? = null

        @JvmField
        var deeplinkFLow = 1

        /**
         * Reads the lateinit context directly and casts it to App, so unlike getContext it depends
         * on onCreate having run.
         */
        @JvmStatic
        fun getInstance(): App? {
            return context as App
        }

        @JvmStatic
        fun setAppRelaunch(appRelaunch: Boolean) {
            // These setters write the companion fields directly, with no other side effects.
            isAppStartActivityRelaunched = appRelaunch
        }

        @JvmStatic
        fun setIsSuugestedBoardSCrollRequired(isSuugestedBoardSCrollRequired: Boolean) {
            isIsSuugestedBoardSCrollRequired = isSuugestedBoardSCrollRequired
        }

        @JvmStatic
        fun setIsUserLoggedIn(isUserLoggedIn: Boolean) {
            isIsUserLoggedIn = isUserLoggedIn
        }

        // The other names callers set the same two flags under.
        var isUserLoggedIn: Boolean
            get() = isIsUserLoggedIn
            set(value) {
                isIsUserLoggedIn = value
            }

        /**
         * This alias and the next both delegate to setIsUserLoggedIn, so every login setter writes
         * isIsUserLoggedIn.
         */
        @JvmStatic
        fun setLoggedIn(loggedIn: Boolean) = setIsUserLoggedIn(loggedIn)

        @JvmStatic
        fun updateLoginState(loggedIn: Boolean) = setIsUserLoggedIn(loggedIn)

        @JvmStatic
        fun setSuggestedBoardScrollRequired(required: Boolean) = setIsSuugestedBoardSCrollRequired(required)
    }


}
