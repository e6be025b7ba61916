/*
 * Keeps backup settings, per-app priority records and backup status in content providers, and
 * copies them into every installed package whose provider answers CONTENT_PROVIDER_INTENT with an
 * authority ending in the settings-provider suffix. Callers use the single instance from
 * getOrCreateManager or getInstance. Peer providers are found through PackageManager and cached in
 * the companion fields info and sProviderInfo. Those caches are cleared when a resolver call fails
 * or when there are fewer peers than priority records. All reads and writes go through the query,
 * insertQuery, updateQuery and deleteQuery wrappers, which catch resolver errors. initManager
 * seeds this app's tables from a peer or from defaults, and updateCurrentSettingsInAllPackages
 * pushes settings to every peer and then reschedules the free-data alarms.
 */
package com.vallelia.jio.jiosdk.settings

import android.Manifest
import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.autobackup.model.SharedAccountInformation
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AccountSettingsModel
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.receiver.JioAlarmReceiver
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.CryptoUtils
import unnamed.FileProviderUris
import unnamed.FileProviderUris.AccountSettings
import unnamed.FileProviderUris.BackupDataStatus
import unnamed.FileProviderUris.PrioritySettings
import unnamed.FileProviderUris.ToolsAndSettings
import unnamed.LogUtils
import unnamed.SharingConfig

/**
 * The constructor is private, so every caller shares the one instance held by the companion. The
 * provider caches live in the companion rather than on the instance.
 */
class SharedSettingManager private constructor() {

    /**
     * Set by initManager to whatever user JioUtils.fetchUserDetails returns at that moment,
     * including null. Otherwise it changes only through setJioUserForConflict.
     */
    private var jioUserForConflict : JioUser? = null
    /**
     * Only read and written through getDeviceBackupSettings and setDeviceBackupSettings; nothing
     * in this class fills it.
     */
    private var deviceBackupSettings : HashMap<String, String>? = null
    private var mSettingBucketStatus = 0

    init {
        init()
    }

    private fun init() {}

    /**
     * Replaces every row at df.previewUri, which is the target package's account_settings URI,
     * with one row per account in the model. The delete has no where clause, so the whole table is
     * cleared before anything is added. Each row's acc_setting_id is model.localDBSettingsRowID,
     * which callers set to settingID just before calling.
     */
    private fun addAccountSettings(context: Context?, model: SettingModel?, df: unnamed.FileItemInfo?) {
        // The delete runs even when the model has no accounts, so an empty or null account list
        // leaves the target table empty.
        deleteQuery(context, df?.previewUri, null, null)
        val accountSettingsModelList = model?.accountSettingsModelList
        if(!AMUtils.isEmpty(accountSettingsModelList)) {

            val accountSettingModelListSize = accountSettingsModelList?.size
            if(accountSettingModelListSize != null)
                for(j in 0 until accountSettingModelListSize) {
                    val accountSettingsModel = accountSettingsModelList!![j]
                    val contentValues = ContentValues()
                    // model is known to be non-null here, because a non-empty list could only have
                    // come from model?.accountSettingsModelList.
                    contentValues.put("acc_setting_id", model!!.localDBSettingsRowID.toLong())
                    contentValues.put("setting_value", accountSettingsModel.accountName)
                    // Only an exact true gives 1. A false or null syncEnabled is stored as 0.
                    contentValues.put("setting_enabled", if(accountSettingsModel.syncEnabled == true) 1 else 0)
                    insertQuery(context, df?.previewUri, contentValues)
                }


        }
    }

    /**
     * Returns the number of rows deleted, null when the URL or context is null, and -1 after any
     * exception. Unlike insertQuery, query and updateQuery, it catches every Exception type, not
     * only IllegalArgumentException and SecurityException.
     */
    private fun deleteQuery(context: Context?, url: Uri?, where: String?, selectionArgs: Array<String>?): Int? {
        var dataCount: Int? = null
        val contentResolver: ContentResolver
        if(url != null && context != null) {
            try {
                contentResolver = context.contentResolver
                if(contentResolver != null)
                    dataCount = contentResolver.delete(url, where, selectionArgs)

            } catch(e: Exception) {
                // Clearing sProviderInfo first matters because updateProviderInfo only re-queries
                // the resolver list while sProviderInfo is null. With it cleared, the next
                // discovery sees the current set of installed providers.
                sProviderInfo = null
                updateProviderInfo(context)
                return -1
            }

        }

        return dataCount
    }

    /**
     * Appends one AccountSettingsModel per cursor row to list and then attaches that list to the
     * model, even when the cursor had no rows. If list is null, nothing is collected and the
     * model's account list is set to null. The cursor is always closed, on both paths; a failure
     * closes it and rethrows, and the callers catch and print that exception.
     */
    private fun fillAccountSettingsFromCursor(list: MutableList<AccountSettingsModel>?, model: SettingModel?, cur:
    Cursor?) {
        if(cur != null)
            try {
                if(cur.moveToFirst())
                    do {
                        val accountSettingsModel = AccountSettingsModel()
                        val accountId = cur.getInt(cur.getColumnIndex("acc_setting_id"))
                        val accountName = cur.getString(cur.getColumnIndex("setting_value"))
                        // Any value above zero counts as enabled, so a stored 1 reads back as true
                        // and 0 reads back as false.
                        val enabled = cur.getInt(cur.getColumnIndex("setting_enabled")) > 0
                        accountSettingsModel.accountId = accountId
                        accountSettingsModel.accountName = accountName
                        accountSettingsModel.syncEnabled = enabled
                        list?.add(accountSettingsModel)
                    } while(cur.moveToNext())

                // The same list object is attached, not a copy. When getCurrentSetting passes one
                // shared list for several rows, every model with setting id 1 points at the same
                // growing list.
                if(model != null)
                    model.accountSettingsModelList = list

            } catch (e: Throwable) {
                cur.close()
                throw e
            }

        cur?.close()
    }

    /**
     * For each provider with the settings-provider suffix, builds its priority_settings URI from
     * the owning app's package name. It collects that peer's current records and then writes or
     * deletes appSetting there. After the loop, every collected record that does not belong to
     * this app is written into this app's own PrioritySettings table, so the local table picks up
     * the peers' entries.
     */
    private fun fillProviderWithAppPrioritySettingFroKitKatBelow(
        context: Context?, appSetting: JioUser.AppPrioritySettings?,
        pi: List<ProviderInfo>?, isUpdate: Boolean?
    ) {
        val modified = ArrayList<JioUser.AppPrioritySettings>()
        if(pi != null) {
            val iterator = pi.iterator()
            var auth: ProviderInfo? = null
            while(iterator.hasNext()) {
                auth = iterator.next()
                val authority = auth!!.authority
                if(authority.endsWith("JioDriveSettingsProvider")) {
                    val temp = Uri.parse("content://" + auth.applicationInfo.packageName + ".JioDriveSettingsProvider/priority_settings")
                    val settings = getAppPrioritySettings(context, temp)
                    if(settings != null)
                        modified.addAll(settings)
                    updateAppPrioritySetting(context, appSetting, temp, isUpdate)
                }
            }
        }

        // Records for this app's own package are skipped, so only other packages' entries are
        // merged into the local table.
        for(settings in modified) {
            if(settings.packageName == context?.packageName)
                continue
            updateAppPrioritySetting(context, settings, PrioritySettings.getContentUri(), isUpdate)
        }
    }



    /**
     * Writes or deletes the same BackupStatus in the backup_data_status table of every provider
     * with the settings-provider suffix, using the package name from ProviderInfo.applicationInfo.
     */
    private fun fillProviderWithBackupDataFroKitKatBelow(
        context: Context?, backupData: BackupStatus?,
                                                         pi: List<ProviderInfo>?, isUpdate: Boolean?
    ) {
        if(pi != null) {
            val j = pi.iterator()
            while(j.hasNext()) {
                val part = j.next()
                val authority = part.authority
                if(authority.endsWith("JioDriveSettingsProvider")) {
                    val temp = Uri.parse("content://" + part.applicationInfo.packageName + ".JioDriveSettingsProvider/backup_data_status")
                    updateBackupStatus(context, backupData, temp, isUpdate)
                }
            }
        }
    }

