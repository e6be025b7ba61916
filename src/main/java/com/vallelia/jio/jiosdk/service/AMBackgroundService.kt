/*
 * Watches the device contacts table and account list while a user is logged in, and turns contact
 * changes into a delayed auto-backup alarm. onCreate sets up the content resolver, a main-looper
 * ContactObserver and a local broadcast receiver. It then calls registerObserver only when user
 * details are found. A contact change flows from ContactObserver.onChange to setAutoBackupAlarm,
 * which posts a message that AutoBackupAlarmHandler handles five seconds later by checking both
 * backup switches before setting the alarm. A logout broadcast or onDestroy undoes the observer,
 * account listener and scheduled work that registerObserver sets up.
 */
package com.vallelia.jio.jiosdk.service

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.ContactsContract
import android.util.Log
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import java.lang.ref.WeakReference
import unnamed.AMPreferences
import unnamed.BandwidthMonitor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.LogUtils

/**
 * Background service that detects contact changes
 * and schedules the contact auto backup
 *
 */
class AMBackgroundService : Service(), OnAccountsUpdateListener {
    /**
     * These fields stay null until onCreate runs, so each use goes through safe calls.
     */
    private var mContentResolver: ContentResolver? = null
    private var mContext: Context? = null
    private var mAutoBackupAlarmHandler: AutoBackupAlarmHandler? = null
    private var mContactObserver: ContactObserver? = null


