/*
 * Collects user, device and backup-setting attributes into one shared map and sends that whole map
 * to the analytics SDK through JioAnalyticUtil.pushUserProfile. Most public post and send methods
 * write one or more keys and then push. sendUserType, sendPaidPlanstatusEvent,
 * sendNotificationPermissionEvent, updateAdvanceSearchValue, postContactAutobackup and
 * postMessageAutobackup only write keys, so their values leave with the next push made by some
 * other method. The map is never cleared, so every push resends every key written so far, each
 * with its latest value. initialProfile and the two launch-time methods gather many attributes
 * before a single push. AutoBackupFolderCallback feeds the SDK's backup folder list back through
 * the per-category folder methods.
 */
package com.meldalia.cloud.tej.common

import unnamed.StringRepository
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.authentication.SecurityType
import com.privilix.StringProvider
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import jio.cloud.drive.log.JioLog
import kotlin.math.log10
import kotlin.math.pow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AMPreferences
import unnamed.BackupFolderCallback
import unnamed.DeviceUtils
import unnamed.FileCategory
import unnamed.PreferencesManager
import unnamed.SdkModule
import com.galsavik.coresdk.service.UploadActionCategory
import com.google.gson.JsonParser

/**
 * Class to hold user related analytics for profile section like mediatype, networktype,
 * storage etc.
 */
object UserAnalyticsProfile : KoinComponent {

    /**
     * Koin resolves this lazily, but the next line reads it while the object is being initialised,
     * so Koin must be started before UserAnalyticsProfile is first touched.
     */
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Picks the unit from the base-1024 logarithm. For example, 1536 gives log10(1536)/log10(1024)
     * ≈ 1.06, which truncates to 1, so the result is 1536/1024 = "1.5 KB". Sizes of zero or less
     * return "0".
     */
    private fun getFileSize(size: Long): String{
        if (size <= 0)
            return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * Shared accumulator for every profile key. Values are Strings, Booleans, Longs, Floats or
     * Doubles, depending on the writer. Entries are only overwritten, never removed.
     */
    private val userProfile: MutableMap<String, Any> = HashMap()
    /**
     * Label for each stored backup-network setting, looked up by position 0, 1 or 2 in
     * updateHowToBackUp.
     */
    private val howtoBackUp = arrayOf("WIFI+CELLULAR","WIFI","WIFI_NIGHT4G")
    private val mImei: String = ""

    /**
     * Hands the same map instance to JioAnalyticUtil, so the push includes everything earlier
     * calls have written, not just the key the caller changed.
     */
    private fun pushUserProfile() {
        val map: Map<String, Any> = userProfile
        if(map != null) {
            JioAnalyticUtil.pushUserProfile(map, App.context)
        }
    }

    /**
     * Builds the profile right after a user is obtained. It writes identity, quota, paid plan,
     * user type, plan status and storage, then the security option, network and backup switches,
     * and finishes with one push. Security resolves to customPassphrase for a verified user.
     * Otherwise it uses the stored "SelectedSecurity" preference when present, and none when
     * absent.
     */
    fun initialProfile(jioUser: JioUser) {
        updateUserData(jioUser)
        updateStoragePlanData(jioUser)
        updatePaidPlan(jioUser)
        sendUserType()
        sendPaidPlanstatusEvent()
        updateStorageData(JioUtils.fetchUserDetails(App.context))
        PreferencesManager.getOrCreate(App.context)
        var securityType = SecurityType.none
        if (jioUser.verified) {
            securityType = SecurityType.customPassphrase
        } else {
            val selectedSecurity = AMPreferences.getString(App.context, "SelectedSecurity")
            if (selectedSecurity != null) {
                securityType = SecurityType.initilize(selectedSecurity)
            }
        }
        userProfile["Security_Option"] = securityType.analyticsEventName
        val settingsMap = BackupUtil.getCurrentSetting(App.context)
        // The network setting is used only when it is stored as an Int; a missing or differently
        // typed value leaves NETWORK unchanged.
        val networkSetting = settingsMap?.get(SettingKey.BACKUP_NETWORK_SETTING) as? Int
        if (networkSetting != null) {
            updateHowToBackUp(networkSetting)
        }
        if (settingsMap != null) {
            updateAutoBackUpSettings(settingsMap)
        }
        pushUserProfile()
    }

    /**
     * AUDIO_BACKUP is ON only when the setting is the Boolean true; a missing key or any other
     * value gives OFF. AUDIO_TYPE is the folder summary from getMediatypeString when backup is on
     * and folders exist. It is SELECT_ALL when backup is on but the list is null or empty, and
     * NONE when backup is off.
     */
    fun postAudioBackupFolders(settingsMap: ConcurrentHashMap<SettingKey, Any>, foldersList:List<BackupFolderConfig>?) {
        var autoBackupOn = false
        if (settingsMap.containsKey(SettingKey.BACKUP_AUDIO)) {
            val backupOnOff = settingsMap[SettingKey.BACKUP_AUDIO]
            if (backupOnOff as? Boolean == true) {
                userProfile["AUDIO_BACKUP"] = "ON"
                autoBackupOn = true
            } else {
                userProfile["AUDIO_BACKUP"] = "OFF"
            }
        } else {
            userProfile["AUDIO_BACKUP"] = "OFF"
        }
        if (autoBackupOn && foldersList != null && foldersList.size > 0) {
            val audibackup_mediatype = getMediatypeString(settingsMap, foldersList, null, false)
            userProfile["AUDIO_TYPE"] = audibackup_mediatype
        } else if (autoBackupOn) {
            userProfile["AUDIO_TYPE"] = "SELECT_ALL"
        } else {
            userProfile["AUDIO_TYPE"] = "NONE"
        }
        pushUserProfile()
    }

    /**
     * A null map changes no keys but still pushes, resending the current profile.
     */
    fun postAutoBackUpSetting(settings_map: ConcurrentHashMap<SettingKey, Any>?) {
        if (settings_map != null) {
            updateAutoBackUpSettings(settings_map)
        }
        pushUserProfile()
    }

    /**
     * Writes without pushing. CONTACTS_TYPE is replaced only for a non-empty type, upper-cased
     * with the default locale, so "all" becomes "ALL".
     */
    fun postContactAutobackup(settingsMap: ConcurrentHashMap<SettingKey, Any>, contactType: String) {
        if (settingsMap.containsKey(SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS)) {
            val backupOnOff =
                settingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS]
            if (backupOnOff as? Boolean == true) {
                userProfile["CONTACTS_BACKUP"] = "ON"
            } else {
                userProfile["CONTACTS_BACKUP"] = "OFF"
            }
        } else {
            userProfile["CONTACTS_BACKUP"] = "OFF"
        }

        if (!TextUtils.isEmpty(contactType)) {
            userProfile["CONTACTS_TYPE"] = contactType.uppercase(Locale.getDefault())
        }

    }

