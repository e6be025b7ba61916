/*
 * Static helpers for message backup. Readiness checks combine settings, network, battery, login
 * and delete flags into one answer, and flags are read and written in MessagePreferences. Other
 * helpers do time arithmetic and SMS platform tasks. The backup status saved here is read back by
 * the boot receiver, which restarts backup for 1, 3 or 7, and by isBackUpInProgress, which treats
 * only 1 as running. Network state lives only in a companion field, so it is false in each new
 * process until setNetworkConnected runs.
 */
package com.vallelia.jio.msgsdk.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.provider.Telephony
import android.text.TextUtils
import android.util.Log

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Properties
import java.util.TimeZone

import kotlin.jvm.JvmStatic

import unnamed.AMPreferences
import unnamed.DeviceDetailsLoader
import unnamed.ResultListener

class MessageUtil {
    companion object {

        private val TAG = MessageUtil::class.java.simpleName
        /**
         * Whether the network is currently connected
         */
        private var networkConnected = false

        /**
         * Fetch device name from device details
         */

        @JvmStatic
        fun getDeviceName(context: Context?): String? {
            // A null context gives a null device detail, so the method returns null rather than
            // throwing.
            val deviceDetails = context?.let {
                DeviceDetailsLoader.getDeviceDetails(it)
            }
            return deviceDetails?.getDeviceName()
        }

        /**
         * Method to update time to next day.
         *
         * @return Long time
         */
        fun calculateTime(): Long {
            //calculate 24 hours from now
            val TWENTY_FOUR_HOURS = 24
            val ONE_MINUTE_IN_MILLI = 60000
            // 24 × 60 × 60000 = 86,400,000 ms is added to elapsedRealtime, which counts from boot
            // including deep sleep. The result therefore only makes sense against that same clock,
            // not against wall-clock times.
            return SystemClock.elapsedRealtime() + (TWENTY_FOUR_HOURS * 60 * ONE_MINUTE_IN_MILLI)
        }

        fun calculateTimeForDeletedMessages(): Long {
            val ONE_MINUTE_IN_MILLI = 60000
            // Unlike calculateTime, this adds one minute (60,000 ms) to the wall clock, giving an
            // epoch-millisecond time.
            return System.currentTimeMillis() + (ONE_MINUTE_IN_MILLI)
        }

        /**
         * change the server time from utc to local time string.
         *
         * @return String local time
         */
        fun convertTimeToLocalTimeZone(utcTime: String, timeformat: String?): String {
            // The input must match this pattern in UTC. Otherwise parse throws ParseException,
            // which reaches the caller unhandled because Kotlin has no checked exceptions.
            val server = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            server.timeZone = TimeZone.getTimeZone("UTC")

            val utc: Date
            utc = server.parse(utcTime)
            var local: SimpleDateFormat? = null
            // A null or empty format falls back to the input pattern, so only the zone changes:
            // 10:00:00.000 in UTC becomes 15:30:00.000 on a device set to UTC+5:30. A malformed
            // pattern makes the SimpleDateFormat constructor throw.
            if (TextUtils.isEmpty(timeformat)) {
                local = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            } else {
                local = SimpleDateFormat(timeformat)
            }

            local.timeZone = TimeZone.getDefault()
            return local.format(utc)
        }

        @JvmStatic
        fun isMIUI(): Boolean {
            // Only devices reporting Xiaomi as manufacturer, compared case-insensitively, read
            // build.prop from the system root directory; all others return false without touching
            // the file.
            if (android.os.Build.MANUFACTURER.equals("Xiaomi", true)) {
                try {
                    val prop = Properties()
                    val inputStream = FileInputStream(
                            File(Environment.getRootDirectory(), "build.prop")
                    )
                    prop.load(inputStream)
                    // Any one of the three properties being present is enough; their values are
                    // not examined.
                    return prop.getProperty("ro.miui.ui.version.code", null) != null || prop.getProperty("ro.miui.ui.version.name", null) != null || prop.getProperty("ro.miui.internal.storage", null) != null
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
            } else {
                return false
            }
        }

        @JvmStatic
        fun isMessageAutoBackupOn(context: Context?): Boolean {
            val sharedSettingManager = SharedSettingManager.getInstance()
            val settingsKey = sharedSettingManager?.getCurrentAppSettings(context)
            val settingHelper = SettingHelper.getInstance()
            val currentSetting = settingHelper?.getCurrentSetting(settingsKey)
            val autoBackupOnOff = currentSetting?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
            // A setting that is absent, or present but not a Boolean, counts as off. A null
            // settings manager, helper or settings map also counts as off, since each call goes
            // through a safe call.
            val autoBackupOnOffEnabled = if (autoBackupOnOff != null) autoBackupOnOff as? Boolean else false
            val messageAutoBackupSetting = currentSetting?.get(DriveConstants.SettingKey.BACKUP_MESSAGES)
            val messageAutoBackupEnabled = if (messageAutoBackupSetting != null) messageAutoBackupSetting as? Boolean else false
            return (autoBackupOnOffEnabled == true && messageAutoBackupEnabled == true)
        }

        @JvmStatic
        fun isReadyForbackup(ctx: Context): Boolean {
            // All five checks run before the result is combined, so every preference and the
            // battery state are read even when an earlier one already makes the answer false.
            val isMessageAutoBackupOn = isMessageAutoBackupOn(ctx)
            val isNetworkConnected = NetworkUtils.isBackupAllowed(ctx)
            val connectedStatus = ServiceHandler.isBatterySufficient(ctx)

            val loginPrefManager: LoginPrefManager? = LoginPrefManager.getInstance(ctx)
            val isNetworkPreferenceAgreed = loginPrefManager?.getBoolean("is_network_preference_agreed", false)

            Log.d(TAG, "backupProgress isBatteryError = $connectedStatus")
            val isMessageDeleted = isMessageDeleteInvoked(ctx)
            // A missing login preference manager or agreement flag reads as not agreed. A pending
            // delete-all flag blocks backup until setMessageDeleteInvokeStatus clears it.
            return isMessageAutoBackupOn && isNetworkConnected == true && connectedStatus && isNetworkPreferenceAgreed == true && !isMessageDeleted
        }

        @JvmStatic
        fun isMessageDeleteInvoked(ctx: Context): Boolean {
            // Shares its key with setMessageDeleteInvokeStatus; the default false means a device
            // that never ran delete-all is not blocked.
            return MessagePreferences.getInstance(ctx).getBoolean("com.vallelia.jio.MSG_DELETE_ALL_INVOKED", false)
        }

        @JvmStatic
        fun setMessageDeleteInvokeStatus(ctx: Context, isDeleted: Boolean) {
            MessagePreferences.getInstance(ctx).putBoolean("com.vallelia.jio.MSG_DELETE_ALL_INVOKED", isDeleted)
        }

        @JvmStatic
        @SuppressLint("NewApi")
        fun isDefaultSmsApp(context: Context): Boolean {
            // From Android Q the SMS role decides, and an unavailable role falls through to false.
            // Earlier versions compare the default SMS package with this app's package, and a null
            // default also gives false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val roleManager = context.getSystemService(android.app.role.RoleManager::class.java)

                if (roleManager.isRoleAvailable(android.app.role.RoleManager.ROLE_SMS)) {
                    return roleManager.isRoleHeld(android.app.role.RoleManager.ROLE_SMS)
                }
            } else {
                val myPackageName = context.packageName
                val smsApplication = Telephony.Sms.getDefaultSmsPackage(context)
                if (myPackageName != null && smsApplication != null) {
                    return smsApplication == myPackageName
                }
            }
            return false
        }

        fun isSYncCallCancelled(context: Context): Boolean{
            val shouldCancelSyncCall = MessagePreferences.getInstance(context).getBoolean("com.vallelia.jio.MSG_SYNC_CALL_CANCEL", false)
            return shouldCancelSyncCall
        }

        @JvmStatic
        fun saveBackupStatus(context: Context?, status: Int) {
            // A null context silently skips the write, leaving the previous status in place.
            context?.let {
                MessagePreferences.getInstance(it)
                        .putInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", status)
            }
        }

        /**
         * Check whether Backup in progress
         *
         * @return Boolean
         */
        @JvmStatic
        fun isBackUpInProgress(context: Context?): Boolean {
            // A null context yields a null status and an unsaved one yields 0; neither equals 1,
            // so both read as not in progress.
            val backupStatus = context?.let { MessagePreferences.getInstance(it).getInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", 0) }
            return backupStatus == 1
        }

        @JvmStatic
        fun isBatteryError(context: Context?): Boolean {
            return (!ServiceHandler.isBatterySufficient(context))
        }

        /**
         * Stores whether the network is connected.
         */
        @JvmStatic
        fun setNetworkConnected(status: Boolean) {
            Log.d(TAG, "networkStatus " + status)
            // The value lives only in memory and is not read by isReadyForbackup, which asks
            // NetworkUtils instead.
            networkConnected = status
        }

        @JvmStatic
        fun isNetworkConnected(): Boolean {
            return networkConnected
        }

        @JvmStatic
        fun resetDefaultMessageApp(context: Context) {
            // If no package was saved the extra is null, and the system change-default screen is
            // still launched.
            val defaultMessageAppPackage = context?.let {
                MessagePreferences.getInstance(it)
                        .getString("com.vallelia.jio.MSG_DEFAULT_SMS_PACKAGE", null)
            }
            val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
            // application or service context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, defaultMessageAppPackage)
            context.startActivity(intent)

        }

        @JvmStatic
        fun isJawsFlagEnabledForMsg(context: Context?): Boolean {
            // True only when the message call-log flag and the current end point both read exactly
            // JAWS; a missing value for either gives false.
            return AMPreferences.getString(
                    context,
                    DriveConstants.msgCallLogFlagKey
            ) != null && AMPreferences.getString(
                    context,
                    DriveConstants.msgCallLogFlagKey
            ) == "JAWS" &&
                    AMPreferences.getString(
                            context,
                            "com.meldalia.cloud.tej.CURR_END_POINT"
                    ) == "JAWS"
        }

        @JvmStatic
        fun launchSMSSupportingApps(context: Activity, requestCode: Int) {
            val sendIntent = Intent(Intent.ACTION_VIEW)
            sendIntent.data = Uri.parse("sms:")
            val packageManager: PackageManager = context.getPackageManager()
            val activities = packageManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY)
            // Starting only when some activity handles a VIEW of sms: avoids
            // ActivityNotFoundException. With no such activity the call does nothing, and the
            // caller gets no result for requestCode.
            if (activities.size > 0) {
                context.startActivityForResult(sendIntent, requestCode)
            }
        }

        /**
         * To get Message Type
         *
         * @return String Message Type
         */
        fun getMessageType(type: Int): String? {
            // Only inbox maps to incoming and sent to outgoing; drafts, outbox, failed and queued
            // types give null.
            return when (type) {
                Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX -> "incoming"
                Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT -> "outgoing"
                else -> null
            }
        }


        fun getMsgTypeForDevice(action: String): Int {
            // The reverse of getMessageType, matched case-insensitively: OUTGOING gives
            // MESSAGE_TYPE_SENT, and any unknown action, including an empty string, falls back to
            // the inbox type.
            return when {
                action.equals("incoming", true) -> Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX
                action.equals("outgoing", true) -> Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT
                else -> Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX
            }
        }

        @JvmStatic
        fun getLastSavedMessageTime(context: Context?): Long {
            // Returns 0 for a null context but -1 when nothing has been saved, so callers can tell
            // the two cases apart.
            return context?.let {
                MessagePreferences.getInstance(context).getLong("com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_LOCAL_SAVE_TIME", -1)
            } ?: 0
        }

        @JvmStatic
        fun msgUpdateLastBackupTimeDevice(context: Context, pk: ResultListener?) {

            // Does nothing unless the JAWS flag is on; in that case the listener is never called.
            if (isJawsFlagEnabledForMsg(context)) {
                // Handler() binds to the calling thread's Looper, so callers need a thread with
                // one, and the result callback runs on it.
                val mHandler = Handler()
                val resultReceiver = object : JioResultReceiver(mHandler) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        // The result code and data are ignored, so the listener fires for success
                        // and failure alike.
                        onRecResultOfAmUpdateLastBackupTimeDevice(pk)
                    }
                }
                val intentSync = Intent(context, MessageLocalSyncService::class.java)
                intentSync.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                intentSync.putExtra("JIOSERVICE_ACTION", "am_jio_device_last_backup_time")
                context.startService(intentSync)
            }
        }


        fun onRecResultOfAmUpdateLastBackupTimeDevice(pk: ResultListener?) {
            // A null listener is ignored, so callers may pass null when they need no callback.
            if (pk != null) {
                pk.onResult()
            }
        }





    }
}
