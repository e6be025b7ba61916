package com.vallelia.jio.jiosdk.util

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.util.DriveConstants.AnalyticsKey
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.BackupFolderType
import unnamed.DeviceDetailsLoader
import unnamed.LogUtils

object JioUtils {

    /**
     * Turns the collected log map into one analytics payload. The payload holds appEvents,
     * appInfo, deviceInfo and, at most once a day, backupSettings.
     */
    class AppEventAnalyticsCallback(private val context: Context,
                                    private val isForeground: Boolean,
                                    private val launchType: String,
                                    private val pendingCount: Int,
                                    private val backupSettings: HashMap<String, String>,
                                    private val callback: AnalyticsCallback?) : LogSharing.LogCallback {
        override fun onResult(data: Map<String, String>) {
            val awsLogCountMap = HashMap<String, String>()
            val finalDeviceDetails = DeviceDetailsLoader.getDeviceDetails(context)
            val user = fetchUserDetails(context)
            val currentSetting = getCurrentSetting(context)
            try {
                val appEventAnalyticsJsonObject: JSONObject?
                val outerJsonObject = JSONObject()
                // Without a user, nothing is built and the callback is not called.
                if (user != null) {
                    //Making sure that system level app info analytic event is shot only if the user login is saved successfully
                    val appInfoJson = JSONObject()
                    if (isMyJioApp(context)) {
                        appInfoJson.put(AnalyticsKey.appName.value, "MyJio")
                    } else {
                        appInfoJson.put(AnalyticsKey.appName.value, "BrateRia")
                    }
                    appInfoJson.put(AnalyticsKey.appVersion.value, finalDeviceDetails?.client_version)
                    appEventAnalyticsJsonObject = JSONObject()
                    appEventAnalyticsJsonObject.put(AnalyticsKey.eventName.value, "APP_LAUNCH")
                    appEventAnalyticsJsonObject.put(AnalyticsKey.eventType.value, "SYSTEM")
                    val attribute = JSONObject()
                    if (isForeground) {
                        attribute.put(AnalyticsKey.launch.value, "FOREGROUND")
                    } else {
                        attribute.put(AnalyticsKey.launch.value, "BACKGROUND")
                    }
                    attribute.put(AnalyticsKey.launchType.value, launchType)
                    appEventAnalyticsJsonObject.put(AnalyticsKey.attribute.value, attribute)
                    val jsonArray = JSONArray()
                    jsonArray.put(appEventAnalyticsJsonObject)
                    // APP_INFO and backupSettings are added only when the last successful app
                    // event is older than DriveConstants.oneDayMillis.
                    if (Util.getLastSuccessfulAppEventDuration(context) > DriveConstants.oneDayMillis) {
                        val backupLogAppEvent = JSONObject()
                        backupLogAppEvent.put(AnalyticsKey.eventName.value, "APP_INFO")
                        backupLogAppEvent.put(AnalyticsKey.eventType.value, "SYSTEM_USER")
                        val backupLog = JSONObject()

                        val defaultSharedPreferences =
                            context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
                        val autoBackedUpFilesIn24Hours = defaultSharedPreferences
                            .getInt("FILES_AUTOBACKED_UP_IN_24_HOURS", 0)
                        val editor = defaultSharedPreferences.edit()
                        // commit() writes synchronously, so the stored count matches the value
                        // reported in this payload.
                        editor.putInt("LAST_SEND_BACKUP_COUNT", autoBackedUpFilesIn24Hours).commit()
                        // Counts are sent as strings, e.g. 5 becomes "5".
                        backupLog.put(AnalyticsKey.noOfFilesUploadedin24Hours.value, autoBackedUpFilesIn24Hours.toString() + "")
                        backupLog.put(AnalyticsKey.noOfFilesUploadPending.value, pendingCount.toString() + "")
                        backupLogAppEvent.put(AnalyticsKey.attribute.value, backupLog)
                        jsonArray.put(backupLogAppEvent)
                        val backupSettingsObject = JSONObject()
                        for (key in backupSettings.keys) {
                            backupSettingsObject.put(key, backupSettings[key])
                        }
                        outerJsonObject.put("backupSettings", backupSettingsObject)
                    }
                    val fileCountEvent = JSONObject()
                    // A JSONException here drops only APP_FILE_COUNT and the BACKUP_ASSETS_INFO
                    // log. The other events are still sent.
                    try {
                        fileCountEvent.put("eventName", "APP_FILE_COUNT")
                        fileCountEvent.put("eventType", "SYSTEM")
                        val fileCountAttr = JSONObject()
                        fileCountAttr.put("totalUploadedDevice", Util.getAlreadyUploadedFilesCount(context))
                        fileCountAttr.put("Session", "prevSession")
                        val autoBackupImageCount = DataRepository.getJioController().getAutoBackupQueueCounts()
                        // A folder type missing from the map counts as 0. With Images 3, Video 2
                        // and nothing else, autoQueueCount is 5.
                        val autoBackupImageQueue = autoBackupImageCount.getOrElse(BackupFolderType.Images.name, { 0 })
                        val autoBackupVideoQueue = autoBackupImageCount.getOrElse(BackupFolderType.Video.name, { 0 })
                        val autoBackupAudioQueue = autoBackupImageCount.getOrElse(BackupFolderType.Audio.name, { 0 })
                        val autoBackupDocumentQueue = autoBackupImageCount.getOrElse(BackupFolderType.Document.name, { 0 })
                        fileCountAttr.put("autoQueueCount", autoBackupImageQueue + autoBackupVideoQueue + autoBackupAudioQueue + autoBackupDocumentQueue)
                        fileCountAttr.put("autoQueuePhotoCount", autoBackupImageQueue)
                        fileCountAttr.put("autoQueueVideoCount", autoBackupVideoQueue)
                        fileCountAttr.put("autoQueueAudioCount", autoBackupAudioQueue)
                        fileCountAttr.put("autoQueueDocumentCount", autoBackupDocumentQueue)
                        fileCountAttr.put("autoQueueFailedCount", DataRepository.getJioController().getFailedAutoBackupFiles().size)
                        fileCountAttr.put("manualQueueCount", DataRepository.getJioController().getManualQueueCount())
                        fileCountAttr.put("isLowPowerModeEnabled", isPowerSaverMode(context).toNumeric())
                        fileCountAttr.put("totalFilesOnDevice", Util.getSystemFilesCount(context))
                        // A null setting map or an absent key is treated as false.
                        fileCountAttr.put("batteryOptimisationEnable", (currentSetting?.get(SettingKey.BATTERY_OPTIMISATION_ENABLE) == true).toNumeric())
                        fileCountAttr.put("backgroundActivityRestricted", (currentSetting?.get(SettingKey.BACKGROUND_ACTIVITY_RESTRICTED) == true).toNumeric())
                        fileCountAttr.put("totalFilesOnDeviceSince", Util.getSystemFileCountSince(context))
                        fileCountAttr.put("uploadedFileCount", Util.getUploadedFileCount(context))
                        // Stores the same uploaded count that was just reported.
                        Util.saveTempUploadedFileCount(context, Util.getUploadedFileCount(context))
                        fileCountAttr.put("grandTotalFiles", DataRepository.getJioController().getGrandTotalFilesCount())
                        fileCountEvent.put("attribute", fileCountAttr)
                        jsonArray.put(fileCountEvent)
                        awsLogCountMap["ASSETS_QUEUED_FOR_MANUAL_UPLOAD"] = DataRepository.getJioController().getManualQueueCount().toString()
                        awsLogCountMap["ASSETS_QUEUED_FOR_AUTO_UPLOAD"] = DataRepository.getJioController().getAutoQueueCount(null).toString()
                        awsLogCountMap["ASSETS_AVAILABLE_ON_DEVICE_FOR_BACKUP"] = Util.getSystemFilesCount(context).toString()
                        awsLogCountMap["ASSETS_ALREADY_BACKED_UP"] = Util.getAlreadyUploadedFilesCount(context).toString()
                        JioAnalyticUtil.logUploadAnalyticEvents(context, "BACKUP_ASSETS_INFO", awsLogCountMap)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Each log value becomes its own DEBUG_INFO event. The map keys are not put in
                    // the events; they go to the callback instead.
                    if (!data.isNullOrEmpty()) {
                        for (logData in data.values) {
                            val debugEvent = JSONObject()
                            try {
                                debugEvent.put("eventName", "DEBUG_INFO")
                                debugEvent.put("eventType", "SYSTEM_USER")
                                val debugErrorLog = JSONObject()
                                debugErrorLog.put("logVal", logData)
                                debugEvent.put("attribute", debugErrorLog)
                                jsonArray.put(debugEvent)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The event order is APP_LAUNCH, then APP_INFO if present, then APP_FILE_COUNT
                    // if built, then the DEBUG_INFO events.
                    outerJsonObject.put("appEvents", jsonArray)
                    outerJsonObject.put("appInfo", appInfoJson)
                    outerJsonObject.put("deviceInfo", getDeviceRegistrationRequestJson(context))
                    // The keys are copied into a new list, so later changes to data do not reach
                    // the callback.
                    callback?.onResult(outerJsonObject, ArrayList(data.keys))
                    LogUtils.log("JioUtils", "Analytic event Json object " + outerJsonObject)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * A log error builds no payload and never calls the callback.
         */
        override fun onError() {}
    }



}