    /**
     * Reacts to the two actions that registerLocalBroadcastReceivers adds to its filter; an intent
     * with any other action, or no action, does nothing.
     */
    private val mLocalBroadcastReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == null) return
            // Re-runs registerObserver, so observation can start later, for example when onCreate
            // found no logged-in user.
            if (intent.action.equals("content_observer_broadcast_contact"))
                registerObserver()
            else if (intent.action.equals("logout_broadcast_local_action")) {
                LogUtils.debug(TAG, "Logged out")
                // The observer is unregistered and the alarm cancelled only once onCreate has set
                // both fields; the work cancel and listener removal below run in either case.
                if (mContentResolver != null && mContactObserver != null) {
                    val contactObserver: ContactObserver? = mContactObserver
                    if (contactObserver != null) {
                        mContentResolver?.unregisterContentObserver(contactObserver)
                    }
                    AMUtils.cancelBackupAlarm(mContext)
                }
                JioWorkManagerUtil.cancelWork(context, "contact_backup_scheduler")
                // The label is needed because a bare this inside this block refers to the receiver
                // object, not the listener that registerObserver added.
                mContext?.let { AccountManager.get(it).removeOnAccountsUpdatedListener(this@AMBackgroundService) }
            }
        }
    }

    /**
     * Listening local broadcasts
     */

    private fun registerLocalBroadcastReceivers() {
        // LocalBroadcastManager delivers only broadcasts sent through the same in-process manager.
        val lbm: LocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        val ifr = IntentFilter()
        ifr.addAction("content_observer_broadcast_contact")
        ifr.addAction("logout_broadcast_local_action")
        lbm.registerReceiver(mLocalBroadcastReceiver, ifr)
    }

    /**
     * Schedules the contact job and listens for account updates
     *
     */
    private fun registerObserver() {
        // The two try blocks are separate so a failure while scheduling work or adding the account
        // listener still lets the contact observer be registered.
        try {
            JioWorkManagerUtil.setContactJobScheduler(mContext)
            // A null handler delivers account callbacks on the main thread, and false skips an
            // immediate callback with the current accounts.
            mContext?.let { AccountManager.get(it).addOnAccountsUpdatedListener(this, null, false) }
        } catch (e: Exception) {
            LogUtils.logAtLevel(TAG, e.message, Log.ERROR)
        }
        try {
            mContactObserver?.let {
                // Unregistering first means repeated calls, such as several contact broadcasts,
                // leave the observer registered once; true also reports changes on descendant URIs
                // of Contacts.
                mContentResolver?.unregisterContentObserver(it)
                mContentResolver?.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, it)
            }
        } catch (e: Exception) {
            LogUtils.logAtLevel(TAG, e.message, Log.ERROR)
        }
        LogUtils.logAtLevel(TAG, "Observer Registered", Log.DEBUG)
    }

    /**
     * Debounces contact changes: each call drops any pending message and posts a new one 5000 ms
     * out. For example, edits at 0, 2 and 4 s produce a single handleMessage at about 9 s.
     */
    private fun setAutoBackupAlarm() {
        if (null == mAutoBackupAlarmHandler) {
            mAutoBackupAlarmHandler = AutoBackupAlarmHandler(this)
        }
        mAutoBackupAlarmHandler?.removeMessages(START_AUTO_BACKUP_MSG)
        mAutoBackupAlarmHandler?.sendEmptyMessageDelayed(START_AUTO_BACKUP_MSG, 5000L)
    }

    /**
     * Any change to the device accounts asks AMUtils to rescan contact accounts; the passed array
     * is not read.
     */
    override fun onAccountsUpdated(accounts: Array<Account>?) {
        LogUtils.logAtLevel(TAG, "Account Updated onAccounts", Log.DEBUG)
        AMUtils.rescanContactAccounts(mContext)
    }

    /**
     * Holds the service only through a weak reference, so a pending delayed message does not keep
     * the service reachable, and handleMessage does nothing once it has been collected.
     */
    class AutoBackupAlarmHandler(backgroundService: AMBackgroundService?) : Handler() {
        lateinit var mBackgroundServiceWeakReference: WeakReference<AMBackgroundService>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val backgroundService = mBackgroundServiceWeakReference.get()

            if (backgroundService != null) {
                val currentAppSettings =
                    SharedSettingManager.getInstance()?.getCurrentAppSettings(backgroundService.mContext)
                val currentSettings = SettingHelper.getInstance()?.getCurrentSetting(currentAppSettings)
                // A missing setting, or a value that is not a Boolean, becomes false through the
                // as? cast and the elvis operator.
                val backupSwitch: Boolean =
                    currentSettings?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
                            as? Boolean ?: false
                val isAutoBackupSwitch: Boolean =
                    currentSettings?.get(
                        DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS
                    ) as? Boolean ?: false

                // The alarm is set at the current time only when both the general backup switch
                // and the contacts auto-backup switch are on.
                if (backupSwitch && isAutoBackupSwitch && backgroundService.mContext != null) {
                    AMUtils.setBackupAlarm(
                        backgroundService.mContext,
                        System.currentTimeMillis(),
                        true,
                        false
                    )
                }

            }
        }

        init {
            if (backgroundService != null) {
                mBackgroundServiceWeakReference = WeakReference(backgroundService)
            }
        }
    }

    /**
     * Inner so it can read the service's mContext and call setAutoBackupAlarm; onCreate gives it a
     * main-looper handler, so onChange runs on the main thread.
     */
    inner class ContactObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // While the is_frs_visible flag in the preference file is true, contact changes
            // schedule nothing.
            if (!AMPreferences.getBooleanFromFile(
                    mContext,
                    AMPreferences.preferenceFileName,
                    "is_frs_visible",
                    false
                )
            ) {
                // Scheduling also requires WRITE_CONTACTS to be granted at the moment of the
                // change.
                if (mContext != null && ContextCompat.checkSelfPermission(
                        mContext!!,
                        Manifest.permission.WRITE_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    setAutoBackupAlarm()
                    LogUtils.logAtLevel(TAG, "onChange", Log.DEBUG)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mAutoBackupAlarmHandler = AutoBackupAlarmHandler(this)
        LogUtils.logAtLevel(TAG, "onCreate", Log.DEBUG)
        mContext = applicationContext
        mContentResolver = mContext?.contentResolver
        mContactObserver = ContactObserver(Handler(Looper.getMainLooper()))
        registerLocalBroadcastReceivers()
        JioAnalyticsManager.getInstance(mContext)
        BandwidthMonitor.getInstance()

        //Register observers only for a logged in user
        val jioAuthUser = JioUtils.fetchUserDetails(mContext)
        // Without a logged-in user, nothing is registered here, and registration waits for the
        // content_observer_broadcast_contact broadcast.
        if (jioAuthUser != null) registerObserver()
    }


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Unregister observers and cancel scheduled work on destroy
     */
    override fun onDestroy() {
        LogUtils.logAtLevel(TAG, "onDestroy", Log.DEBUG)
        // Removes the receiver added in onCreate so it does not outlive the service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver)
        mContactObserver?.let {
            mContentResolver?.unregisterContentObserver(it)
        }
        mContext?.let {
            AccountManager.get(it).removeOnAccountsUpdatedListener(this)
        }
        // This is the same work name that the logout branch cancels.
        JioWorkManagerUtil.cancelWork(mContext, "contact_backup_scheduler")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.logAtLevel(TAG, "onStartCommand", Log.DEBUG)
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers for a logged-in user.
        return START_STICKY
    }

    /**
     * To get Service Instance
     */
    fun getInstance(): AMBackgroundService? {
        // mInstance lives in the companion object and is shared by all instances; it holds
        // whatever setInstance last stored, because onCreate does not assign it.
        return mInstance
    }

    /**
     * To set Service Instance
     * @param jioDriveService
     */
    fun setInstance(jioDriveService: AMBackgroundService?) {
        mInstance = jioDriveService
    }

    /**
     *  Binder class
     */
    inner class LocalBinder : Binder() {
        /**
         *
         * @return Service object instance
         */
        fun getService(): AMBackgroundService {
            // Returns the outer service this binder was created from.
            return this@AMBackgroundService
        }
    }


    companion object {
        private var mInstance: AMBackgroundService? = null
        private val TAG: String = AMBackgroundService::class.java.simpleName
        private const val START_BACKUP_CHANGE_LOG_MSG = 2
        /**
         * This is the message code that setAutoBackupAlarm posts, and the one it removes when it
         * reschedules.
         */
        private const val START_AUTO_BACKUP_MSG = 3
    }
}