    /**
     * Same rules as postAudioBackupFolders, applied to the DOCUMENT_BACKUP and DOCUMENT_TYPE keys.
     */
    fun postDocumentBackupFolders(settingsMap: ConcurrentHashMap<SettingKey, Any>, foldersList:List<BackupFolderConfig>?) {
        var autoBackupOn = false
        if (settingsMap.containsKey(SettingKey.BACKUP_DOCUMENT)) {
            val backupOnOff = settingsMap[SettingKey.BACKUP_DOCUMENT]
            if (backupOnOff as? Boolean == true) {
                userProfile["DOCUMENT_BACKUP"] = "ON"
                autoBackupOn = true
            } else {
                userProfile["DOCUMENT_BACKUP"] = "OFF"
            }
        } else {
            userProfile["DOCUMENT_BACKUP"] = "OFF"
        }
        if (autoBackupOn && foldersList != null && foldersList.size > 0) {
            val docbackup_mediatype = getMediatypeString(settingsMap, foldersList, null, false)
            userProfile["DOCUMENT_TYPE"] = docbackup_mediatype
        } else if (autoBackupOn) {
            userProfile["DOCUMENT_TYPE"] = "SELECT_ALL"
        } else {
            userProfile["DOCUMENT_TYPE"] = "NONE"
        }
        pushUserProfile()
    }



    fun postFileSharedEvent(source: String) {
        userProfile["SHARE_LINK"] = source
        pushUserProfile()
    }

