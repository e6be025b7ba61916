/*
 * Shared base for the app's screens. It swaps in font-aware views, wraps the context for locale,
 * and keeps a foreground flag both in a field and in preferences, set in onResume and cleared in
 * onPause. When SSO is on, each onResume posts a delayed message to ActivityHandler, which checks
 * the stored user and registers the logout receiver; logout broadcasts then clear user data and
 * restart the session. Device backup settings are fetched on create and uploaded again after
 * storage, contact or SMS permission results if they changed. Subclasses register disposables and
 * service connections, and onDestroy releases them along with both receivers.
 */
package com.meldalia.cloud.tej.client.app

import android.content.ServiceConnection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ResultReceiver
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.lang.ref.WeakReference
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.AppLocaleHelper
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.FontAwareViewFactory
import unnamed.NotificationCleaner
import unnamed.PreferencesManager
import unnamed.BackupSettingsListener

@StabilityInferred(parameters = 0)
abstract class BaseActivity : BaseSplitActivity(), BackupDialogFragment.DialogActionListener {
    /**
     * Request code and categories used by okClicked; when permList is null, okClicked requests
     * nothing.
     */
    open var permissionRequestCode = 1001
    open var permList: Array<PermissionCategory>? = null
    private val mFontTextViewHelper: FontAwareViewFactory? = FontAwareViewFactory()
    /**
     * Last known backup settings, filled asynchronously by the fetch listener, so it stays null
     * until the first result arrives; uploadBackupSettings compares against it.
     */
    var deviceBackupSettings: HashMap<String, String>? = null
    /**
     * Only created when SSO is on; otherwise the safe calls in onResume do nothing.
     */
    private var handler: ActivityHandler? = null
    var deniedFlag: Boolean = false
    /**
     * Set false in onResume and true in onPause; both receivers skip their UI work while it is
     * true.
     */
    var isAppInBackground: Boolean = false
        private set
    private val disposables = CompositeDisposable()
    /**
     * onDestroy locks on this list while iterating it, because iterating a synchronized list
     * requires holding its lock.
     */
    private val connectionColl: MutableList<ServiceConnection> = java.util.Collections.synchronizedList(ArrayList())