    /**
     * Adds one FileItemInfo to items for each provider with the settings-provider suffix. Each
     * item is filled with that provider's URIs by fillSharedSettingItemWithInfoForKitkatBelow.
     */
    private fun fillProviderWithInfoFroKitKatBelow(
        context: Context?,
        items: ArrayList<unnamed.FileItemInfo>?,
        pi: List<ProviderInfo>?
    ) {
        if(pi != null) {
            var part: unnamed.FileItemInfo? = null
            for(authority in pi) {
                val auth = authority.authority
                if(auth.endsWith("JioDriveSettingsProvider")) {
                    part = unnamed.FileItemInfo()
                    fillSharedSettingItemWithInfoForKitkatBelow(context, authority, part)
                    items?.add(part)
                }
            }
        }
    }

    /**
     * Same flow as the ProviderInfo variant, but the providers come from
     * queryIntentContentProviders and the package is read from providerInfo.packageName. For
     * example, if a peer table holds records for this app and for package B, only B's record is
     * copied back into the local PrioritySettings table.
     */
    @RequiresApi(api = 19)
    private fun fillProvidersWithAppPrioritySettingforKitkatAbove(
        context: Context?, appSetting: JioUser.AppPrioritySettings?,
        pi: List<ResolveInfo>?, isUpdate: Boolean?
    ) {
        val modified = ArrayList<JioUser.AppPrioritySettings>()
        if(pi != null) {
            val iterator = pi.iterator()
            var auth: ResolveInfo? = null
            while(iterator.hasNext()) {
                auth = iterator.next()
                val authority = auth!!.providerInfo.authority
                if(authority.endsWith("JioDriveSettingsProvider")) {
                    val temp = Uri.parse("content://" + auth.providerInfo.packageName + ".JioDriveSettingsProvider/priority_settings")
                    val settings = getAppPrioritySettings(context, temp)
                    if(settings != null)
                        modified.addAll(settings)
                    // The outgoing write happens after that peer's records were read, so the
                    // collected list holds its state from before this update.
                    updateAppPrioritySetting(context, appSetting, temp, isUpdate)
                }
            }
        }

        for(settings in modified) {
            if(settings.packageName == context?.packageName)
                continue
            updateAppPrioritySetting(context, settings, PrioritySettings.getContentUri(), isUpdate)
        }
    }


    /**
     * Pushes a BackupStatus to each discovered peer's backup_data_status URI; the isUpdate flag is
     * passed on unchanged as the delete flag.
     */
    @RequiresApi(api = 19)
    private fun fillProvidersWithBackupDataforKitkatAbove(
        context: Context?, backupData: BackupStatus?,
                                                          pi: List<ResolveInfo>?, isUpdate: Boolean?
    ) {
        if(pi != null) {
            val iterator = pi.iterator()
            while(iterator.hasNext()) {
                val item = iterator.next()
                val authority = item.providerInfo.authority
                if(authority.endsWith("JioDriveSettingsProvider")) {
                    val temp = Uri.parse("content://" + item.providerInfo.packageName + ".JioDriveSettingsProvider/backup_data_status")
                    updateBackupStatus(context, backupData, temp, isUpdate)
                }
            }
        }
    }

    /**
     * Builds the FileItemInfo list that getSharedItemList returns, one item per resolved provider
     * that has the settings-provider suffix.
     */
    @TargetApi(19)
    private fun fillProvidersWithInfoforKitkatAbove(
        context: Context?,
        items: ArrayList<unnamed.FileItemInfo>?,
        pi: List<ResolveInfo>?
    ) {
        if(pi != null)
            for(part in pi) {
                val authority = part.providerInfo.authority
                if(authority.endsWith("JioDriveSettingsProvider")) {
                    val item = unnamed.FileItemInfo()
                    fillSharedSettingItemWithInfoForKitkatAbove(context, part, item)
                    items?.add(item)
                }
            }
    }

