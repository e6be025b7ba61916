/*
 * Gathers the SDK's shared helpers in one singleton. They resolve file and content URIs to paths,
 * names, sizes, MIME types and hashes through MediaStore and DocumentsContract, load the signed-in
 * user from the user-information provider, decide per-folder backup permission for the
 * folder_backup table, build analytics payloads and manage files in the offline directory. The
 * user is cached in jioUser and reloaded after invalidateUser sets updateJioUser, with writes to
 * both held under jioUserLock. The last FCM token given to getDeviceRegistrationRequestJson stays
 * in mFcmToken for later calls, and offlineList caches the offline directory listing until
 * deleteOfflineFile clears it.
 */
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
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Pair
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.core.DbHelper
import com.vallelia.jio.jiosdk.autobackup.core.ImageBackupHelper
import com.vallelia.jio.jiosdk.autobackup.core.VideoBackupHelper
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import unnamed.AMPreferences
import unnamed.BitmapUtils
import unnamed.CryptoUtils
import unnamed.FileType
import unnamed.FileProviderUris
import unnamed.SharingConfig
import unnamed.CalendarTime
import unnamed.RawIds
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser
import jio.cloud.drive.R

object JioUtils {
    /**
     * Receives log entries from LogSharing and combines them with device, user and backup state
     * into the analytics JSON passed to callback. getAnalyticsAttributeMap creates it, taking
     * pendingCount from its status argument and backupSettings from mainSettingsMap.
     */
    class AppEventAnalyticsCallback(private val context: Context,
                                    private val isForeground: Boolean,
                                    private val launchType: String,
                                    private val pendingCount: Int,
                                    private val backupSettings: HashMap<String, String>,
                                    private val callback: AnalyticsCallback?) : LogSharing.LogCallback {
        /**
         * Builds nothing and calls no callback unless fetchUserDetails returns a user. The result
         * is one object holding appEvents (APP_LAUNCH, then APP_INFO when due, then
         * APP_FILE_COUNT, then one DEBUG_INFO per log value), appInfo and deviceInfo.
         * backupSettings is added only when APP_INFO was added. The callback also receives the log
         * map's keys in the map's iteration order.
         */
        override fun onResult(data: Map<String, String>) {
            val awsLogCountMap = HashMap<String?, String?>()
            val finalDeviceDetails = DeviceDetailsLoader.getDeviceDetails(context)
            val user = fetchUserDetails(context)
            val currentSetting = getCurrentSetting(context)
            try {
                val appEventAnalyticsJsonObject: JSONObject?
                val outerJsonObject = JSONObject()
                if (user != null) {
                    //Making sure that system level app info analytic event is shot only if the user login is saved successfully
                    val appInfoJson = JSONObject()
                    // appName is one of two fixed labels, chosen by isMyJioApp.
                    if (isMyJioApp(context)) {
                        appInfoJson.put(AnalyticsKey.appName.value, "MyJio")
                    } else {
                        appInfoJson.put(AnalyticsKey.appName.value, "BrateRia")
                    }
                    appInfoJson.put(AnalyticsKey.appVersion.value, finalDeviceDetails?.getClient_version())
                    appEventAnalyticsJsonObject = JSONObject()
                    appEventAnalyticsJsonObject.put(AnalyticsKey.eventName.value, "APP_LAUNCH")
                    appEventAnalyticsJsonObject.put(AnalyticsKey.eventType.value, "SYSTEM")
                    val attribute = JSONObject()
                    // launch records the foreground state given when this callback was created,
                    // not the state when it runs.
                    if (isForeground) {
                        attribute.put(AnalyticsKey.launch.value, "FOREGROUND")
                    } else {
                        attribute.put(AnalyticsKey.launch.value, "BACKGROUND")
                    }
                    attribute.put(AnalyticsKey.launchType.value, launchType)
                    appEventAnalyticsJsonObject.put(AnalyticsKey.attribute.value, attribute)
                    val jsonArray = JSONArray()
                    jsonArray.put(appEventAnalyticsJsonObject)
                    // APP_INFO and backupSettings are added only when more than
                    // DriveConstants.oneDayMillis has passed since the last successful app event,
                    // as Util reports it.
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
                        // Saving the count sent here as LAST_SEND_BACKUP_COUNT lets
                        // resetFileUploadCounter later subtract it from
                        // FILES_AUTOBACKED_UP_IN_24_HOURS, so uploads counted after this point are
                        // kept. commit writes synchronously.
                        editor.putInt("LAST_SEND_BACKUP_COUNT", autoBackedUpFilesIn24Hours).commit()
                        backupLog.put(AnalyticsKey.noOfFilesUploadedin24Hours.value, autoBackedUpFilesIn24Hours.toString() + "")
                        // Both backup counts are sent as strings, unlike the numeric counts in
                        // APP_FILE_COUNT.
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
                    // A JSONException in this block drops only the APP_FILE_COUNT event and the
                    // BACKUP_ASSETS_INFO log; the launch event and log entries are still sent.
                    try {
                        fileCountEvent.put("eventName", "APP_FILE_COUNT")
                        fileCountEvent.put("eventType", "SYSTEM")
                        val fileCountAttr = JSONObject()
                        fileCountAttr.put("totalUploadedDevice", Util.getAlreadyUploadedFilesCount(context))
                        fileCountAttr.put("Session", "prevSession")
                        val autoBackupImageCount = DataRepository.jioController.getMimeTypeCount()
                        // A media type missing from the queue map counts as 0, and autoQueueCount
                        // is the sum of the four types.
                        val autoBackupImageQueue = autoBackupImageCount.getOrElse(BackupFolderType.Images.name, { 0 })
                        val autoBackupVideoQueue = autoBackupImageCount.getOrElse(BackupFolderType.Video.name, { 0 })
                        val autoBackupAudioQueue = autoBackupImageCount.getOrElse(BackupFolderType.Audio.name, { 0 })
                        val autoBackupDocumentQueue = autoBackupImageCount.getOrElse(BackupFolderType.Document.name, { 0 })
                        fileCountAttr.put("autoQueueCount", autoBackupImageQueue + autoBackupVideoQueue + autoBackupAudioQueue + autoBackupDocumentQueue)
                        fileCountAttr.put("autoQueuePhotoCount", autoBackupImageQueue)
                        fileCountAttr.put("autoQueueVideoCount", autoBackupVideoQueue)
                        fileCountAttr.put("autoQueueAudioCount", autoBackupAudioQueue)
                        fileCountAttr.put("autoQueueDocumentCount", autoBackupDocumentQueue)
                        fileCountAttr.put("autoQueueFailedCount", DataRepository.jioController.getFailedFiles2().size)
                        fileCountAttr.put("manualQueueCount", DataRepository.jioController.getManualQueueCount())
                        // Boolean flags are sent as 1 or 0 through toNumeric. A null settings map,
                        // or a missing key, counts as 0.
                        fileCountAttr.put("isLowPowerModeEnabled", isPowerSaverMode(context).toNumeric())
                        fileCountAttr.put("totalFilesOnDevice", Util.getSystemFilesCount(context))
                        fileCountAttr.put("batteryOptimisationEnable", (currentSetting?.get(SettingKey.BATTERY_OPTIMISATION_ENABLE) == true).toNumeric())
                        fileCountAttr.put("backgroundActivityRestricted", (currentSetting?.get(SettingKey.BACKGROUND_ACTIVITY_RESTRICTED) == true).toNumeric())
                        fileCountAttr.put("totalFilesOnDeviceSince", Util.getSystemFileCountSince(context))
                        fileCountAttr.put("uploadedFileCount", Util.getUploadedFileCount(context))
                        // The uploaded-file count sent here is also saved through
                        // Util.saveTempUploadedFileCount.
                        Util.saveTempUploadedFileCount(context, Util.getUploadedFileCount(context))
                        fileCountAttr.put("grandTotalFiles", DataRepository.jioController.getItemCount())
                        fileCountEvent.put("attribute", fileCountAttr)
                        jsonArray.put(fileCountEvent)
                        // These four counts go separately to JioAnalyticUtil under
                        // BACKUP_ASSETS_INFO and are not part of the JSON payload.
                        awsLogCountMap["ASSETS_QUEUED_FOR_MANUAL_UPLOAD"] = DataRepository.jioController.getManualQueueCount().toString()
                        awsLogCountMap["ASSETS_QUEUED_FOR_AUTO_UPLOAD"] = DataRepository.jioController.sendBacklogCount(null).toString()
                        awsLogCountMap["ASSETS_AVAILABLE_ON_DEVICE_FOR_BACKUP"] = Util.getSystemFilesCount(context).toString()
                        awsLogCountMap["ASSETS_ALREADY_BACKED_UP"] = Util.getAlreadyUploadedFilesCount(context).toString()
                        JioAnalyticUtil.logUploadAnalyticEvents(context, "BACKUP_ASSETS_INFO", awsLogCountMap)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Each value in the log map becomes its own DEBUG_INFO event; a failure on one
                    // entry skips only that entry.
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
                    outerJsonObject.put("appEvents", jsonArray)
                    outerJsonObject.put("appInfo", appInfoJson)
                    // deviceInfo is built with the token cached in mFcmToken.
                    outerJsonObject.put("deviceInfo", getDeviceRegistrationRequestJson(context))
                    callback?.onResult(outerJsonObject, ArrayList(data.keys))
                    LogUtils.debug("JioUtils", "Analytic event Json object " + outerJsonObject)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * When log reading fails it ends here with no callback, so the caller of
         * getAnalyticsAttributeMap receives nothing in that case.
         */
        override fun onError() {}
    }

    /**
     * Maps BackupFolderType names to major MIME types. It is filled once in the init block,
     * wrapped as unmodifiable and read through getFileMimetype.
     */
    private val MIME_MAP: MutableMap<String, String?>

    /**
     * Subdirectory of the app cache where getDocumentCacheDir puts copies of download documents
     * that do not resolve to a path.
     */
    const val DOCUMENTS_DIR = "documents"

    /**
     * Cached user that fetchUserDetails returns while updateJioUser is false; null until a user
     * with a non-empty title has been read.
     */
    var jioUser: JioUser? = null

    /**
     * Set by invalidateUser so that the next fetchUserDetails call reads the provider again;
     * cleared before that read starts.
     */
    var updateJioUser = false

    /**
     * Guards the writes to jioUser and updateJioUser; the fast-path read at the top of
     * fetchUserDetails does not take it.
     */
    private val jioUserLock = Any()

    /**
     * In-memory copy of the quota state written by setQuotaExhaustTime and resetQuotaExhaustTime;
     * isQuotaExhaust reads the stored preference instead.
     */
    private var isStorageQuotaExhausted = false

    /**
     * Launcher activity class name, looked up once by showBadgeCount and sent in the badge
     * broadcast.
     */
    private var sLauncherClassName: String? = null

    /**
     * Last token passed to the two-argument getDeviceRegistrationRequestJson; the one-argument and
     * STB builders reuse it.
     */
    private var mFcmToken: String? = null

    /**
     * Evaluated once, when the object is initialised, from the primary external storage path.
     */
    private val CAMERA_IMAGE_BUCKET_NAME: String =
        Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera"

    /**
     * The bucket id is the decimal hashCode of the lowercased camera path; getCameraImages
     * compares it with MediaStore's BUCKET_ID.
     */
    private val CAMERA_IMAGE_BUCKET_ID: String = getBucketId(CAMERA_IMAGE_BUCKET_NAME)

    /**
     * Cached names from the offline directory. getOfflineFileList fills it only when it is empty,
     * and deleteOfflineFile clears it so the next read lists the directory again.
     */
    var offlineList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    /**
     * Shared favourites list; getFavouriteList returns this same instance, so a change made by any
     * caller is seen by all of them.
     */
    var favouriteList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    /**
     * Returns the section header for a name: its first character, uppercased in the default
     * locale, when that character is a Unicode letter, otherwise "#". Null and "(No Name)" in any
     * case give "#". For example "émile" gives "É" and "42 Street" gives "#".
     */
    @JvmStatic
    fun buildSectionInitial(formattedName: String?): String {
        var sectionName = "#"
        if (formattedName != null) {
            if (formattedName.equals("(No Name)", ignoreCase = true)) {
                return sectionName
            }
            sectionName = formattedName.uppercase(Locale.getDefault())
            val firstChar = sectionName[0]

            //'\p{L}' (Unicode Character Property):
            //L- letter
            val pattern = "[\\p{L}]"
            sectionName = if (Pattern.matches(pattern, firstChar.toString())) {
                firstChar.toString()
            } else {
                "#"
            }
        }
        return sectionName
    }

    /**
     * Writes is_backup_allowed into cv for a folder and returns the status to report. With an id
     * of 0 or less, or no known folders, the folder is allowed with status 1. Otherwise a matching
     * entry (path and name compared ignoring case) supplies its backupAllowed value. With no
     * match, the folder is allowed only if every known folder is allowed: if the known folders
     * have 1 and 0, a new folder gets 0.
     */
    private fun checkPreviousFolders(
        cv: ContentValues,
        filePath: String, fileName: String, id: Long,
        foldersList: List<BackupFolderConfig>?
    ): Int {
        var status = 1
        if (id > 0 && foldersList != null && !foldersList.isEmpty()) {
            var entryFound = false
            var isAllAvailable = true
            for (config in foldersList) {
                // The loop does not stop at a match, so isAllAvailable covers the whole list and a
                // later match overrides an earlier one.
                isAllAvailable = isAllAvailable and (config.backupAllowed > 0)
                if (config.filePath.equals(
                        filePath,
                        true
                    ) && config.folderPath.equals(fileName, true)
                ) {
                    entryFound = true
                    status = config.backupAllowed
                    // A backupAllowed above 0 is stored as true, but the raw value is what the
                    // method returns.
                    cv.put("is_backup_allowed", (status > 0))
                }
            }
            if (!entryFound) {
                if (isAllAvailable) cv.put("is_backup_allowed", true)
                else {
                    status = 0
                    cv.put("is_backup_allowed", false)
                }
            }
        } else {
            cv.put("is_backup_allowed", true)
        }
        return status
    }

    /**
     * Reads the HTTP error body and maps its code to an auth error type. The code comes from
     * "code", or from "errorCode" when "code" is empty. An empty code, or one of the three listed
     * codes, gives RefreshTokenEnum, and SCLN0101, SCLN0057 and TEJVF0002 each map to their own
     * type. A missing error stream, an empty body, JSON that does not parse or an IOException
     * gives UnknwonEnum. For example {"errorCode":"SCLN0101"} gives UserRemotelyLoggedOut.
     */
    @JvmStatic
    fun checkUnauthorizedAction(
        context: Context?,
        connection: HttpURLConnection
    ): DriveConstants.AuthErrorType {
        try {

            val errorInputStream: InputStream = connection.errorStream ?: return DriveConstants.AuthErrorType.UnknwonEnum
            val r = BufferedReader(InputStreamReader(errorInputStream))
            var current_error: String? = ""
            val sb = StringBuilder()
            // Lines are joined with no separator. The also block keeps current_error at the last
            // non-null line, so the null that ends the loop is never appended.
            while ((r.readLine().also {
                    if (it != null) {
                        current_error = it
                    }
                }) != null) {
                sb.append(current_error)
            }
            r.close()

            if (sb.isNotEmpty()) {
                var objResponse: JSONObject
                try {
                    objResponse = JSONObject(sb.toString())
                    LogUtils.error(
                        "JioBasicNetwork",
                        "makeNetworkRequest objResponse $objResponse"
                    )
                    val errorCode = objResponse.optString("code", "")
                    val errorCodeKey = if (TextUtils.isEmpty(errorCode)) {
                        objResponse.optString("errorCode", "")
                    } else {
                        errorCode
                    }
                    when {
                        // A JSON body with neither code field also lands here and gives
                        // RefreshTokenEnum.
                        errorCodeKey.isEmpty() || errorCodeKey in listOf("TEJDL4011", "TEJDL4010", "TEJGA0401") -> return DriveConstants.AuthErrorType.RefreshTokenEnum
                        "SCLN0101" == errorCodeKey -> return DriveConstants.AuthErrorType.UserRemotelyLoggedOut
                        "SCLN0057" == errorCodeKey -> return DriveConstants.AuthErrorType.InvalidRefreshToken
                        "TEJVF0002" == errorCodeKey -> return DriveConstants.AuthErrorType.BadRequest
                        else -> return DriveConstants.AuthErrorType.UnknwonEnum
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } catch (e: IOException) {
            e.stackTrace
        }
        return DriveConstants.AuthErrorType.UnknwonEnum
    }

    /**
     * Runs when the object is first initialised. Its keys are enum names, so
     * getFileMimetype("Document") gives "application".
     */
    init {
        val map: MutableMap<String, String?> = HashMap()
        map[BackupFolderType.Images.name] = "image"
        map[BackupFolderType.Video.name] = "video"
        map[BackupFolderType.Audio.name] = "audio"
        map[BackupFolderType.Document.name] = "application"
        MIME_MAP = Collections.unmodifiableMap(map)
    }

    /**
     * Lists folder_backup rows for one media type as BackupFolderConfig objects and skips any path
     * containing /system_ext/, /product/ or /my_product/. No rows give an empty list. A failure
     * while reading keeps the rows read so far, and the cursor is closed in finally.
     */
    @JvmStatic
    fun fetchBackupFoldersList(
        dbHelper: DbHelper,
        mediatype: String?,
    ): List<BackupFolderConfig> {
        val returnList = ArrayList<BackupFolderConfig>()
        val selection =
            "media_type = ? and file_path not like ? and file_path not like ? and file_path not like ?"
        val selectionArgs =
            arrayOf(mediatype, "%" + "/system_ext/" + "%", "%" + "/product/" + "%", "%" + "/my_product/" + "%")
        val cursor = dbHelper.queryFolderTable(
            arrayOf(
                "file_path",
                "folder_path",
                "media_type",
                "is_backup_allowed"
            ), selection, selectionArgs
        )
        try {
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    val filePath =
                        cursor.getString(cursor.getColumnIndex("file_path"))
                    val folderPath = cursor.getString(
                        cursor
                            .getColumnIndex("folder_path")
                    )
                    val isAllowed = cursor.getInt(
                        cursor
                            .getColumnIndex("is_backup_allowed")
                    )
                    val media_type = cursor.getString(
                        cursor
                            .getColumnIndex("media_type")
                    )
                    val folder = BackupFolderConfig(filePath, folderPath, isAllowed, media_type)
                    returnList.add(folder)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return returnList
    }

    /**
     * Runs the same query as fetchBackupFoldersList but returns ContentValues keyed by file_path,
     * with is_backup_allowed turned into a Boolean. The Boolean form lets the seven-argument
     * updateFolderBackupTable compare these values with the ones it builds. Rows that share a
     * file_path overwrite each other, so the last row read is kept.
     */
    @JvmStatic
    fun fetchFoldersList(dbHelper: DbHelper, mediatype: String?): Map<*, *> {
        val selection =
            "media_type = ? and file_path not like ? and file_path not like ? and file_path not like ?"
        val selectionArgs =
            arrayOf(mediatype, "%" + "/system_ext/" + "%", "%" + "/product/" + "%", "%" + "/my_product/" + "%")
        val foldersMap: MutableMap<String, ContentValues> = HashMap()
        val cursor = dbHelper.queryFolderTable(
            arrayOf(
                "file_path",
                "folder_path",
                "media_type",
                "is_backup_allowed"
            ), selection, selectionArgs
        )
        try {
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    val cv = ContentValues()
                    val filePath =
                        cursor.getString(cursor.getColumnIndex("file_path"))
                    cv.put("file_path", filePath)
                    cv.put(
                        "folder_path",
                        cursor.getString(
                            cursor
                                .getColumnIndex("folder_path")
                        )
                    )
                    cv.put(
                        "media_type",
                        cursor.getString(
                            cursor
                                .getColumnIndex("media_type")
                        )
                    )
                    val isAllowed = cursor.getInt(
                        cursor
                            .getColumnIndex("is_backup_allowed")
                    )
                    if (isAllowed == 0) {
                        cv.put("is_backup_allowed", false)
                    } else {
                        cv.put("is_backup_allowed", true)
                    }
                    foldersMap[filePath] = cv
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return foldersMap
    }

    /**
     * Returns the cached user unless updateJioUser is set; otherwise reads the active rows of the
     * user-information provider into a new JioUser. Each row overwrites the same object, so the
     * last active row wins. Values are copied column by column as mapped below, some of them
     * through CryptoUtils.decryptString. If the title is empty afterwards, the cache is cleared
     * and null is returned; otherwise the user is cached and returned.
     */
    @JvmStatic
    fun fetchUserDetails(context: Context?): JioUser? {
        if (!updateJioUser && jioUser != null) {
            return jioUser
        }
        // A null cache leads to a fresh read whatever the flag says; the flag matters only once a
        // user is cached.
        synchronized(jioUserLock) { updateJioUser = false }
        val user = JioUser()
        var cursor: Cursor? = null
        try {
            cursor = context?.contentResolver?.query(
                FileProviderUris.UserInformation.getContentUri(),
                null,
                "isActive = 1", null, null
            )
            // Rows are read only when a context is present, because the CryptoUtils calls need it.
            if (cursor != null && cursor.moveToFirst() && context != null) {
                do {
                    user.subscriberId = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("refreshToken"))
                    )
                    user.tariffName = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("accessToken"))
                    )
                    // A failure on this column alone sets deviceName to "0" and the row goes on; a
                    // failure anywhere else ends the loop at the outer catch and keeps the fields
                    // set so far.
                    try {
                        user.deviceName = CryptoUtils.decryptString(
                            context,
                            cursor.getString(cursor.getColumnIndex("expiresIn"))
                        )
                    } catch (e: Exception) {
                        LogUtils.debug("@@@@@@", "@@@@ numberexception happened on expiry time")
                        user.deviceName = "0"
                    }

                    user.userId =
                        cursor.getString(cursor.getColumnIndex("profileIconPhotoPath"))
                    user.lastName = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("lastName"))
                    )
                    user.middleName = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("emailId"))
                    )
                    user.nickname =
                        cursor.getString(cursor.getColumnIndex("authProviderId"))
                    user.birthDate =
                        cursor.getString(cursor.getColumnIndex("status"))
                    user.title = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("userId"))
                    )
                    user.token =
                        cursor.getString(cursor.getColumnIndex("loginDeviceKey"))
                    user.mobileNumber =
                        cursor.getString(cursor.getColumnIndex("jcUid"))
                    user.city =
                        cursor.getString(cursor.getColumnIndex("backupMobileNumber"))
                    user.firstName = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("firstName"))
                    )
                    user.displayName =
                        cursor.getString(cursor.getColumnIndex("profilePhotoPath"))
                    user.quotaAllocated =
                        cursor.getLong(cursor.getColumnIndex("allocatedSpace"))
                    user.quotaUsed =
                        cursor.getLong(cursor.getColumnIndex("usedSpace"))
                    user.region = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("rootFolderKey"))
                    )
                    user.activationCode = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("jtoken"))
                    )
                    user.simNumber =
                        cursor.getString(cursor.getColumnIndex("loginMode"))
                    user.serviceType = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("idamUnique"))
                    )
                    user.network = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("subscriptionId"))
                    )
                    user.totalBytes =
                        cursor.getLong(cursor.getColumnIndex("usedPhotoSpace"))
                    user.downloadedBytes =
                        cursor.getLong(cursor.getColumnIndex("usedVideoSpace"))
                    user.downloadedBytes =
                        cursor.getLong(cursor.getColumnIndex("usedVideoSpace"))
                    user.uploadedBytes =
                        cursor.getLong(cursor.getColumnIndex("usedAudioSpace"))
                    user.cacheSize =
                        cursor.getLong(cursor.getColumnIndex("usedDocumentSpace"))
                    user.active =
                        cursor.getInt(cursor.getColumnIndex("isMobileNumberVerfied")) == 1
                    user.prepaid =
                        cursor.getInt(cursor.getColumnIndex("isEmailVerified")) == 1
                    user.locale = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("user_mobile_number"))
                    )
                    user.name = CryptoUtils.decryptString(
                        context,
                        cursor.getString(cursor.getColumnIndex("user_backup_folder_key"))
                    )
                    user.email =
                        cursor.getString(cursor.getColumnIndex("referralCode"))
                    user.gender =
                        cursor.getString(cursor.getColumnIndex("publicBoardConsent"))
                    user.verified =
                        cursor.getInt(cursor.getColumnIndex("isTwoFAEnabled")) == 1
                    user.avatarUrl =
                        cursor.getString(cursor.getColumnIndex("encTwoFASessionKey"))
                    user.address =
                        cursor.getString(cursor.getColumnIndex("paidPlanQuota"))
                    user.serviceName =
                        cursor.getString(cursor.getColumnIndex("allowStoragePurchase"))
                    user.zipCode =
                        cursor.getString(cursor.getColumnIndex("userType"))
                    user.planName =
                        cursor.getString(cursor.getColumnIndex("paidPlan"))
                    user.planCode =
                        cursor.getString(cursor.getColumnIndex("jcEntInfo"))
                    user.maxDevices =
                        cursor.getLong(cursor.getColumnIndex("familyMembersUsedQuota"))
                    user.lastLoginTime =
                        cursor.getLong(cursor.getColumnIndex("familyPlanQuota"))
                    user.expiryTime =
                        cursor.getLong(cursor.getColumnIndex("totalAllocatedQuota"))
                    user.balance =
                        cursor.getLong(cursor.getColumnIndex("totalUsedQuota"))

                    user.ssoToken =
                        cursor.getString(cursor.getColumnIndex("isFamilyMember"))
                    user.refreshToken =
                        cursor.getString(cursor.getColumnIndex("familyMemberType"))
                    user.sessionId =
                        cursor.getString(cursor.getColumnIndex("enableFamilyShare"))
                    user.deviceType =
                        cursor.getString(cursor.getColumnIndex("displayPublicShareOptions"))

                    user.validTo =
                        cursor.getLong(cursor.getColumnIndex("defaultStorageSpace"))
                    user.validFrom =
                        cursor.getLong(cursor.getColumnIndex("totalPromotionalQuota"))

                    // The spotlight column may be missing (index -1) or hold -1. In either case
                    // spotlight stays unset; otherwise enabled is true only for 1.
                    val spotlightSettingsEnabled =
                        cursor.getColumnIndex("spotlightNotificationSetting")
                    if (spotlightSettingsEnabled != -1 && cursor.getInt(
                            spotlightSettingsEnabled
                        ) != -1
                    ) {
                        val spotlight = JioUser.SpotlightSetting()
                        spotlight.enabled =
                            cursor.getInt(spotlightSettingsEnabled) == 1
                        user.spotlight = spotlight
                    }

                    user.mfaEnabled =
                        cursor.getString(cursor.getColumnIndex("allowPPF"))
                    user.biometricEnabled =
                        cursor.getString(cursor.getColumnIndex("isPPFEnabled"))
                    user.pushToken =
                        cursor.getString(cursor.getColumnIndex("sessionKey"))
                    user.deviceToken =
                        cursor.getString(cursor.getColumnIndex("enableTPB"))

                    // When CryptoUtils.generateKeyIfRequired returns true, the user just read is
                    // written back through JioDriveAPI.updateUserDetail.
                    if (CryptoUtils.generateKeyIfRequired()) {
                        JioDriveAPI.updateUserDetail(context, user)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // An empty title clears the cache, so this call returns null and the next call reads
        // again.
        if (user.title.isNullOrEmpty()) {
            jioUser = null
        } else {
            try {
                JioAnalyticUtil.setUserName(user.title, context)
                JioAnalyticUtil.setUserIdentification(user.middleName, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The flag was cleared before the read, so an invalidation during the read stays
            // pending; the publish happens under jioUserLock.
            synchronized(jioUserLock) { jioUser = user }
        }
        return jioUser
    }

    /**
     * Maps a name to BoardNotificationType by exact enum name; null or an unknown name gives
     * generic.
     */
    @JvmStatic
    fun findEnumValue(name: String?): DriveConstants.BoardNotificationType {
        return if (name == null) {
            DriveConstants.BoardNotificationType.generic
        } else try {
            DriveConstants.BoardNotificationType.valueOf(name)
        } catch (e: IllegalArgumentException) {
            DriveConstants.BoardNotificationType.generic
        }
    }

    @JvmStatic
    fun getBaseUrl(fileUrl: String?): String {
        var baseUrl = ""
        if (fileUrl != null && (fileUrl.contains("http:") || fileUrl.contains("https:"))) {
            val url: URL

            try {
                url = URL(fileUrl)
                baseUrl = url.protocol + "://" + url.host
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        }
        return baseUrl
    }

    /**
     * Lowercasing first makes the id the same for "/DCIM/Camera" and "/dcim/camera".
     */
    private fun getBucketId(path: String): String {
        return path.lowercase(Locale.getDefault()).hashCode().toString()
    }

    /**
     * Returns null for a null path or any path containing BrateRiaFiles. It returns CAMERA for
     * images or videos under the known camera directories, and NON_CAMERA otherwise, which
     * includes all audio and documents.
     */
    private fun getCategory(filePath: String?, mediaType: String?): String? {
        if (filePath != null && !filePath.contains("BrateRiaFiles")) {
            if (mediaType.equals(BackupFolderType.Images.name, ignoreCase = true)
                && (filePath.contains(ImageBackupHelper.DCIM_CAMERA_PATH)
                        || filePath.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH)
                        || filePath.contains(ImageBackupHelper.CAMERA_100MEDIA_PATH))
            ) {
                return "CAMERA"
            }
            if (mediaType.equals(BackupFolderType.Video.name, ignoreCase = true)
                && (filePath.contains(VideoBackupHelper.DCIM_CAMERA_PATH)
                        || filePath.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH)
                        || filePath.contains(ImageBackupHelper.CAMERA_100MEDIA_PATH))
            ) {
                return "CAMERA"
            }
        } else {
            return null
        }
        return "NON_CAMERA"
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns that
     * row's URI. It returns null when no collection has the file or context is null. The Downloads
     * collections are searched only on API 29 and above.
     */
    @JvmStatic
    fun getContentUri(context: Context?, file: File): Uri? {
        if (context == null) return null

        // Searched in this order; the first match wins
        val contentTypes: MutableList<Uri> = ArrayList()
        contentTypes.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        contentTypes.add(MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        contentTypes.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        contentTypes.add(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)
        contentTypes.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        contentTypes.add(MediaStore.Video.Media.INTERNAL_CONTENT_URI)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentTypes.add(MediaStore.Downloads.EXTERNAL_CONTENT_URI)
            contentTypes.add(MediaStore.Downloads.INTERNAL_CONTENT_URI)
        }
        // The external Files collection covers any media type; the internal Files collection below
        // is the last try.
        contentTypes.add(MediaStore.Files.getContentUri("external"))

        for (uri in contentTypes) {
            val result = getContentUriHelper(
                context,
                file, uri,
                arrayOf(MediaStore.MediaColumns._ID), MediaStore.MediaColumns.DATA + "=?"
            )
            if (result != null) {
                return result
            }
        }
        return getContentUriHelper(
            context,
            file,
            MediaStore.Files.getContentUri("internal"),
            arrayOf(MediaStore.MediaColumns._ID),
            MediaStore.MediaColumns.DATA + "=?"
        )
    }

    /**
     * Returns contentUri with the first matching _ID appended, for example .../images/media/42 for
     * id 42, or null when nothing matches. For a file-scheme contentUri, the URI's own path is
     * matched instead of the file's path.
     */
    private fun getContentUriHelper(
        context: Context, file: File, contentUri: Uri,
        projection: Array<String>, selection: String
    ): Uri? {
        val absFilePath = file.absolutePath
        val filePath = if ("file".equals(contentUri.scheme, true)) {
            contentUri.path
        } else {
            absFilePath
        }
        val cursor = context.contentResolver
            .query(contentUri, projection, selection, arrayOf(filePath), null)
        if (cursor != null) {
            if (cursor.count > 0 && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                cursor.close()
                return Uri.withAppendedPath(contentUri, "" + id)
            }
            cursor.close()
        }
        return null
    }

    /**
     * Uses the token cached by an earlier two-argument call, so registrationId is set only if such
     * a call has run.
     */
    @JvmStatic
    fun getDeviceRegistrationRequestJson(mContext: Context?): JSONObject {
        return getDeviceRegistrationRequestJson(mContext, mFcmToken)
    }

    /**
     * Builds the device registration body from DeviceDetailsLoader and stores fcmToken in
     * mFcmToken, even when it is null, for the other builders. If the first two fields fail, the
     * object is returned with only what was already added. The log shows a non-empty token as ***
     * and prints an empty or null token as it is.
     */
    @JvmStatic
    fun getDeviceRegistrationRequestJson(mContext: Context?, fcmToken: String?): JSONObject {
        val signUpObj = JSONObject()
        val deviceInfo = DeviceDetailsLoader.getDeviceDetails(mContext)
        try {
            signUpObj.put("deviceName", deviceInfo?.getDeviceName())
            signUpObj.put("deviceKey", deviceInfo?.getAndroid_id(mContext))
        } catch (e: JSONException) {
            e.printStackTrace()
            return signUpObj
        }
        try {
            mFcmToken = fcmToken
            signUpObj.put("registrationId", fcmToken)
            LogUtils.debug(
                "VolleyHttpManager",
                "GCM Registration Id : " + if (fcmToken.isNullOrEmpty()) fcmToken else "***"
            )
        } catch (e: Exception) {
            try {
                signUpObj.put("registrationId", "")
            } catch (e1: JSONException) {
                e1.printStackTrace()
                return signUpObj
            }
        }
        // When device details are null these values are null, and JSONObject.put with a null value
        // leaves the key out.
        try {
            signUpObj.put("imei", deviceInfo?.getDevice_imei())
            signUpObj.put("serial", deviceInfo?.getSerial())
            signUpObj.put("platformType", deviceInfo?.getPlatform_type())
            signUpObj.put("platformVersion", deviceInfo?.getPlatform_version())
            signUpObj.put("apiLevel", deviceInfo?.getApi())
            signUpObj.put("clientVersion", deviceInfo?.getClient_version())
            signUpObj.put("brand", deviceInfo?.getBrand())
            signUpObj.put("model", deviceInfo?.getModel())
            signUpObj.put("manufacturer", deviceInfo?.getManufacturer())
            signUpObj.put("product", deviceInfo?.getProduct())
            signUpObj.put("sreenSize", deviceInfo?.getScreen_size())
            signUpObj.put("screenResolution", deviceInfo?.getScreen_resolution())
            signUpObj.put("screenDensity", deviceInfo?.getScreen_density())
            signUpObj.put("deviceType", deviceInfo?.getDeviceType())
            return signUpObj
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return signUpObj
    }

    /**
     * Builds the same body as getDeviceRegistrationRequestJson but with a fixed platformType, and
     * reads the cached token without changing it.
     */
    @JvmStatic
    fun getDeviceRegistrationRequestJsonForSTB(mContext: Context?): JSONObject {
        val signUpObj = JSONObject()
        val deviceInfo = DeviceDetailsLoader.getDeviceDetails(mContext)
        try {
            signUpObj.put("deviceName", deviceInfo?.getDeviceName())
            signUpObj.put("deviceKey", deviceInfo?.getAndroid_id(mContext))
        } catch (e: JSONException) {
            e.printStackTrace()
            return signUpObj
        }
        try {
            val fcmToken = mFcmToken
            signUpObj.put("registrationId", fcmToken)
            LogUtils.debug(
                "VolleyHttpManager",
                "GCM Registration Id : " + if (fcmToken.isNullOrEmpty()) fcmToken else "***"
            )
        } catch (e: Exception) {
            try {
                signUpObj.put("registrationId", "")
            } catch (e1: JSONException) {
                e1.printStackTrace()
                return signUpObj
            }
        }
        try {
            signUpObj.put("imei", deviceInfo?.getDevice_imei())
            signUpObj.put("serial", deviceInfo?.getSerial())
            signUpObj.put("platformType", "Jio Cloud_STB")
            signUpObj.put("platformVersion", deviceInfo?.getPlatform_version())
            signUpObj.put("apiLevel", deviceInfo?.getApi())
            signUpObj.put("clientVersion", deviceInfo?.getClient_version())
            signUpObj.put("brand", deviceInfo?.getBrand())
            signUpObj.put("model", deviceInfo?.getModel())
            signUpObj.put("manufacturer", deviceInfo?.getManufacturer())
            signUpObj.put("product", deviceInfo?.getProduct())
            signUpObj.put("sreenSize", deviceInfo?.getScreen_size())
            signUpObj.put("screenResolution", deviceInfo?.getScreen_resolution())
            signUpObj.put("screenDensity", deviceInfo?.getScreen_density())
            signUpObj.put("deviceType", deviceInfo?.getDeviceType())
            return signUpObj
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return signUpObj
    }

    /**
     * Returns the byte length of a path or file URI that exists on disk; otherwise returns the
     * MediaStore SIZE of the first provider row. No matching row gives null, but any exception
     * gives 0, so callers see null and 0 as different outcomes.
     */
    @JvmStatic
    fun getFileLength(context: Context?, uri: Uri): Long? {
        return try {
            val length: Long?
            val absPath = uri.toString()
            // A file URI supplies its path; for other schemes the whole URI string is tried as a
            // path, which exists only when it is a plain file path. The same test is repeated in
            // the helpers below.
            val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                absPath
            }
            val file = File(filePath)
            if (file.exists()) {
                length = file.length()
            } else {
                val cursor = context?.contentResolver?.query(
                    uri,
                    arrayOf(MediaStore.MediaColumns.SIZE),
                    null,
                    null,
                    null
                )
                var returnValue: Long? = null
                if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                    val sizeIndex =
                        cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
                    returnValue = cursor.getLong(sizeIndex)
                    // A stored SIZE of 0 is replaced by the size reported by an opened file
                    // descriptor.
                    if (returnValue == 0L) {
                        val parcelFileDescriptor =
                            context?.contentResolver?.openFileDescriptor(uri, "r")
                        returnValue = parcelFileDescriptor?.statSize
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close()
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close()
                }
                length = returnValue
            }
            length
        } catch (exception: Exception) {
            exception.printStackTrace()
            0L
        }
    }

    /**
     * Returns the on-disk name for an existing path; otherwise returns the DISPLAY_NAME of the
     * first provider row. It returns null when there is no row or on any error. The (Context, Uri)
     * overload falls back to path resolution instead.
     */
    @JvmStatic
    fun getFileName(uri: Uri, context: Context?): String? {
        return try {
            var fileName: String?
            val absPath = uri.toString()
            val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                absPath
            }
            val file = File(filePath)
            if (file.exists()) {
                fileName = file.name
            } else {
                val cursor = context?.contentResolver?.query(uri, null, null, null, null)
                fileName = null
                if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    fileName = cursor.getString(index)
                }
                if (cursor != null) {
                    cursor.close()
                }
            }
            fileName
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Looks in the offline directory for a name containing the file key. A name with .temp gives
     * IN_PROGRESS, any other match gives DOWNLOADED, and no match or no key gives DEFAULT. When
     * several names match, only the first one listed counts.
     */
    @JvmStatic
    fun getFileOfflineStatus(context: Context?, file: JioFile?): Int {
        val fileKey = file?.fileKey
        val mOfflineDir = getOfflineDirectory(context)
        val mFilterList = mOfflineDir.list { _, name -> fileKey != null && name.contains(fileKey) }
        return if (mFilterList != null && mFilterList.isNotEmpty()) {
            val name = mFilterList[0]
            if (name.contains(".temp")) JioFile.DownloadState.IN_PROGRESS.value
            else JioFile.DownloadState.DOWNLOADED.value
        } else {
            JioFile.DownloadState.DEFAULT.value
        }
    }

    /**
     * Returns the path itself when it exists; otherwise returns the DATA column of the first
     * provider row, or null when there is no row or on error.
     */
    @JvmStatic
    fun getFilePath(uri: Uri, context: Context?): String? {
        return try {
            var path: String?
            val absPath = uri.toString()
            val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                absPath
            }
            val file = File(filePath)
            if (!file.exists()) {
                val cursor = context?.contentResolver?.query(
                    uri, arrayOf(
                        MediaStore.MediaColumns.DATA
                    ), null, null, null
                )
                path = null
                if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                    val columnIndex = cursor
                        .getColumnIndex(MediaStore.MediaColumns.DATA)
                    path = cursor.getString(columnIndex)
                }
                if (cursor != null) {
                    cursor.close()
                }
            } else {
                path = filePath
            }
            path
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Returns "0" for a timestamp of 0 or less; otherwise formats it in the default time zone with
     * the pattern below.
     */
    private fun getFormattedDate(timestamp: Long): String {
        return if (timestamp > 0) {
            var dateFormat: DateFormat? = null
            val formatted: String
            dateFormat = SimpleDateFormat("yyyy-mm-dd HH:mm:ss")
            formatted = dateFormat.format(Date(timestamp))
            formatted
        } else {
            "0"
        }
    }

    /**
     * Returns the MD5 of the content as 32 lowercase hex digits, zero-padded by %032x. An existing
     * file is read through its MediaStore URI when one is found, otherwise directly; other URIs
     * are read through the resolver. A path that does not exist, a stream that cannot be opened or
     * any read error ends in the Throwable catch and returns an empty string.
     */
    @JvmStatic
    fun getHashForFile(uri: Uri, mContext: Context?): String {
        var inputStream: InputStream? = null
        return try {
            val digest =
                MessageDigest.getInstance("MD5")
            try {
                if (isUriFilePath(uri)) {
                    val absPath = uri.toString()
                    val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                        uri.path
                    } else {
                        absPath
                    }
                    val file = File(filePath)
                    if (file.exists()) {
                        val contentUri = getContentUri(mContext, file)
                        inputStream = if (contentUri != null) {
                            mContext?.contentResolver?.openInputStream(contentUri)
                        } else {
                            FileInputStream(file)
                        }
                    }
                } else {
                    inputStream = mContext?.contentResolver?.openInputStream(uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val bis = BufferedInputStream(inputStream)
            // The buffer size comes from DeviceDetailsLoader.getBufferSize given 1 MB.
            val bytes =
                ByteArray(DeviceDetailsLoader.getBufferSize(1 * 1024 * 1024))
            var read = 0
            while (bis.read(bytes).also { read = it } >= 0) {
                digest.update(bytes, 0, read)
            }
            inputStream?.close()
            bis.close()
            String.format("%032x", BigInteger(1, digest.digest()))
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Maps a media type name, ignoring case, to its count field name; any other name gives an
     * empty string.
     */
    @JvmStatic
    fun getMediaTypeCountString(mediaType: String): String {
        if (mediaType.equals(BackupFolderType.Images.name, ignoreCase = true)) {
            return "imageCount"
        }
        if (mediaType.equals(BackupFolderType.Video.name, ignoreCase = true)) {
            return "videoCount"
        }
        if (mediaType.equals(BackupFolderType.Audio.name, ignoreCase = true)) {
            return "audioCount"
        }
        return if (mediaType.equals(BackupFolderType.Document.name, ignoreCase = true)) {
            "documentCount"
        } else ""
    }

    /**
     * Uses the same mapping as getMediaTypeCountString, but to size field names.
     */
    @JvmStatic
    fun getMediaTypeSizeString(mediaType: String): String {
        if (mediaType.equals(BackupFolderType.Images.name, ignoreCase = true)) {
            return "imageSize"
        }
        if (mediaType.equals(BackupFolderType.Video.name, ignoreCase = true)) {
            return "videoSize"
        }
        if (mediaType.equals(BackupFolderType.Audio.name, ignoreCase = true)) {
            return "audioSize"
        }
        return if (mediaType.equals(BackupFolderType.Document.name, ignoreCase = true)) {
            "documentSize"
        } else ""
    }

    /**
     * Guesses a MIME type from the text after the last dot. The URL is reduced to "file" plus that
     * extension, so only the extension reaches MimeTypeMap: "dir/photo.JPG" becomes "file.JPG",
     * then "jpg", then "image/jpeg". A string with no dot returns application/octet-stream.
     */
    @JvmStatic
    fun getMimeType(url: String?): String? {
        var updatedUrl = url
        if (!TextUtils.isEmpty(updatedUrl)) {
            val extensionPosition: Int = updatedUrl!!.lastIndexOf('.')
            if (extensionPosition > -1) {
                updatedUrl = "file" + updatedUrl.substring(extensionPosition)
            } else {
                return "application/octet-stream"
            }
        }
        val filenameArray = MimeTypeMap.getFileExtensionFromUrl(updatedUrl)
        val mime = if (filenameArray != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                filenameArray.lowercase(Locale.getDefault())
            )
        } else null
        // Any type containing ogg, such as application/ogg, is reported as audio/ogg.
        return if (mime != null && mime.contains("ogg")) {
            "audio/ogg"
        } else mime
    }

    /**
     * For an existing file, prefers the MediaStore type of its content URI and falls back to the
     * extension; otherwise asks the resolver for the URI's type. Results are lowercased, and
     * errors or unknown types give null.
     */
    @JvmStatic
    fun getMimeType(context: Context, uri: Uri): String? {
        try {
            val absPath = uri.toString()
            val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                absPath
            }
            val file = File(filePath)
            return if (file.exists()) {
                val contentUri = getContentUri(context, file)
                if (contentUri != null) {
                    val fileType = context.contentResolver.getType(contentUri)
                    fileType?.lowercase(Locale.getDefault())
                } else {
                    val fileType = getMimeType(file.absolutePath)
                    fileType?.lowercase(Locale.getDefault())
                }
            } else {
                val fileType = context.contentResolver.getType(uri)
                fileType?.lowercase(Locale.getDefault())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * Reads current_value of the row with setting_id 24 from the tools-and-settings provider as a
     * day count and makes it non-negative. No row gives 0. A value that is not an integer throws
     * NumberFormatException to the caller.
     */
    @JvmStatic
    fun getNoOfDaysDataToBackup(context: Context?): Long {
        var noOfDays: Int = 0
        val contactsContentResolver = context?.contentResolver
        val cursor = contactsContentResolver?.query(
            FileProviderUris.ToolsAndSettings.getContentUri(), arrayOf("current_value"),
            "setting_id" + "=?",
            arrayOf("24"),
            null
        )
        if (cursor != null) {
            if (cursor
                    .count > 0
            ) {
                cursor.moveToFirst()
                noOfDays = cursor.getString(0).toInt()
                noOfDays = Math.abs(
                    noOfDays
                )
            }
            cursor.close()
        }
        return noOfDays.toLong()
    }

    /**
     * Lists offline directory names without .temp, which are the names getFileOfflineStatus
     * reports as DOWNLOADED; a missing directory gives an empty list.
     */
    @JvmStatic
    fun getOfflineFiles(context: Context?): List<String> {
        val mOfflineDir = getOfflineDirectory(context)
        var mFilterList: List<String> = ArrayList()
        val mList = mOfflineDir.list { _, name -> !name.contains(".temp") }
        if (mList != null) mFilterList = listOf(*mList)
        return mFilterList
    }

    /**
     * Resolves a URI to a file-system path. On the primary volume, external-storage documents map
     * under the storage root: "primary:DCIM/a.jpg" becomes "<external storage>/DCIM/a.jpg", and
     * other volumes give null. Media documents such as "image:42" are looked up by _id in the
     * matching collection. Other content URIs use their DATA column, and file URIs use their path.
     */
    @JvmStatic
    @SuppressLint("NewApi")
    fun getPath(context: Context?, uri: Uri?): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (uri != null && isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return (Environment.getExternalStorageDirectory().toString() + "/"
                            + split[1])
                }
            } else if (uri != null && isDownloadsDocument(uri)) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                val split = id.split(":".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                // A raw: id is used as a path directly. Otherwise the numeric last part of the id
                // is looked up in public downloads, and an id that is not numeric gives null. If
                // the lookup throws IllegalArgumentException, the content is copied into the
                // document cache under a unique name and the copy's path is returned.
                if (!TextUtils.isEmpty(id)) {
                    return if (id.startsWith("raw:")) {
                        id.replaceFirst("raw:".toRegex(), "")
                    } else try {
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"
                            ), split[split.size - 1].toLong()
                        )
                        getDataColumn(context, contentUri, null, null)
                    } catch (e: NumberFormatException) {
                        null
                    } catch (e: IllegalArgumentException) {
                        val fileName = context?.applicationContext?.let { getFileName(it, uri) }
                        val cacheDir = getDocumentCacheDir(context)
                        val file = generateFileName(fileName, cacheDir)
                        var destinationPath: String? = null
                        if (file != null) {
                            destinationPath = file.absolutePath
                            saveFileFromUri(context, uri, destinationPath)
                        }
                        destinationPath
                    }
                }
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                val type = split[0]
                val contentUri: Uri?
                contentUri = if ("image" == type) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files
                        .getContentUri("external")
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri?.scheme, ignoreCase = true)) {
            // MediaStore (and general)
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri?.scheme, ignoreCase = true)) {
            // From File://
            var path = uri?.path
            if (uri?.encodedFragment != null) {
                path = path + "#" + uri.encodedFragment
            }
            return path
        }
        return null
    }

    /**
     * Returns a millisecond timestamp three quarters of the given lifetime (in seconds) from now:
     * "3600" adds 2,700,000 ms. Empty or null input gives "", and input that is not numeric throws
     * NumberFormatException.
     */
    @JvmStatic
    fun getRefreshTokenExpiryTime(expiryTime: String?): String {
        if (!TextUtils.isEmpty(expiryTime)) {
            val validFor = (Math.round(
                expiryTime!!.toLong() * 0.75
            ) * 1000)
            return (System.currentTimeMillis() + validFor).toString() + ""
        }
        return ""
    }

    /**
     * Follows the same branches as getPath but returns a URI string. Raw download paths and copied
     * cache paths come back as paths. Download and media documents become their public_downloads
     * or collection URI once a DATA row is found. Content URIs are returned unchanged, and file
     * URIs become their MediaStore URI when getContentUri finds one, otherwise their path.
     */
    @JvmStatic
    @SuppressLint("NewApi")
    fun getUri(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return (Environment.getExternalStorageDirectory().toString() + "/"
                            + split[1])
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                val split = id.split(":".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                if (!TextUtils.isEmpty(id)) {
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:".toRegex(), "")
                    }
                    try {
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"
                            ), split[split.size - 1].toLong()
                        )
                        val path = getDataColumn(context, contentUri, null, null)
                        return if (path != null) Uri.withAppendedPath(
                            Uri.parse("content://downloads/public_downloads"), split[split.size - 1]
                        ).toString() else null
                    } catch (e: NumberFormatException) {
                        return null
                    } catch (e: IllegalArgumentException) {
                        val applicationContext = context.applicationContext
                        val fileName = getFileName(applicationContext, uri)
                        val cacheDir = getDocumentCacheDir(context)
                        val file = generateFileName(fileName, cacheDir)
                        var destinationPath: String? = null
                        if (file != null) {
                            destinationPath = file.absolutePath
                            saveFileFromUri(context, uri, destinationPath)
                        }
                        return destinationPath
                    }
                }
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()
                val type = split[0]
                val contentUri: Uri
                contentUri = if ("image" == type) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files.getContentUri("external")
                }
                val selectionArgs =
                    arrayOf(
                        split[1]
                    )
                return if (getDataColumn(context, contentUri, "_id=?", selectionArgs) != null) {
                    Uri.withAppendedPath(contentUri, split[1] + "").toString()
                } else null
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            return uri.toString()
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            var path = uri.path
            if (uri.encodedFragment != null) {
                path = path + "#" + uri.encodedFragment
            }
            val file: File = File(path)
            if (file.exists()) {
                val contentUri = getContentUri(context, file)
                if (contentUri != null) {
                    path = contentUri.toString()
                }
            }
            return path
        }

        return null
    }

    /**
     * Returns null when SharingConfig.sslPinning is off. Otherwise builds a TLSv1.2 SSLContext
     * whose trust store holds only the one certificate read from a raw resource, which
     * SharingConfig.isProd selects. Any failure to read or parse the certificate is thrown to the
     * caller.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun initCertificate(mContext: Context?): SSLContext? {
        if (!SharingConfig.sslPinning) return null

        // Load CAs from an InputStream
        // (could be from a resource or ByteArrayInputStream or ...)
        val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
        val caInput: InputStream?
        val caPath: Int =
            if (SharingConfig.isProd) RawIds.brateria else RawIds.tejdrive
        caInput = mContext?.resources?.openRawResource(caPath)
        val bis = BufferedInputStream(caInput)
        val ca: Certificate
        ca = try {
            val certificate = cf.generateCertificate(bis)
            println("ca=" + (certificate as X509Certificate).subjectDN)
            certificate
        } finally {
            bis.close()
        }
        // Create a KeyStore containing our trusted CAs
        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType)
        // Loading with null creates an empty key store, so the certificate added next is its only
        // entry.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", ca)

        // TrustManager decides which certificate authorities to use.
        val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
        tmf.init(keyStore)
        val context: SSLContext
        context = SSLContext.getInstance("TLSv1.2")
        context.init(null, tmf.trustManagers, null)
        return context
    }

    // invalidateUser from memory
    // if flag is True then whole JioUser object will be
    // marked null (will be fetched from Db)
    // else just refresh flag will be updated
    @JvmStatic
    fun invalidateUser(flag: Boolean) {
        // Nothing changes when no user is cached; fetchUserDetails reads again in that case
        // anyway.
        synchronized(jioUserLock) {
            jioUser?.let {
                updateJioUser = true
                if (flag) {
                    jioUser = null
                }
            }
        }
    }

    /**
     * True when either the network-preference flag or the first-run flag is stored as true; a
     * missing LoginPrefManager counts as false.
     */
    @JvmStatic
    fun isFRSCompleted(mContext: Context?): Boolean {
        val isFirstTimeNetworkPrefAgreed =
            LoginPrefManager.getInstance(mContext)?.getBoolean(
                "is_network_preference_agreed", false
            )

        val isFRSCompleted = LoginPrefManager.getInstance(mContext)?.getBoolean(
            "is_frs_completed", false
        )

        return isFirstTimeNetworkPrefAgreed == true || isFRSCompleted == true
    }

    @JvmStatic
    fun isForeground(context: Context): Boolean {
        // Inverts the stored APP_IN_BACKGROUND flag.
        return !AMPreferences.getBoolean(context, "APP_IN_BACKGROUND")
    }

    /**
     * Compares this app's package name with one fixed package name, ignoring case; a null context
     * gives false.
     */
    @JvmStatic
    fun isMyJioApp(mContext: Context?): Boolean {
        return if (mContext != null) {
            val packageName = mContext.packageName
            "com.galsavik.myjio".equals(packageName, ignoreCase = true)
        } else {
            false
        }
    }

    fun isPowerSaverMode(context: Context?): Boolean {
        val powerManager = context?.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode
    }

    /**
     * True only when user information exists and its isBiometricEnabled returns true.
     */
    @JvmStatic
    fun isPrivateFolderEnabled(context: Context?): Boolean {
        var flag = false
        val userInformation =
            JioDriveAPI.getUserInformation(context)
        if (userInformation != null) {
            flag = userInformation.isBiometricEnabled()
        }
        return flag
    }

    /**
     * Reads the QUOTA_FULL preference written by setQuotaExhaustTime and resetQuotaExhaustTime;
     * the in-memory isStorageQuotaExhausted is not read here.
     */
    @JvmStatic
    fun isQuotaExhaust(mContext: Context?): Boolean {
        val quotaTime =
            LoginPrefManager.getInstance(mContext)?.getBoolean(
                "QUOTA_FULL",
                false
            )
        return quotaTime == true
    }

    /**
     * Below API 30 this checks the WRITE_EXTERNAL_STORAGE grant; from API 30 it checks all-files
     * access instead and does not use context.
     */
    @JvmStatic
    fun isStoragePermissionAllowed(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            context != null && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            Environment.isExternalStorageManager()
        }
    }

    /**
     * Splits a time string after its first two characters: "0623" gives [6, 23]. Null gives null.
     * A string shorter than two characters, or a part that is not an integer (such as the empty
     * end of "06"), throws.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun parseFreeDataTime(sTime: String?): IntArray? {
        return if (sTime == null) {
            null
        } else {
            val startTime = sTime.substring(0, 2)
            val endTime = sTime.substring(2)
            intArrayOf(startTime.toInt(), endTime.toInt())
        }
    }

    /**
     * Subtracts the count last sent by AppEventAnalyticsCallback from the 24-hour backup counter,
     * with 0 as the floor: 10 counted and 7 sent leaves 3. A second call before a new send
     * subtracts the same sent count again, here leaving 0.
     */
    @JvmStatic
    fun resetFileUploadCounter(mContext: Context) {
        val prefs =
            mContext.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
        val lastSendBackupFiles = prefs.getInt("LAST_SEND_BACKUP_COUNT", 0)
        var totalBackupFiles = prefs.getInt("FILES_AUTOBACKED_UP_IN_24_HOURS", 0)
        totalBackupFiles =
            if (totalBackupFiles > lastSendBackupFiles) totalBackupFiles - lastSendBackupFiles else 0
        val editor = prefs.edit()
        editor.putInt("FILES_AUTOBACKED_UP_IN_24_HOURS", totalBackupFiles)
        editor.commit()
    }

    /**
     * Clears both the stored QUOTA_FULL flag and the in-memory copy; setQuotaExhaustTime sets
     * both.
     */
    @JvmStatic
    fun resetQuotaExhaustTime(context: Context?) {
        LoginPrefManager.getInstance(context)?.putBoolean("QUOTA_FULL", false)
        isStorageQuotaExhausted = false
    }

    @JvmStatic
    fun setQuotaExhaustTime(context: Context?) {
        LoginPrefManager.getInstance(context)?.putBoolean("QUOTA_FULL", true)
        isStorageQuotaExhausted = true
    }

    /**
     * Picks the setting key for the media type: images use BACKUP_CAMERA_ONLY, video
     * BACKUP_CAMERA_VIDEO_ONLY, audio BACKUP_AUDIO, and anything else, null included,
     * BACKUP_DOCUMENT. It returns that setting's value only when it is a Boolean. A null map, a
     * missing key or a value of another type gives false.
     */
    private fun shouldEnableBackup(
        settingsMap: ConcurrentHashMap<DriveConstants.SettingKey,
                Any>?, mediaType: String?
    ): Boolean {
        var type: DriveConstants.SettingKey? = null
        var enable = false
        if (settingsMap != null && mediaType.equals(
                BackupFolderType.Images.name,
                ignoreCase = true
            )
        ) {
            type = DriveConstants.SettingKey.BACKUP_CAMERA_ONLY
        } else if (settingsMap != null && mediaType.equals(
                BackupFolderType.Video.name,
                ignoreCase = true
            )
        ) {
            type = DriveConstants.SettingKey.BACKUP_CAMERA_VIDEO_ONLY
        } else if (settingsMap != null && mediaType.equals(
                BackupFolderType.Audio.name,
                ignoreCase = true
            )
        ) {
            type = DriveConstants.SettingKey.BACKUP_AUDIO
        } else if (settingsMap != null) {
            type = DriveConstants.SettingKey.BACKUP_DOCUMENT
        }

        if (settingsMap != null && null != type && settingsMap.containsKey(type)) {
            enable = if (null != settingsMap[type] && settingsMap[type] is Boolean) {
                settingsMap[type] as Boolean
            } else false
        }

        return enable
    }

    @JvmStatic
    fun switchEndPOints(context: Context?, url: String?) {
        // The endpoint URL is stored with setStringCommit before AppUrls is asked to rebuild its
        // URLs.
        AMPreferences.setStringCommit(
            context,
            "com.meldalia.cloud.tej.CURR_END_POINT", url
        )
        AppUrls.Companion.instance.reUpdateUrls()
    }

    /**
     * True when the URI's path exists, or when the path resolved by getFilePath exists. A path
     * that cannot be resolved throws inside the try and gives false.
     */
    @JvmStatic
    fun uriExists(context: Context?, uri: Uri): Boolean {
        try {
            val absPath = uri.toString()
            val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                absPath
            }
            val file = File(filePath)
            if (file.exists()) {
                return true
            }
            if (File(getFilePath(uri, context)).exists()) {
                return true
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return false
    }

    /**
     * Appends a timestamped line to doze_data/doze.txt under the app's external files directory,
     * and returns at once when SharingConfig.isProd is set. Each line is getTimeString, a comma,
     * the content and \n\r.
     */
    @JvmStatic
    fun writeDozeModeInfo(context: Context?, content: String) {
        if (SharingConfig.isProd && "release".equals("release", true)) {
            return
        }

        val timeString = getTimeString() + "," + content + "\n\r"
        val file = File(context?.getExternalFilesDir("doze_data"), "doze.txt")
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var fw: FileWriter? = null
        try {
            fw = FileWriter(file.absoluteFile, true)
            val bw = BufferedWriter(fw)
            bw.write(timeString)
            bw.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Fixed menu items use subtitle as the path; other files join fileName and filePath with a
     * slash, in that order.
     */
    fun canPlayFromLocal(fileToCheck: JioFile): Boolean {
        val file: File
        file = if (isFixedMenuItem(fileToCheck)) {
            File(fileToCheck.subtitle!!)
        } else {
            File(fileToCheck.fileName + "/" + fileToCheck.filePath)
        }
        return file.exists()
    }

    /**
     * Cancels the alarm by rebuilding the same broadcast PendingIntent that
     * createNotificationAlarm uses; a null context does nothing.
     */
    fun cancelNotificationAlarm(context: Context?) {
        if (context != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.cancel(createNotificationAlarmIntent(context))
        }
    }

    /**
     * Removes the six upgrade-related AMPreferences keys.
     */
    fun clearUpgradePreferences(context: Context?) {
        AMPreferences.removeKey(context, "upgrade_mode")
        AMPreferences.removeKey(context, "max_app_version")
        AMPreferences.removeKey(context, "min_app_version")
        AMPreferences.removeKey(context, "update_elapse_time")
        AMPreferences.removeKey(context, "mandatory_upgrade_flag")
        AMPreferences.removeKey(context, "is_upgrade_noti_shown")
    }

    /**
     * Sets a wakeup alarm at an absolute wall-clock time; a time of 0 or a null context is
     * skipped.
     */
    fun createNotificationAlarm(context: Context?, millis: Long) {
        if (context != null && millis != 0L) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am[AlarmManager.RTC_WAKEUP, millis] = createNotificationAlarmIntent(context)
        }
    }

    /**
     * The action string and request code DriveConstants.LogTag.loggerId identify this
     * PendingIntent. FLAG_CANCEL_CURRENT is passed through getImmutableFlag, which adds
     * FLAG_IMMUTABLE on API 23 and above.
     */
    fun createNotificationAlarmIntent(context: Context?): PendingIntent {
        val notificationAlarmIntent = Intent("com.meldalia.cloud.tej.notification_alarm_intent")
        return PendingIntent.getBroadcast(
            context,
            DriveConstants.LogTag.loggerId,
            notificationAlarmIntent,
            getImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT)
        )
    }

    /**
     * Deletes the first offline file whose name contains the key, then always clears offlineList
     * so that getOfflineFileList lists the directory again. Returns false when no file matched or
     * the delete failed.
     */
    fun deleteOfflineFile(context: Context?, fileObjectKey: String?): Boolean {
        var delete = false
        val file = getOfflineFile(context, fileObjectKey)
        if (file != null && file.exists()) {
            delete = file.delete()
        }
        offlineList.clear()
        return delete
    }

    /**
     * Builds an extra SQL clause that excludes each folder pattern from the DATA column. The
     * patterns are LIKE patterns, so callers supply the % wildcards. For ["/a/%", "/b/%"] the
     * result is " and (_data not like '/a/%' and _data not like '/b/%')"; null or empty input
     * gives "".
     */
    fun excludedFoldersClause(excludedFolders: Array<String>?): String {
        return if (excludedFolders != null && excludedFolders.isNotEmpty()) {
            val stb = StringBuffer()
            for (i in excludedFolders.indices) {
                // Quotes are doubled so a folder name cannot break out of the SQL literal
                stb.append((if (i == 0) "" else " and ") + MediaStore.MediaColumns.DATA + " not like '" + excludedFolders[i].replace("'", "''") + "'")
            }
            " and ($stb)"
        } else {
            ""
        }
    }

    /**
     * Creates and returns a new empty file in directory, adding (1), (2) and so on before the
     * extension while the name is taken: "a.txt" then "a(1).txt". A name that starts with a dot,
     * such as ".nomedia", is not split and gives ".nomedia(1)". A null name, a failed create or an
     * IOException gives null.
     */
    fun generateFileName(name: String?, directory: File?): File? {
        var fileName = name ?: return null
        var file = File(directory, fileName)
        if (file.exists()) {
            var fileExtension = ""
            val index = fileName.lastIndexOf('.')
            if (index > 0) {
                fileExtension = fileName.substring(index)
                fileName = fileName.substring(0, index)
            }
            var fileIndex = 0
            while (file.exists()) {
                fileIndex++
                file = File(directory, "$fileName($fileIndex)$fileExtension")
            }
        }
        return try {
            if (!file.createNewFile()) return null
            file
        } catch (exception: IOException) {
            null
        }
    }

    /**
     * Converts bytes to a number in KB, MB or GB, rounded to one decimal place, without the unit;
     * getAggregatedSpaceInStr returns the matching tag. KB uses integer division, so any remainder
     * under 1 KB is dropped. Examples: 1,572,864 bytes gives 1.5 (MB) and 5,368,709,120 gives 5
     * (GB). Zero or negative sizes give 0.
     */
    fun getAggregatedSpace(size: Long): Float {
        //Long size in bytes
        //Converge to kb -> mb ->gb
        var aggregatedValue = 0.0f
        if (size > 0) {
            val kb = (size / 1024).toFloat() //in kb
            var mb = 0f.toFloat()
            var gb: Float
            if (kb >= 1024) {
                mb = kb / 1024
                if (mb % 1 == 0f) {
                    aggregatedValue = mb.toInt().toFloat()
                } else {
                    //Up-to 1 decimal point
                    aggregatedValue = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(mb).toFloat()
                }
            } else {
                aggregatedValue = if (kb % 1 == 0f) {
                    kb.toInt().toFloat()
                } else {
                    //Up-to 1 decimal point
                    DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(kb).toFloat()
                }
            }
            // GB is derived from mb, which is still 0 on the KB path; that path never reaches 1024
            // because kb stays below 1024 there.
            if (aggregatedValue >= 1024) {
                gb = mb / 1024
                aggregatedValue = if (gb % 1 == 0f) {
                    gb.toInt().toFloat()
                } else {
                    //Up-to 1 decimal point
                    DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(gb).toFloat()
                }
            }
        }
        return aggregatedValue
    }

    /**
     * Returns only the unit tag for a byte count: "KB" below 1024 KB, "MB" up to 1023 whole MB,
     * "GB" from 1024 MB, and "MB" for zero or negative sizes.
     */
    fun getAggregatedSpaceInStr(size: Long): String {
        //Long size in bytes
        //Converge to kb -> mb ->gb
        var tag = "MB"
        var kb: Int
        var mb = 0
        if (size > 0) {
            kb = (size / 1024).toInt() //in kb
            if (kb >= 1024) {
                mb = Math.round((kb / 1024).toFloat())
            } else {
                tag = "KB"
            }
            if (mb >= 1024) {
                kb = Math.round((mb / 1024).toFloat())
                tag = "GB"
            }
        }
        return tag
    }

    /**
     * Starts reading logs through LogSharing with an AppEventAnalyticsCallback, which later passes
     * the analytics JSON to callback. status becomes the pending-upload count in APP_INFO. The
     * method itself returns nothing.
     */
    @Throws(JSONException::class)
    fun getAnalyticsAttributeMap(
        context: Context,
        status: Int,
        mainSettingsMap: HashMap<String, String>,
        mode: DriveConstants.SendMode?,
        isAppInForeground: Boolean,
        callback: AnalyticsCallback?,
        launchType: String,
    ) {
        val appEventAnalyticsCallback: AppEventAnalyticsCallback =
            AppEventAnalyticsCallback(
                context,
                isAppInForeground,
                launchType,
                status,
                mainSettingsMap,
                callback,
            )
        LogSharing.readLogs(context, appEventAnalyticsCallback)
    }

    /**
     * Returns the DATA paths of images in the camera bucket whose DATE_TAKEN is at or above
     * timeStamp. When that query finds nothing, it repeats the date filter over all external
     * images. The cursor is closed through finally on every path.
     */
    fun getCameraImages(context: Context, timeStamp: String): ArrayList<String> {
        var list = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val columnIndex = projection[0]
            val selection =
                MediaStore.Images.Media.BUCKET_ID + " = ? AND " + MediaStore.Images.Media.DATE_TAKEN + " >= ?"
            val selectionArgs =
                arrayOf(CAMERA_IMAGE_BUCKET_ID, timeStamp)
            cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val deviceImg: MutableList<String> = list
                val idColumn = cursor.getColumnIndexOrThrow(columnIndex)
                do {
                    // The value read is the DATA path, the only column in the projection.
                    val imageID = cursor.getString(idColumn)
                    deviceImg.add(imageID)
                } while (cursor.moveToNext())
                cursor.close()
                cursor = null
            } else {
                if (cursor != null) {
                    cursor.close()
                }
                cursor = null
                list = ArrayList()
                val filter = arrayOf(timeStamp)
                cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.DATE_TAKEN + " >= ?",
                    filter,
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(columnIndex)
                    do {
                        val path = cursor.getString(index)
                        list.add(path)
                    } while (cursor.moveToNext())
                    cursor.close()
                    cursor = null
                }
            }
        } finally {
            cursor?.close()
        }
        return list
    }

    /**
     * Counts the /-separated segments that start with ch: "a/ab/b" with "a" gives 2. A null ch
     * gives 0, and every segment is logged.
     */
    fun getCharacterCount(mainStr: String, ch: String?): Int {
        var count = 0
        if (!TextUtils.isEmpty(mainStr)) {
            val mList = mainStr.split("/".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            if (mList.size > 0) {
                for (str in mList) {
                    LogUtils.debug(JioUtils::class.java.simpleName, "@@@ $str")
                    if (ch != null && str.startsWith(ch)) {
                        count++
                    }
                }
            }
        }
        return count
    }

    /**
     * Gets the current app settings from SharedSettingManager and converts them with
     * SettingHelper; null if either getInstance returns null.
     */
    fun getCurrentSetting(context: Context?):
            ConcurrentHashMap<DriveConstants.SettingKey, Any>? {
        var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>?

        val sharedSettingManager = SharedSettingManager.getInstance()
        val settingsInfo = sharedSettingManager?.getCurrentAppSettings(context)
        val helper = SettingHelper.getInstance()
        mSettingsMap = helper?.getCurrentSetting(settingsInfo)

        return mSettingsMap
    }

    /**
     * Returns the DATA column of the first row, or null. Exceptions from the query or from
     * getColumnIndexOrThrow pass to the caller, and getPath and getUri catch the
     * IllegalArgumentException case. The cursor is closed in finally.
     */
    fun getDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = MediaStore.MediaColumns.DATA
        val projection =
            arrayOf(column)
        try {
            if (uri != null) cursor = context?.contentResolver?.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Creates cacheDir/documents when it does not exist and returns it.
     */
    fun getDocumentCacheDir(context: Context?): File {
        val dir = File(context?.cacheDir, DOCUMENTS_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * A user counts as enterprise when its planCode is non-null; isEnterpriseUser relies on this.
     */
    fun getEnterpriseUser(context: Context?): String? {
        var enterpriseUser: String? = null
        val jioUser = JioDriveAPI.getUserInformation(context)
        if (jioUser != null) {
            enterpriseUser = jioUser.planCode
        }
        return enterpriseUser
    }

    /**
     * Reads EXIF from an existing file through its MediaStore URI when one is found, otherwise
     * from the path; other URIs are read from the resolver stream. A missing file or any error
     * gives null.
     */
    fun getExif(context: Context?, uri: Uri?): ExifInterface? {
        var exif: ExifInterface? = null
        try {
            if (uri != null && isUriFilePath(uri)) {
                val absPath = uri.toString()
                val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                    uri.path
                } else {
                    absPath
                }
                val file = File(filePath)
                if (file.exists()) {
                    val contentUri = getContentUri(context, file)
                    if (contentUri != null) {
                        val inputStream = context?.contentResolver?.openInputStream(contentUri)
                        inputStream?.use {
                            exif = ExifInterface(it)
                        }
                    } else {
                        exif = ExifInterface(file.absolutePath)
                    }
                }
            } else if (uri != null) {
                val inputStream = context?.contentResolver?.openInputStream(uri)
                inputStream?.use {
                    return ExifInterface(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return exif
    }

    /**
     * Returns the lowercased text after the last dot: "photo.JPG" gives "jpg". No dot, a single
     * leading dot (".hidden") or a trailing dot gives null.
     */
    fun getExtension(f: File?): String? {
        var ext: String? = null
        val s: String? = f?.name
        val i = s?.lastIndexOf('.') ?: 0
        if (i > 0 && i < (s?.length ?: 0) - 1) {
            ext = s?.substring(i + 1)?.lowercase(Locale.getDefault())
        }
        return ext
    }

    /**
     * For an existing file, returns the lowercased text after the last dot of its path; otherwise
     * returns the extension MimeTypeMap gives for the resolver's MIME type, or null.
     */
    fun getExtensionType(context: Context, uri: Uri): String? {
        try {
            var extension: String? = null
            var filePath = uri.toString()
            if ("file".equals(uri.scheme, ignoreCase = true)) {
                filePath = uri.path
            }
            val file = File(filePath)
            if (file.exists()) {
                val extensionPosition = filePath?.lastIndexOf(".") ?: 0
                val extensionObject: String? = filePath?.substring(extensionPosition + 1)
                if (extensionObject != null) {
                    extension = extensionObject.lowercase(Locale.getDefault())
                }
            } else {
                val fileType = context.contentResolver.getType(uri)
                val mime = MimeTypeMap.getSingleton()
                val extensionObject = mime.getExtensionFromMimeType(fileType)
                if (extensionObject != null) {
                    extension = extensionObject.lowercase(Locale.getDefault())
                }
            }
            return extension
        } catch (exception: Exception) {
            exception.printStackTrace()
            return null
        }
    }

    /**
     * For content that loads as an image, uses the EXIF DateTime parsed in the default time zone.
     * A missing or unparsable tag, content that is not an image or a null context falls back to
     * the file's last-modified time.
     */
    fun getFileCreatedDate(file: File, uri: Uri, context: Context?): Long {
        val date: Long
        val options = BitmapFactory.Options()
        date = if (context != null && BitmapUtils.loadImageBounds(uri, options, context)) {
            try {
                val exif = getExif(
                    context, uri
                )
                val exifDate = exif?.getAttribute(ExifInterface.TAG_DATETIME)
                val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
                val d = sdf.parse(exifDate)
                LogUtils.debug("JioUtils", "@@@ " + d.time + " " + file.lastModified())
                d.time
            } catch (e: Exception) {
                file.lastModified()
            }
        } else {
            file.lastModified()
        }
        return date
    }

    /**
     * Sets mimeType, mimeSubType and fileMimeType on the file from its path's extension: "a.jpg"
     * gives image, jpeg and IMAGE. When no type is found, the file is left unchanged. A type
     * without / sets a null major type and an empty subtype, which getFileType maps to GENERIC.
     */
    fun getFileMimeType(file: IFile?) {
        val mimeType: String?
        mimeType = getMimeType(file?.path)
        if (TextUtils.isEmpty(mimeType)) return
        val mimeComponents: Array<String>?
        mimeComponents = if (mimeType != null) mimeType.split("/".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray() else null
        var mimeType2: String? = null
        var mimeSubType = ""
        if (mimeComponents != null && mimeComponents.size > 1) {
            mimeType2 = mimeComponents[0]
            mimeSubType = mimeComponents[1]
        }
        file?.mimeType = mimeType2
        file?.mimeSubType = mimeSubType
        val fileType = getFileType(mimeType2, mimeSubType)
        file?.fileMimeType = fileType
    }

    /**
     * Returns the major MIME type for a BackupFolderType name, or null for any other string.
     */
    fun getFileMimetype(dataclass: String): String? {
        return MIME_MAP[dataclass]
    }

    /**
     * Formats bytes with 1024-based units and at most one decimal: 1536 gives "1.5 KB" and 500
     * gives "500 B". Zero or less gives "0".
     */
    fun getFileSize(sz: Long): String {
        if (sz <= 0L)
            return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (Math.log10(sz.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(sz / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * Classifies by the lowercased major type first: any audio type gives MP3, then image, video
     * (also application/mp4 and matroska), text and href. Next the full type/subtype is checked
     * against the Word, Excel and PowerPoint lists, then PDF, then any other application type. The
     * subtype keeps its case, so the list checks match only the exact strings in JioMimeTypeUtil.
     * For example application/zip gives APPLICATION, and anything unmatched gives GENERIC.
     */
    fun getFileType(mimeType: String?, mimeSubType: String): FileType {
        var mimeType: String? = mimeType
        mimeType = mimeType?.lowercase(Locale.getDefault()) ?: ""
        val fullMIMEType: String = "$mimeType/$mimeSubType"
        return if ("audio".equals(mimeType, ignoreCase = true)) {
            FileType.MP3
        } else if ("image".equals(mimeType, ignoreCase = true)) {
            FileType.IMAGE
        } else if ("video".equals(mimeType, ignoreCase = true) || "application/mp4".equals(
                fullMIMEType,
                ignoreCase = true
            ) || "application/x-matroska".equals(fullMIMEType, ignoreCase = true)
        ) {
            FileType.VIDEO
        } else if ("text".equals(mimeType, ignoreCase = true)) {
            FileType.TEXT
        } else if ("href".equals(
                mimeType,
                ignoreCase = true
            ) || "application/link".equals(fullMIMEType, ignoreCase = true)
        ) {
            FileType.LINK
        } else if (JioMimeTypeUtil.getAllWordMimeTypesAsArrayList().contains(fullMIMEType)) {
            FileType.DOCX
        } else if (JioMimeTypeUtil.getAllExcelMimeTypesAsArrayList().contains(fullMIMEType)) {
            FileType.XLSX
        } else if (JioMimeTypeUtil.getAllPowerPointMimeTypesAsArrayList().contains(fullMIMEType)) {
            FileType.PPT
        } else if (
            "application/pdf".equals(
                fullMIMEType,
                ignoreCase = true
            )
        ) {
            FileType.PDF
        } else if (
            "application".equals(
                mimeType,
                ignoreCase = true
            )
        ) {
            FileType.APPLICATION
        } else {
            FileType.GENERIC
        }
    }

    /**
     * Returns today's date at the given hour and minute in the default time zone, with seconds set
     * to zero but the current milliseconds kept; a null part counts as 0. The time may already
     * have passed.
     */
    fun getFreeLteAlarmSchedule(hourOfTheDay: Int?, minuteOfHour: Int?): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        cal[Calendar.HOUR_OF_DAY] = hourOfTheDay ?: 0
        cal[Calendar.MINUTE] = minuteOfHour ?: 0
        cal[Calendar.SECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Returns the MD5 of the whole array as 32 lowercase hex digits, or an empty string if the
     * digest cannot be created.
     */
    fun getHashForBytes(buf: ByteArray): String {
        var hash = ""
        try {
            val digest =
                MessageDigest.getInstance("MD5")
            digest.update(buf, 0, buf.size)
            hash = String.format("%032x", BigInteger(1, digest.digest()))
        } catch (e: Exception) {
            hash = ""
        }
        return hash
    }

    /**
     * Parses an XML resource holding a map element with entry elements (a key attribute, an
     * sdkAction attribute and text content) into a map from key to the pair (text, sdkAction).
     * linked="true" on map keeps entry order by using a LinkedHashMap. An entry without a key, a
     * parse error or a null context gives null, and the parser is closed in finally.
     */
    fun getHashMapResource(context: Context?, hashMapResId: Int): HashMap<String?, Pair<String?, String?>>? {
        var map: HashMap<String?, Pair<String?, String?>> = HashMap()
        // Without a parser there is nothing to read
        val parser = context?.resources?.getXml(hashMapResId) ?: return null
        return try {
            var eventType = parser.eventType
            var currentKey: String? = null
            var prop1: String? = null
            var prop2: String? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    LogUtils.debug("utils", "Start document")
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (parser.name == "map") {
                        val isLinked = parser.getAttributeBooleanValue(null, "linked", false)
                        map =
                            if (isLinked) LinkedHashMap<String?, Pair<String?, String?>>() else HashMap<String?, Pair<String?, String?>>()
                    } else if (parser.name == "entry") {
                        currentKey = parser.getAttributeValue(null, "key")
                        prop2 = parser.getAttributeValue(null, "sdkAction")
                        if (currentKey == null) {
                            return null
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.name == "entry") {
                        map[currentKey] = Pair<String?, String?>(prop1, prop2)
                        currentKey = null
                        prop1 = null
                        prop2 = null
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text is recorded only inside an entry, so whitespace between entries is
                    // ignored.
                    if (currentKey != null) prop1 = parser.text
                }
                eventType = parser.next()
            }
            map
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            parser.close()
        }
    }

    /**
     * Returns the first launcher activity that belongs to this package, or null if none is found.
     */
    fun getLauncherClassName(context: Context): String? {
        val pm: PackageManager = context.getPackageManager()

        // create intent with ACTION_MAIN and CATEGORY_LAUNCHER
        // to get packageName and className
        val intent: Intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resolveInfoList: MutableList<ResolveInfo?> = pm.queryIntentActivities(intent, 0)
        val it: MutableIterator<ResolveInfo?> = resolveInfoList.iterator()
        while (it.hasNext()) {
            val resolveInfo: ResolveInfo? = it.next()
            if (resolveInfo?.activityInfo?.applicationInfo?.packageName.equals(
                    context.packageName, true
                )
            ) {
                return resolveInfo?.activityInfo?.name
            }
        }
        return null
    }

    /**
     * Returns R.drawable.ic_stat_notification_new; a failure in the package lookup is caught and
     * does not change the result.
     */
    fun getNotificationIcon(context: Context?): Int {
        var packageName: String? = ""
        var manager: PackageManager? = null
        try {
            packageName = context?.packageName
            manager = context?.packageManager
            if (packageName != null && manager != null) {
                manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }
        } catch (exception: Exception) {
        }
        return R.drawable.ic_stat_notification_new
    }

    /**
     * Returns .offline under the app's external files directory, or under the external storage
     * root when context or that directory is null. The directory is not created here.
     */
    fun getOfflineDirectory(context: Context?): File {
        return if (context == null || context.getExternalFilesDir(null) == null) File(
            Environment.getExternalStorageDirectory(),
            ".offline"
        ) else File(
            context.getExternalFilesDir(null),
            ".offline"
        )
    }

    /**
     * Returns the first offline file whose name contains fileKey, or null for a null key, no match
     * or a file that no longer exists.
     */
    fun getOfflineFile(context: Context?, fileKey: String?): File? {
        val mOfflineDir = getOfflineDirectory(context)
        var mOfflineFile: File? = null
        val mFilterList = mOfflineDir.list { _, name -> fileKey != null && name.contains(fileKey) }
        if (mFilterList != null && mFilterList.isNotEmpty()) {
            mOfflineFile = File(getOfflineDirectory(context), mFilterList[0])
            if (!mOfflineFile.exists()) mOfflineFile = null
        }
        return mOfflineFile
    }

    /**
     * Returns the shared offlineList, filling it from the directory listing (.temp names included)
     * only when it is empty.
     */
    fun getOfflineFileList(context: Context?): CopyOnWriteArrayList<String> {
        if (offlineList.isEmpty()) {
            val mOfflineDir = getOfflineDirectory(context)
            val mList = mOfflineDir.list()
            if (mList != null) offlineList.addAll(mList)
        }
        return offlineList
    }

    /**
     * Uses the same location rule as getOfflineDirectory, for .share.
     */
    fun getShareDirectory(context: Context?): File {
        return if (context?.getExternalFilesDir(null) == null) File(
            Environment.getExternalStorageDirectory(),
            ".share"
        ) else File(
            context.getExternalFilesDir(null),
            ".share"
        )
    }

    /**
     * Formats the day of month, hour and minute without padding: the 5th at 09:07 gives "5_9:7".
     */
    fun getTimeString(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar[Calendar.DAY_OF_MONTH].toString() + "_" + calendar[Calendar.HOUR_OF_DAY] + ":" + calendar[Calendar.MINUTE]
    }

    fun isChromeBook(context: Context?): Boolean {
        return context?.packageManager?.hasSystemFeature("org.chromium.arc.device_management")
            ?: false
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Accepts word characters, dots and hyphens before @, then one or more labels each ending in a
     * dot, then a final label of 2 to 4 letters, ignoring case.
     */
    fun isEmailValid(email: String?): Boolean {
        val expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
        val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    fun isEnterpriseUser(context: Context?): Boolean {
        return getEnterpriseUser(context) != null
    }

    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * True for one of the six fixed menu keys; the String overload below runs the same test.
     */
    fun isFixedMenuItem(file: JioFile): Boolean {
        return !TextUtils.isEmpty(file.fileKey) && (file.fileKey == "videosfiles_fixed"
                || file.fileKey == "audiofiles_fixed"
                || file.fileKey == "photosfiles_fixed"
                || file.fileKey == "offlinefiles_fixed"
                || file.fileKey == "othersfiles_fixed"
                || file.fileKey == "allfiles_fixed")
    }

    fun isFixedMenuItem(folderKey: String): Boolean {
        return !TextUtils.isEmpty(folderKey) && (folderKey == "videosfiles_fixed"
                || folderKey == "audiofiles_fixed"
                || folderKey == "photosfiles_fixed"
                || folderKey == "offlinefiles_fixed"
                || folderKey == "othersfiles_fixed"
                || folderKey == "allfiles_fixed")
    }

    fun isBrateRiaPcUser(context: Context?): Boolean {
        return LoginPrefManager.getInstance(context)?.getBoolean("isJioIdLogin", false) == true
    }

    /**
     * Requires 6 to 32 characters from letters, digits, _, . and -, with at least one ASCII
     * letter: "user_1" passes and "123456" fails.
     */
    fun isJioIdValid(jioId: String): Boolean {
        val expression = "^[a-zA-Z0-9_.-]{6,32}$"
        val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(jioId)
        if (matcher.matches()) {
            for (i in 0 until jioId.length) {
                val c = jioId[i]
                if ('a' <= c && c <= 'z' || 'A' <= c && c <= 'Z') {
                    return true
                }
            }
        }
        return false
    }

    fun isMediaDocument(uri: Uri?): Boolean {
        return "com.android.providers.media.documents" == uri?.authority
    }

    /**
     * Matches exactly 13 characters made of digits, spaces and plus signs.
     */
    fun isMobileNumberValid(mobileNo: String?): Boolean {
        return Pattern.compile("[0-9 +]{13,13}").matcher(mobileNo).matches()
    }

    /**
     * True when a row with setting_id 24 exists, without reading its value; it pairs with
     * getNoOfDaysDataToBackup.
     */
    fun isNoOfDayPresentInDB(context: Context?): Boolean {
        var present = false
        val contactsContentResolver = context?.contentResolver
        val cursor = contactsContentResolver?.query(
            FileProviderUris.ToolsAndSettings.getContentUri(), arrayOf("current_value"),
            "setting_id" + "=?",
            arrayOf("24"),
            null
        )
        if (cursor != null) {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                present = true
            }
            cursor.close()
        }
        return present
    }

    fun isPrivateFolderAllowed(context: Context?): Boolean {
        var flag = false
        val userInformation =
            JioDriveAPI.getUserInformation(context)
        if (userInformation != null) {
            flag = userInformation.isMfaEnabled
        }
        return flag
    }

    /**
     * True when the provider id equals the string form of one of four DriveConstants login
     * providers.
     */
    fun isSocialUser(authProviderId: String?): Boolean {
        return authProviderId == DriveConstants.LoginProvider.Google.providerId
            .toString() || authProviderId == DriveConstants.LoginProvider.Facebook.providerId
            .toString() || authProviderId == DriveConstants.LoginProvider.CommonAccount.providerId
            .toString() || authProviderId == DriveConstants.LoginProvider.SocialAppleLogin.providerId
            .toString()
    }

    /**
     * True only when the file path, or the whole URI string, names an existing file; content URIs
     * give false.
     */
    fun isUriFilePath(uri: Uri): Boolean {
        try {
            val absPath = uri.toString()
            val filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                absPath
            }
            val file = File(filePath)
            if (file.exists()) {
                return true
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return false
    }

    /**
     * Returns false when there is no stored user. Otherwise it first refreshes the token when Util
     * reports that it is expiring, then sends analytics events at once with the current foreground
     * state.
     */
    fun launchEventAndTokenUpdateFromForeground(context: Context, launchType: String): Boolean {
        val user = fetchUserDetails(context)
        if (null != user) {
            if (Util.checkRefreshTokenExpiry(context)) JioDriveAPI.refreshToken(context)
            LogUtils.debug(
                JioUtils::class.java.simpleName,
                "@@@@ event updates api called"
            )
            Util.updateAnalyticEventsToServer(
                context,
                DriveConstants.SendMode.SEND_IMMEDIATELY,
                isForeground(context),
                launchType
            )
        } else return false
        return true
    }

    /**
     * Renames a downloaded file to fileKey plus .jio for video, image or audio types, or to
     * fileKey plus the extension of filePath for other types: key "abc" with type image gives
     * "abc.jio". When the given file is not fileKey.temp, a leftover fileKey.temp in the same
     * folder is deleted first. Returns the result of renameTo.
     */
    fun modifyOfflineFileExtension(fileName: String?, file: JioFile?): Boolean {
        val mFile = File(fileName)
        val extnRequired: Boolean
        extnRequired =
            file?.mimeType.equals("video") || file?.mimeType.equals("image") || file?.mimeType.equals("audio")
        val extension = if (extnRequired) ".jio"
        else "." + getExtension(File(file?.filePath))
        val mFileName = file?.fileKey + extension
        if (mFile.name != file?.fileKey + ".temp") {
            // Delete the leftover temp file
            var mTmpFile: File? = File(mFile.parent)
            val filename = file?.fileKey.toString()
            mTmpFile = File(mTmpFile, "$filename.temp")
            if (mTmpFile.exists()) mTmpFile.delete()
        }
        var mFile2: File? = File(mFile.parent)
        mFile2 = File(mFile2, mFileName)
        return mFile.renameTo(mFile2)
    }

    /**
     * For each source folder in the backup config, lists the file_path values whose
     * is_backup_allowed matches allowedFlag, keyed by the folder's name; no config gives an empty
     * map.
     */
    fun prepareBackupFolderHashmap(
        mContext: Context?,
        mConfig: ConcurrentHashMap<DriveConstants.SettingKey, Any>?,
        userId: String?,
        dbHelper: DbHelper,
        allowedFlag: Boolean
    ): HashMap<String, List<String>> {
        val backupFolders = HashMap<String, List<String>>()
        val helper = SettingHelper.getInstance()
        val config = helper?.getConfig(mContext, mConfig, userId)
        if (config != null) {
            val sourceFolders = config.sourceFolders
            if (sourceFolders != null) for (mediaFolder in sourceFolders) {
                val folders = fetchBackupFoldersList(dbHelper, mediaFolder.name, allowedFlag)
                backupFolders[mediaFolder.name] = folders
            }
        }
        return backupFolders
    }

    /**
     * On API 33 and above, passes RECEIVER_EXPORTED explicitly; older versions use the
     * two-argument call.
     */
    fun registerExportedReceiver(context: Context?, receiver: BroadcastReceiver?, intentFilter: IntentFilter?): Intent? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            return context?.registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * Same as registerExportedReceiver, but with RECEIVER_NOT_EXPORTED.
     */
    fun registerReceiver(context: Context?, receiver: BroadcastReceiver?, intentFilter: IntentFilter?): Intent? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            return context?.registerReceiver(receiver, intentFilter)
        }
    }

    @Throws(MalformedURLException::class)
    fun removeBaseUrl(fileUrl: String?): String {
        var updatedFileUrl = fileUrl
        if (fileUrl != null && fileUrl.contains("http:") || fileUrl != null && fileUrl.contains("https:")) {
            val url = URL(fileUrl)
            updatedFileUrl =
                updatedFileUrl?.replace((url.protocol + "://" + url.host), "")
        } else if (fileUrl == null) {
            updatedFileUrl = ""
        } else {
            updatedFileUrl = fileUrl
        }
        return updatedFileUrl ?: ""
    }

    /**
     * Removes the sessionId that updateSessionId stores, committing synchronously.
     */
    fun removeSessionId(mContext: Context) {
        val prefs = mContext.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove("sessionId")
        editor.commit()
    }

    /**
     * Copies the URI's content to destinationPath in 1 KB chunks, overwriting any existing file.
     * When no stream opens, the destination is still created empty. IOExceptions are printed.
     */
    fun saveFileFromUri(context: Context?, uri: Uri?, destinationPath: String?) {
        var inputStream: InputStream? = null
        var bos: OutputStream? = null
        try {
            inputStream = uri?.let { context?.contentResolver?.openInputStream(it) }
            bos = BufferedOutputStream(
                FileOutputStream(destinationPath, false)
            )
            val buf = ByteArray(1024)
            if (inputStream != null) {
                var read = inputStream.read(buf)
                while (read != -1) {
                    bos.write(buf, 0, read)
                    read = inputStream.read(buf)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Splits a millis time the way the file rows read it: the day of month, the 0-based month
     * and the year; the hour of day and the minute. The day of week has 1 for Sunday. Fields keep
     * their defaults if parsing fails.
     */
    @JvmStatic
    fun setCalendarTime(date: Long): CalendarTime {
        val calendarTime: CalendarTime = CalendarTime()
        try {
            val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
            val formatted = formatter.format(Date(date))
            // Formatting and parsing back at second precision drops the milliseconds before the
            // fields are read.
            val updatedTime = formatter.parse(formatted.toString())
            val calendar = Calendar.getInstance()
            calendar.time = updatedTime
            calendarTime.dayOfMonth = calendar[Calendar.DATE]
            calendarTime.month = calendar[Calendar.MONTH]
            calendarTime.year = calendar[Calendar.YEAR]
            calendarTime.hourOfDay = calendar[Calendar.HOUR_OF_DAY]
            calendarTime.minute = calendar[Calendar.MINUTE]
            calendarTime.dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return calendarTime
    }

    fun setBrateRiaPCUser(context: Context, status: Boolean) {
        LoginPrefManager.getInstance(context)?.putBoolean("isJioIdLogin", status)
    }

    /**
     * Returns the stored value for tag, or false, not null, when the map is null or lacks the key.
     */
    fun settingCheckAndGet(
        mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>?,
        tag: DriveConstants.SettingKey?
    ): Any? {
        var value: Any? = false
        if (mSettingsMap != null && mSettingsMap.containsKey(tag)) {
            value = mSettingsMap[tag]
        }
        return value
    }

    /**
     * Looks up the launcher class once and caches it, then sends the badge broadcast only when
     * this app's package name equals one fixed name; all errors are printed.
     */
    fun showBadgeCount(count: Int, context: Context?) {
        try {
            if (TextUtils.isEmpty(sLauncherClassName)) {
                sLauncherClassName = context?.let { getLauncherClassName(it) }
            }
            if ((context?.packageName ?: "").equals("jio.cloud.drive", ignoreCase = true)) {
                try {
                    androidBadgeBroadcast(count, context)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Computes the folder_backup row for the parent folder of filePath, inserts it and returns its
     * status. For images and video with their camera-only setting off, checkPreviousFolders
     * decides; with it on, only fileCategory CAMERA is allowed. Audio and documents are decided by
     * checkPreviousFolders when their setting is on and are denied otherwise. A path without a
     * parent returns 1 and inserts nothing.
     */
    fun updateFolderBackupTable(
        filePath: String?, mediaType: String?, fileCategory: String?,
        settingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>?,
        dbHelper: DbHelper, mediaStoreId: Long, backupFolders: List<BackupFolderConfig>?
    ): Int {
        val path: File = File(filePath)
        val cv = ContentValues()
        val parent = path.parentFile ?: return 1
        val filePathUpdated = parent.absolutePath
        val fileName = parent.name
        cv.put("file_path", filePathUpdated)
        cv.put("folder_path", fileName)
        cv.put("media_type", mediaType)
        var isAllowed = 1
        val enable = mediaType?.let { shouldEnableBackup(settingsMap, it) }
        if (mediaType.equals(BackupFolderType.Images.name, ignoreCase = true)
            || mediaType.equals(BackupFolderType.Video.name, ignoreCase = true)
        ) {
            if (enable != true) {
                isAllowed = checkPreviousFolders(
                    cv, filePathUpdated, fileName, mediaStoreId,
                    backupFolders
                )
            } else if (fileCategory != null && fileCategory.equals("CAMERA", ignoreCase = true)) {
                isAllowed = 1
                cv.put("is_backup_allowed", true)
            } else {
                isAllowed = 0
                cv.put("is_backup_allowed", false)
            }
        } else if (enable == true) {
            isAllowed = checkPreviousFolders(
                cv, filePathUpdated, fileName, mediaStoreId,
                backupFolders
            )
        } else {
            isAllowed = 0
            cv.put("is_backup_allowed", false)
        }
        dbHelper.insertIntoFolderTable("folder_backup", cv)
        return isAllowed
    }

    /**
     * Stores sessionId in the upload pause/resume preferences with a synchronous commit; a null
     * context does nothing.
     */
    fun updateSessionId(context: Context?, sessionId: String?) {
        val prefs: SharedPreferences? = context
            ?.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor? = prefs?.edit()
        editor?.putString("sessionId", sessionId)
        editor?.commit()
    }

    /**
     * Receives the analytics JSON, and the keys of the logs it includes, from
     * AppEventAnalyticsCallback.
     */
    interface AnalyticsCallback {
        fun onResult(commonAttributeMap: JSONObject?, logs: List<String>?)
    }

    /**
     * Puts higher mPriority first, then later mNotificationTime first; notifications equal in both
     * compare as 0.
     */
    class NotificationComparator : Comparator<JioNotification> {
        override fun compare(o1: JioNotification, o2: JioNotification): Int {
            if (o2.mPriority < o1.mPriority) return -1
            if (o2.mPriority > o1.mPriority) return 1
            if (o2.mNotificationTime < o1.mNotificationTime) return -1
            return if (o2.mNotificationTime > o1.mNotificationTime) 1 else 0
        }
    }

    /**
     * Sends the badge count broadcast, with the package name and the cached launcher class name as
     * extras.
     */
    private fun androidBadgeBroadcast(
        count: Int,
        context: Context?
    ) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", context?.packageName)
        intent.putExtra("badge_count_class_name", sLauncherClassName)
        context?.sendBroadcast(intent)
    }

    /**
     * When the resolver has no MIME type, the name comes from the file at getPath's result or from
     * the URI's last path segment. Otherwise it is the DISPLAY_NAME of the first row, or null when
     * there is no cursor.
     */
    fun getFileName(context: Context, uri: Uri): String? {
        if (context.contentResolver
                .getType(uri) == null
        ) {
            val filePath: String? = getPath(context, uri)
            if (filePath != null) {
                val file = File(filePath)
                return file.name
            }
            return uri.lastPathSegment
        }
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            val column: String = OpenableColumns.DISPLAY_NAME
            val nameIndex: Int = cursor.getColumnIndex(column)
            cursor.moveToFirst()
            val projectName: String? = cursor.getString(nameIndex)
            cursor.close()
            return projectName
        }
        return null
    }

    /**
     * Returns the file_path values for one media type whose is_backup_allowed matches allowed ("1"
     * or "0"), skipping the same system paths as the public overload.
     */
    private fun fetchBackupFoldersList(
        dbHelper: DbHelper,
        mediatype: String?,
        allowed: Boolean
    ): List<String> {
        val backupFolders: MutableList<String> = ArrayList()
        val columns = arrayOf("file_path", "folder_path", "media_type")
        val selectionArgs = arrayOf(
            if (allowed) "1" else "0",
            mediatype,
            "%" + "/system_ext/" + "%",
            "%" + "/product/" + "%",
            "%" + "/my_product/" + "%"
        )
        var cursor: Cursor? = null
        try {
            cursor = dbHelper.queryFolderTable(
                columns,
                "is_backup_allowed" + " = ? and " + "media_type" + " = ? and " +
                        "file_path" + " not like ? and " +
                        "file_path" + " not like ? and " +
                        "file_path" + " not like ?", selectionArgs
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    val filePath: String = cursor.getString(
                        cursor
                            .getColumnIndex("file_path")
                    )
                    backupFolders.add(filePath)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return backupFolders
    }

    /**
     * Builds the folder_backup values for filePath without inserting them; filePath is taken as
     * the folder itself and its last segment as the name. Returns (status, values), where values
     * is null when foldersMap already holds equal values for that path. A null path, or one
     * without /, returns (1, null). The camera rule uses getCategory on filePath.
     */
    fun updateFolderBackupTable(
        filePath: String?, mediaType: String,
        settingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>?,
        dbHelper: DbHelper?, mediaStoreId: Long,
        backupFolders: List<BackupFolderConfig>?, foldersMap: Map<*, *>?
    ): Pair<*, *> {
        val cv = ContentValues()
        var insertToDB: ContentValues?
        var isAllowed = 1
        if (filePath == null || filePath.lastIndexOf("/") == -1) {
            return Pair(1, null)
        }

        val fileName = filePath.substring(
            filePath
                .lastIndexOf("/") + 1
        )
        cv.put("file_path", filePath)
        cv.put("folder_path", fileName)
        cv.put("media_type", mediaType)
        val enable = shouldEnableBackup(settingsMap, mediaType)
        if (mediaType.equals(BackupFolderType.Images.name, ignoreCase = true)
            || mediaType.equals(BackupFolderType.Video.name, ignoreCase = true)
        ) {
            if (!enable) {
                isAllowed = checkPreviousFolders(
                    cv, filePath, fileName, mediaStoreId,
                    backupFolders
                )
            } else {
                val fileCategory = getCategory(filePath, mediaType)
                if (fileCategory != null && fileCategory.equals("CAMERA", ignoreCase = true)
                ) {
                    isAllowed = 1
                    cv.put("is_backup_allowed", true)
                } else {
                    isAllowed = 0
                    cv.put("is_backup_allowed", false)
                }
            }
        } else if (enable) {
            isAllowed = checkPreviousFolders(
                cv, filePath, fileName, mediaStoreId,
                backupFolders
            )
        } else {
            isAllowed = 0
            cv.put("is_backup_allowed", false)
        }
        insertToDB = cv
        if (null != foldersMap && foldersMap.size > 0) {
            // The equality test works because fetchFoldersList stores is_backup_allowed as a
            // Boolean, as cv does, and ContentValues compare by their key-value maps.
            if (foldersMap.containsKey(cv.get("file_path"))) {
                var lastInsertedContent: ContentValues? = null
                if (foldersMap[cv["file_path"]] is ContentValues?) {
                    lastInsertedContent = foldersMap[cv["file_path"]] as ContentValues?
                    // Same values as already stored, nothing to insert
                    if (lastInsertedContent == cv) insertToDB = null
                }
            }
        }

        return Pair(isAllowed, insertToDB)
    }

    fun getFavouriteList(context: Context?): CopyOnWriteArrayList<String> {
        return favouriteList
    }

    /**
     * On API 23 and above, adds FLAG_IMMUTABLE to flag.
     */
    @JvmStatic
    fun getImmutableFlag(flag: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag or PendingIntent.FLAG_IMMUTABLE
        } else flag
    }

    /**
     * Maps true to 1 and false to 0 for numeric JSON fields.
     */
    fun Boolean.toNumeric(): Int {
        if (this == true) return 1
        else return 0
    }
}