    /**
     * The font-aware factory gets the first chance at each view; if it returns null, normal
     * inflation runs.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val view = mFontTextViewHelper?.createView(parent, name, context, attrs)
        return view ?: super.onCreateView(parent, name, context, attrs)
    }
    /**
     * handle the actions based on the deep links
     */
    abstract fun takeActionForDeepLinks()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DriveConstants.USE_SSO) {
            handler = ActivityHandler(this)
        }
        // Only fetched when nothing has already set the settings before this point.
        if (deviceBackupSettings == null) {
            loadBackupSettings()
        }
    }

    private fun loadBackupSettings() {
        // The result replaces the field as is, including a null map.
        JioDriveAPI.fetchDeviceBackupSettings(this, object : BackupSettingsListener {
            override fun onResultMap(settingsMap: HashMap<String, String>?) {
                deviceBackupSettings = settingsMap
            }
        })
    }

    /**
     * Called from every onResume; onDestroy unregisters it.
     */
    private fun registerNotificationAlarmReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.meldalia.cloud.tej.intent_cancel_notification_alarm")
        JioUtils.registerReceiver(this, notificationAlarmReceiver, intentFilter)
    }

    private var notificationAlarmReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is compared ignoring case, and the alarm is only cancelled while the
            // screen is in the foreground.
            if (intent.action.equals("com.meldalia.cloud.tej.intent_cancel_notification_alarm", ignoreCase = true)) {
                if (!isAppInBackground) {
                    JioUtils.cancelNotificationAlarm(context)
                }
            }
        }
    }

    /**
     * Runs from ActivityHandler. A missing user, or an SSO-mode user (simNumber "login_mode_sso")
     * who fails checkForValidUser, has their data cleared and a new session started. Users in any
     * other mode are left alone.
     */
    private fun checkValidUser() {
        val amUser = JioUtils.fetchUserDetails(applicationContext)
        registerSSOLogoutReceiver()
        if (amUser != null) {
            if (amUser.simNumber != null && amUser.simNumber.equals("login_mode_sso", ignoreCase = true)) {
                if (!Utils.checkForValidUser(this)) {
                    Utils.clearAllUserData(this, null)
                    Utils.startNewUserSession(this)
                }
            }
        } else {
            Utils.clearAllUserData(this, null)
            Utils.startNewUserSession(this)
        }
    }

    public override fun onResume() {
        registerNotificationAlarmReceiver()
        // The preference under "is_app_in_bg" mirrors the field so the state can be read outside
        // this activity.
        isAppInBackground = false
        val preferencesManager: PreferencesManager? = PreferencesManager.getOrCreate(this)
        if (preferencesManager != null) {
            preferencesManager.putBoolean("is_app_in_bg", isAppInBackground)
        }
        SdkWrapper.getInstance()?.fileHelper?.fetchRemoteConfigValues()
        NotificationCleaner().start()
        if (DriveConstants.USE_SSO) {
            // Removing the pending message first means quick repeated resumes collapse into one
            // user check, 200 ms after the latest resume.
            handler?.removeMessages(1)
            handler?.sendEmptyMessageDelayed(1, 200)
        }
        super.onResume()
    }

    public override fun onPause() {
        isAppInBackground = true
        val preferencesManager: PreferencesManager? = PreferencesManager.getOrCreate(this)
        if (preferencesManager != null) {
            preferencesManager.putBoolean("is_app_in_bg", isAppInBackground)
        }
        super.onPause()
    }

    public override fun onDestroy() {
        try {
            // The logout receiver is only registered through the SSO check. If it was never
            // registered, unregisterReceiver throws IllegalArgumentException, which is caught and
            // logged here.
            if (DriveConstants.USE_SSO) {
                unregisterReceiver(ssoLogoutReceiver)
            }
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }
        try {
            unregisterReceiver(notificationAlarmReceiver)
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }
        // Receivers are nulled after unregistering so they no longer hold this activity.
        ssoLogoutReceiver = null
        notificationAlarmReceiver = null
        disposables.dispose()
        // A connection the screen already unbound itself throws here; the rest are still unbound.
        synchronized(connectionColl) {
            connectionColl.forEach { try { unbindService(it) } catch (e: IllegalArgumentException) { } }
            connectionColl.clear()
        }
        super.onDestroy()
    }

    /** A null disposable is ignored; the registered ones are disposed in onDestroy. */
    fun registerDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    /** The registered connections are unbound in onDestroy. */
    fun registerServiceConnection(connection: ServiceConnection) {
        connectionColl.add(connection)
    }

    /**
     * Wraps the context for locale before BaseSplitActivity applies its font-scale override.
     */
    public override fun attachBaseContext(context: Context?) {
        if (context != null) {
            super.attachBaseContext(AppLocaleHelper.wrapContext(context))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Outside the settings screen, the first storage, contact or SMS entry in the results
        // triggers one settings upload, whether or not it was granted.
        if (this !is AppSettingActivity) {
            for (i in permissions.indices) {
                if (PermissionManager.PermissionCategory.fromManifestPermission(
                        permissions[i]
                    ) === PermissionManager.PermissionCategory.STORAGE || PermissionManager.PermissionCategory.fromManifestPermission(
                        permissions[i]
                    ) === PermissionManager.PermissionCategory.CONTACT || PermissionManager.PermissionCategory.fromManifestPermission(
                        permissions[i]
                    ) === PermissionManager.PermissionCategory.SMS
                ) {
                    uploadBackupSettings()
                    break
                }
            }
        }
        val activityManager: ActivityManager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // getRunningTasks(2) returns at most two tasks. If either has the system permission dialog
        // on top, the method returns early and neither the backup check nor super runs.
        val taskCount = activityManager.getRunningTasks(2).size
        for (index in 0 ..< taskCount) {
            val topActivity: ComponentName? =
                activityManager.getRunningTasks(2).get(index).topActivity
            if (topActivity != null && topActivity.className != null
                && topActivity.className.contains("permission.ui.GrantPermissionsActivity")
            ) {
                return
            }
        }
        // A granted STORAGE entry starts a first backup only when none is running and the last
        // backup time is 0. For example, with results [STORAGE granted], no backup running and a
        // last time of 0, startBackup runs once for that entry.
        for (i in permissions.indices) {
            if (PermissionManager.PermissionCategory.fromManifestPermission(
                    permissions[i]
                ) != null && PermissionManager.PermissionCategory.fromManifestPermission(
                    permissions[i]
                ) === PermissionManager.PermissionCategory.STORAGE
                && grantResults[i] == PackageManager.PERMISSION_GRANTED
            ) {
                if (!Util.isBackupStarted(this)
                    && Util.getLastBackupTime(this) == 0L
                ) {
                    BackupUtil.startBackup(applicationContext)
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Handles three actions: SSO logout complete, logout failure and app logout.
     */
    private var ssoLogoutReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("com.meldalia.cloud.tej.sso_logout_complete", ignoreCase = true)) {
                if (DriveConstants.USE_SSO) {
                    //delete all user data and entry and restart the application
                    val amUser = JioUtils.fetchUserDetails(applicationContext)
                    // With no stored user, the waiting dialog is hidden and a new session started,
                    // but only in the foreground.
                    if (amUser == null) {
                        if (!isAppInBackground) {
                            val waitingDialog: WaitingDialog? = WaitingDialog.getInstance()
                            waitingDialog?.hide()
                            Utils.startNewUserSession(context)
                        }
                    } else if (amUser.simNumber != null && amUser.simNumber.equals(
                            "login_mode_sso",
                            ignoreCase = true
                        )
                    ) {
                        // For an SSO user, the clear result is delivered on the main looper. In
                        // the foreground, a new session starts only if checkForValidUser fails
                        // after the data is cleared.
                        val resultHandler = Handler(Looper.getMainLooper())
                        Utils.clearAllUserData(context, object : ResultReceiver(resultHandler) {
                            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                                if (!isAppInBackground) {
                                    val waitingDialog: WaitingDialog? = WaitingDialog.getInstance()
                                    waitingDialog?.hide()
                                    if (!Utils.checkForValidUser(context)) {
                                        Utils.startNewUserSession(context)
                                    }
                                }
                            }
                        })
                    }
                }
            } else if (intent.action.equals("com.meldalia.cloud.tej.APP_LOGOUT_FAIL", ignoreCase = true)) {
                // On logout failure, the error is shown only while the screen is in the
                // foreground.
                if (!isAppInBackground) {
                    val waitingDialog: WaitingDialog? = WaitingDialog.getInstance()
                    waitingDialog?.hide()
                    Utils.showSSOLogoutError(this@BaseActivity)
                }
            } else if (intent.action.equals("com.meldalia.cloud.tej.APP_LOGOUT", ignoreCase = true)) {
                //delete all user data
                Utils.clearAllUserData(context, null)
            }
        }
    }

    /**
     * Called from each checkValidUser, so a registration follows every SSO check.
     */
    private fun registerSSOLogoutReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.meldalia.cloud.tej.sso_logout_complete")
        intentFilter.addAction("com.meldalia.cloud.tej.APP_LOGOUT_FAIL")
        intentFilter.addAction("com.meldalia.cloud.tej.APP_LOGOUT")
        JioUtils.registerReceiver(this, ssoLogoutReceiver, intentFilter)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is
     * onCreate's thread here. The weak reference keeps a pending delayed message from holding a
     * destroyed activity, and a message of any kind triggers the check.
     */
    class ActivityHandler(activity: BaseActivity?) : Handler() {
        @JvmField
        var activityRef: WeakReference<BaseActivity?>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            if (activityRef.get() != null) {
                activityRef.get()?.checkValidUser()
            }
        }
    }

    /**
     * onStart and onStop write the current time to the same key, so it holds the time of the
     * latest start or stop.
     */
    public override fun onStart() {
        super.onStart()

        /**
         * Started an activity. So save the current time.
         */
        AMPreferences.applyLong(this, "app_open_time_millis", System.currentTimeMillis())
    }

    public override fun onStop() {
        super.onStop()

        /**
         * Stopped an activity. So save the current time.
         */
        AMPreferences.applyLong(this, "app_open_time_millis", System.currentTimeMillis())
    }

    /**
     * When getPermissionStatus reports 2 for PHONE, the app details settings screen opens in a new
     * task. Otherwise permList is requested with permissionRequestCode, and the analytics event is
     * logged even if permList is null.
     */
    override fun okClicked() {
        if (PermissionManager.getPermissionStatus(
                this,
                PermissionCategory.PHONE
            ) == 2
        ) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            val permissions = permList
            if (permissions != null) {
                PermissionManager.requestPermission(this, arrayOf<PermissionCategory?>(*permissions), permissionRequestCode)
            }
            JioAnalyticUtil.logAccessAllowManegeCallsEvent(applicationContext)
        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task that share its affinity.
     */
    override fun cancelClicked() {
        finishAffinity()
    }
    override fun finish() {
        super.finish()
    }

    /**
     * Fetches fresh settings and uploads unless the stored map is non-null, the same size and
     * equal. For example, stored {a=1} and new {a=2} have the same size but differ, so the
     * settings are uploaded and stored. A null stored map always leads to an upload.
     */
    fun uploadBackupSettings() {
        JioDriveAPI.fetchDeviceBackupSettings(this, object : BackupSettingsListener {
            override fun onResultMap(map: HashMap<String, String>?) {
                if (deviceBackupSettings != null && deviceBackupSettings?.size == map?.size) {
                    if (deviceBackupSettings != map) {
                        JioDriveAPI.uploadDeviceBackupSettings(this@BaseActivity)
                        deviceBackupSettings = map
                    } else {
                        Log.d(TAG, "@@@ JioDriveAPI device backup settings will not be uploaded !!!")
                    }
                } else {
                    JioDriveAPI.uploadDeviceBackupSettings(this@BaseActivity)
                    deviceBackupSettings = map
                }
            }
        })
    }

    companion object {
        private val TAG: String? = BaseActivity::class.java.getCanonicalName()

        /**
         * These companion fields are shared by every instance. The screen location starts at
         * MyFiles.
         */
        @JvmField
        var mScreenLocation: DriveConstants.ScreenLocation = DriveConstants.ScreenLocation.MyFiles
        var sDeepLinkUri: Uri? = null

        var sDeeplinkFLow: Int = 1

        /**
         * Runs once when the class is loaded, enabling vector drawables loaded from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
