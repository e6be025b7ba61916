/*
 * Gathers app-wide steps that activities call at launch, resume and pause, along with helpers for
 * cab filter preferences, contact mapping, profile data, settings and account backup.
 * onActivityLaunch marks the helper active and re-arms the backup alarm while a backup is running.
 * It then, in a fixed order, starts the cab download, sends restore or cancel requests, and
 * queries user quota and device details through SdkWrapper. onResume completes a restore only when
 * online and a stored flag says the restore call was made. State lives in this singleton's fields
 * and in stored preferences.
 */
package com.meldalia.cloud.tej.amiko.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.AppRuntime
import unnamed.BackupMessenger
import unnamed.BackupState
import unnamed.CabDataRequest
import unnamed.DialogHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

object AMActivityHelper {

    /**
     * Becomes true in onActivityLaunch, and because the setter is private, only this object can
     * change it.
     */
    var isActive: Boolean = false
        private set
    private val appContext = App.context
    private val TAG = AMActivityHelper::class.java.simpleName

    private val stringProviderModule: Lazy<StringRepository> =
        ServiceLocator.getLazy(StringRepository::class.java)
    /**
     * Built eagerly when the object is initialised by reading the lazy repository's value, so the
     * first access to AMActivityHelper also creates the string provider.
     */
    private val stringProvider: StringProvider =
        stringProviderModule.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Created with Handler(), so results arrive on the looper of the thread that first initialises
     * this object; only code 103 dismisses the dialog and every other code is ignored.
     */
    private val restoreReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == 103) {
                DialogHelper.dismissDialog()
            }
        }
    }

    /**
     * Resets the cab filter to its defaults, position 0, type 0 and the localised all_devices
     * name. Any failure, including one from the string lookup, is logged and not rethrown.
     */
    fun clearCabFilterPrefs() {
        try {
            AMPreferences.applyInt(App.context, "cab_filter_selected_position", 0)
            AMPreferences.applyString(App.context, "cab_filter_name", stringProvider.getString("all_devices"))
            AMPreferences.applyInt(App.context, "cab_filter_type", 0)
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }
    }

    fun deleteRestoreContactsMapping(context: Context?) {
        JioDriveAPI.Companion.amDeleteRestoreContactsMapping(context)
    }

    fun insertProfileData(context: Context?, s: String?) {
        JioDriveAPI.Companion.amInsertProfileData(context, s)
    }

    fun startAccountBackup(autoBackup: Boolean, callback: ActivityCallback?) {
        // When App.context is null, nothing starts and callback.onComplete is never called.
        App.context?.let { InsertAccountSettingTask(callback).startBackup(it, autoBackup) }
    }

    fun onActivityLaunch(activity: Activity) {
        if (BackupMessenger.isBackupCompleted()) {
            AMUtils.setBackupCancelAlarm(App.context)
        }
        activity.intent.hasExtra("which_fragment")

        isActive = true

        // The status is stored as an ordinal. The alarm is re-armed for the current time, with the
        // saved is_from_auto flag, only while a backup is in progress and analytics is disabled.
        if (BackupState.BackupEvent.getEventByOrdinal(
                ServiceHandler.getBackupStatus(appContext)) == BackupState.BackupEvent.BACKUP_GOING) {
            if (!AppRuntime.analyticsEnabled) {
                AMUtils.setBackupAlarm(appContext, System.currentTimeMillis(), AMPreferences.getBoolean(appContext, "is_from_auto"), true)
            }
        }

        val contactPermissionStatus = PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT)
        // The cab download and the contact observer broadcast run only with contact permission
        // granted, and the broadcast also needs a non-null appContext.
        if (PackageManager.PERMISSION_GRANTED == contactPermissionStatus) {
            SdkWrapper.getInstance()?.cabHelper?.startCabDownload(CabDataRequest())

            if (appContext != null) {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("content_observer_broadcast_contact"))
            }

        }

        // Status 105 requests a restore and 104 cancels one, while any other value does neither.
        // The status is read again for the second check.
        if (AMUtils.getRestoreStatus(App.context) == 105) {
            SdkWrapper.getInstance()?.contactHelper?.onContactRestoreRequest()
        } else if (AMUtils.getRestoreStatus(App.context) == 104) {
            SdkWrapper.getInstance()?.contactHelper?.onContactRestoreCancelRequest()
        }
        // These three calls run on every launch, whatever the permission or restore status. Each
        // is skipped silently if SdkWrapper or its helper is null.
        SdkWrapper.getInstance()?.contactHelper?.onCopyContactMappingRequest()

        SdkWrapper.getInstance()?.userHelper?.getUserQuota()
        SdkWrapper.getInstance()?.userHelper?.getDeviceDetails()
    }

    fun onStart(activity: Activity?) {
    }

    fun onPause() {
        JioLog.writeLog(TAG, "onPause", Log.DEBUG)
    }

    fun onResume(activity: Activity?) {
        JioLog.writeLog(TAG, "onResume", Log.DEBUG)
        // A restore is completed only when the device is connected and is_restore_api_hit is
        // stored as true.
        if (Util.isConnected(appContext) && AMPreferences.getBoolean(appContext, "is_restore_api_hit")) {
            SdkWrapper.getInstance()?.contactHelper?.onPerformRestoreSuccessCall()
        }
    }

    fun updateSettings(context: Context?, list: CopyOnWriteArrayList<SettingModel>?) {
        // An empty list is skipped, while a null or non-empty list is passed on to SettingHelper.
        if (list == null || list.isNotEmpty()) {
            SettingHelper.getInstance()?.updateCurrentSettings(context, list)
        }
    }


    /**
     * Called by InsertAccountSettingTask on the main dispatcher after its backup steps end.
     */
    public interface ActivityCallback {
        fun onComplete()
    }
}