    /**
     * Sends a separate upload event instead of touching the profile map. It returns early when
     * uploadType matches none of the five categories in getUploadSource, because that method then
     * yields "".
     */
    fun postManualFileUploadEvent(context: Context,uploadType: Int,mimeType: String?,isBoardFile: Boolean,videoSource: String?) {
        if (TextUtils.isEmpty(getUploadSource(uploadType))) return
        JioAnalyticUtil.postFileUploadEvent(context, getUploadSource(uploadType), getMimeType(mimeType), getUploadDestination(isBoardFile), videoSource)
    }

    /**
     * Writes MESSAGES_BACKUP only when a map is given, and never pushes.
     */
    fun postMessageAutobackup(settings_map: ConcurrentHashMap<SettingKey, Any>?) {
        if(settings_map!=null) {
            if (settings_map.containsKey(SettingKey.BACKUP_MESSAGES)) {
                val backupOnOff = settings_map[SettingKey.BACKUP_MESSAGES]
                if (backupOnOff as? Boolean == true) {
                    userProfile["MESSAGES_BACKUP"] = "ON"
                } else {
                    userProfile["MESSAGES_BACKUP"] = "OFF"
                }
            } else {
                userProfile["MESSAGES_BACKUP"] = "OFF"
            }
        }

    }

    fun postPasswordStatus(isAppLockEnable: Boolean) {
        if (isAppLockEnable) {
            userProfile["PASSWORD_LOCK"] = "ON"
        } else {
            userProfile["PASSWORD_LOCK"] = "OFF"
        }
        pushUserProfile()
    }

    /**
     * PHOTO_TYPE is computed whether backup is ON or OFF, using BACKUP_CAMERA_ONLY as the
     * camera-only key and allowing select-all per category. An empty result leaves any earlier
     * PHOTO_TYPE in place.
     */
    fun postPhotoBackupFolders(settingsMap: ConcurrentHashMap<SettingKey, Any>, foldersList:List<BackupFolderConfig>?) {
        if (settingsMap.containsKey(SettingKey.BACKUP_PHOTOS)) {
            val backupOnOff = settingsMap[SettingKey.BACKUP_PHOTOS]
            if (backupOnOff as? Boolean == true) {
                userProfile["PHOTOS_BACKUP"] = "ON"
            } else {
                userProfile["PHOTOS_BACKUP"] = "OFF"
            }
        } else {
            userProfile["PHOTOS_BACKUP"] = "OFF"
        }
        val photobackup_mediatype = getMediatypeString(settingsMap, foldersList, SettingKey.BACKUP_CAMERA_ONLY, true)
        if (!TextUtils.isEmpty(photobackup_mediatype)) {
            userProfile["PHOTO_TYPE"] = photobackup_mediatype
        }
        pushUserProfile()
    }

    fun postSendEvent(source: String) {
        userProfile["SOURCE"] = source
        pushUserProfile()
    }

    /**
     * A null user writes nothing and skips the push entirely.
     */
    fun postStoragePlanData(jioUser: JioUser?) {
        if (jioUser != null) {
            updateUserData(jioUser)
            updateStoragePlanData(jioUser)
            updateAdvanceSearchValue()
            pushUserProfile()
        }
    }
    fun postUserData(jioUser: JioUser) {
        updateUserData(jioUser)
        pushUserProfile()
    }

