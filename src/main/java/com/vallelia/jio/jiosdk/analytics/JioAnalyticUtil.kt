/*
 * Builds attribute maps for app analytics events and hands them to JioAnalyticsManager, with one
 * helper per user action, API result or screen. Helpers reach the manager by three routes. Some
 * call getInstance(context)?.logEvent directly. Others go through postEvent, which drops the event
 * when the context, name or map is missing. The rest go through eventPosting, which first stamps
 * the map with Type USER_ACTION and needs a non-null context. Most helpers check the compile-time
 * constant IS_ANALYTICS_ENABLED first, while others skip it; attribute maps are created per call
 * except where a caller's own map is passed in.
 */
package com.vallelia.jio.jiosdk.analytics

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic
import unnamed.AnalyticsEvents
import unnamed.AuthProviderUtils
import unnamed.CastingEvents
import unnamed.DeviceDetailsLoader
import unnamed.LogUtils

object JioAnalyticUtil {
    /**
     * Compile-time switch checked by most helpers; it is true, so gated branches run. Setting it
     * false silences those helpers but not the ungated paths, such as postEvent, eventPosting,
     * logException, setAnalyticsStatus and the click helpers that call postEvent without checking
     * it.
     */
    private const val IS_ANALYTICS_ENABLED = true