    /**
     * Maps the cursor's current row, without moving it, to a SettingModel and appends it to list.
     * settingID and override are only assigned when the cursor is non-null, so a null cursor
     * yields a model with just the null name, value and user fields set.
     */
    private fun fillSettingsFromCursor(context: Context?, list: CopyOnWriteArrayList<SettingModel>?, accl:
    MutableList<AccountSettingsModel>?, cur: Cursor?) {
        val accountSettingsModelList = accl
        val model = SettingModel()
        val settingID: Int? = cur?.getInt(cur.getColumnIndex("setting_id"))
        val settingName: String? = cur?.getString(cur.getColumnIndex("setting_name"))
        val currentValue: String? = cur?.getString(cur.getColumnIndex("current_value"))
        val userId: String? = cur?.getString(cur.getColumnIndex("jio_user_id"))
        val override: Int? = cur?.getInt(cur.getColumnIndex("override"))
        if(settingID != null)
            model.settingID = settingID

        model.settingName = settingName
        model.currentValue = currentValue
        if(override != null)
            model.override = override

        model.userId = userId
        // Only setting id 1 carries account rows. These are always read from this app's own
        // AccountSettings table, whichever provider the settings cursor came from.
        if(settingID != null) {
            if(settingID == 1) {
                val selection = "acc_setting_id=$settingID"
                try {
                    val accountSettingsCursor = query(context, FileProviderUris.AccountSettings.getContentUri(), null,
                    selection, null, null)
                    fillAccountSettingsFromCursor(accountSettingsModelList, model, accountSettingsCursor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        list?.add(model)
    }

    /**
     * Derives four provider URIs from the peer's package name. thumbnailUri points at
     * tools_and_settings, previewUri at account_settings and contentUri at setting_update.
     * isSelected is true only for this app's own package, and callers use it to tell self from
     * peers.
     */
    @TargetApi(19)
    private fun fillSharedSettingItemWithInfoForKitkatAbove(
        context: Context?, part: ResolveInfo?,
                                                            item: unnamed.FileItemInfo?
    ) {
        item?.displayName = if(part != null && part.providerInfo != null) part.providerInfo.packageName else null
        item?.thumbnailUri = Uri.parse("content://" + (if(part != null && part.providerInfo != null) part.providerInfo.packageName else null) + ".JioDriveSettingsProvider/tools_and_settings")
        item?.previewUri = Uri.parse("content://" + (if(part != null && part.providerInfo != null) part.providerInfo.packageName else null) + ".JioDriveSettingsProvider/account_settings")
        item?.isSelected = context?.packageName == if(part != null && part.providerInfo != null) part.providerInfo.packageName else null
        item?.contentUri = Uri.parse("content://" + (if(part != null && part.providerInfo != null) part.providerInfo.packageName else null) + ".JioDriveSettingsProvider/setting_update")
    }

    /**
     * Same URI layout as the ResolveInfo variant, but the package name comes from
     * ProviderInfo.applicationInfo.
     */
    private fun fillSharedSettingItemWithInfoForKitkatBelow(
        context: Context?, info: ProviderInfo?,
                                                            item: unnamed.FileItemInfo?
    ) {
        item?.displayName = if(info != null && info.applicationInfo != null) info.applicationInfo.packageName else null
        item?.thumbnailUri = Uri.parse("content://" + (if(info != null && info.applicationInfo != null)info.applicationInfo.packageName else null) + ".JioDriveSettingsProvider/tools_and_settings")
        item?.previewUri = Uri.parse("content://" + (if(info != null && info.applicationInfo != null)info.applicationInfo.packageName else null) + ".JioDriveSettingsProvider/account_settings")
        item?.isSelected = context?.packageName == if(info != null && info.applicationInfo != null)info.applicationInfo.packageName else null
        item?.contentUri = Uri.parse("content://" + (if(info != null && info.applicationInfo != null)info.applicationInfo.packageName else null) + ".JioDriveSettingsProvider/setting_update")
    }

    /**
     * Builds a broadcast PendingIntent to JioAlarmReceiver carrying the given action, and returns
     * null when reqCode is null. Android matches PendingIntents by request code and intent action,
     * so cancelNightTimeLte can rebuild the same code and action to cancel an alarm set earlier.
     */
    private fun getBackupJobScheduleAlarmIntent(
        context: Context?,
        reqCode: Int?,
        action: String?
    ): PendingIntent? {
        val broadcastIntent = Intent(context, JioAlarmReceiver::class.java)
        broadcastIntent.action = action
        var broadcastPendingIntent: PendingIntent? = null
        if(reqCode != null)
            broadcastPendingIntent = PendingIntent.getBroadcast(context, reqCode, broadcastIntent, JioUtils.getImmutableFlag(
                PendingIntent.FLAG_UPDATE_CURRENT))
        return broadcastPendingIntent
    }

    /**
     * Returns the first priority record whose app_name equals this app's package, or null when
     * there is none or the query fails. initManager treats null as meaning no priority record
     * exists yet and writes the defaults.
     */
    @Throws(SQLiteException::class)
    private fun getCurrentAppPrioritySetting(context: Context?, uri: Uri?): JioUser.AppPrioritySettings? {
        val settings = ArrayList<JioUser.AppPrioritySettings>()
        var currentSetting: JioUser.AppPrioritySettings? = null
        var c: Cursor? = null
        try {
            // The match is done through a text selection built from the package name, with no
            // selection arguments.
            c = query(context, uri, null, "app_name == '" + context?.packageName + "'", null, null)
            if(c != null && c.moveToFirst()) {
                do {
                    fillSettingsFromCursor(context, settings, c)
                } while(c.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            c?.close()
        }
        if(settings.size != 0) {
            currentSetting = settings[0]
        }
        return currentSetting
    }

    /**
     * Returns a pair: index 0 is now, and index 1 is today at the given hour and minute with
     * seconds set to zero. Milliseconds are kept from the current time, and the day is never
     * advanced here. For example, at 22:15:40.123 with arguments 23 and 30 it returns
     * [22:15:40.123, 23:30:00.123]. A null hour or minute leaves that field at its current value.
     */
    private fun getFreeLteAlarmSchedule(hourOfTheDay: Int?, minuteOfHour: Int?): LongArray {
        val scheduleTime = LongArray(2)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val currentTimeMillis = calendar.timeInMillis
        if(hourOfTheDay != null)
            calendar.set(Calendar.HOUR_OF_DAY, hourOfTheDay)
        if(minuteOfHour != null)
            calendar.set(Calendar.MINUTE, minuteOfHour)
        calendar.set(Calendar.SECOND, 0)
        scheduleTime[0] = currentTimeMillis
        scheduleTime[1] = calendar.timeInMillis
        return scheduleTime
    }

    /**
     * Caches the full list of content providers on the device in sProviderInfo and returns it. A
     * null context leaves the cache null, so the next call tries again.
     */
    private fun getProviderInfo(context: Context?): List<ProviderInfo>? {
        if(sProviderInfo == null) {
            val packageManager: PackageManager
            var providerList: List<ProviderInfo>? = null
            if(context != null) {
                packageManager = context.packageManager
                if(packageManager != null)
                    providerList = packageManager.queryContentProviders(null, 0, 0)
            }
            sProviderInfo = providerList
        }
        return sProviderInfo
    }

    /**
     * Caches in info the providers that resolve CONTENT_PROVIDER_INTENT. Callers invoke it and
     * then read info directly, so whatever sits in the cache is what gets iterated. A null context
     * leaves it null for a retry.
     */
    private fun getResolverInfo(context: Context?): List<ResolveInfo>? {
        val intent = Intent()
        intent.action = CONTENT_PROVIDER_INTENT
        val pm: PackageManager?
        if(info == null) {
            var p: List<ResolveInfo>? = null
            if(context != null) {
                pm = context.packageManager
                if(pm != null)
                    p = pm.queryIntentContentProviders(intent, 0)
            }
            info = p
        }
        return info
    }

    /**
     * Returns the peer item list built from the cached resolver result. It is empty when no
     * provider matches or discovery throws, and it is never null.
     */
    private fun getSharedItemList(context: Context?): List<unnamed.FileItemInfo> {
        val items = ArrayList<unnamed.FileItemInfo>()
        try {
            val intent = Intent()
            intent.action = CONTENT_PROVIDER_INTENT
            getResolverInfo(context)
            fillProvidersWithInfoforKitkatAbove(context, items, info)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return items
    }

    /**
     * Deletes every row in this app's ToolsAndSettings and AccountSettings tables, then inserts a
     * fixed set of default rows tagged with the current user's title. When no user is found, the
     * tables are still cleared but nothing is inserted. Every row has setting_type DEFAULT and
     * override 1, except NO_OF_DAYS, which has override 0.
     */
    private fun insertDefaultSettings(context: Context?, networkPreference: Int?) {
        deleteQuery(context, ToolsAndSettings.getContentUri(), null, null)
        deleteQuery(context, AccountSettings.getContentUri(), null, null)
        val userInfo = JioUtils.fetchUserDetails(context)
        if(userInfo != null) {
            val userId = userInfo.title
            var contentValues = ContentValues()

            var key = DriveConstants.SettingKey.ACCOUNT_SETTING
            contentValues.put("setting_id", key.getId())
            contentValues.put("current_value", "contact_backup_account")
            contentValues.put("setting_name", key.getName())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)
            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.IS_NIGHT_TIME
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 0.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            // A null network preference is stored as "0".
            val manualNetworkPreference = networkPreference ?: 0
            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_NETWORK_SETTING
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", manualNetworkPreference.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.DEFAULT_SILENT_AUTO_BACKUP
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_CAMERA_ONLY
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_CAMERA_VIDEO_ONLY
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_AUDIO
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_VIDEO
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_PHOTOS
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_CONTACTS
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.FREE_LTE_SCHEDULE_START
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            // The free-data window start and end are stored as these literal strings.
            // setNightTimeLteAlarm later hands them to JioUtils.parseFreeDataTime.
            contentValues.put("current_value", 33.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.FREE_LTE_SCHEDULE_END
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 34.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            // Adds one account row per account returned by AMUtils, all keyed to the
            // ACCOUNT_SETTING id. No setting_enabled value is given for these rows.
            for(accounts in AMUtils.getAccountsForSettings(context)) {
                contentValues = ContentValues()
                key = DriveConstants.SettingKey.ACCOUNT_SETTING
                contentValues.put("acc_setting_id", key.getId())
                contentValues.put("setting_value", accounts)
                insertQuery(context, AccountSettings.getContentUri(), contentValues)
            }
            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_CALL_LOGS
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 0.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_DOCUMENT
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 1.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.BACKUP_MESSAGES
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 0.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 0.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.NO_OF_DAYS
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", 7.toString())
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            // NO_OF_DAYS is the only default with override 0. updateSettingsWithInfo skips
            // non-server models whose override is 0, so this default stays local when
            // insertDefaultSettingInAllPackages pushes the rest to peers.
            contentValues.put("override", 0)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)

            contentValues = ContentValues()
            key = DriveConstants.SettingKey.IS_SDK_LOGGED_IN
            contentValues.put("setting_id", key.getId())
            contentValues.put("setting_name", key.getName())
            contentValues.put("current_value", "0")
            contentValues.put("jio_user_id", userId)
            contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
            contentValues.put("override", 1)
            insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)
        }
    }

    /**
     * Returns the new row's URI, or null when the context or URI is missing, the provider returns
     * null, or an IllegalArgumentException or SecurityException was caught. Those two errors also
     * refresh the provider caches. Other exceptions reach the caller.
     */
    private fun insertQuery(context: Context?, uri: Uri?, values: ContentValues?):
            Uri? {
        var resultUri: Uri? = null
        try {
            if(uri != null && context != null) {
                val contentResolver = context.contentResolver
                if(contentResolver != null)
                    resultUri = contentResolver.insert(uri, values)
            }
        } catch (iae: IllegalArgumentException) {
            sProviderInfo = null
            updateProviderInfo(context)
        } catch (se: SecurityException) {
            sProviderInfo = null
            updateProviderInfo(context)
        }

        return resultUri
    }

    /**
     * Applies each setting in order to one target package through updateSettingsWithInfo. isSelf
     * is that item's isSelected flag, which is true when the target is this app. Nothing happens
     * for a null or empty list.
     */
    private fun insertSettingData(
        context: Context?, settingModelArrayList: CopyOnWriteArrayList<SettingModel>?,
                                  partData: unnamed.FileItemInfo?, isFromServer: Boolean?, status: Int?, isSelf: Boolean?
    ) {
        if(!AMUtils.isEmpty(settingModelArrayList)) {
            val settingModelArrayListSize = settingModelArrayList?.size
            LogUtils.debug("loaderstuck", "fetchautobackupsettings insertSettingData called " +
                    "settingModelArrayListSize " + settingModelArrayListSize)
            if(settingModelArrayListSize != null)
                for(j in 0 until settingModelArrayListSize)
                    updateSettingsWithInfo(context,
                        partData, settingModelArrayList?.get(j), isFromServer, status, isSelf)

        }
    }

    /**
     * Returns the resolver cursor, or null when the context or URI is missing or when an
     * IllegalArgumentException or SecurityException was caught, which also refreshes the provider
     * caches. The caller owns the cursor and must close it.
     */
    private fun query(context: Context?, uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        var cur: Cursor? = null
        try {
            if(uri != null && context != null) {
                val contentResolver = context.contentResolver
                if(contentResolver != null)
                    cur = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
            }
        } catch (iae: IllegalArgumentException) {
            sProviderInfo = null
            updateProviderInfo(context)

        } catch (se: SecurityException) {
            sProviderInfo = null
            updateProviderInfo(context)
        }

        return cur
    }

    /**
     * Removes the priority records for the fixed package name checked by isBrateRiaInstalled from
     * every discovered provider. Passing true makes each updateAppPrioritySetting call a delete
     * keyed by app_name.
     */
    private fun removeBrateRiaFromSharedSettings(context: Context?) {
        val settings = JioUser.AppPrioritySettings()
        settings.packageName = "jio.cloud.drive"
        updateAppPrioritySettingForAll(context, settings, true)
    }

    /**
     * Reads every row of one peer's tools_and_settings table into SettingModels. Unlike
     * fillSettingsFromCursor, it does not read the override column from the cursor. For setting id
     * 1, account rows are loaded from this app's own AccountSettings table into a fresh list per
     * model.
     */
    private fun retrieveDataIfAny(context: Context?, part: unnamed.FileItemInfo?):
            CopyOnWriteArrayList<SettingModel> {
        val backupSettings = CopyOnWriteArrayList<SettingModel>()
        val cur = query(context, part?.thumbnailUri, null, null, null, null)
        if(cur != null) {
            if(cur.moveToFirst()) {
                do {
                    val model = SettingModel()
                    val settingID = cur.getInt(cur.getColumnIndex("setting_id"))
                    val settingName = cur.getString(cur.getColumnIndex("setting_name"))
                    val currentValue = cur.getString(cur.getColumnIndex("current_value"))
                    val userId = cur.getString(cur.getColumnIndex("jio_user_id"))
                    model.settingID = settingID
                    model.settingName = settingName
                    model.currentValue = currentValue
                    model.userId = userId
                    if(settingID == 1) {
                        val selection = "acc_setting_id=$settingID"
                        try {
                            val accountSettingsCursor = query(context, AccountSettings.getContentUri(), null, selection, null, null)
                            fillAccountSettingsFromCursor(ArrayList(), model, accountSettingsCursor)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    backupSettings.add(model)
                } while(cur.moveToNext())
            }
            cur.close()
        }

        return backupSettings
    }

    /**
     * Sets a wake-up alarm at endSchedule that broadcasts the cancel action with
     * FREE_LTE_END_ALARM_CODE. On Android M and later, setAndAllowWhileIdle lets it fire while the
     * device is idle; older versions use set. Nothing is scheduled when endSchedule is null or no
     * AlarmManager is available.
     */
    private fun setFreeLteDataEndAlarm(context: Context?, endSchedule: Long?) {
        val service = context?.getSystemService(Context.ALARM_SERVICE)
        var alarmManager: AlarmManager? = null
        if(service is AlarmManager) {
            alarmManager = service
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(endSchedule != null) {
                val pendingRecoverIntent = getBackupJobScheduleAlarmIntent(context, FREE_LTE_END_ALARM_CODE,
                "com.vallelia.jio.jiosdk.job.cancel")
                if(pendingRecoverIntent != null && alarmManager != null)
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endSchedule, pendingRecoverIntent)

            }
        } else if(endSchedule != null) {
            val pendingRecoverIntent = getBackupJobScheduleAlarmIntent(context, FREE_LTE_END_ALARM_CODE, "com.vallelia.jio.jiosdk" +
                    ".job.cancel")
            if(pendingRecoverIntent != null && alarmManager != null)
                alarmManager.set(AlarmManager.RTC_WAKEUP, endSchedule, pendingRecoverIntent)

        }
    }

    /**
     * Writes one app priority record to uri, or deletes it, keyed by app_name. The column names
     * are used as they stand: pirority holds priorityLevel, isLoggedIn holds sortOrder and
     * subscriber_id holds appName. user_id holds category after a transform. Whenever a user
     * exists, it then also rewrites IS_SDK_LOGGED_IN in this app's own ToolsAndSettings table with
     * the sortOrder value, whatever uri was targeted.
     */
    private fun updateAppPrioritySetting(context: Context?, appSetting: JioUser.AppPrioritySettings?, uri: Uri?,
                                         isDeleteOperation: Boolean?) {
        if(appSetting != null) {
            val cv = ContentValues()
            cv.put("app_name", appSetting.packageName)
            cv.put("pirority", appSetting.priorityLevel)
            cv.put("isLoggedIn", appSetting.sortOrder)
            val appName = appSetting.appName
            if(appName != null)
                cv.put("subscriber_id", appName)
            val userId = appSetting.category
            if(userId != null) {
                try {
                    val subsId: String?
                    val userInfo = JioUtils.fetchUserDetails(context)
                    val userTitle = userInfo?.title
                    // When category equals the current user's title, the fixed package's record
                    // goes through rotateUserIdReverse and other packages go through
                    // encryptString, which gives null without a context. Otherwise, the fixed
                    // package still goes through rotateUserIdReverse and other packages keep the
                    // raw category. If any step throws, user_id is left out of the row.
                    if(userTitle != null && userTitle == appSetting.category) {
                         subsId = if(appSetting.packageName == "jio.cloud.drive") CryptoUtils.rotateUserIdReverse(appSetting.category) else if(context != null) CryptoUtils.encryptString(context, appSetting.category) else null
                            LogUtils.debug("@@@@@IF", if(context != null) CryptoUtils.encryptString(context, appSetting.category) else null)
                        }
                        else {
                            subsId = if(appSetting.packageName == "jio.cloud.drive")
                                CryptoUtils.rotateUserIdReverse(appSetting.category)
                            else
                                appSetting.category
                            LogUtils.debug("@@@@@ELSE",
                                    if(context != null) CryptoUtils.encryptString(context,
                                            appSetting.category) else null)
                        }
                    cv.put("user_id", subsId)
                    LogUtils.debug("@@@@@LAST",
                            if(context != null) CryptoUtils.encryptString(context,
                                    appSetting.category) else null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            if(isDeleteOperation == true)
                deleteQuery(context, uri, "app_name == '" + appSetting.packageName + "'", null)
            else {
                val updateCount = updateQuery(context, uri, cv, "app_name == '" + appSetting.packageName + "'", null)
                // Falls back to insert when the update reports null, 0 or -1. For example, the
                // first write to a fresh peer table updates 0 rows and so inserts the record.
                if(updateCount == null || updateCount <= 0)
                    insertQuery(context, uri, cv)
            }

            val user = JioUtils.fetchUserDetails(context)
            if(user != null) {
                val contentValues = ContentValues()
                val key = DriveConstants.SettingKey.IS_SDK_LOGGED_IN
                contentValues.put("setting_id", key.getId())
                contentValues.put("setting_name", key.getName())
                contentValues.put("current_value", appSetting.sortOrder.toString())
                val userInfo2 = JioUtils.fetchUserDetails(context)
                contentValues.put("jio_user_id", if(userInfo2 != null) userInfo2.title else null)
                contentValues.put("setting_type", SettingModel.OverrideType.DEFAULT.ordinal)
                contentValues.put("override", 1)
                // Deleting by setting_name before inserting keeps a single IS_SDK_LOGGED_IN row
                // instead of adding another one on each call.
                deleteQuery(context, ToolsAndSettings.getContentUri(), "setting_name=?", arrayOf(key.getName()))
                insertQuery(context, ToolsAndSettings.getContentUri(), contentValues)
            }
        }
    }

    /**
     * Synchronized on the instance, so concurrent status writes to the same URI run one at a time.
     * Only fields greater than -1 go into the ContentValues, so -1 means leave that column
     * unchanged. Fields map to columns as written here, and getBackupStatus reads the same pairs
     * back. For example, a status with failedCount 3 and every other field -1 updates only
     * photo_count.
     */
    @Synchronized
    private fun updateBackupStatus(context: Context?, status: BackupStatus?, uri: Uri?, isDeleteOperation: Boolean?) {
        val values = ContentValues()
        if(status != null) {
            var `val` = status.failedCount
            if(`val` > -1)
                values.put("photo_count", `val`)

            `val` = status.skippedCount
            if(`val` > -1)
                values.put("video_count", `val`)

            `val` = status.pendingCount
            if(`val` > -1)
                values.put("audio_count", `val`)


            `val` = status.uploadCount
            if(`val` > -1)
                values.put("other_count", `val`)


            `val` = status.downloadCount
            if(`val` > -1)
                values.put("contact_count", `val`)

            var `val2` = status.timestamp
            if(`val2` > -1)
                values.put("last_backup_time", `val2`)

            `val2` = status.endTime
            if(`val2` > -1)
                values.put("contact_last_backup_time", `val2`)

            `val` = status.completedCount
            if(`val` > -1)
                values.put("backup_status", `val`)

            `val` = status.statusCode
            if(`val` > -1)
                values.put("remaining_count", `val`)

            `val` = status.totalCount
            if(`val` > -1)
                values.put("contact_backup_status", `val`)


        }
        if(isDeleteOperation == true)
            deleteQuery(context, uri, null, null)
        else {
            // The update targets the row whose id column equals 1. An insert follows only when
            // exactly 0 rows were updated, so a null result or -1 after an error does not insert.
            val count = updateQuery(context, uri, values, BackupDataStatus.idColumn + " == 1", null)
            LogUtils.debug("countIssue", "updateCount $count")
            if(count != null && count == 0) {
                LogUtils.debug("countIssue", "insertQuery $values")
                insertQuery(context, uri, values)
            }
        }
    }

    /**
     * Returns the number of rows updated, null when the context or URI is missing, and -1 after an
     * IllegalArgumentException or SecurityException, which also refreshes the provider caches.
     */
    private fun updateQuery(
        context: Context?,
        uri: Uri?,
        values: ContentValues?,
        where: String?,
        selectionArgs: Array<String>?
    ): Int? {
        var updateCount: Int? = null
        try {
            val contentResolver: ContentResolver
            if(uri != null && context != null) {
                contentResolver = context.contentResolver
                if(contentResolver != null)
                    updateCount = contentResolver.update(uri, values, where, selectionArgs)
            }
        } catch (iae: IllegalArgumentException) {
            sProviderInfo = null
            updateProviderInfo(context)
            return -1
        } catch (se: SecurityException) {
            sProviderInfo = null
            updateProviderInfo(context)
            return -1
        }

        return updateCount
    }

    /**
     * Writes one setting into a target package's tools_and_settings table, replacing any row with
     * the same setting_id. The write happens when the value came from the server, when the model
     * is null, or when override is not 0. The override column itself is not part of the written
     * row.
     */
    private fun updateSettingsWithInfo(
        context: Context?, partData: unnamed.FileItemInfo?, settingModel: SettingModel?,
                                       isFromServer: Boolean?, status: Int?, isSelf: Boolean?
    ) {
        if(isFromServer == true || settingModel == null || settingModel.override != 0) {
            LogUtils.debug("loaderstuck", "fetchautobackupsettings insertSettingData called " +
                    "settingModel.getSettingName() " + settingModel?.settingName)
            // NO_OF_DAYS is not pushed to other packages when Util.isAppHavingHighestPriority
            // reports this app on top of the current priority records. It is still written to this
            // app's own table, where isSelf is true.
            if(settingModel?.settingName.equals(DriveConstants.SettingKey.NO_OF_DAYS.getName(), ignoreCase = true)) {
                if(Util.isAppHavingHighestPriority(context, getAppPrioritySettings(context)) && isSelf != true)
                    return
            }
            val cv = ContentValues()
            cv.put("current_value", settingModel?.currentValue)
            cv.put("setting_id", settingModel?.settingID)
            cv.put("jio_user_id", settingModel?.userId)
            cv.put("setting_name", settingModel?.settingName)
            cv.put("setting_type", settingModel?.settingType)
            deleteQuery(context, partData?.thumbnailUri, "setting_id=?", arrayOf(settingModel?.settingID.toString()))
            insertQuery(context, partData?.thumbnailUri, cv)
            if (settingModel != null) {
                // addAccountSettings stamps acc_setting_id from localDBSettingsRowID, so it is set
                // from settingID first. Only setting id 1 then rewrites the target's account rows.
                settingModel.localDBSettingsRowID = settingModel.settingID.toLong()
                if (settingModel.settingID == 1) {
                    addAccountSettings(context, settingModel, partData)
                }
            }
        }
    }

    /**
     * Cancels the night-time work scheduled through JioWorkManagerUtil and both free-data alarms.
     * Each alarm is cancelled by rebuilding its PendingIntent with the same request code and
     * action. Passing true reschedules afterwards through setNightTimeLteAlarm.
     */
    fun cancelNightTimeLte(context: Context?, isEndOfFreeDataUsageTime: Boolean?) {
        val service = context?.getSystemService(Context.ALARM_SERVICE)
        val alarmManager: AlarmManager?
        alarmManager = if(service is AlarmManager)
            service
        else
            null
        JioWorkManagerUtil.cancelWork(context, NIGHT_TIME_LTE_JOB_ID.toString())
        val pIntent = getBackupJobScheduleAlarmIntent(context, FREE_LTE_END_ALARM_CODE, "com.vallelia.jio.jiosdk.job.cancel")
        if(pIntent != null && alarmManager != null) {
            alarmManager.cancel(pIntent)
        }
        // The start alarm's action depends on the SDK level, matching the one setNightTimeLteAlarm
        // uses; a different action would not match the scheduled PendingIntent.
        val startAction = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) "com.vallelia.jio.jiosdk.autobackup.JOB" else "com.vallelia.jio.jiosdk.backup.free.data"
        val startIntent = getBackupJobScheduleAlarmIntent(context, FREE_LTE_START_ALARM_CODE, startAction)
        if(startIntent != null && alarmManager != null) {
            alarmManager.cancel(startIntent)
        }
        // setNightTimeLteAlarm itself calls this method with false, so the two never call each
        // other in a loop.
        if(isEndOfFreeDataUsageTime == true)
            setNightTimeLteAlarm(context)
    }

    /**
     * Runs only when WRITE_CONTACTS is granted and at least one account exists. It then sends the
     * account names to this app's AccountSettings provider through a provider call named
     * update_account_settings_call, in a Bundle under the jio_intent_string_key1 key.
     */
    fun deleteAccountsFromSettings(context: Context?) {
        if(context != null && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CONTACTS)) {
            val accounts = AMUtils.getAccountsForSettings(context)
            if(accounts.size > 0) {
                val bundle = Bundle()
                bundle.putStringArray("jio_intent_string_key1", accounts.toTypedArray())
                context.contentResolver.call(AccountSettings.getContentUri(),
                    "update_account_settings_call", null, bundle)
            }
        }
    }

    /**
     * Reads this app's own PrioritySettings table; see the URI overload for failure handling.
     */
    fun getAppPrioritySettings(context: Context?): ArrayList<JioUser.AppPrioritySettings>? {
        val settings = getAppPrioritySettings(context, PrioritySettings.getContentUri())
        return settings
    }

    /**
     * Returns every record at uri, in cursor order. The result is an empty list when the query
     * fails or the cursor is null, and it is never null despite the nullable return type.
     */
    @Throws(SQLiteException::class)
    private fun getAppPrioritySettings(context: Context?, uri: Uri?): ArrayList<JioUser.AppPrioritySettings>? {
        val settings = ArrayList<JioUser.AppPrioritySettings>()
        var c: Cursor? = null
        try {
            c = query(context, uri, null, null, null, null)
            if(c != null && c.moveToFirst()) {
                do {
                    fillSettingsFromCursor(context, settings, c)
                } while(c.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            c?.close()
        }
        return settings
    }


    /**
     * Maps the cursor's current row to an AppPrioritySettings and appends it, using the same
     * column names that updateAppPrioritySetting writes.
     */
    private fun fillSettingsFromCursor(context: Context?, settings: ArrayList<JioUser.AppPrioritySettings>?, c: Cursor?) {

        val currentData = JioUser.AppPrioritySettings()
        val priorityLevel = c?.getInt(c.getColumnIndex("pirority"))
        var packageName = c?.getString(c.getColumnIndex("app_name"))
        val sortOrder = c?.getInt(c.getColumnIndex("isLoggedIn"))
        val appName = c?.getString(c.getColumnIndex("subscriber_id"))
        var userId = c?.getString(c.getColumnIndex("user_id"))
        try {
            // CryptoUtils.rotateUserId is applied to the stored user_id on read. If it throws, the
            // raw stored value is kept as category.
            userId = CryptoUtils.rotateUserId(userId)
        } catch (e: Exception) {

        }
        currentData.packageName = packageName
        if(priorityLevel != null)
            currentData.priorityLevel = priorityLevel
        if(sortOrder != null)
            currentData.sortOrder = sortOrder
        currentData.appName = appName
        currentData.category = userId
        settings?.add(currentData)
    }

    /**
     * Reads this app's backup_data_status table into one BackupStatus. Every row overwrites the
     * same object, so the last row's values are returned. An empty table or null cursor returns a
     * BackupStatus that no row has touched. It returns non-null in every path.
     */
    fun getBackupStatus(context: Context?): BackupStatus? {

        var backupData: BackupStatus? = BackupStatus()
        val cur = query(context, BackupDataStatus.getContentUri(), null, null, null, null)
        if(cur != null) {
            if(cur.moveToFirst()) {
                do {

                    backupData?.failedCount = cur.getInt(cur.getColumnIndex("photo_count"))
                    backupData?.skippedCount = cur.getInt(cur.getColumnIndex("video_count"))
                    backupData?.pendingCount = cur.getInt(cur.getColumnIndex("audio_count"))
                    backupData?.uploadCount = cur.getInt(cur.getColumnIndex("other_count"))
                    if (backupData != null) {
                        // errorCode is the sum of the four media counts, raised to 0 when
                        // negative. For example, counts 2, -1, 0 and 4 give 5, while four counts
                        // of -1 give -4, which becomes 0.
                        backupData.errorCode = backupData.failedCount + backupData.skippedCount + backupData.pendingCount + backupData.uploadCount
                        if(backupData.errorCode < 0)
                            backupData.errorCode = 0
                    }
                    backupData?.downloadCount = cur.getInt(cur.getColumnIndex("contact_count"))
                    backupData?.statusCode = cur.getInt(cur.getColumnIndex("remaining_count"))
                    backupData?.totalCount = cur.getInt(cur.getColumnIndex("contact_backup_status"))

                    backupData?.completedCount = cur.getInt(cur.getColumnIndex("backup_status"))
                    // A null timestamp column is read back as -1, the same value
                    // updateBackupStatus treats as leave unchanged.
                    if(cur.getString(cur.getColumnIndex("last_backup_time")) != null) {
                        var temp = cur.getString(cur.getColumnIndex("last_backup_time"))
                        backupData?.timestamp = java.lang.Long.parseLong(temp)
                    }
                    else
                        backupData?.timestamp = -1
                    if(cur.getString(cur.getColumnIndex("contact_last_backup_time")) != null) {
                        var temp = cur.getString(cur.getColumnIndex("contact_last_backup_time"))
                        backupData?.endTime = java.lang.Long.parseLong(temp)
                    }
                    else
                        backupData?.endTime = -1
                } while(cur.moveToNext())
            }
            cur.close()
        }
        return backupData
    }

    /**
     * Overwrites the four media counts on the passed status from the child counts of the fixed
     * folders, matched by fileKey. It uses the same field pairing as the backup status columns:
     * photos to failedCount, videos to skippedCount, audio to pendingCount and others to
     * uploadCount. Unknown keys are ignored, and the same object is returned, or null when status
     * is null.
     */
    fun getBackupStatusWithMediaCounts(
        fixedFileList: List<JioFile>?,
        status: BackupStatus?
    ): BackupStatus? {
        var backupData = status
        if(fixedFileList != null) {
            for(jioFile in fixedFileList) {
                when(jioFile.fileKey) {

                    "photosfiles_fixed" -> backupData?.failedCount = jioFile.folderChildCount
                    "othersfiles_fixed" -> backupData?.uploadCount = jioFile.folderChildCount
                    "videosfiles_fixed" -> backupData?.skippedCount = jioFile.folderChildCount
                    "audiofiles_fixed" -> backupData?.pendingCount = jioFile.folderChildCount
                }
            }
        }
        return backupData
    }

    /**
     * Reads every row of this app's ToolsAndSettings table, whatever user each row belongs to.
     */
    fun getCurrentAppSettings(context: Context?): CopyOnWriteArrayList<SettingModel> {
        return getCurrentSetting(context, ToolsAndSettings.getContentUri(), null, null, null)
    }

    /**
     * Returns the rows of uri that match the selection, in cursor order, and an empty list on any
     * failure; it is never null. A single account list is shared by all rows read in one call.
     */
    @Throws(SQLiteException::class)
    fun getCurrentSetting(
        context: Context?, uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?
    ): CopyOnWriteArrayList<SettingModel> {
        val backupSettings = CopyOnWriteArrayList<SettingModel>()
        val accountSettingsModelList = ArrayList<AccountSettingsModel>()
        var cur: Cursor? = null
        try {
            cur = query(context, uri, projection, selection, selectionArgs, null)
            if(cur != null) {
                if(cur.moveToFirst()) {
                    do {
                        fillSettingsFromCursor(context, backupSettings, accountSettingsModelList, cur)
                    } while(cur.moveToNext())
                }
                cur.close()
            }
        } catch (e: Exception) {
            cur?.close()

        } finally {
            cur?.close()
        }


        return backupSettings
    }

    /**
     * Returns details from the first priority record that belongs to another package, or null.
     * That happens when the fixed package is not installed or no such record exists. On the first
     * call it reads that package's provider directly; later calls read this app's own table.
     * enabled is set only when sortOrder is 1, the name comes from appName and the email from
     * category.
     */
    fun getSharedAccountInformation(
        context: Context?,
        isFirstTime: Boolean?
    ): SharedAccountInformation? {
        if(isBrateRiaInstalled(context)) {
            val uri: Uri? = if(isFirstTime == true)
                Uri.parse("content://jio.cloud.drive.JioDriveSettingsProvider/priority_settings")
            else
                PrioritySettings.getContentUri()
            val manager = getOrCreateManager()
            val priority: List<JioUser.AppPrioritySettings>? = manager?.getAppPrioritySettings(context, uri)
            val temp = SharedAccountInformation()
            if(priority != null)
                for(data in priority) {
                    if(data.packageName == context?.packageName)
                        continue

                    if(data.sortOrder == 1) {
                        temp.setEnabled(true)
                    }

                    temp.setAccountName(data.appName)
                    temp.setAccountEmail(data.category)
                    temp.setAutoBackup(true)
                    temp.setAccountEmail(data.category)
                    return temp
                }
        }
        return null
    }

    /**
     * Seeds this app's settings for the current user, in order. If this app has no rows for the
     * user, it takes the first peer table that has rows and pushes it to every package. Otherwise
     * the user_changed_setting preference is set to true. Afterwards, if this app has no priority
     * record of its own, the default priority settings are written to every provider.
     */
    fun initManager(context: Context?) {
        val user = JioUtils.fetchUserDetails(context)
        jioUserForConflict = user
        if(user != null) {
            val userId = user.title
            // The user's title is placed directly into the selection text to restrict rows to that
            // user.
            val selection = "jio_user_id='$userId'"
            var settings = getCurrentSetting(context, ToolsAndSettings.getContentUri(), null, selection, null)
            if(settings != null && settings.size == 0) {
                val items = getSharedItemList(context)
                val itemsSize = items.size
                for(j in 0 until itemsSize) {
                    val item = items[j]
                    settings = getCurrentSetting(context, item.thumbnailUri, null, null, null)
                    if(settings != null && settings.size > 0) {
                        break
                    }
                }
                if(settings != null) {
                    if(settings.size > 0) {
                        updateCurrentSettingsInAllPackages(context, settings, false, STATUS_UPDATE_REQ, false)
                    } else {
                        // retrieveAndUpdateSettingsFromProvider returns STATUS_UPDATE_REQ on every
                        // path, so this branch always ends by writing the defaults with the
                        // WIFI_ONLY network preference. That also happens after that call has just
                        // pushed settings it found.
                        val status = retrieveAndUpdateSettingsFromProvider(context)
                        if(status != null && status == STATUS_UPDATE_REQ)
                            insertDefaultSettingInAllPackages(context,
                                DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference)

                    }
                }
            } else {
                val loginPrefManager = LoginPrefManager.getInstance(context)
                loginPrefManager?.putBoolean("user_changed_setting", true)
            }

            val currentAppPrioritySettings = getCurrentAppPrioritySetting(context, PrioritySettings.getContentUri())
            if(currentAppPrioritySettings == null)
                updateAppPrioritySettingForAll(context, Util.parseDefaultAppPrioritySettings(context), false)
        }
    }

    /**
     * Writes the defaults locally, reads them back and pushes them to every package. Because
     * NO_OF_DAYS has override 0, it is not copied to peers. Any exception is logged at error level
     * and not rethrown.
     */
    fun insertDefaultSettingInAllPackages(context: Context?, networkPreference: Int?) {
        try {
            insertDefaultSettings(context, networkPreference)
            val currentAppSettings = getCurrentSetting(context, ToolsAndSettings.getContentUri(), null, null, null)
            updateCurrentSettingsInAllPackages(context, currentAppSettings, false, STATUS_UPDATE_REQ, false)
        } catch (e: Exception) {
            LogUtils.logAtLevel(SharedSettingManager::class.java.name, e.message, Log.ERROR)
        }

    }


    /**
     * Both caches are cleared first, so the removed package's provider drops out of the re-queried
     * list before its priority records are deleted from the providers that remain.
     */
    fun onBrateRiaRemoved(context: Context?) {
        sProviderInfo = null
        info = null
        removeBrateRiaFromSharedSettings(context)
    }

    /**
     * Synchronized on the instance. Peers are scanned only when this app's ToolsAndSettings table
     * is completely empty. The first peer whose tools_and_settings has rows is pushed to every
     * package, and the scan stops there. STATUS_UPDATE_REQ is returned in every case.
     */
    @Synchronized
    fun retrieveAndUpdateSettingsFromProvider(context: Context?): Int? {
        var status: Int?
        var setting: CopyOnWriteArrayList<SettingModel>?
        val settings = CopyOnWriteArrayList<SettingModel>()
        val currentSettings = getCurrentAppSettings(context)

        LogUtils.debug("loaderstuck", "fetchautobackupsettings retrieveAndUpdateSettingsFromProvider")
        LogUtils.debug("loaderstuck", "fetchautobackupsettings settingModels $currentSettings")
        LogUtils.debug("loaderstuck", "fetchautobackupsettings settingModels.size() " + currentSettings.size)
        if(currentSettings.size == 0) {
            val items = getSharedItemList(context)
            val itemsSize = items.size
            for(j in 0 until itemsSize) {
                val item = items[j]
                setting = retrieveDataIfAny(context, item)
                if(setting.size > 0) {
                    settings.addAll(setting)
                    updateCurrentSettingsInAllPackages(context, settings, false, STATUS_UPDATE_REQ, false)
                    status = STATUS_UPDATE_REQ
                    return status
                }
            }
        }

        status = STATUS_UPDATE_REQ
        return status
    }


    /**
     * Hands night-time job scheduling to JioWorkManagerUtil; a null context does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun scheduleJobForNightTimeLte(context: Context?) {
        context?.let {
            JioWorkManagerUtil.setJobForNightTimeLte(it)
        }
    }

    /**
     * Schedules the free-data window only when the stored network setting equals
     * WIFI_AND_FREE_CELLULAR; any other value cancels both alarms and the job. An empty start or
     * end value, or one that JioUtils.parseFreeDataTime rejects, also cancels. Otherwise the old
     * alarms are cancelled and new start and end alarms are set, and the chosen schedule is logged
     * through JioUtils.writeDozeModeInfo.
     */
    fun setNightTimeLteAlarm(context: Context?) {
        var manager: AlarmManager?
        val service = context?.getSystemService(Context.ALARM_SERVICE)
        manager = if(service is AlarmManager) service else null
        val helper = SettingHelper.getInstance()
        // The map comes from SettingHelper built from all of this app's current setting rows. The
        // start and end values are used only when they are strings.
        val config = helper?.getCurrentSetting(getCurrentAppSettings(context))
        if(config != null && config[DriveConstants.SettingKey.BACKUP_NETWORK_SETTING] ==
            DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference) {
            val freeLTEScheduleStartObj = config[DriveConstants.SettingKey.FREE_LTE_SCHEDULE_START]
            val freeLTEScheduleEndObj = config[DriveConstants.SettingKey.FREE_LTE_SCHEDULE_END]
            val freeLTEScheduleStart = if(freeLTEScheduleStartObj is String) freeLTEScheduleStartObj else null
            val freeLTEScheduleEnd = if(freeLTEScheduleEndObj is String) freeLTEScheduleEndObj else null
            if(TextUtils.isEmpty(freeLTEScheduleStart) || TextUtils.isEmpty(freeLTEScheduleEnd)) {
                cancelNightTimeLte(context, false)
                return
            }
            var logMessage = "Doze_mode $freeLTEScheduleStart/$freeLTEScheduleEnd,"
            var freeLteTimeStart: IntArray? = null
            var freeLteTimeEnd: IntArray? = null
            try {
                freeLteTimeStart = JioUtils.parseFreeDataTime(freeLTEScheduleStart)
                freeLteTimeEnd = JioUtils.parseFreeDataTime(freeLTEScheduleEnd)
            } catch (e: Exception) {
                cancelNightTimeLte(context, false)
                return
            }

            if(freeLteTimeStart != null && freeLteTimeEnd != null) {
                val startHour = freeLteTimeStart[0]
                val startMinute = freeLteTimeStart[1]
                val endHour = freeLteTimeEnd[0]
                val endMinute = freeLteTimeEnd[1]
                // Both calls share the same kind of now at index 0, and index 1 is today's time.
                // At 23:00 with a window of 01:00 to 05:00, both times have passed and both move
                // to tomorrow. At 10:00 with 23:00 to 06:00, only the end has passed, so the end
                // moves to tomorrow 06:00 and the start stays at 23:00 today. At 02:00 with 01:00
                // to 05:00, neither moves, and AlarmManager fires a start time already in the past
                // straight away.
                val allowedWindow = getFreeLteAlarmSchedule(startHour, startMinute)
                val disAllowedWindow = getFreeLteAlarmSchedule(endHour, endMinute)
                // Start and end of today's window have both passed, so move the window to tomorrow
                if(allowedWindow[0] > allowedWindow[1] && allowedWindow[0] > disAllowedWindow[1]) {
                    allowedWindow[1] = allowedWindow[1] + AlarmManager.INTERVAL_DAY
                    disAllowedWindow[1] = disAllowedWindow[1] + AlarmManager.INTERVAL_DAY
                    logMessage += " schedule Tomorrow,"
                } else if(allowedWindow[0] > disAllowedWindow[1]) {
                    // Only the end is pushed by a day here, which keeps the end after a start that
                    // is still ahead today.
                    disAllowedWindow[1] = disAllowedWindow[1] + AlarmManager.INTERVAL_DAY
                }
                // Earlier alarms and work are removed before the new ones are set, so only one
                // pair stays scheduled. Passing false stops the cancel from calling back into this
                // method.
                cancelNightTimeLte(context, false)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val pendingRecoverIntent = getBackupJobScheduleAlarmIntent(context, FREE_LTE_START_ALARM_CODE,
                        "com.vallelia.jio.jiosdk.autobackup.JOB")
                    if(pendingRecoverIntent != null && manager != null)
                        manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, allowedWindow[1], pendingRecoverIntent)
                } else {
                    val pendingRecoverIntent = getBackupJobScheduleAlarmIntent(context, FREE_LTE_START_ALARM_CODE,
                        "com.vallelia" +
                            ".jio" +
                            ".jiosdk.backup.free.data")
                    if(pendingRecoverIntent != null && manager != null)
                        manager.set(AlarmManager.RTC_WAKEUP, allowedWindow[1], pendingRecoverIntent)

                }
                // The end alarm always carries the cancel action and the end request code, which
                // is how cancelNightTimeLte finds it.
                setFreeLteDataEndAlarm(context, disAllowedWindow[1])
                JioUtils.writeDozeModeInfo(context, logMessage)
            }
        } else {
            cancelNightTimeLte(context, false)
        }
    }

    /**
     * Stops automatic backup through JioDriveAPI.stopAutoBackup with false, then cancels contact
     * backup.
     */
    fun stopApplicationBackupOperations(context: Context?) {
        JioDriveAPI.stopAutoBackup(context, false)
        JioDriveAPI.cancelContactBackup(context)
    }

    /**
     * Writes or deletes one priority record in every discovered provider and merges the peers'
     * other records back into this app's table. When there are fewer discovered providers than
     * local priority records, both caches are cleared so that getResolverInfo re-queries the
     * installed providers before the write.
     */
    fun updateAppPrioritySettingForAll(context: Context?, status: JioUser.AppPrioritySettings?, isDelete: Boolean?) {
        val items = getSharedItemList(context)
        val pi = getAppPrioritySettings(context)
        if(pi != null && items.size < pi.size) {
            info = null
            sProviderInfo = null
        }
        try {
            val intent = Intent()
            intent.action = CONTENT_PROVIDER_INTENT
            getResolverInfo(context)
            fillProvidersWithAppPrioritySettingforKitkatAbove(context, status, info, isDelete)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pushes a backup status to every discovered provider. This only happens when a user with a
     * non-null title exists and status is non-null. The provider list is refreshed under the same
     * rule as updateAppPrioritySettingForAll, and any exception is printed.
     */
    fun updateBackupStatusForAll(context: Context?, status: BackupStatus?, isDelete: Boolean?) {

        try {
            val userInfo = JioUtils.fetchUserDetails(context)
            if(userInfo != null && status != null && userInfo.title != null) {
                val items = getSharedItemList(context)
                val pi = getAppPrioritySettings(context)
                if(pi != null && items.size < pi.size) {
                    info = null
                    sProviderInfo = null
                }
                val intent = Intent()
                intent.action = CONTENT_PROVIDER_INTENT
                getResolverInfo(context)
                fillProvidersWithBackupDataforKitkatAbove(context, status, info, isDelete)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes one setting to every discovered package, own and peers alike, replacing the row with
     * the same setting_id and then rewriting the package's account rows. Unlike
     * updateCurrentSettingsInAllPackages, it ignores override and priority and does not refresh
     * the caches, broadcast or reschedule.
     */
    fun updateCurrentAccountSettingsInAllPackages(context: Context?, model: SettingModel?) {
        val items = getSharedItemList(context)
        val itemSize = items.size
        for(i in 0 until itemSize) {
            val cv = ContentValues()
            cv.put("current_value", model?.currentValue)
            cv.put("setting_id", model?.settingID)
            cv.put("jio_user_id", model?.userId)
            cv.put("setting_name", model?.settingName)
            cv.put("setting_type", model?.settingType)
            deleteQuery(context, items[i].thumbnailUri, "setting_id=?", arrayOf(model?.settingID.toString()))
            insertQuery(context, items[i].thumbnailUri, cv)
            if(model != null)
                model.localDBSettingsRowID = model.settingID.toLong()
            addAccountSettings(context, model, items[i])
        }
    }

    /**
     * Pushes every setting to each discovered package, refreshing the provider list first when it
     * looks short. Peers with a contentUri then get an empty update on their setting_update URI.
     * After that, if SharingConfig allows it, a setting-changed broadcast is sent, and the
     * free-data alarms are rescheduled.
     */
    fun updateCurrentSettingsInAllPackages(
        context: Context?, currentSetting: CopyOnWriteArrayList<SettingModel>?,
                                           isFromServer: Boolean?, status: Int?, isFromMyJioSettingsChange: Boolean?
    ) {
        var items = getSharedItemList(context)
        val pi = getAppPrioritySettings(context)
        // Unlike the priority and backup-status pushes, the item list is rebuilt right after the
        // caches are cleared, so this loop uses the re-queried providers.
        if(pi != null && items.size < pi.size) {
            info = null
            sProviderInfo = null
            items = getSharedItemList(context)
        }
        LogUtils.debug("loaderstuck", "fetchautobackupsettings items.size() " + items.size)
        val itemsSize = items.size
        for(i in 0 until itemsSize) {
            insertSettingData(context, currentSetting, items[i], isFromServer, status, items[i].isSelected)
            if(items[i].contentUri != null && !items[i].isSelected) {
                // The call carries empty ContentValues and an empty where clause, and it goes only
                // to packages other than this app.
                updateQuery(context, items[i].contentUri, ContentValues(), "", null)
            }
        }

        if(SharingConfig.IS_SETTING_SHARING_ENABLED) {
            val intent = Intent()
            intent.action = "com.meldalia.cloud.settingchanged"
            context?.sendBroadcast(intent)
        }
        setNightTimeLteAlarm(context)
        // Settings are uploaded through JioDriveAPI only for local changes flagged by
        // isFromMyJioSettingsChange; values that came from the server are never uploaded again.
        if(isFromServer != true) {
            if(isFromMyJioSettingsChange == true) {
                JioDriveAPI.uploadDeviceBackupSettings(context)
            }
        }
    }

    /**
     * Re-queries the resolver list into info only while sProviderInfo is null. It does not refill
     * sProviderInfo itself. Each wrapper in this class clears sProviderInfo just before calling
     * it, so info is refreshed there. Any exception is printed and ignored.
     */
    fun updateProviderInfo(context: Context?) {
        try {
            if(sProviderInfo == null) {
                val intent = Intent()
                intent.action = CONTENT_PROVIDER_INTENT
                val packageManager: PackageManager?
                info = if(context != null) {
                    packageManager = context.packageManager
                    packageManager?.queryIntentContentProviders(intent, 0)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDeviceBackupSettings(): HashMap<String, String>? {
        return deviceBackupSettings
    }

    fun getJioUserForConflict(): JioUser? {
        return jioUserForConflict
    }

    fun setDeviceBackupSettings(deviceBackupSettings: HashMap<String, String>?) {
        this.deviceBackupSettings = deviceBackupSettings
    }

    fun setJioUserForConflict(jioUserForConflict: JioUser?) {
        this.jioUserForConflict = jioUserForConflict
    }

    /**
     * The request codes 1012 and 1013 keep the start and end PendingIntents apart, because they
     * are built for the same receiver. STATUS_UPDATE_REQ is the status passed along with settings
     * pushes and returned by retrieveAndUpdateSettingsFromProvider.
     */
    companion object {

        const val CONTENT_PROVIDER_INTENT = "jio.cloud.drive.contentfilter"
        const val STATUS_UPDATE_REQ = 1003
        const val JIO_NETWORK_OPERATOR_ID = "405874"
        private const val NIGHT_TIME_LTE_JOB_ID = 5577
        private const val FREE_LTE_START_ALARM_CODE = 1012
        private const val FREE_LTE_END_ALARM_CODE = 1013

        /**
         * Created on first use; getOrCreateManager is synchronized on the companion, so concurrent
         * first calls still get one instance.
         */
        private var mSharedSettingManager: SharedSettingManager? = null

        @Synchronized
        fun getOrCreateManager(): SharedSettingManager? {
            if(mSharedSettingManager == null) {
                mSharedSettingManager = SharedSettingManager()
            }
            return mSharedSettingManager
        }

        /**
         * check for device having jio cloud or not
         */
        fun isBrateRiaInstalled(context: Context?): Boolean {
            // Returns false only when the package lookup throws NameNotFoundException. With a null
            // context there is no PackageManager, the lookup is skipped and the result is true.
            val packageManager = context?.packageManager
            try {
                packageManager?.getPackageInfo("jio.cloud.drive", PackageManager.GET_ACTIVITIES)
            }catch (e: PackageManager.NameNotFoundException) {
                return false
            }
            return true
        }

        /**
         * sProviderInfo caches every provider on the device and info caches the providers that
         * resolve CONTENT_PROVIDER_INTENT. Both are shared by the whole process and kept until a
         * failed resolver call, a short provider count or onBrateRiaRemoved clears them.
         */
        private var sProviderInfo: List<ProviderInfo>? = null
        private var info: List<ResolveInfo>? = null
        /**
         * Exposed as a static method for Java callers; it returns the same instance as
         * getOrCreateManager.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SharedSettingManager? {
            return getOrCreateManager()
        }
    }
}