    /**
     * Refreshes device, app-version, permission, storage, user-type, plan and search keys, then
     * pushes once. Only the plan-status step is wrapped here, so a failure there still lets the
     * search flag and the push run.
     */
    fun postUserProfileEventonAppLaunch() {
        updateDeviceLanguage()
        updateTotalSpaceAndAvalibaleSpace()
        updateAppVersionState()
        sendNotificationPermissionEvent()
        updateStorageData(JioUtils.fetchUserDetails(App.context))
        sendUserType()
        try {
            sendPaidPlanstatusEvent()
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        updateAdvanceSearchValue()
        pushUserProfile()
    }






    /**
     * Same refresh as the launch method, plus the set-top-box PIN, referral flag and app language.
     * The plan-status call is not wrapped here, so an exception from it stops the later steps and
     * the push.
     */
    fun postUserPropertyCaptured() {
        updateAppVersionState()
        updateDeviceLanguage()
        updateTotalSpaceAndAvalibaleSpace()
        updatePinForSTB()
        updateIsReferral()
        sendNotificationPermissionEvent()
        updateStorageData(JioUtils.fetchUserDetails(App.context))
        updateAppLanguage()
        sendUserType()
        sendPaidPlanstatusEvent()
        updateAdvanceSearchValue()
        pushUserProfile()
    }

    /**
     * Mirrors postPhotoBackupFolders for VIDEOS_BACKUP and VIDEO_TYPE, with
     * BACKUP_CAMERA_VIDEO_ONLY as the camera-only key.
     */
    fun postVideoBackupFolders(settingsMap: ConcurrentHashMap<SettingKey, Any>, foldersList:List<BackupFolderConfig>?) {
        if (settingsMap.containsKey(SettingKey.BACKUP_VIDEO)) {
            val backupOnOff = settingsMap[SettingKey.BACKUP_VIDEO]
            if (backupOnOff as? Boolean == true) {
                userProfile["VIDEOS_BACKUP"] = "ON"
            } else {
                userProfile["VIDEOS_BACKUP"] = "OFF"
            }
        } else {
            userProfile["VIDEOS_BACKUP"] = "OFF"
        }
        val videobackup_mediatype = getMediatypeString(settingsMap, foldersList, SettingKey.BACKUP_CAMERA_VIDEO_ONLY, true)
        if (!TextUtils.isEmpty(videobackup_mediatype)) {
            userProfile["VIDEO_TYPE"] = videobackup_mediatype
        }
        pushUserProfile()
    }

    fun sendAppSecurityEvent(type: String) {
        userProfile["APP_SECURITY"] = type
        pushUserProfile()
    }

    fun sendBackgroundUploadEvent(isOn: Boolean) {
        if (isOn==true) {
            userProfile["BACKGROUND_UPLOAD"] = "ON"
        } else {
            userProfile["BACKGROUND_UPLOAD"]= "OFF"
        }
        pushUserProfile()

    }

    fun sendBackupNetworkType(type: String){
        userProfile["BACKUP_NETWORK_TYPE"] = type
        pushUserProfile()
           }

    /**
     * Writes the key without pushing; it goes out with the caller's next push.
     */
    fun sendNotificationPermissionEvent() {
        if(hasNotificationPermission(App.context)){
            userProfile["NOTIFICATIONS_PERMISSION"] = "ON"
        }
        else{
            userProfile["NOTIFICATIONS_PERMISSION"] = "OFF"
        }
    }

    /**
     * Reads plan JSON from the stored user details. A missing plan, unparsable text or non-object
     * JSON keeps "Not Purchased". A missing planStatus becomes "NA", which also falls to "Not
     * Purchased". For example, {"planStatus":"G"} yields "Grace".
     */
    fun sendPaidPlanstatusEvent() {
        var paidPlanStatus = "Not Purchased"
        val user = JioUtils.fetchUserDetails(App.context)
        val planDetails = user?.planName
        if (planDetails != null) {
            val planObj = try { JsonParser.parseString(planDetails).asJsonObject } catch (e: Exception) { null }
            if (planObj != null) {
                val planStatus = planObj.get("planStatus")?.asString ?: "NA"

                paidPlanStatus = when (planStatus) {
                    "G" -> "Grace"
                    "E" -> "Expired"
                    "X" -> "Not Purchased"
                    "A" -> "Active"
                    else -> "Not Purchased"
                }
            }
        }
        userProfile["PAID_PLAN_STATUS"] = paidPlanStatus
    }

    /**
     * Stores Boolean values rather than "ON"/"OFF" strings. A null flag leaves the key as it was,
     * but the profile is still pushed.
     */
    fun sendPhotosVideosCameraBackupEvent(isBackupOn: Boolean? , isPhoto: Boolean){
        if(isPhoto)
        {
            isBackupOn?.let {
                userProfile["PHOTOS_BACKUP_CAMERA"] = it
            }
        }
        else{
            isBackupOn?.let {
                userProfile["VIDEOS_BACKUP_CAMERA"] = it
            }
        }
        pushUserProfile()
    }

    fun sendPvtfolderSetupEvent(isPvtfolderSetup: String){
        userProfile["PRIVATE_FOLDER_SETUP"] = isPvtfolderSetup
        pushUserProfile()
    }

    /**
     * A null stored user makes the zipCode comparison false, so it falls to a Freemium label. The
     * enterprise check alone decides between Enterprise and Retail.
     */
    fun sendUserType(){

        val context = App.context
        val user = JioUtils.fetchUserDetails(context)
        var usertype = ""
        if (user?.zipCode.equals("PA")) {
            if (JioUtils.isEnterpriseUser(context)) {
                usertype = "Premium Enterprise"
            } else {
                usertype = "Premium Retail"
            }
        } else {
            if (JioUtils.isEnterpriseUser(context)) {
                usertype = "Freemium Enterprise"
            } else {
                usertype = "Freemium Retail"
            }
        }

        userProfile["TYPE_OF_USER"] = usertype
    }

    /**
     * The stored flag defaults to false and is written as the text "true" or "false", not as a
     * Boolean.
     */
    fun updateAdvanceSearchValue(){
        val isAdvanceSearchON = AMPreferences.getBooleanOrDefault(App.context, "isAdvSearchOn", false)
        if(isAdvanceSearchON)
        {
            userProfile["ADVANCE_SEARCH"] = "true"
        }
        else{
            userProfile["ADVANCE_SEARCH"] = "false"
        }

    }
    /**
     * Requests the backup folder list only when stored user details exist; the reply is handled by
     * AutoBackupFolderCallback.
     */
    fun updatePostFilePreparation() {
        val context = App.context
        val user = JioUtils.fetchUserDetails(context)
        if (user != null) {
            JioDriveAPI.fetchAutoBackupFolders(context, AutoBackupFolderCallback())
        }
    }

    /**
     * Groups the returned folders by category name via fetchBackupFolderMap and sends each of the
     * four categories through its post method, so one reply triggers four pushes. A null settings
     * map skips all of them. The other two callbacks do nothing.
     */
    class AutoBackupFolderCallback : BackupFolderCallback {
        override fun backupFolderList(folderList: MutableList<BackupFolderConfig>?) {
            JioLog.i("BackupFoldersResponse", "" + folderList?.size)
            val settingsMap = BackupUtil.getCurrentSetting(App.context)
            val map = com.vallelia.jio.jiosdk.autobackup.core.Util.fetchBackupFolderMap(folderList)
            if (settingsMap != null) {
                postPhotoBackupFolders(settingsMap,map?.get(FileCategory.Images.name))
                postVideoBackupFolders(settingsMap,map?.get(FileCategory.Video.name))
                postAudioBackupFolders(settingsMap,map?.get(FileCategory.Audio.name))
                postDocumentBackupFolders(settingsMap,map?.get(FileCategory.Document.name))
            }
        }

        override fun folderBackupUpdate(isUpdateSuccess: Boolean) {}
        override fun showError(errorMessage: String?) {}
    }

    /**
     * On API 33 and above, it checks the runtime POST_NOTIFICATIONS grant. Below that it relies on
     * whether notifications are enabled for the app.
     */
    fun hasNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermission = context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
            return notificationPermission == PackageManager.PERMISSION_GRANTED
        } else {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            return notificationManagerCompat.areNotificationsEnabled()
        }
    }

    /**
     * The stored code defaults to "en". Only "en" and "hi" set APP_LANGUAGE, using localized
     * strings, so any other code or a null context leaves the previous value.
     */
    private fun updateAppLanguage() {
        val appLangCode = App.context?.let { LoginPrefManager.getInstance(it) }?.getString("com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED", "en")
        if (appLangCode.equals("en", ignoreCase = true)) {
            userProfile["APP_LANGUAGE"] =  stringProvider.getString("lang_english")
        } else if (appLangCode.equals("hi", ignoreCase = true)) {
            userProfile["APP_LANGUAGE"] = stringProvider.getString("lang_hindi")
        }
    }
    /**
     * The mandatory flag wins over the optional one; with neither set, the state is LATEST.
     */
    private fun updateAppVersionState() {
        var appLatestFlag = "LATEST"
        if (PreferencesManager.getOrCreate(App.context)?.getBoolean("mandatory_upgrade_flag", false) == true) {
            appLatestFlag = "MANDATORY"
        } else if (PreferencesManager.getOrCreate(App.context)?.getBoolean("OPTIONAL_UPGRADE_FLAG", false) == true) {
            appLatestFlag = "OPTIONAL"
        }
        userProfile.put("APP_VERSION_STATE", appLatestFlag)
    }

    /**
     * Every category follows the same rule: ON only when the value is the Boolean true, and OFF
     * otherwise or when the key is absent. UPLOAD_ALL is ON only when NO_OF_DAYS is present and
     * equals the String "0".
     */
    private fun updateAutoBackUpSettings(settings_map: ConcurrentHashMap<SettingKey, Any>) {
        if (settings_map.containsKey(SettingKey.BACKUP_PHOTOS)) {
            val backupOnOff = settings_map[SettingKey.BACKUP_PHOTOS]
            if (backupOnOff as? Boolean == true) {
                userProfile["PHOTOS_BACKUP"] = "ON"
            } else {
                userProfile["PHOTOS_BACKUP"] = "OFF"
            }
        } else {
            userProfile["PHOTOS_BACKUP"] = "OFF"
        }
        if (settings_map.containsKey(SettingKey.BACKUP_VIDEO)) {
            val backupOnOff = settings_map[SettingKey.BACKUP_VIDEO]
            if (backupOnOff as? Boolean == true) {
                userProfile["VIDEOS_BACKUP"] = "ON"
            } else {
                userProfile["VIDEOS_BACKUP"] = "OFF"
            }
        } else {
            userProfile["VIDEOS_BACKUP"] = "OFF"
        }
        if (settings_map.containsKey(SettingKey.BACKUP_AUDIO)) {
            val backupOnOff = settings_map[SettingKey.BACKUP_AUDIO]
            if (backupOnOff as? Boolean == true) {
                userProfile["AUDIO_BACKUP"] = "ON"
            } else {
                userProfile["AUDIO_BACKUP"] = "OFF"
            }
        } else {
            userProfile["AUDIO_BACKUP"] = "OFF"
        }
        if (settings_map.containsKey(SettingKey.BACKUP_DOCUMENT)) {
            val backupOnOff = settings_map[SettingKey.BACKUP_DOCUMENT]
            if (backupOnOff as? Boolean == true) {
                userProfile["DOCUMENT_BACKUP"] = "ON"
            } else {
                userProfile["DOCUMENT_BACKUP"] = "OFF"
            }
        } else {
            userProfile["DOCUMENT_BACKUP"] = "OFF"
        }
        if (settings_map.containsKey(SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS)) {
            val backupOnOff = settings_map[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS]
            if (backupOnOff as? Boolean == true) {
                userProfile.put("CONTACTS_BACKUP", "ON")
            } else {
                userProfile.put("CONTACTS_BACKUP", "OFF")
            }
        } else {
            userProfile.put("CONTACTS_BACKUP", "OFF")
        }
        if (settings_map.containsKey(SettingKey.BACKUP_MESSAGES)) {
            val backupOnOff = settings_map[SettingKey.BACKUP_MESSAGES]
            if (backupOnOff as? Boolean == true) {
                userProfile["MESSAGES_BACKUP"] = "ON"
            } else {
                userProfile["MESSAGES_BACKUP"] = "OFF"
            }
        } else {
            userProfile["MESSAGES_BACKUP"] = "OFF"
        }
        if (settings_map.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) {
            val backupOnOff = settings_map[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS]
            if (backupOnOff as? Boolean == true) {
                userProfile["AUTOBACKUP"] = "ON"
            } else {
                userProfile["AUTOBACKUP"] = "OFF"
            }
        } else {
            userProfile["AUTOBACKUP"] = "OFF"
        }
        if (settings_map.containsKey(SettingKey.NO_OF_DAYS) && settings_map[SettingKey.NO_OF_DAYS] == "0") {
            userProfile["UPLOAD_ALL"] = "ON"
        } else {
            userProfile["UPLOAD_ALL"] = "OFF"
        }

    }

    private fun updateDeviceLanguage() {
        val deviceLanguage = Locale.getDefault().displayLanguage
        userProfile["DEVICE_LANGUAGE"] = deviceLanguage
    }

    /**
     * The index selects the label directly from howtoBackUp.
     */
    private fun updateHowToBackUp(index: Int) {
        userProfile["NETWORK"] = howtoBackUp[index]

    }
    /**
     * Writes only YES; when the flag is false or missing, ISREFERRAL is not written at all.
     */
    private fun updateIsReferral() {
        val isReferred = App.context?.let { LoginPrefManager.getInstance(it) }?.getBoolean("IS_REFERRAL", false)
        if (isReferred==true) {
            userProfile["ISREFERRAL"] = "YES"
        }
    }

    /**
     * The parse runs inside the try. If planName is not a JSON object, NAME_PAID_PLAN becomes
     * "NA", while STATUS and USER_TYPE stay as they were, because the USER_TYPE write comes after
     * the parse.
     */
    private fun updatePaidPlan(jioUser: JioUser) {
        try {
            val usertype = jioUser.zipCode
            val planDetailsJson = jioUser.planName
            val planObj = JsonParser.parseString(planDetailsJson).asJsonObject
            if (planObj != null) {
                val planName = planObj.get("planDesc")?.asString ?: "NA"
                val planStatus =planObj.get("planStatus")?.asString ?: "NA"
                userProfile["NAME_PAID_PLAN"] = planName
                userProfile["STATUS"] = planStatus

            }
            if (usertype != null) {
                userProfile["USER_TYPE"] = usertype
            }
        } catch (e: Exception) {
            e.printStackTrace()
            userProfile["NAME_PAID_PLAN"] = "NA"
        }
    }

    /**
     * The lock status is stored as text, so only "true" in any letter case gives YES.
     */
    private fun updatePinForSTB() {
        val isLockEnable = App.context?.let { LoginPrefManager.getInstance(it) }?.getString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", "false")
        var pinForTV = "NO"
        if (isLockEnable.equals("true", ignoreCase = true)) {
            pinForTV = "YES"
        }
        userProfile["PIN_FOR_STB"] = pinForTV
    }

    /**
     * Quotas are converted to GB by getSizeInGB. A zero allocation returns before any key is
     * written. The percentage uses integer division before conversion: used 3 and total 8 give
     * 300/8 = 37, stored as 37.0.
     */
    private fun updateStorageData( user: JioUser?) {
        if (user != null) {
            val usedSize = user.quotaUsed
            val totalSize = user.quotaAllocated
            val usedSizeinGB = getSizeInGB(usedSize)
            val totalSizeinGB = getSizeInGB(totalSize)
            if(totalSize==0L){
                return
            }
            val percentAge = (usedSize * 100 / totalSize).toDouble()
            userProfile["CLOUD_USED_SPACE_GB"] = usedSizeinGB
            userProfile["CLOUD_ALLOCATED_SPACE_GB"] = totalSizeinGB
            userProfile["CLOUD_USED_SPACE_%"] = percentAge
        }
    }
    /**
     * Writes raw quota values and the same whole-number percentage as updateStorageData. A zero
     * allocation writes nothing.
     */
    private fun updateStoragePlanData( jioUser: JioUser) {
        val usedSize = jioUser.quotaUsed
        val totalSize = jioUser.quotaAllocated
        if(totalSize==0L){
            return
        }
        val percentAge = (usedSize*100 / totalSize).toDouble()
        userProfile["USED_SPACE"] = usedSize.toLong()
        userProfile["ALLOCATED_SPACE"] = jioUser.quotaAllocated
        userProfile["STORAGE_CONSUMED"] = percentAge
    }

    /**
     * Used space is total minus available, in whatever units DeviceUtils returns. The percentage
     * is (total − available)·100/total.
     */
    private fun updateTotalSpaceAndAvalibaleSpace() {
        val totalSpaceGB = DeviceUtils.getTotalSpace()
        val availableSpaceGB = DeviceUtils.getAvailableSpace()
        val usedSpaceGB = (totalSpaceGB - availableSpaceGB).toFloat()
        val percentAge = (((totalSpaceGB - availableSpaceGB)*100/totalSpaceGB).toDouble())
        userProfile["DEVICE_USABLE_SPACE_GB"] = totalSpaceGB.toFloat()
        userProfile["DEVICE_USED_SPACE_GB"] = usedSpaceGB
        userProfile["DEVICE_USED_SPACE_%"] = percentAge
    }

    /**
     * A null title leaves any earlier Identity in place.
     */
    private fun updateUserData(jioUser: JioUser) {
        val identity = jioUser.title
        if (identity != null) {
            userProfile["Identity"] = identity
        }
    }
    /**
     * Builds labels and joins them through Util.getSelectedTypes. With a camera key, ONLY_CAMERA
     * is added when that setting is true or a camera folder is selected. Then it adds SELECT_ALL
     * when all folders are checked, or "TOTAL_FOLDERS n, SELECTED_FOLDERS m" when some are
     * selected. NONE is added only if nothing was added before. For example, camera on with 2 of 5
     * folders selected gives ["ONLY_CAMERA", "TOTAL_FOLDERS 5, SELECTED_FOLDERS 2"].
     */
    private fun getMediatypeString(settings_map: ConcurrentHashMap<SettingKey, Any>,migrationList: List<BackupFolderConfig>?,
                                   selectAllSettingKey: SettingKey?, selectAllSupportedForSomeCategory: Boolean): String {
        val selectedMediaList = ArrayList<String>()
        if (selectAllSettingKey != null) {
            if (settings_map.containsKey(selectAllSettingKey)
                && settings_map[selectAllSettingKey] as? Boolean == true
            ) {
                selectedMediaList.add("ONLY_CAMERA")
            } else {
                val isCameraSelected = com.vallelia.jio.jiosdk.autobackup.core.Util.isCameraSelected(
                    migrationList
                )
                if (isCameraSelected) {
                    selectedMediaList.add("ONLY_CAMERA")
                }
            }
        }
        if (migrationList != null && migrationList.size > 0 && Util.checkAll(
                migrationList, selectAllSupportedForSomeCategory
            )
        ) {
            selectedMediaList.add("SELECT_ALL")
        } else {
            val selectedFolders = Util.selectedFolderCount(
                migrationList, selectAllSupportedForSomeCategory
            )
            if (selectedFolders > 0) {
                selectedMediaList.add("TOTAL_FOLDERS "+com.vallelia.jio.jiosdk.autobackup.core.Util.getFolderCount(
                        migrationList, selectAllSupportedForSomeCategory
                    )+", "+"SELECTED_FOLDERS "+selectedFolders
                    )

            } else if (selectedMediaList.size == 0) {
                selectedMediaList.add("NONE")
            }
        }
        return Util.getSelectedTypes(selectedMediaList)
    }
    /**
     * Matches only the top-level type word, so "image" gives PHOTO, while "image/jpeg" or an
     * unknown value gives "".
     */
    private fun getMimeType(mimeType: String?): String {
        var uploadedType = ""
        if (mimeType != null) {
            if (mimeType.equals("image", ignoreCase = true)) {
                uploadedType = "PHOTO"
            } else if (mimeType.equals("video", ignoreCase = true)) {
                uploadedType = "VIDEO"
            } else if (mimeType.equals("audio", ignoreCase = true)) {
                uploadedType = "AUDIO"
            } else if (mimeType.equals("application", ignoreCase = true)) {
                uploadedType = "DOCUMENT"
            }
        }
        return uploadedType
    }

    /**
     * Divides bytes by 1024³ and keeps one decimal, using US symbols so the decimal point parses
     * back with toFloat. For example, 1610612736 bytes gives 1.5. A formatting or parsing failure
     * returns 0.0.
     */
    private fun getSizeInGB(size: Long): Double {
        var sizeInGb = 0f
        try {
            val formatter = DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US))
            val formattedSizeInGb = formatter.format(size / (1024f * 1024f * 1024f)) // size in GB
            sizeInGb = formattedSizeInGb.toFloat()
        } catch (e: Exception) {
        }
        return sizeInGb.toDouble()
    }

    /**
     * Maps each upload category id to its label; an unmatched id returns "", which makes
     * postManualFileUploadEvent skip the event.
     */
    private fun getUploadSource(uploadType: Int): String {
        var uploadedSource = ""
        if (UploadActionCategory.CAMERA.id==uploadType) {
            uploadedSource = "CAMERA"
        } else if (UploadActionCategory.GALLERY.id==uploadType) {
            uploadedSource = "GALLERY"
        } else if (UploadActionCategory.STORAGE.id==uploadType) {
            uploadedSource = "DEVICE"
        } else if (UploadActionCategory.JIO_CLOUD.id==uploadType) {
            uploadedSource = "BRATERIA"
        }
        else if(UploadActionCategory.DOC_SCANNER.id==uploadType)
        {
            uploadedSource = "SCAN"
        }
        return uploadedSource
    }

    private fun getUploadDestination(isBoardFolder: Boolean): String {
        return if (isBoardFolder) "BOARD" else "REPO"
    }


}