    /**
     * Sends APP_LAUNCH with Type USER_ACTION, the caller's source and ANALYTICTYPE ALL. A null
     * source is still stored as a key with a null value, since HashMap accepts null values.
     */
    @JvmStatic
    fun logAppLunchEvent(context: Context?, source: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            hashMap["SOURCE"] = source
            hashMap["ANALYTICTYPE"] = "ALL"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("APP_LAUNCH", hashMap)
        }
    }

    /**
     * Records where and why the user was logged out under User_App_Logout. The context goes
     * straight to getInstance and is not null-checked here.
     */
    @JvmStatic
    fun logLogoutEvent(context: Context?, logoutLocation: String?, errorCode: String?, logoutType: String?, phone: String?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val map = HashMap<String?, String?>()
        map["LOCATION"] = logoutLocation
        map["ERROR"] = errorCode
        map["LOGOUT_TYPE"] = logoutType
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("User_App_Logout", map)
    }

    /**
     * Routed through postEvent, so nothing is sent when context is null; the isSuccess string is
     * stored as given under TYPE.
     */
    @JvmStatic
    fun logCreateBoardEvent(context: Context?, isSuccess: String?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val map = HashMap<String?, String?>()
        map["TYPE"] = isSuccess
        postEvent(context, "CREATE_BOARD", map)
    }

    /**
     * Sends CREATE_FOLDER with an otherwise empty map, to which eventPosting adds Type
     * USER_ACTION. A null context skips the call, because eventPosting takes a non-null one.
     */
    @JvmStatic
    fun logCreateFolderEvent(context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val map = HashMap<String?, String?>()
        if (null != context) {
            eventPosting("CREATE_FOLDER", map, context)
        }
    }

    /**
     * Sends TAP_CREATE_BOARD with no attribute map at all.
     */
    @JvmStatic
    fun logBoardCreateEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            // The cast gives the null argument a static map type so that the logEvent call can be
            // resolved.
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("TAP_CREATE_BOARD", null as HashMap<String, String>?)
        }
    }

    /**
     * Records a download result. fileSize becomes its decimal string, so 2048 is sent as 2048, and
     * SUCCESS is TRUE or FALSE in upper case. Type is API here rather than the USER_ACTION that
     * eventPosting sets.
     */
    @JvmStatic
    fun logDownloadEvent(isSuccess: Boolean, fileId: String?, fileName: String?, fileSize: Long, downloadMode: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["FILE_NAME"] = fileId
        hashMap["FILE_TYPE"] = fileName
        hashMap["FILE_SIZE"] = fileSize.toString()
        hashMap["DOWNLOAD_MODE"] = downloadMode
        hashMap["SUCCESS"] = if (isSuccess) "TRUE" else "FALSE"
        hashMap["Type"] = "API"
        // Nothing is sent for a null context.
        context?.let {
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("DOWNLOAD", hashMap)
        }
    }

    /**
     * Generic entry for a caller-named event. It stamps the caller's own attribute map with Type
     * USER_ACTION through eventPosting, so that map still holds the Type entry after the call
     * returns. Many helpers below build a map and pass it here.
     */
    @JvmStatic
    fun logClevertapEvent(event: String, attributes: HashMap<String?, String?>, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting(event, attributes, context)
        }
    }

    /**
     * Sends COPY_CONTACTS. Boolean.toString gives lower-case true or false here, unlike the
     * TRUE/FALSE used by the download and share helpers, and a count of 12 is sent as 12.
     */
    @JvmStatic
    fun logCopyContactsEvent(isSuccess: Boolean, contactCount: Int, context: Context) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val map = HashMap<String?, String?>()
        map["SUCCESS"] = isSuccess.toString()
        map["COUNT"] = contactCount.toString()
        eventPosting("COPY_CONTACTS", map, context)
    }

    /**
     * Records a share-link result under SHARE_FILES. ERROR is added only on failure, so a
     * successful share carries no ERROR key even when errorCode is non-null. The key FILE COUNT
     * contains a space and must be matched exactly by anything reading these events.
     */
    @JvmStatic
    fun logShareLinkEvent(isSuccess: Boolean, shareKey: String?, fileName: String?, uploadType: String?, uploadSize: Int, errorCode: String?, source: String?, context: Context) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["SHARE_KEY"] = shareKey
        hashMap["FILE_TYPE"] = fileName
        hashMap["FILE_PARENT_TYPE"] = uploadType
        hashMap["FILE COUNT"] = uploadSize.toString()
        hashMap["SOURCE"] = source
        hashMap["SUCCESS"] = if (isSuccess) "TRUE" else "FALSE"
        if (!isSuccess) {
            hashMap["ERROR"] = errorCode
        }
        eventPosting("SHARE_FILES", hashMap, context)
    }

    /**
     * Sends SEND_FILES directly, with Type USER_ACTION set by hand rather than through
     * eventPosting, so a null context reaches getInstance without a check.
     */
    @JvmStatic
    fun logSendFileEvent(isSuccess: Boolean, id: String?, name: String?, fileSize: Int, type: String?, fileType: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["ON_DEVICE"] = type
        hashMap["FILE_TYPE"] = id
        hashMap["FILE_PARENT_TYPE"] = name
        hashMap["FILE COUNT"] = fileSize.toString()
        hashMap["SUCCESS"] = if (isSuccess) "TRUE" else "FALSE"
        hashMap["Type"] = "USER_ACTION"
        hashMap["SOURCE"] = fileType
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("SEND_FILES", hashMap)
    }

    /**
     * Sends User_LangPreference_Selection through postEvent. The language is upper-cased with the
     * device's default locale, so hindi becomes HINDI in an English locale, but the result can
     * differ in locales with special casing rules such as Turkish.
     */
    @JvmStatic
    fun logSelectedLanguageEvent(context: Context?, selectedLang: String, screenName: String?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val map = HashMap<String?, String?>()
        map["LANGUAGE"] = selectedLang.uppercase(Locale.getDefault())
        map["LOCATION"] = screenName
        postEvent(context, "User_LangPreference_Selection", map)
    }

    /**
     * Reports a failed API call under the event name the caller supplies. The integer code becomes
     * text by string concatenation, so 503 is sent as 503. LOGS, TEJ_ERROR_CODE and USER_NAME are
     * added only when their inputs are non-empty, because TextUtils.isEmpty treats both null and
     * zero-length strings as empty.
     */
    @JvmStatic
    fun logErrorEvents(errorCode: Int, errorMessage: String?, errorLog: String?, appVersionCode: String?, eventName: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["ERROR"] = "" + errorCode
        if (!TextUtils.isEmpty(errorLog)) {
            hashMap["LOGS"] = errorLog
        }
        if (!TextUtils.isEmpty(appVersionCode)) {
            hashMap["TEJ_ERROR_CODE"] = appVersionCode
        }
        hashMap["TYPE"] = "API"
        hashMap["SUCCESS"] = "FALSE"
        if (!TextUtils.isEmpty(errorMessage)) {
            hashMap["USER_NAME"] = errorMessage
        }
        // A null context sends nothing. The event name is not checked, so a null or empty name
        // still reaches logEvent.
        context?.let {
            JioAnalyticsManager.getInstance(it)?.logEvent(eventName, hashMap)
        }
    }

    /**
     * Forwards an exception to the manager without checking the analytics switch. Only a null
     * context is filtered; a null exception is passed on as is.
     */
    @JvmStatic
    fun logException(exception: Exception?, context: Context?) {
        if (null != context) {
            JioAnalyticsManager.getInstance(context)
                ?.logException(exception)
        }
    }

    /**
     * Logs an offline-file operation under the event name the caller passes, with the operation
     * type under SOURCE. eventPosting adds Type USER_ACTION.
     */
    @JvmStatic
    fun logOfflineFileEvent(event: String, fileName: String?, fileType: String?, fileId: String?, parentFolderId: String?, crudOpearationType: String?, context: Context) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["FILE_TYPE"] = fileName
        hashMap["FILE_NAME"] = fileType
        hashMap["FILE_PARENT_TYPE"] = parentFolderId
        hashMap["ON_DEVICE"] = fileId
        hashMap["SOURCE"] = crudOpearationType
        eventPosting(event, hashMap, context)
    }

    /**
     * Records audio playback. Length and seconds played are Long values turned into decimal
     * strings, so 95 and 30 are sent as 95 and 30. ERROR is added only for a non-empty errorCode.
     */
    @JvmStatic
    fun logAudioPlayEvent(audioEvent: String, audioId: String?, audioParentType: String?, audioLength: Long, secondsPlayed: Long, audioOnDevice: String?, errorCode: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["FILE_ID"] = audioId
        hashMap["VIDEO_LENGTH"] = audioLength.toString()
        hashMap["SECONDS_PLAYED"] = secondsPlayed.toString()
        hashMap["ON_DEVICE"] = audioOnDevice
        hashMap["FILE_PARENT_TYPE"] = audioParentType
        if (!TextUtils.isEmpty(errorCode)) {
            hashMap["ERROR"] = errorCode
        }
        // Requires a context because eventPosting takes a non-null one; with null, nothing is
        // sent.
        context?.let { eventPosting(audioEvent, hashMap, it) }
    }

    /**
     * Same attribute scheme as logAudioPlayEvent plus FILE_NAME. ON_DEVICE and ERROR are left out
     * when their inputs are null or empty, so a streamed file with no error sends only the five
     * keys set above plus Type.
     */
    @JvmStatic
    fun logVideoPlayEvent(videoEvent: String, videoId: String?, videoName: String?, videoParentFolderType: String?, uploadSize: Long, secondsPlayed: Long, videoOnDevice: String?, errorCode: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["FILE_ID"] = videoId
        hashMap["FILE_NAME"] = videoName
        hashMap["VIDEO_LENGTH"] = uploadSize.toString()
        hashMap["SECONDS_PLAYED"] = secondsPlayed.toString()
        hashMap["FILE_PARENT_TYPE"] = videoParentFolderType
        if (!TextUtils.isEmpty(videoOnDevice)) {
            hashMap["ON_DEVICE"] = videoOnDevice
        }
        if (!TextUtils.isEmpty(errorCode)) {
            hashMap["ERROR"] = errorCode
        }
        context?.let { eventPosting(videoEvent, hashMap, it) }
    }

    fun logSignUpEvent(isSuccess: Boolean, modeOfSignup: String?, errorCode: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["SIGNUP_MODE"] = AuthProviderUtils.mapAuthProviderName(modeOfSignup)
        hashMap["SUCCESS"] = if (isSuccess) "TRUE" else "FALSE"
        if (!isSuccess) {
            hashMap["ERROR"] = errorCode
        }
        hashMap["Type"] = "STARTUP"
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("SIGNUP", hashMap)
    }

    /**
     * Sends the caller-named event through logClevertapEvent with one attribute taken from source.
     * The signature requires a non-null context, and no gate is checked here apart from the one
     * inside logClevertapEvent.
     */
    @JvmStatic
    fun logBuystorageClickEvent(context: Context, event: String, source: String?) {
        val map = HashMap<String?, String?>()
        map["ERROR"] = source
        logClevertapEvent(event, map, context)
    }

    /**
     * Records a login under User_App_Login. SOURCE is Board_invite for guest logins and
     * User_action otherwise. TYPE comes from AuthProviderUtils.getUserType and is null when
     * context is null, though postEvent then drops the whole event anyway.
     */
    @JvmStatic
    fun logSignInEvent(isSuccess: Boolean, modeOfLogin: String?, errorCode: String?, isGuestLogin: Boolean, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["ERROR"] = errorCode
        hashMap["MODE"] = AuthProviderUtils.mapAuthProviderName(modeOfLogin)
        if (isGuestLogin) {
            hashMap["SOURCE"] = "Board_invite"
        } else {
            hashMap["SOURCE"] = "User_action"
        }
        hashMap["TYPE"] = context?.let { AuthProviderUtils.getUserType(it) }
        postEvent(context, "User_App_Login", hashMap)
    }

    /**
     * Records a manual upload result. The flag key here is FILE_UPLOAD_SUCCESS, whereas
     * logAutoUploadEvent uses SUCCESS, so reports built on either event must read the matching
     * key. ERROR is set only on failure.
     */
    @JvmStatic
    fun logManualUploadEvent(isSuccess: Boolean, fileId: String?, fileName: String?, uploadSize: Long, uploadType: String?, errorCode: String?, type: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["FILE_NAME"] = fileId
        hashMap["FILE_TYPE"] = fileName
        hashMap["FILE_SIZE"] = uploadSize.toString()
        hashMap["FILE_PARENT_TYPE"] = uploadType
        hashMap["Upload_Type"] = type
        if (!isSuccess) {
            hashMap["ERROR"] = errorCode
        }
        hashMap["FILE_UPLOAD_SUCCESS"] = if (isSuccess) "TRUE" else "FALSE"
        hashMap["Type"] = "API"
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("MANUAL_UPLOAD", hashMap)
    }

    /**
     * Same map as logManualUploadEvent, except that the result key is SUCCESS and the event is
     * AUTO_UPLOAD. An uploadSize of 1048576 is sent as the string 1048576.
     */
    @JvmStatic
    fun logAutoUploadEvent(isSuccess: Boolean, fileId: String?, fileName: String?, uploadSize: Long, uploadType: String?, errorCode: String?, type: String?, context: Context?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["FILE_NAME"] = fileId
        hashMap["FILE_TYPE"] = fileName
        hashMap["FILE_SIZE"] = uploadSize.toString()
        hashMap["FILE_PARENT_TYPE"] = uploadType
        hashMap["Upload_Type"] = type
        if (!isSuccess) {
            hashMap["ERROR"] = errorCode
        }
        hashMap["SUCCESS"] = if (isSuccess) "TRUE" else "FALSE"
        hashMap["Type"] = "API"
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("AUTO_UPLOAD", hashMap)
    }

    /**
     * Sends the caller-named event with the location under SCREEN via logClevertapEvent, which
     * adds Type USER_ACTION.
     */
    @JvmStatic
    fun logOrderHistoryClickEvent(context: Context, event: String, location: String?) {
        val map = HashMap<String?, String?>()
        map["SCREEN"] = location
        logClevertapEvent(event, map, context)
    }

    /**
     * Sends the caller-named event with an empty map. The name is passed on even when null,
     * because this path does not go through postEvent.
     */
    @JvmStatic
    fun logFamilShareClickEvent(context: Context?, event: String?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        JioAnalyticsManager.getInstance(context)?.logEvent(event, hashMap)
    }

    /**
     * Action matching is exact and case-sensitive: only Accept yields Accept. Any other value,
     * such as accept or an empty string, is recorded as Decline.
     */
    @JvmStatic
    fun logFamilShareAcceptInviteClickEvent(context: Context?, event: String?, flagValue: String?, action: String) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["ERROR"] = flagValue
        if (action == "Accept") {
            hashMap["User_action"] = "Accept"
        } else {
            hashMap["User_action"] = "Decline"
        }
        JioAnalyticsManager.getInstance(context)?.logEvent(event, hashMap)
    }

    /**
     * User_action is Invite when isInvitation is true and User otherwise; flagValue goes under
     * ERROR.
     */
    @JvmStatic
    fun logFamilShareDeleteClickEvent(context: Context?, event: String?, flagValue: String?, isInvitation: Boolean) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["ERROR"] = flagValue
        if (isInvitation) {
            hashMap["User_action"] = "Invite"
        } else {
            hashMap["User_action"] = "User"
        }
        JioAnalyticsManager.getInstance(context)?.logEvent(event, hashMap)
    }

    /**
     * Sends the caller-named event with flagValue under ERROR, directly to the manager without
     * postEvent's checks.
     */
    @JvmStatic
    fun logFamilShareSendInviteClickEvent(context: Context?, event: String?, flagValue: String?) {
        if (!IS_ANALYTICS_ENABLED) {
            return
        }
        val hashMap = HashMap<String?, String?>()
        hashMap["ERROR"] = flagValue
        JioAnalyticsManager.getInstance(context)?.logEvent(event, hashMap)
    }

    /**
     * CT App version comes from the device details' client version. That value is null when
     * context is null or getDeviceDetails returns null, and HashMap keeps the key with a null
     * value. postEvent then drops the event for a null context or an empty name.
     */
    @JvmStatic
    fun manageStorageClickEvent(context: Context?, event: String?, location: String?, flagValue: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = location
        map["LOCATION"] = flagValue
        postEvent(context, event, map)
    }

    /**
     * Same shape as manageStorageClickEvent, but carries only the app version and CT Source.
     */
    @JvmStatic
    fun getJioSimClickEvent(context: Context?, event: String?, flagValue: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = flagValue
        postEvent(context, event, map)
    }

    /**
     * Identical map to getJioSimClickEvent; only the event name the caller passes tells the two
     * apart.
     */
    @JvmStatic
    fun downloadInvoiceClickEvent(context: Context?, event: String?, flagValue: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = flagValue
        postEvent(context, event, map)
    }

    /**
     * Location goes under CT Source and source under LOCATION, the same pairing that
     * viewPlanClickEvent uses.
     */
    @JvmStatic
    fun upgradeClickEvent(context: Context?, event: String?, location: String?, source: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = location
        map["LOCATION"] = source
        postEvent(context, event, map)
    }

    /**
     * Builds the same three keys as upgradeClickEvent; the event name decides which action is
     * recorded.
     */
    @JvmStatic
    fun viewPlanClickEvent(context: Context?, event: String?, location: String?, source: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = location
        map["LOCATION"] = source
        postEvent(context, event, map)
    }

    /**
     * Sends the app version plus CT Source only, through postEvent.
     */
    @JvmStatic
    fun subscriptionUpdateClickEvent(context: Context?, event: String?, location: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = location
        postEvent(context, event, map)
    }

    /**
     * Sends OTHER_MESSAGES_SCREEN with Type USER_ACTION set directly instead of via eventPosting,
     * so a null context is not filtered here.
     */
    @JvmStatic
    fun logTapOtherMessagesScreenEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("OTHER_MESSAGES_SCREEN", hashMap)
        }
    }

    /**
     * Twin of logTapOtherMessagesScreenEvent, for MESSAGES_SCREEN.
     */
    @JvmStatic
    fun logTapMessagesScreenEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("MESSAGES_SCREEN", hashMap)
        }
    }

    /**
     * Sends TAP_INVITE_CONTRIBUTORS with the caller's source and Type USER_ACTION, straight to the
     * manager.
     */
    @JvmStatic
    fun logInviteContributorEvent(source: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            hashMap["SOURCE"] = source
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("TAP_INVITE_CONTRIBUTORS", hashMap)
        }
    }

    /**
     * Same Type and SOURCE pair as the invite helper, under RENAME_FILE.
     */
    @JvmStatic
    fun logRenameFile(source: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            hashMap["SOURCE"] = source
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("RENAME_FILE", hashMap)
        }
    }

    /**
     * Takes the event name from AnalyticsEvents.TAP_UPLOAD_BOARD rather than a literal.
     */
    @JvmStatic
    fun logTapBoardUploadEvent(source: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            hashMap["SOURCE"] = source
            JioAnalyticsManager.getInstance(context)
                ?.logEvent(AnalyticsEvents.TAP_UPLOAD_BOARD, hashMap)
        }
    }

    /**
     * Sends DELETE_FILE with the source and Type USER_ACTION.
     */
    @JvmStatic
    fun logDeleteOptionEvent(source: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            hashMap["SOURCE"] = source
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("DELETE_FILE", hashMap)
        }
    }

    /**
     * Sends TAP_CONTACT_DETAILS directly. logContactDetailClickedEvent sends the same event name
     * through eventPosting and requires a non-null context.
     */
    @JvmStatic
    fun logContactDetailsEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("TAP_CONTACT_DETAILS", hashMap)
        }
    }

    /**
     * Records a launch from a notification; the notification type is stored as given, null
     * included.
     */
    @JvmStatic
    fun logTapNotificationToLaunchApp(context: Context?, notificationType: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Type"] = "USER_ACTION"
            hashMap["NOTIFICATION_TYPE"] = notificationType
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("APP_LAUNCH_NOTIFICATION", hashMap)
        }
    }

    /**
     * The snapshot number is stringified under SNAPSHOT_NO, so 3 is sent as 3.
     */
    @JvmStatic
    fun logSnapshotSelectedEvent(snapshot_no: Int, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["SNAPSHOT_NO"] = snapshot_no.toString()
            eventPosting("TAP_SNAPSHOT", hashMap, context)
        }
    }

    /**
     * Empty map plus Type USER_ACTION; a null context sends nothing.
     */
    @JvmStatic
    fun logTakeVideoUploadEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            if (null != context) {
                eventPosting("TAP_VIDEO_UPLOAD", hashMap, context)
            }
        }
    }

    /**
     * Same pattern as logTakeVideoUploadEvent, for TAP_CAMERA_UPLOAD.
     */
    @JvmStatic
    fun logTapCameraUploadEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            if (null != context) {
                eventPosting("TAP_CAMERA_UPLOAD", hashMap, context)
            }
        }
    }

    /**
     * Same pattern again, for TAP_OTHER_UPLOAD.
     */
    @JvmStatic
    fun logOtherFileUploadEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            if (null != context) {
                eventPosting("TAP_OTHER_UPLOAD", hashMap, context)
            }
        }
    }

    /**
     * Central filter used by many attribute helpers. The event is sent only when the context is
     * non-null, the name is neither null nor zero-length, and the map is non-null. An empty map
     * still passes, so attribute-free events go through. There is no analytics-switch check here,
     * so callers gate it themselves.
     */
    @JvmStatic
    fun postEvent(context: Context?, event: String?, params: HashMap<String?, String?>?) {
        // TextUtils.isEmpty treats null and an empty string alike, so both names are dropped; a
        // name made only of spaces is still sent.
        if (null != context && !TextUtils.isEmpty(event) && params != null) {
            JioAnalyticsManager.getInstance(context)?.logEvent(event, params)
        }
    }

    /** Logs an onboarding screen's event with its attributes as given (its caller gates it). */
    @JvmStatic
    fun logMetaData(context: Context?, event: String?, map: HashMap<String, String>?) {
        // No null checks happen here: context, event and map go straight to getInstance and
        // logEvent. The map type is HashMap<String, String> rather than the nullable-key maps used
        // elsewhere.
        JioAnalyticsManager.getInstance(context)?.logEvent(event, map)
    }

    // Marks the event as a user action before logging it
    @JvmStatic
    private fun eventPosting(eventName: String, map: HashMap<String?, String?>, context: Context) {
        // Overwrites any Type value the caller set and writes into the caller's own map, so a map
        // reused after this call still holds Type USER_ACTION.
        map["Type"] = "USER_ACTION"
        JioAnalyticsManager.getInstance(context)?.logEvent(eventName, map)
    }

    /**
     * Reports a screen name through logScreenName instead of logEvent. Both the switch and a
     * non-null context are required.
     */
    @JvmStatic
    fun logScreenViewEvent(screenName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED && null != context) {
            JioAnalyticsManager.getInstance(context)
                ?.logScreenName(screenName)
        }
    }

    /**
     * Sends TAP_CHANGE_COVER_PHOTO with a fresh empty map, so the only attribute attached is Type
     * USER_ACTION.
     */
    @JvmStatic
    fun postChangeCoverPhoto(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            logClevertapEvent("TAP_CHANGE_COVER_PHOTO", HashMap(), context)
        }
    }

    /**
     * Sends Tap_Recent_Files with ANALYTICTYPE FIREBASE only; no Type key is added on this path.
     */
    @JvmStatic
    fun postRecentFilesTap(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("Tap_Recent_Files", hashMap)
        }
    }

    /**
     * One of several helpers from here on that differ only in event name, each sending a single
     * ANALYTICTYPE FIREBASE attribute straight to the manager.
     */
    @JvmStatic
    fun postLocalBackupCicked(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("Local_backup_clicked", hashMap)
        }
    }

    /**
     * Event name Local_suggestion_created; otherwise identical to postLocalBackupCicked.
     */
    @JvmStatic
    fun postLocalSuggestionCreated(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("Local_suggestion_created", hashMap)
        }
    }

    /**
     * Event name Local_suggestion_clicked, with the same single FIREBASE attribute.
     */
    @JvmStatic
    fun postLocalSuggestionClicked(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("Local_suggestion_clicked", hashMap)
        }
    }

    /**
     * Event name Local_suggestion_sent, with the same single FIREBASE attribute.
     */
    @JvmStatic
    fun postLocalSuggestionSent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("Local_suggestion_sent", hashMap)
        }
    }

    /**
     * Event name Local_Backup_sent, with the same single FIREBASE attribute.
     */
    @JvmStatic
    fun postLocalBackupSent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("Local_Backup_sent", hashMap)
        }
    }

    /**
     * Public-share helpers add SCREEN PUBLICSHARE besides ANALYTICTYPE. That key separates these
     * FILE_VIEWED events from the ones logFileBrowsedEvent and logFileViewedEvent send under the
     * same name.
     */
    @JvmStatic
    fun postShareLinkFilesViewed(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            hashMap["SCREEN"] = "PUBLICSHARE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("FILE_VIEWED", hashMap)
        }
    }

    /**
     * Same map as postShareLinkFilesViewed, sent as FILE_DOWNLOAD.
     */
    @JvmStatic
    fun postShareLinkFilesDownloaded(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            hashMap["SCREEN"] = "PUBLICSHARE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("FILE_DOWNLOAD", hashMap)
        }
    }

    /**
     * Same map again, sent as VISIT_MYFILES.
     */
    @JvmStatic
    fun postShareLinkFilesVisitMyFiles(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            hashMap["SCREEN"] = "PUBLICSHARE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("VISIT_MYFILES", hashMap)
        }
    }

    /**
     * Scanner helpers are not gated. The event name comes from the caller, and postEvent drops it
     * when empty. Place is written in mixed case, unlike the upper-case keys used elsewhere.
     */
    @JvmStatic
    fun logScannerClickEvent(context: Context?, event: String?, location: String?) {
        val map = HashMap<String?, String?>()
        map["Place"] = location
        postEvent(context, event, map)
    }

    /**
     * Stores the filter name under FILTER_NAME for the caller's event.
     */
    @JvmStatic
    fun logScannerFilterName(event: String?, filterName: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        map["FILTER_NAME"] = filterName
        postEvent(context, event, map)
    }

    /**
     * numOfImages arrives already as a string. The key # of images contains spaces and a symbol
     * and must be matched exactly.
     */
    @JvmStatic
    fun logScannerSaveFileType(event: String?, fileType: String?, numOfImages: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        map["FILE_TYPE"] = fileType
        map["# of images"] = numOfImages
        postEvent(context, event, map)
    }

    /**
     * Sends a caller-named event with no attributes beyond Type USER_ACTION.
     */
    @JvmStatic
    fun postPlusEvent(context: Context, eventName: String) {
        logClevertapEvent(eventName, HashMap(), context)
    }

    /**
     * attribute1 goes under CT Source and attribute2 under Clicked_On, alongside the client
     * version from the device details.
     */
    @JvmStatic
    fun storageBannerClickEvent(context: Context?, eventName: String?, attribute1: String?, attribute2: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = attribute1
        map["Clicked_On"] = attribute2
        postEvent(context, eventName, map)
    }

    /**
     * Passes a user name to the manager's setUserName; a null name is forwarded as is.
     */
    @JvmStatic
    fun setUserName(username: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            JioAnalyticsManager.getInstance(context)
                ?.setUserName(username)
        }
    }

    /**
     * Forwards the whole profile map to pushUserProfile without filtering its values.
     */
    @JvmStatic
    fun pushUserProfile(userProfile: Map<String, Any?>, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            JioAnalyticsManager.getInstance(context)
                ?.pushUserProfile(userProfile)
        }
    }

    /**
     * Skips a null profile map as well as a disabled switch; an empty map is still forwarded.
     */
    @JvmStatic
    fun updateUserProfile(profileUpdate: Map<String, Any?>?, context: Context?) {
        if (null != profileUpdate && IS_ANALYTICS_ENABLED) {
            JioAnalyticsManager.getInstance(context)
                ?.updateUserProfile(profileUpdate)
        }
    }

    /**
     * Sends MESSAGE_DELETE_ALL with the backup error, which may be null, via logClevertapEvent.
     */
    @JvmStatic
    fun postDeleteMessage(context: Context, backupError: String?) {
        val map = HashMap<String?, String?>()
        map["Message_Backup_Error"] = backupError
        logClevertapEvent("MESSAGE_DELETE_ALL", map, context)
    }

    /**
     * Sends an attribute-free event for editing a board description.
     */
    @JvmStatic
    fun postEditBoardDescription(context: Context) {
        logClevertapEvent("TAP_EDIT_BOARDDESCRIPTION", HashMap(), context)
    }

    /**
     * Sends an attribute-free event for editing a board name.
     */
    @JvmStatic
    fun postEditBoardName(context: Context) {
        logClevertapEvent("TAP_EDIT_BOARDNAME", HashMap(), context)
    }

    /**
     * Ungated; postEvent drops the event when context is null.
     */
    @JvmStatic
    fun postReferralCodeShareEvent(context: Context?, source: String?) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = source
        postEvent(context, "REFERRALCODE_SHARED", map)
    }

    /**
     * Sends MESSAGE_BACKUP_COMPLETE with the backup error text; a null error is still stored under
     * its key.
     */
    @JvmStatic
    fun postMessageBackupEvent(context: Context?, backupError: String?) {
        val map = HashMap<String?, String?>()
        map["Message_Backup_Error"] = backupError
        postEvent(context, "MESSAGE_BACKUP_COMPLETE", map)
    }

    /**
     * Needs a context because logClevertapEvent takes a non-null one; with null, nothing is sent.
     */
    @JvmStatic
    fun postReferralComplete(context: Context?) {
        val map = HashMap<String?, String?>()
        if (null != context) {
            logClevertapEvent("REFERRAL_COMPLETE", map, context)
        }
    }

    /**
     * The event name and map go straight to the manager, so neither a null context nor a null name
     * is filtered.
     */
    @JvmStatic
    fun postPlayedEvent(context: Context?, source: String?, event: String?) {
        val map = HashMap<String?, String?>()
        map["PLACE"] = source
        JioAnalyticsManager.getInstance(context)?.logEvent(event, map)
    }

    /**
     * Sends CONTACT_BACKUP_COMPLETE with the error text, without checking the analytics switch.
     */
    @JvmStatic
    fun postContactBackUpComplete(backupError: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        map["CONTACT_BACKUP_ERROR"] = backupError
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("CONTACT_BACKUP_COMPLETE", map)
    }

    /**
     * Sends an ungated, FIREBASE-tagged FILE_BACKUP_COMPLETE.
     */
    @JvmStatic
    fun postFileAutoBackUpComplete(context: Context?) {
        val map = HashMap<String?, String?>()
        map["ANALYTICTYPE"] = "FIREBASE"
        JioAnalyticsManager.getInstance(context)?.logEvent("FILE_BACKUP_COMPLETE", map)
    }

    /**
     * ERROR is added only when appVersionCode is non-null. An empty string is still added, since
     * this check is a plain null test rather than TextUtils.isEmpty.
     */
    @JvmStatic
    fun postReferralEvent(action: String?, appVersionCode: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        map["ACTION_TAKEN"] = action
        if (null != appVersionCode) {
            map["ERROR"] = appVersionCode
        }
        postEvent(context, "User_RefCode_Entered", map)
    }

    /**
     * Forwards the per-key status map to the manager's setAnalyticsStatus. This call is not gated
     * by IS_ANALYTICS_ENABLED, and a null map is passed on.
     */
    @JvmStatic
    fun setAnalyticsStatus(map: HashMap<String, Boolean>?, context: Context?) {
        JioAnalyticsManager.getInstance(context)
            ?.setAnalyticsStatus(map)
    }

    /**
     * Sends SEND_FILES through logClevertapEvent; logSendFileEvent sends the same event name with
     * a fuller map.
     */
    @JvmStatic
    fun postSendEvent(context: Context, from: String?) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = from
        logClevertapEvent("SEND_FILES", map, context)
    }

    /**
     * Source, file type and destination pass through Util.toCamelCase before they are stored,
     * while the error text in attribute3 is stored unchanged.
     */
    @JvmStatic
    fun postFileUploadEvent(context: Context, source: String?, attribute1: String?, attribute2: String?, attribute3: String?) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = Util.toCamelCase(source)
        map["FILE_TYPE"] = Util.toCamelCase(attribute1)
        map["DESTINATION"] = Util.toCamelCase(attribute2)
        map["FILE_UPLOAD_ERROR"] = attribute3
        logClevertapEvent("FILE_UPLOAD", map, context)
    }

    /**
     * The permission name itself becomes the key, so each call carries one entry mapping that
     * permission to its status. A null permission becomes a null key, which HashMap allows. A null
     * context sends nothing.
     */
    @JvmStatic
    fun postAppPermissionEvent(context: Context?, permission: String?, status: String?) {
        val map = HashMap<String?, String?>()
        map[permission] = status
        if (null != context) {
            logClevertapEvent("User_Permissions_Selection", map, context)
        }
    }

    /**
     * Sends the same single-entry map straight to the manager, without the context check and
     * without Type USER_ACTION.
     */
    @JvmStatic
    fun postAppPermissionEventFRS(permission: String?, status: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        map[permission] = status
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("User_Permissions_Selection", map)
    }

    /**
     * The optional argument goes under ACTION, isOptional under ISOPTIONAL and isAndroid under
     * ANDROID, all sent with Type USER_ACTION.
     */
    @JvmStatic
    fun postAppUpgrade(context: Context, optional: String?, isOptional: String?, isAndroid: String?) {
        val map = HashMap<String?, String?>()
        map["ISOPTIONAL"] = isOptional
        map["ACTION"] = optional
        map["ANDROID"] = isAndroid
        logClevertapEvent("App_Upgrade", map, context)
    }

    /**
     * Stores the chosen picture source under SOURCE.
     */
    @JvmStatic
    fun postChangeCoverPhotoFrom(context: Context, camera: String?) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = camera
        logClevertapEvent("TAP_COVER_PHOTO_FROM", map, context)
    }

    /**
     * Sends an attribute-free TAP_SET_COVER_PHOTO.
     */
    @JvmStatic
    fun postSetCoverPhoto(context: Context) {
        logClevertapEvent("TAP_SET_COVER_PHOTO", HashMap(), context)
    }

    /**
     * Stores the notification action under SOURCE, then sends it as NOTIFICATION_CLICKED.
     */
    @JvmStatic
    fun postNotificationActionEvent(context: Context, action: String?) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = action
        logClevertapEvent("NOTIFICATION_CLICKED", map, context)
    }

    /**
     * Sends CONTACT_BACKUP_SEARCH with an empty map, which postEvent still accepts.
     */
    @JvmStatic
    fun postContactSearchEvent(context: Context?) {
        postEvent(context, "CONTACT_BACKUP_SEARCH", HashMap())
    }

    /**
     * Turns the tapped notification's name into a NOTIFICATION_TYPE value using case-insensitive
     * comparisons. The three permission names become *_PERMISSION_DENIED labels, the three
     * new-user names map to themselves in upper case, and the Memories board type maps to
     * Memories. Any other name passes through in its original casing: new_user_welcome becomes
     * NEW_USER_WELCOME, while an unmatched BoardShare stays BoardShare.
     */
    @JvmStatic
    fun postNotificationTapped(context: Context, name: String, propertyName: String?) {
        val map = HashMap<String?, String?>()
        // Each branch uses equals with ignoreCase, so only whole-name matches count. The
        // STORAGE_CONTACTS name does not match the STORAGE branch, and the order of the branches
        // does not change the result.
        if (name.equals("NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS", true)) {
            map["NOTIFICATION_TYPE"] = "STORAGE_CONTACTS_PERMISSION_DENIED"
        } else if (name.equals("NOTIFICATION_ACCESS_PERMISSION_STORAGE", true)) {
            map["NOTIFICATION_TYPE"] = "STORAGE_PERMISSION_DENIED"
        } else if (name.equals("NOTIFICATION_ACCESS_PERMISSION_CONTACTS", true)) {
            map["NOTIFICATION_TYPE"] = "CONTACTS_PERMISSION_DENIED"
        } else if ("NEW_USER_WELCOME".equals(name, true)) {
            map["NOTIFICATION_TYPE"] = "NEW_USER_WELCOME"
        } else if ("NEW_USER_LOGIN_AFTER_6HR".equals(name, true)) {
            map["NOTIFICATION_TYPE"] = "NEW_USER_LOGIN_AFTER_6HR"
        } else if ("NEW_USER_REFERRAL_AFTER_12HR".equals(name, true)) {
            map["NOTIFICATION_TYPE"] = "NEW_USER_REFERRAL_AFTER_12HR"
        } else if (DriveConstants.BoardNotificationType.Memories.toString().equals(name, true)) {
            map["NOTIFICATION_TYPE"] = "Memories"
        } else {
            map["NOTIFICATION_TYPE"] = name
        }
        // propertyName is stored even when null, and the map is sent as TAP_NOTIFICATION through
        // logClevertapEvent.
        map["TAP_LOCATION"] = propertyName
        logClevertapEvent("TAP_NOTIFICATION", map, context)
    }

    /* contact feature */
    @JvmStatic
    fun logContactsMergedEvent(status: String?, context: Context?) {
        // Ungated. The merge status text goes under Contact_Merge_Error, and postEvent drops the
        // event for a null context.
        val map = HashMap<String?, String?>()
        map["Contact_Merge_Error"] = status
        postEvent(context, "CONTACT_MERGE", map)
    }

    /**
     * Stores the restore status under Contact_Restore_Error and sends it as CONTACT_RESTORE.
     */
    @JvmStatic
    fun logContactRestoreEvent(context: Context?, status: String?) {
        val map = HashMap<String?, String?>()
        map["Contact_Restore_Error"] = status
        postEvent(context, "CONTACT_RESTORE", map)
    }

    /**
     * Stores the message restore status under Message_Restore_error. The key ends in lower-case
     * error, unlike Message_Backup_Error, so lookups must match it exactly.
     */
    @JvmStatic
    fun logMessageRestoreEvent(context: Context?, status: String?) {
        val map = HashMap<String?, String?>()
        map["Message_Restore_error"] = status
        postEvent(context, "MESSAGE_RESTORE", map)
    }

    /**
     * Stores the auto contact backup result under RESULT; eventPosting marks it as a user action.
     */
    @JvmStatic
    fun logAutoContactBackupTriggeredEvent(status: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["RESULT"] = status
        eventPosting("CONTACTS_AUTO_BACKUP", map, context)
    }

    /**
     * Stores the manual backup status under CONTACT_BACKUP_ERROR, the same key that
     * postContactBackUpComplete uses.
     */
    @JvmStatic
    fun logManualContactBackupTriggeredEvent(status: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        map["CONTACT_BACKUP_ERROR"] = status
        postEvent(context, "CONTACTS_MANUAL_BACKUP", map)
    }

    /**
     * Sends an attribute-free TAP_CONTACT_DETAILS through eventPosting; logContactDetailsEvent is
     * the variant that accepts a nullable context.
     */
    @JvmStatic
    fun logContactDetailClickedEvent(context: Context) {
        eventPosting("TAP_CONTACT_DETAILS", HashMap(), context)
    }

    /**
     * Sends an attribute-free TAP_RESTORE.
     */
    @JvmStatic
    fun logRestoreOverflowContactEvent(context: Context) {
        eventPosting("TAP_RESTORE", HashMap(), context)
    }

    /**
     * SUCCESS comes from Boolean.toString, so it is lower-case true or false.
     */
    @JvmStatic
    fun logRestoreCompleteEvent(isSuccess: Boolean, context: Context) {
        val map = HashMap<String?, String?>()
        map["SUCCESS"] = isSuccess.toString()
        eventPosting("RESTORE_COMPLETE", map, context)
    }

    /**
     * Stores the auto-backup status string under STATUS.
     */
    @JvmStatic
    fun logAutoBackUpToggle(status: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["STATUS"] = status
        eventPosting("AUTO_BACKUP_CHANGED", map, context)
    }

    /**
     * This helper and those below it, down to logMigrationMyFilesClickedEvent, each send an empty
     * map through eventPosting, so the only attribute is Type USER_ACTION. None of them checks
     * IS_ANALYTICS_ENABLED. All use a fixed event name except logCommentEvent, which takes its
     * name from the caller.
     */
    @JvmStatic
    fun logAutoBackupSettingEvent(context: Context) {
        eventPosting("TAP_AUTOBACKUP", HashMap(), context)
    }

    @JvmStatic
    fun logHowTOBackupEvent(context: Context) {
        eventPosting("TAP_HOW_TO_BACKUP", HashMap(), context)
    }

    @JvmStatic
    fun logLeaveBoardEvent(context: Context) {
        eventPosting("TAP_LEAVE_BOARD", HashMap(), context)
    }

    @JvmStatic
    fun logOpenBoardInfoClickEvent(context: Context) {
        eventPosting("TAP_BOARD_INFO", HashMap(), context)
    }

    @JvmStatic
    fun logCancelBoardInviteEvent(context: Context) {
        eventPosting("TAP_CANCEL_BOARDINVITE", HashMap(), context)
    }

    @JvmStatic
    fun logJoinBoardInviteEvent(context: Context) {
        eventPosting("TAP_JOIN_BOARDINVITE", HashMap(), context)
    }

    @JvmStatic
    fun logRemoveMemberEvent(context: Context) {
        eventPosting("TAP_REMOVE_MEMBER", HashMap(), context)
    }

    @JvmStatic
    fun logConfirmRemoveMemberEvent(context: Context) {
        eventPosting("CONFIRM_REMOVE_MEMBER", HashMap(), context)
    }

    @JvmStatic
    fun logAddToAnotherBoardEvent(context: Context) {
        eventPosting("ADD_TO_ANOTHER_BOARD", HashMap(), context)
    }

    @JvmStatic
    fun logAddToBoardEvent(context: Context) {
        eventPosting("ADD_TO_BOARD", HashMap(), context)
    }

    @JvmStatic
    fun logMenuOptionBoardEvent(context: Context) {
        eventPosting("TAP_BOARD", HashMap(), context)
    }

    @JvmStatic
    fun logTapOnPlustBtnBoardDetail(context: Context) {
        eventPosting("TAP_PLUS_BOARD_DETAIL", HashMap(), context)
    }

    /**
     * The event name comes from the caller, and the signature requires a non-null String.
     */
    @JvmStatic
    fun logCommentEvent(event: String, context: Context) {
        eventPosting(event, HashMap(), context)
    }

    @JvmStatic
    fun logAboutJioDriveClicked(context: Context) {
        eventPosting("ABOUT_JIODRIVE", HashMap(), context)
    }

    @JvmStatic
    fun logAccessAllowManegeCallsEvent(context: Context) {
        eventPosting("ALLOW_PHONE_ACCESS", HashMap(), context)
    }

    @JvmStatic
    fun logMigrationJiodriveWebClickedEvent(context: Context) {
        eventPosting("MIGRATION_JIODRIVE_1.0_WEB_CLICKED", HashMap(), context)
    }

    @JvmStatic
    fun logMigrationMyFilesClickedEvent(context: Context) {
        eventPosting("MIGRATION_MY_FILES_CLICKED", HashMap(), context)
    }

    @JvmStatic
    fun logOnBoardEvent(context: Context?, eventName: String?, map: HashMap<String?, String?> = HashMap<String?, String?>()) {
        if (IS_ANALYTICS_ENABLED) {
            JioAnalyticsManager.getInstance(context)
                .logEvent(eventName, map)
        }
    }

    /**
     * Same behaviour as logOnBoardEvent, for home-screen events; a map the caller passes is
     * forwarded without changes.
     */
    @JvmStatic
    fun logHomeScreenEvent(context: Context?, eventName: String?, map: HashMap<String?, String?> = HashMap<String?, String?>()) {
        if (IS_ANALYTICS_ENABLED) {
            JioAnalyticsManager.getInstance(context)
                .logEvent(eventName, map)
        }
    }

    /**
     * Chooses User_Mobile_Verification for the primary number and User_BackupPhone_Verification
     * when isBackupPhone is true. Both cases carry the same two keys.
     */
    @JvmStatic
    fun logUserMobileVerification(flagValue: String?, status: String?, context: Context?, isBackupPhone: Boolean) {
        val map = HashMap<String?, String?>()
        map["ERROR"] = flagValue
        map["SOURCE"] = status
        if (!isBackupPhone) {
            postEvent(context, "User_Mobile_Verification", map)
        } else {
            postEvent(context, "User_BackupPhone_Verification", map)
        }
    }

    /**
     * Same forwarding pattern as logOnBoardEvent.
     */
    @JvmStatic
    fun logHeavyDataEvent(context: Context?, eventName: String?, map: HashMap<String?, String?> = HashMap<String?, String?>()) {
        if (IS_ANALYTICS_ENABLED) {
            JioAnalyticsManager.getInstance(context)
                .logEvent(eventName, map)
        }
    }

    /**
     * Email counterpart of logUserMobileVerification, with a single event name.
     */
    @JvmStatic
    fun logUserEmailVerification(flagValue: String?, status: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        map["ERROR"] = flagValue
        map["SOURCE"] = status
        postEvent(context, "User_Email_Verification", map)
    }

    /**
     * Sends User_OTP_Request. The eventName parameter is stored as the RECEIVING_MEDIUM attribute,
     * not used as the event name.
     */
    @JvmStatic
    fun logMandatoryOTPRequest(status: String?, eventName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["ERROR"] = status
            map["RECEIVING_MEDIUM"] = eventName
            postEvent(context, "User_OTP_Request", map)
        }
    }

    /**
     * The caller's eventName becomes the event; source and status go under SOURCE and NAME.
     */
    @JvmStatic
    fun logEmailVerificationNotificationRequest(errorCode: String?, flagValue: String?, status: String?, source: String?, eventName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["SOURCE"] = source
            map["NAME"] = status
            postEvent(context, eventName, map)
        }
    }

    /**
     * Builds the same two keys as the email variant, for the caller's event name.
     */
    @JvmStatic
    fun logMobileVerificationNotificationRequest(errorCode: String?, flagValue: String?, status: String?, source: String?, eventName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["SOURCE"] = source
            map["NAME"] = status
            postEvent(context, eventName, map)
        }
    }

    /**
     * Sends User_NotificationSettings_Clicked directly, skipping postEvent's checks.
     */
    @JvmStatic
    fun logNotificationPermissionTapEvent(context: Context?, setting: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["NOTIFICATION_SETTING"] = setting
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("User_NotificationSettings_Clicked", map)
        }
    }

    /**
     * Stores the notification name and source under NAME and SOURCE, sent as
     * User_Notification_Delivered. logNotificationDelivered sends the same event name with TYPE
     * and ANALYTICTYPE instead.
     */
    @JvmStatic
    fun logNotificationDelivieredEvent(context: Context?, notificationName: String?, source: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["NAME"] = notificationName
            map["SOURCE"] = source
            postEvent(context, "User_Notification_Delivered", map)
        }
    }

    /**
     * Ungated; stores the scan result text under QRCODE_SCANNED_ERROR.
     */
    @JvmStatic
    fun logQRCodeEvent(result: String?, context: Context?) {
        val params = HashMap<String?, String?>()
        params["QRCODE_SCANNED_ERROR"] = result
        postEvent(context, "QRCODE_SCANNED", params)
    }

    /**
     * Stores the board name under BOARD_NAME for User_PublicBoard_View.
     */
    @JvmStatic
    fun logPublicBoardView(name: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["BOARD_NAME"] = name
            postEvent(context, "User_PublicBoard_View", params)
        }
    }

    /**
     * The caller names the event; only BOARD_NAME is attached.
     */
    @JvmStatic
    fun logPublicBoardDescViewvedorCommented(eventName: String?, name: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["BOARD_NAME"] = name
            postEvent(context, eventName, params)
        }
    }

    /**
     * Records the tapped item under LOCATION and sends it as CLICK_PLUS.
     */
    @JvmStatic
    fun logTapPlusEvent(context: Context?, item: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["LOCATION"] = item
            postEvent(context, "CLICK_PLUS", params)
        }
    }

    /**
     * Public file info view. File_Name uses mixed case, unlike FILE_TYPE and BOARD_NAME beside it.
     */
    @JvmStatic
    fun logPublicFileInfoView(type: String?, name: String?, boardname: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_TYPE"] = type
            params["File_Name"] = name
            params["BOARD_NAME"] = boardname
            postEvent(context, "User_PublicFileInfo_View", params)
        }
    }

    /**
     * Same three keys as logPublicFileInfoView, sent as User_PublicMedia_Played.
     */
    @JvmStatic
    fun logPublicMediaPlayed(type: String?, fileName: String?, boardName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_TYPE"] = type
            params["File_Name"] = fileName
            params["BOARD_NAME"] = boardName
            postEvent(context, "User_PublicMedia_Played", params)
        }
    }

    /**
     * name goes under NAME and boardName under SOURCE.
     */
    @JvmStatic
    fun logPublicBoardNotification(eventName: String?, name: String?, boardName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["NAME"] = name
            params["SOURCE"] = boardName
            postEvent(context, eventName, params)
        }
    }

    /**
     * Writes a debug line with the event and status before building the map; both parameters are
     * non-null Strings.
     */
    @JvmStatic
    fun logPublicBoardMediaStatus(event: String, status: String, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            LogUtils.debug("logPublicBoardMediaStatus", "event $event status $status")
            val params = HashMap<String?, String?>()
            params["STATUS"] = status
            postEvent(context, event, params)
        }
    }

    /**
     * type goes under LOCATION and name under TYPE.
     */
    @JvmStatic
    fun logPublicBoardBannerViewed(type: String?, name: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["LOCATION"] = type
            params["TYPE"] = name
            postEvent(context, "User_PublicBoard_Banner_Viewed", params)
        }
    }

    /**
     * Adds ACTION_TAKEN to the keys used for a banner view.
     */
    @JvmStatic
    fun logPublicBoardBannerActiontaken(type: String?, name: String?, action: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["LOCATION"] = type
            params["TYPE"] = name
            params["ACTION_TAKEN"] = action
            postEvent(context, "User_PublicBoard_Banner_ActionTaken", params)
        }
    }

    /**
     * Sends a caller-named pause or scrub event with the same three file keys.
     */
    @JvmStatic
    fun logPublicMediaPauseorScrub(eventName: String?, type: String?, boardname: String?, filename: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_TYPE"] = type
            params["BOARD_NAME"] = boardname
            params["File_Name"] = filename
            postEvent(context, eventName, params)
        }
    }

    /**
     * Sends User_PublicFile_View with the same three file keys.
     */
    @JvmStatic
    fun logPublicFileView(type: String?, filename: String?, boardname: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_TYPE"] = type
            params["File_Name"] = filename
            params["BOARD_NAME"] = boardname
            postEvent(context, "User_PublicFile_View", params)
        }
    }

    /**
     * mobileNo is stored under MAPPING and flagValue under ERROR.
     */
    @JvmStatic
    fun logTroubleLoginTapEvent(mobileNo: String?, flagValue: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["MAPPING"] = mobileNo
            params["ERROR"] = flagValue
            postEvent(context, "User_TroubleLogin_Tap", params)
        }
    }

    /**
     * Forwards a map built elsewhere. postEvent drops it when the map itself is null.
     */
    @JvmStatic
    fun logFlutterEvent(context: Context?, eventName: String?, eventAttributValue: HashMap<String?, String?>?) {
        if (IS_ANALYTICS_ENABLED) {
            postEvent(context, eventName, eventAttributValue)
        }
    }

    /**
     * The notification type is upper-cased with the default locale, so fcm becomes FCM in an
     * English locale, and ANALYTICTYPE FIREBASE is attached.
     */
    @JvmStatic
    fun logNotificationDelivered(context: Context?, notificationType: String) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["TYPE"] = notificationType.uppercase(Locale.getDefault())
            params["ANALYTICTYPE"] = "FIREBASE"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("User_Notification_Delivered", params)
        }
    }

    /**
     * Sends an empty-map event, which postEvent still accepts.
     */
    @JvmStatic
    fun logFreeUpSpaceCalculatedEvent(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            postEvent(context, "FREE_SPACE_CALCULATED", HashMap())
        }
    }

    /**
     * Gated overload that sends only SCREEN.
     */
    @JvmStatic
    fun logScreenViewed(context: Context?, screen: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["SCREEN"] = screen
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("User_Screen_View", params)
        }
    }

    /**
     * Ungated overload. SOURCE is stored even when null or empty; logReactEvent passes an empty
     * string and logSearchBoardEvent passes null.
     */
    @JvmStatic
    fun logScreenViewed(context: Context?, screen: String?, source: String?) {
        val params = HashMap<String?, String?>()
        params["SCREEN"] = screen
        params["SOURCE"] = source
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("User_Screen_View", params)
    }

    /**
     * Sends SCREEN_VIEWED, a separate event name from the User_Screen_View that logScreenViewed
     * uses.
     */
    @JvmStatic
    fun logScreenViewedEvent(context: Context?, screen: String?) {
        val params = HashMap<String?, String?>()
        params["SCREEN"] = screen
        JioAnalyticsManager.getInstance(context)
            ?.logEvent("SCREEN_VIEWED", params)
    }

    /**
     * Stores the network choice under NETWORK and the screen under LOCATION.
     */
    @JvmStatic
    fun logNetworkSelectionEvent(context: Context?, networkType: String?, screenName: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["LOCATION"] = screenName
            params["NETWORK"] = networkType
            postEvent(context, "User_Network_Selection", params)
        }
    }

    /**
     * Adds a fixed ERROR_CODE constant next to the caller's message; the event name comes from the
     * caller.
     */
    @JvmStatic
    fun logFCMError(context: Context?, eventName: String?, errorMessage: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["ERROR"] = errorMessage
            map["ERROR_CODE"] = "FCM001"
            postEvent(context, eventName, map)
        }
    }

    /**
     * Sends the fixed event FCM_Token_Failed with the error text.
     */
    @JvmStatic
    fun logFCMTokenFailed(context: Context?, error: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ERROR"] = error
            postEvent(context, "FCM_Token_Failed", hashMap)
        }
    }

    /**
     * Sends FILE_VIEWED with only LOCATION.
     */
    @JvmStatic
    fun logFileBrowsedEvent(context: Context?, screenName: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["LOCATION"] = screenName
            postEvent(context, "FILE_VIEWED", map)
        }
    }

    /**
     * LOCATION comes from the ScreenLocation's screenLoaction field. FILE_TYPE is
     * Util.getFileTypeForAnalytics of category and accountId, then passed through
     * Util.toCamelCase.
     */
    @JvmStatic
    fun logFileViewedEvent(context: Context?, category: String?, accountId: String?, location: DriveConstants.ScreenLocation) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["LOCATION"] = location.screenLoaction
            hashMap["FILE_TYPE"] = Util.toCamelCase(Util.getFileTypeForAnalytics(category, accountId.toString()))
            postEvent(context, "FILE_VIEWED", hashMap)
        }
    }

    /**
     * Takes an Activity, which postEvent accepts as a Context; source goes under SOURCE.
     */
    @JvmStatic
    fun logFileOperationEvent(context: Activity?, eventName: String?, source: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["SOURCE"] = source
            postEvent(context, eventName, params)
        }
    }

    /**
     * Adds FILE_TYPE to the map that logFileOperationEvent builds.
     */
    @JvmStatic
    fun logFileOperationFileTypeEvent(context: Activity?, eventName: String?, source: String?, type: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["SOURCE"] = source
            params["FILE_TYPE"] = type
            postEvent(context, eventName, params)
        }
    }

    /**
     * Sends MYFILES_SORT_CHANGED; logSortEvent sends SORT with the same SORT_TYPE key through
     * eventPosting.
     */
    @JvmStatic
    fun logFileSortEvent(sortBy: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["SORT_TYPE"] = sortBy
            postEvent(context, "MYFILES_SORT_CHANGED", params)
        }
    }

    /**
     * The Int argument is stringified under FILE COUNT, so 4 is sent as 4, and the path string
     * goes under FILE_TYPE. Nothing is sent for a null context.
     */
    @JvmStatic
    fun logFileMoveEvent(screenName: Int, filePath: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_TYPE"] = filePath
            params["FILE COUNT"] = screenName.toString()
            if (null != context) {
                eventPosting("MOVE", params, context)
            }
        }
    }

    /**
     * The event name depends on isBackup: User_BackupFolder_ToggledOn when true,
     * User_BackupFolder_ToggledOff otherwise. The folder type is camel-cased first.
     */
    @JvmStatic
    fun logFolderToggleEvent(context: Context?, folderType: String?, isBackup: Boolean) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_TYPE"] = Util.toCamelCase(folderType)
            postEvent(context, if (isBackup) "User_BackupFolder_ToggledOn" else "User_BackupFolder_ToggledOff", params)
        }
    }

    /**
     * Sends a gated, attribute-free TAP_UPLOAD_BUTTON.
     */
    @JvmStatic
    fun logTapUploadEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_UPLOAD_BUTTON", HashMap<String?, String?>(), context)
        }
    }

    /**
     * Sends a gated, attribute-free TAP_MERGE_ALL.
     */
    @JvmStatic
    fun logMergeAllContactEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_MERGE_ALL", HashMap<String?, String?>(), context)
        }
    }

    @JvmStatic
    fun logTapOnMergeEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_MERGE", HashMap<String?, String?>(), context)
        }
    }

    @JvmStatic
    fun logTapOnContactCloudEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_CONTACTS_CLOUDBUTTON", HashMap<String?, String?>(), context)
        }
    }

    /**
     * Takes the event name from AnalyticsEvents.TAP_MERGE_SUGGESTION.
     */
    @JvmStatic
    fun logMergeContactSuggestionEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting(AnalyticsEvents.TAP_MERGE_SUGGESTION, HashMap<String?, String?>(), context)
        }
    }

    @JvmStatic
    fun logTapOnRestorePopupEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_RESTORE_POPUP", HashMap<String?, String?>(), context)
        }
    }

    /**
     * SUCCESS true is added only for a successful merge; a failure sends no SUCCESS key at all
     * rather than false.
     */
    @JvmStatic
    fun logTapYesOnMergePopupEvent(isMergeSuccess: Boolean, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            if (isMergeSuccess) map["SUCCESS"] = "true"
            eventPosting("TAP_YES_MERGE_ALL", map, context)
        }
    }

    /**
     * Stores the save result text under RESULT.
     */
    @JvmStatic
    fun logSaveMergeContactEvent(result: String?, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["RESULT"] = result
            eventPosting("SAVE_CONTACT", map, context)
        }
    }

    /**
     * OPTION_SELECTED is ON or OFF, taken from the flag.
     */
    @JvmStatic
    fun logContactBackupEvent(isOn: Boolean, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            if (isOn) map["OPTION_SELECTED"] = "ON"
            else map["OPTION_SELECTED"] = "OFF"
            eventPosting("CONTACT_BACKUP_CHANGED", map, context)
        }
    }

    @JvmStatic
    fun logTapCanWeDoBetterEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_CAN_BETTER", HashMap<String?, String?>(), context)
        }
    }

    @JvmStatic
    fun logTapDiscardAllEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_DISCARD_ALL", HashMap<String?, String?>(), context)
        }
    }

    @JvmStatic
    fun logTapLoveBrateRia(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            eventPosting("TAP_RATE_BRATERIA", HashMap<String?, String?>(), context)
        }
    }

    /**
     * Forwards the caller's map through postEvent, so a null context or an empty name drops it.
     */
    @JvmStatic
    fun logUploadAnalyticEvents(context: Context?, eventName: String?, eventAttributes: HashMap<String?, String?>) {
        if (IS_ANALYTICS_ENABLED) {
            postEvent(context, eventName, eventAttributes)
        }
    }

    /**
     * As in logTapYesOnMergePopupEvent, SUCCESS appears only when the delete succeeded.
     */
    @JvmStatic
    fun logTapYesDiscardAllEvent(isDeleteSuccess: Boolean, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            if (isDeleteSuccess) map["SUCCESS"] = "true"
            eventPosting("TAP_YES_DISCARD_ALL", map, context)
        }
    }

    @JvmStatic
    fun logTapRateBrateRia(context: Context) {
        // This sends the same event as logTapLoveBrateRia but without the IS_ANALYTICS_ENABLED
        // check.
        eventPosting("TAP_RATE_BRATERIA", HashMap<String?, String?>(), context)
    }

    /**
     * Sends the generic TAP event with LOCATION fixed to Hamburger; logTapEvent sends TAP with a
     * location the caller chooses.
     */
    @JvmStatic
    fun logTapHamburgerIcon(context: Context) {
        val map = HashMap<String?, String?>()
        map["LOCATION"] = "Hamburger"
        eventPosting("TAP", map, context)
    }

    /**
     * eventName goes under SOURCE; the event itself is always User_Notification_Clicked.
     */
    @JvmStatic
    fun logTapNotificationEvent(context: Context?, eventName: String?, notificationName: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["SOURCE"] = eventName
            params["NAME"] = notificationName
            postEvent(context, "User_Notification_Clicked", params)
        }
    }

    /**
     * Stores the source under SOURCE for NOTIFICATION_TAPPED.
     */
    @JvmStatic
    fun logTapSBSystemTryNotification(context: Context, source: String?) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = source
        eventPosting("NOTIFICATION_TAPPED", map, context)
    }

    /**
     * OPTION_SELECTED is ON or OFF from isB; action goes under STATUS and os under PHOTO_QUALITY.
     */
    @JvmStatic
    fun logPhotoBackupEvent(isB: Boolean, action: String?, os: String?, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            if (isB) map["OPTION_SELECTED"] = "ON"
            else map["OPTION_SELECTED"] = "OFF"
            map["STATUS"] = action
            map["PHOTO_QUALITY"] = os
            eventPosting("PHOTO_BACKUP_CHANGED", map, context)
        }
    }

    /**
     * Stores the selected network under OPTION_SELECTED.
     */
    @JvmStatic
    fun logNetworkPreferenceChangedEvent(selection: String?, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["OPTION_SELECTED"] = selection
            eventPosting("BACKUP_NETWORK_CHANGED", map, context)
        }
    }

    /**
     * Shares the CHANGE_NUMBER event with logChangeNumberEvent. This one uses OTP_RECEIVED where
     * the other uses STATUS, and ERROR is added only for a non-empty flagValue.
     */
    @JvmStatic
    fun logOtpReceivedEvent(status: String?, flagValue: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["OTP_RECEIVED"] = status
        if (!TextUtils.isEmpty(flagValue))
            map["ERROR"] = flagValue
        eventPosting("CHANGE_NUMBER", map, context)
    }

    /**
     * ERROR is added only when flagValue is non-empty.
     */
    @JvmStatic
    fun logChangeNumberEvent(status: String?, flagValue: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["STATUS"] = status
        if (!TextUtils.isEmpty(flagValue))
            map["ERROR"] = flagValue
        eventPosting("CHANGE_NUMBER", map, context)
    }

    /**
     * Email counterpart, sent as CHANGE_EMAILID.
     */
    @JvmStatic
    fun logChangeEmailEvent(status: String?, flagValue: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["STATUS"] = status
        if (!TextUtils.isEmpty(flagValue))
            map["ERROR"] = flagValue
        eventPosting("CHANGE_EMAILID", map, context)
    }

    /**
     * CONTACTS is ON or OFF.
     */
    @JvmStatic
    fun logContactBackupSettingEvent(status: Boolean, context: Context) {
        val map = HashMap<String?, String?>()
        map["CONTACTS"] = if (status) "ON" else "OFF"
        eventPosting("AUTOBACKUP_CONTACTS", map, context)
    }

    /**
     * Nullable Booleans are compared with == true, so null and false both give OFF. The photo and
     * video statuses are strings stored as given. Type USER_ACTION is set by hand, and the event
     * goes straight to the manager after a null-context check.
     */
    @JvmStatic
    fun logFileBackupSettingEvent(isAutoOn: Boolean?, photoStatus: String?, videoStatus: String?, audioStatus: Boolean?, documentStatus: Boolean?, messagesStatus: Boolean?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["AUTO_BACKUP"] = if (isAutoOn == true) "ON" else "OFF"
            map["PHOTO"] = photoStatus
            map["VIDEO"] = videoStatus
            map["AUDIO"] = if (audioStatus == true) "ON" else "OFF"
            map["DOCUMENTS"] = if (documentStatus == true) "ON" else "OFF"
            map["MESSAGES"] = if (messagesStatus == true) "ON" else "OFF"
            map["Type"] = "USER_ACTION"
            if (null != context) {
                JioAnalyticsManager.getInstance(context)
                    ?.logEvent("AUTOBACKUP_SETTINGS", map)
            }
        }
    }

    /**
     * Sends an attribute-free TAP_CONTACT_US.
     */
    @JvmStatic
    fun logContactUsEvent(context: Context) {
        eventPosting("TAP_CONTACT_US", HashMap<String?, String?>(), context)
    }

    /**
     * OPTION_SELECTED comes from the flag and the resolution goes under VIDEO_QUALITY; nothing is
     * sent for a null context.
     */
    @JvmStatic
    fun logVideoBackupEvent(isOnSelection: Boolean, resolution: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            if (isOnSelection) map["OPTION_SELECTED"] = "ON"
            else map["OPTION_SELECTED"] = "OFF"
            map["VIDEO_QUALITY"] = resolution
            context?.let { eventPosting("VIDEO_BACKUP_CHANGED", map, it) }
        }
    }

    /**
     * Sends an attribute-free TAP_WHAT_NEW.
     */
    @JvmStatic
    fun logWhatsNewEvent(context: Context) {
        eventPosting("TAP_WHAT_NEW", HashMap<String?, String?>(), context)
    }

    /**
     * Sends an attribute-free TAP_APP_VERSION.
     */
    @JvmStatic
    fun logVersionEvent(context: Context) {
        eventPosting("TAP_APP_VERSION", HashMap<String?, String?>(), context)
    }

    @JvmStatic
    fun logVersionApiCalled(context: Context) {
        eventPosting(" VERSION_API_CALLED", HashMap<String?, String?>(), context)
    }

    /**
     * Sends an attribute-free TAP_HELP_LEGAL.
     */
    @JvmStatic
    fun logHelpLegalEvent(context: Context) {
        eventPosting("TAP_HELP_LEGAL", HashMap<String?, String?>(), context)
    }

    /**
     * Stores the start screen under CREATE_BOARD_START_SCREEN for TRIGGER_CREATE_BOARD.
     */
    @JvmStatic
    fun logStartCreateBoardJourneyEvent(startScreen: String?, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["CREATE_BOARD_START_SCREEN"] = startScreen
            eventPosting("TRIGGER_CREATE_BOARD", hashMap, context)
        }
    }

    /**
     * Sends a caller-named event with an empty map directly, without postEvent's checks.
     */
    @JvmStatic
    fun logScannerEventWithoutProperty(context: Context?, eventName: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            JioAnalyticsManager.getInstance(context)
                ?.logEvent(eventName, hashMap)
        }
    }

    /**
     * Same body as logScannerEventWithoutProperty.
     */
    @JvmStatic
    fun logReactEventWithoutProperty(context: Context?, eventName: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            JioAnalyticsManager.getInstance(context)
                ?.logEvent(eventName, hashMap)
        }
    }

    /**
     * Ungated variant of the same empty-map pattern.
     */
    @JvmStatic
    fun logPrivateFolderEvent(context: Context?, eventName: String?) {
        val hashMap = HashMap<String?, String?>()
        JioAnalyticsManager.getInstance(context)
            ?.logEvent(eventName, hashMap)
    }

    /**
     * Gated empty-map pattern, used for spotlight events.
     */
    @JvmStatic
    fun logSpotlightEvent(context: Context?, eventName: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            JioAnalyticsManager.getInstance(context)
                ?.logEvent(eventName, hashMap)
        }
    }

    /**
     * Sends an empty map through postEvent, so a null or empty name is dropped.
     */
    @JvmStatic
    fun logNativeShareClickEvent(eventName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            postEvent(context, eventName, hashMap)
        }
    }

    /**
     * Stores the source under Flow.
     */
    @JvmStatic
    fun logNativeShareClickEventWithSource(eventName: String?, context: Context?, source: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["Flow"] = source
            postEvent(context, eventName, hashMap)
        }
    }

    /**
     * Sends an ungated empty-map event via postEvent.
     */
    @JvmStatic
    fun logSuggestedBoardCreatedEvent(eventName: String?, context: Context?) {
        postEvent(context, eventName, HashMap())
    }

    /**
     * Turns a map with values of any type into the string map that logEvent takes. For example,
     * attributes {kind: photo, count: 3} arrive as {kind: PHOTO}; an Int, Boolean or null value
     * leaves its key out entirely.
     */
    @JvmStatic
    fun logReactEvent(context: Context?, eventName: String, eventAttributes: HashMap<String?, Any?>) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            eventAttributes.forEach { entry ->
                val key = entry.key
                val value = entry.value as? String // Safe cast to avoid ClassCastException
                // Upper-cased in the default locale.
                value?.let { hashMap[key] = it.uppercase(java.util.Locale.getDefault()) } // Only string values are forwarded
            }
            JioAnalyticsManager.getInstance(context)?.logEvent(eventName, hashMap)
            // After User_FileType_Selection a second event follows: a User_Screen_View with SCREEN
            // FRS_file_selection and an empty SOURCE. This one call therefore logs two events, in
            // that order.
            if(eventName == "User_FileType_Selection")
                logScreenViewed(context,"FRS_file_selection","")
        }
    }

    /**
     * Sends SORT via eventPosting; nothing is sent for a null context.
     */
    @JvmStatic
    fun logSortEvent(filterName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["SORT_TYPE"] = filterName
            if (null != context) {
                eventPosting("SORT", hashMap, context)
            }
        }
    }

    /**
     * Stores the filter under FILTER_TYPE and sends FILTER; nothing is sent for a null context.
     */
    @JvmStatic
    fun logFileFilterEvent(filterName: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["FILTER_TYPE"] = filterName
            if (null != context) {
                eventPosting("FILTER", hashMap, context)
            }
        }
    }

    /**
     * The event name is fixed to VIEW_FILE_INFO, and all three string arguments are stored as
     * attributes.
     */
    @JvmStatic
    fun logFileInfoEvent(fileType: String?, eventName: String?, source: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_NAME"] = fileType
            params["FILE_TYPE"] = eventName
            params["FILE_PARENT_TYPE"] = source
            if (null != context) {
                eventPosting("VIEW_FILE_INFO", params, context)
            }
        }
    }

    /**
     * item becomes the key and value its value, so a call with item NAME and value set sends
     * {NAME: set}; a null item gives a null key.
     */
    @JvmStatic
    fun logEditProfileEvent(value: String?, eventName: String?, item: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map[item] = value
            postEvent(context, eventName, map)
        }

    }

    /**
     * SUCCESS is TRUE or FALSE; the app chosen, file details and source are stored as given.
     */
    @JvmStatic
    fun logOpenWithEvent(isSuccess: Boolean, fileName: String?, fileType: String?, appChosen: String?, source: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["APP_CHOSEN"] = appChosen
        map["FILE_TYPE"] = fileType
        map["FILE_NAME"] = fileName
        map["SOURCE"] = source
        map["SUCCESS"] = if (isSuccess) "TRUE" else "FALSE"
        eventPosting("OPEN_WITH", map, context)
    }

    /**
     * Reports an SSO failure. LOGS and ERROR_CODE are added only when non-empty, ERROR_ORIGIN is
     * always stored, and TYPE API with SUCCESS FALSE mark it as a failed API call. A null context
     * sends nothing.
     */
    @JvmStatic
    fun logSSOErrorEvents(logs: String?, errorCode: String?, errorOrigin: String?, context: Context?) {
        val map = HashMap<String?, String?>()
        if (!TextUtils.isEmpty(logs)) {
            map["LOGS"] = logs
        }
        if (!TextUtils.isEmpty(errorCode)) {
            map["ERROR_CODE"] = errorCode
        }
        map["ERROR_ORIGIN"] = errorOrigin
        map["TYPE"] = "API"
        map["SUCCESS"] = "FALSE"
        if (null != context) {
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("SSO_FAILURE", map)
        }
    }

    /**
     * Sends an attribute-free SILENT_LOGIN_NOTIFICATION.
     */
    @JvmStatic
    fun logSilentLoginNotificationTriggeredEvent(context: Context) {
        eventPosting("SILENT_LOGIN_NOTIFICATION", HashMap(), context)
    }

    /**
     * Sends a caller-named event with no attributes beyond Type USER_ACTION.
     */
    @JvmStatic
    fun logManageStorageClickEvent(context: Context, event: String) {
        logClevertapEvent(event, HashMap(), context)
    }

    /**
     * Sends a gated, attribute-free TAP_SCANNER.
     */
    @JvmStatic
    fun logUploadScanFileEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            eventPosting("TAP_SCANNER", hashMap, context)
        }
    }

    /**
     * Sends a gated, attribute-free TAP_USER_PROFILE.
     */
    @JvmStatic
    fun logUserProfileEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            eventPosting("TAP_USER_PROFILE", hashMap, context)
        }
    }

    /**
     * Ungated; sends the app version plus dcName under CT Source.
     */
    @JvmStatic
    fun orderHistoryClickEvent(context: Context?, event: String?, dcName: String?) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = dcName
        postEvent(context, event, map)
    }

    @JvmStatic
    fun logBackupToggleEvent(context: Context?, type: String, isBackUpEnabled: Boolean) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap: MutableMap<String?, String?> = HashMap()
            hashMap["FILE_TYPE"] = type.uppercase(Locale.getDefault())
        }
    }

    /**
     * Stores the backup file type under NAME for the caller's event.
     */
    @JvmStatic
    fun logBackupStateNotificationEvent(context: Context?, eventName: String?, backupFileType: String?) {
        val hashMap = HashMap<String?, String?>()
        hashMap["NAME"] = backupFileType
        postEvent(context, eventName, hashMap)
    }

    /**
     * BACKGROUND_ACTIVITY is N when restricted and Y otherwise, with the caller under LOCATION.
     */
    @JvmStatic
    fun logBGActivityClickEvent(context: Context?, isBGActivityRestricted: Boolean, caller: String?) {
        val hashMap = HashMap<String?, String?>()
        hashMap["BACKGROUND_ACTIVITY"] = if (isBGActivityRestricted) "N" else "Y"
        hashMap["LOCATION"] = caller
        postEvent(context, "User_BGActivity_Clicked", hashMap)
    }

    /**
     * Same N/Y encoding, applied to battery optimisation.
     */
    @JvmStatic
    fun logBatteryOptimisationClickEvent(context: Context?, isBatteryOptimisationRestricted: Boolean, caller: String?) {
        val hashMap = HashMap<String?, String?>()
        hashMap["BATTERY_OPTIMISATION"] = if (isBatteryOptimisationRestricted) "N" else "Y"
        hashMap["LOCATION"] = caller
        postEvent(context, "User_BatteryOptimisation_Clicked", hashMap)
    }

    /**
     * Sets the FIREBASE tag plus Type USER_ACTION by hand and sends directly.
     */
    @JvmStatic
    fun logFreeupSpaceHowitWorksClicked(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["ANALYTICTYPE"] = "FIREBASE"
            params["Type"] = "USER_ACTION"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("FREEUPSPACE_HOWITWORKS", params)
        }
    }

    /**
     * Same two attributes, sent as FREEUPSPACE_CANCEL.
     */
    @JvmStatic
    fun logFreeupSpaceCancelClicked(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["ANALYTICTYPE"] = "FIREBASE"
            params["Type"] = "USER_ACTION"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("FREEUPSPACE_CANCEL", params)
        }
    }

    /**
     * Same two attributes, sent as FREEUPSPACE_COMPLETE.
     */
    @JvmStatic
    fun logFreeupSpaceFinished(context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["ANALYTICTYPE"] = "FIREBASE"
            hashMap["Type"] = "USER_ACTION"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent("FREEUPSPACE_COMPLETE", hashMap)
        }
    }

    /**
     * Stores the banner id under Banner_ID. The event is sent directly, so a null context or event
     * is not filtered.
     */
    @JvmStatic
    fun logFullscreenBannerEvent(context: Context?, event: String?, dcName: String?, bannerId: String) {
        val map = HashMap<String?, String?>()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["CT Source"] = dcName
        map["Banner_ID"] = bannerId
        JioAnalyticsManager.getInstance(context)?.logEvent(event, map)
    }

    @JvmStatic
    fun logUserCastingFileTypeEvent(context: Context?, fileType: String?) {
        val map: MutableMap<String?, String?> = HashMap()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["File Type"] = fileType
        LogUtils.debug("playCastingMedia", "CTEvent - " + CastingEvents.fileTypeEvent + " : " + map)
    }

    @JvmStatic
    fun logUserCastingStartEvent(context: Context?, folder: String, status: String) {
        val map: MutableMap<String?, String?> = HashMap()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["Folder"] = folder
        map["STATUS"] = status
        LogUtils.debug("playCastingMedia", "CTEvent - " + CastingEvents.startEvent + " : " + map)
    }

    @JvmStatic
    fun logUserCastingPhotoControlsEvent(context: Context?, action: String?, error: String?) {
        val map: MutableMap<String?, String?> = HashMap()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["Photos Action"] = action
        map["Error"] = error
        LogUtils.debug("playCastingMedia", "CTEvent - " + CastingEvents.photoControlsEvent + " : " + map)
    }

    @JvmStatic
    fun logUserCastingVideoControlsEvent(context: Context?, action: String?, error: String?) {
        val map: MutableMap<String?, String?> = HashMap()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["Videos Action"] = action
        map["Error"] = error
        LogUtils.debug("playCastingMedia", "CTEvent - " + CastingEvents.videoControlsEvent + " : " + map)
    }

    @JvmStatic
    fun logUserCastingStopCastingEvent(context: Context?, source: String?, action: String?) {
        val map: MutableMap<String?, String?> = HashMap()
        map["CT App version"] = context?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getClient_version()
        map["Source"] = source
        map["Action"] = action
        LogUtils.debug("playCastingMedia", "CTEvent - " + CastingEvents.stopCastingEvent + " : " + map)
    }

    /**
     * Stores the source under SOURCE for FILE_SEARCH; nothing is sent for a null context.
     */
    @JvmStatic
    fun logSearchEvent(source: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            hashMap["SOURCE"] = source
            if (null != context) {
                eventPosting("FILE_SEARCH", hashMap, context)
            }
        }
    }

    /**
     * STATUS is set only when non-null; ANALYTICTYPE ALL is set on every gated call.
     */
    @JvmStatic
    fun logStbEvents(eventName: String?, status: String?, context: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            val hashMap = HashMap<String?, String?>()
            if (status != null) {
                hashMap["STATUS"] = status
            }
            hashMap["ANALYTICTYPE"] = "ALL"
            JioAnalyticsManager.getInstance(context)
                ?.logEvent(eventName, hashMap)
        }
    }

    /**
     * Sends an attribute-free ENABLE_STB_PIN.
     */
    @JvmStatic
    fun enableStbPinEvent(context: Context) {
        eventPosting("ENABLE_STB_PIN", HashMap(), context)
    }

    /**
     * Sends an attribute-free ENABLE_CHANGE_PIN_LOCK.
     */
    @JvmStatic
    fun changeStbPinEvent(context: Context) {
        eventPosting("ENABLE_CHANGE_PIN_LOCK", HashMap(), context)
    }

    /**
     * Sends an attribute-free DISABLE_STB_LOCK.
     */
    @JvmStatic
    fun disableStbPinEvent(context: Context) {
        eventPosting("DISABLE_STB_LOCK", HashMap(), context)
    }

    /**
     * Sends an attribute-free TAP_CROSS_UPLOAD.
     */
    @JvmStatic
    fun logStopFileUploadEvent(context: Context) {
        eventPosting("TAP_CROSS_UPLOAD", HashMap(), context)
    }

    /**
     * Sends an attribute-free TAP_CANCEL_RESTORE_BAR.
     */
    @JvmStatic
    fun logCancelRestoreProgressBarEvent(context: Context) {
        eventPosting("TAP_CANCEL_RESTORE_BAR", HashMap(), context)
    }

    /**
     * Exactly one of CREATE or DISMISS is set to YES, depending on the flag, never both.
     */
    @JvmStatic
    fun logSuggestedBoardCardClickEvent(dismiss: Boolean, context: Context) {
        val map = HashMap<String?, String?>()
        if (dismiss) {
            map["CREATE"] = "YES"
        } else {
            map["DISMISS"] = "YES"
        }
        eventPosting("SUGGESTED_BOARD", map, context)
    }

    /**
     * Stores the status text under STATUS for BOARD_DELETED.
     */
    @JvmStatic
    fun logDeleteSuggestedBoard(dismiss: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["STATUS"] = dismiss
        eventPosting("BOARD_DELETED", map, context)
    }

    /**
     * Sends an attribute-free UPLOAD_ALL_ON.
     */
    @JvmStatic
    fun logUploadModeEvent(context: Context) {
        eventPosting("UPLOAD_ALL_ON", HashMap(), context)
    }

    /**
     * Sends an ungated User_CustomerCare_TAP with the source.
     */
    @JvmStatic
    fun logCustomeCareTapEvent(context: Context?, source: String?) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = source
        postEvent(context, "User_CustomerCare_TAP", map)
    }

    /**
     * Sends an attribute-free DISABLE_LOCK.
     */
    @JvmStatic
    fun logDisableLock(context: Context) {
        eventPosting("DISABLE_LOCK", HashMap(), context)
    }

    /**
     * Sends an attribute-free ENABLE_LOCK.
     */
    @JvmStatic
    fun logEnableLock(context: Context) {
        eventPosting("ENABLE_LOCK", HashMap(), context)
    }

    /**
     * Sends the generic TAP event with a location the caller chooses.
     */
    @JvmStatic
    fun logTapEvent(context: Context?, item: String?) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["LOCATION"] = item
            postEvent(context, "TAP", params)
        }
    }

    /**
     * Sends a caller-named event with the operation under FILE_TYPE and the source under
     * FILE_PARENT_TYPE.
     */
    @JvmStatic
    fun logModifyFileEvent(event: String, operation: String?, source: String?, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["FILE_TYPE"] = operation
            params["FILE_PARENT_TYPE"] = source
            eventPosting(event, params, context)
        }
    }

    /**
     * Stores the source under NOTIFICATION_TYPE for DELETE_NOTIFICATION.
     */
    @JvmStatic
    fun logDeleteAppNotificationEvent(source: String?, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["NOTIFICATION_TYPE"] = source
            eventPosting("DELETE_NOTIFICATION", map, context)
        }
    }

    /**
     * Same single key, sent as NOTIFICATION.
     */
    @JvmStatic
    fun logNotification(source: String?, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            map["NOTIFICATION_TYPE"] = source
            eventPosting("NOTIFICATION", map, context)
        }
    }

    /**
     * Sends a gated, attribute-free TAP_DISCARD.
     */
    @JvmStatic
    fun logDiscardEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            eventPosting("TAP_DISCARD", map, context)
        }
    }

    /**
     * An empty trash sends ERROR TRUE and a non-empty one sends SUCCESS TRUE, so exactly one of
     * the two keys appears.
     */
    @JvmStatic
    fun logViewTrashEvent(isEmpty: Boolean, context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            if (isEmpty) {
                map["ERROR"] = "TRUE"
            } else {
                map["SUCCESS"] = "TRUE"
            }
            eventPosting("TAP_VIEW_TRASH", map, context)
        }
    }

    /**
     * Sends a gated, attribute-free TAP_STORAGE_UPGRADE.
     */
    @JvmStatic
    fun logUpgradeClickedEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            eventPosting("TAP_STORAGE_UPGRADE", map, context)
        }
    }

    /**
     * Sends a gated, attribute-free TAP_STORAGE.
     */
    @JvmStatic
    fun logStorageTapEvent(context: Context) {
        if (IS_ANALYTICS_ENABLED) {
            val map = HashMap<String?, String?>()
            eventPosting("TAP_STORAGE", map, context)
        }
    }

    /**
     * Sends MEDIA_PLAYED with the location from screenLoaction and the media type.
     */
    @JvmStatic
    fun logMediaPlayEvent(context: Context?, mediaType: String?, location: DriveConstants.ScreenLocation) {
        if (IS_ANALYTICS_ENABLED) {
            val params = HashMap<String?, String?>()
            params["LOCATION"] = location.screenLoaction
            params["FILE_TYPE"] = mediaType
            postEvent(context, "MEDIA_PLAYED", params)
        }
    }

    /**
     * Passes the id to the manager's setUserIdentification when the switch is on.
     */
    @JvmStatic
    fun setUserIdentification(fjioId: String?, applicationContext: Context?) {
        if (IS_ANALYTICS_ENABLED) {
            JioAnalyticsManager.getInstance(applicationContext)
                ?.setUserIdentification(fjioId)
        }
    }

    /**
     * Logs two events in order: first a User_Screen_View for Search with a null SOURCE, then
     * TAP_SEARCH_BOARDS through eventPosting when the context is non-null.
     */
    @JvmStatic
    fun logSearchBoardEvent(context: Context?) {
        val map = HashMap<String?, String?>()
        logScreenViewed(context, "Search", null)
        context?.let { eventPosting("TAP_SEARCH_BOARDS", map, it) }
    }

    /**
     * ERROR is added only for a non-empty flagValue; source and status are always stored.
     */
    @JvmStatic
    fun logChangeProfilePicEvent(status: String?, source: String?, flagValue: String?, context: Context) {
        val map = HashMap<String?, String?>()
        map["SOURCE"] = source
        map["STATUS"] = status
        if (!TextUtils.isEmpty(flagValue))
            map["ERROR"] = flagValue
        eventPosting("CHANGE_PROFILE_PIC", map, context)
    }
}
