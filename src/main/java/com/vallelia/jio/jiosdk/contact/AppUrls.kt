package com.vallelia.jio.jiosdk.contact

import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.util.ParserUtil
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AMPreferences
import unnamed.ContactUrlProvider
import unnamed.SharingConfig

/**
 * This is a process-wide singleton holding per-service base URLs. Derived getters concatenate on
 * every access, so they always reflect the current base values. Instances are obtained only
 * through instance.
 */
class AppUrls private constructor() : ContactUrlProvider, KoinComponent {

    var baseInfoUrl: String? = null

    /**
     * Koin's inject() resolves on first access, and the init block reads it, so Koin must be
     * started before the first access to instance.
     */
    private val context: Context by inject()

    private val AM_BACKUP_CONTACTS = "/amiko/backup/contacts"
    private val AM_UPLOAD_PROFILE_CONTACTS = "/amiko/backup/contacts/photo"
    private val AM_LAST_BACKUP_DEVICE = "/amiko/backup/contacts/lastbackup/device"
    private val AM_LAST_BACKUP_ACCOUNT = "/amiko/backup/contacts/lastbackup/userid"
    private val AM_TRASH_CONTACT = "/amiko/trash/contacts"
    private val AM_EMPTY_TRASH = "/amiko/trash/empty"
    private val AM_DELETE_TRASH_CONTACT = "/amiko/trash/contacts/delete"
    private val AM_RESTORE_TRASH_CONTACT = "/amiko/trash/restore"
    private val AM_UPDATE_RESTORE_TIME = "/amiko/restore/activityLog"
    private val AM_RESTORE_TIME = "/amiko/restore/lastSuccessTime"
    private val AM_CAB_REQUEST = "/amiko/cab/allcontacts"
    private val AM_UPDATE_CAB_VIEW_TIME = "/amiko/cab/activityLog"
    private val AM_UPDATE_COPY_CONTACTS_MAPPING = "/amiko/cab/addDeviceMapping"
    private val AM_CONTACT_COPIED_TO_NATIVE = "/amiko/restore/copycontacts"
    private val AM_GET_DUPLICATE_CONTACT_SUMMARY = "/amiko/merge/deDupeSummary"
    /**
     * The %s is not filled by mergeSuggestion; callers format it. For example,
     * String.format(mergeSuggestion, "42") ends in "/amiko/merge/mergeSuggestion?dedupid=42".
     */
    private val AM_MERGE_SUGGESTION = "/amiko/merge/mergeSuggestion?dedupid=%s"
    private val AM_DISCARD_SUGGESTION = "/amiko/merge/discardSuggestion"
    /**
     * This is the same path as AM_BACKUP_CONTACTS, so mergeContact and backupUrl return identical
     * URLs.
     */
    private val AM_MERGE_CONTACT = "/amiko/backup/contacts"
    private val AM_GET_MERGE_CONTACT = "/amiko/merge/vcard"
    private val AM_DISCARD_ALL_SUGGESTION = "/amiko/merge/discard/all"
    private val AM_MERGE_ALL_SUGGESTION = "/amiko/merge/all"
    private val AM_DELETE_ALL = "/amiko/cab/delete"
    private val AM_CONTACT_SNAPSHOT_URL = "/amiko/restore/snapshotSummary"
    private val AM_RESTORE_CONTACTS = "/amiko/restore/contacts"
    /**
     * This is the same path as AM_RESTORE_TIME, so lastSuccessfulRestoreTimeUrl equals
     * restoreTime.
     */
    private val AM_LAST_RESTORE_TIME = "/amiko/restore/lastSuccessTime"

    var baseUrl: String
    var baseContactUrl: String? = null
    var baseWebUrl: String
    var basePublicUrl: String
    var baseNmsUrl: String
    var baseBoardUrl: String
    var baseInviteUrl: String
    var baseShareUrl: String
    var baseMessageUrl: String
    var baseNotificationUrl: String
    var baseSecurityUrl: String
    var baseFaqUrl: String
    var baseDownloadUrl: String
    var termsUrl: String
    var licensesUrl: String
    var policyUrl: String
    var promotionFAQUrl: String
    var upgradeUrl: String
    var subscriptionUrl: String
    val migrationInfoUrl: String =
        "http://static.docstore.example/migration/index.html"
    var cloudBridgeUrl: String
    val jiodriveWebsiteUrl: String = "https://book.docstore.example/web/"
    val jioDriveWhatsNewUrl: String = "http://static.filehub.example/info/info.html"
    val referralTermsAndConditionsUrl: String = "https://static.filehub.example/referandearn.html"
    val freeupHowItWorksUrl: String = "https://static.filehub.example/howfreeupspaceworks.html"
    val welcomeUserPageUrl: String = "https://static.filehub.example/homescreen/getstarted.html"
    val uploadAutoBackupURL: String = "https://www.filehub.example/help/file-upload-and-auto-backup?m="
    val idamForgotPasswordLink: String = "https://signup.telco.example/Signup/portal/forgotPassword.jspx"
    val updateProfilePicUrl : String = "/security/userprofile/profile/photo"

    val iDAMAppName: String = "YOUR_IDAM_APP_NAME"

    private var WEB_TRASH_URL: String?

    val loginWithOtpUrl: String
        get() = baseSecurityUrl + "/account/otp/login"

    val recoveryAccountUrl: String
        get() = baseUrl + "/security/accountrecover"

    val troubleLoginUrl: String
        get() = baseUrl + "/account/trouble/login"

    val sendOtpUrlForLogin: String
        get() = baseUrl + "/account/login/otp/send"

    val validateOtpMapAccountUrl: String
        get() = baseUrl + "/security/accountrecover/validateotp"

    val sendOtpForAccountRecovery: String
        get() = baseUrl + "/security/accountrecover/sendotp"

    /**
     * String.format renders a null argument as "null". The values are inserted as given, without
     * URL encoding.
     */
    fun getScreenCardUrl (moduleName: String?, screenName: String?): String? {
        val url = baseSecurityUrl + "/screencards?moduleName=%s&screenName=%s"
        return String.format(url, moduleName, screenName)
    }

    fun getBulkScreenCardUrl(moduleName: String?): String? {
        val url = baseSecurityUrl + "/screencards/cards"
        return String.format(url)
    }

    /**
     * Example: version 3 gives baseSecurityUrl + "/security/homecards?os=android&version=3".
     */
    fun getHomeScreenCardUrl (version: Int): String? {
        return baseSecurityUrl + HOME_SCREEN_CARD_URL.format(version)
    }

    /**
     * A null type yields "type=null".
     */
    fun getWebPromotionsUrl (type: String?): String? {
        return baseSecurityUrl + WEB_PROMOTIONS_URL.format(type)
    }

    /**
     * Pre-prod uses the prod key. Replica is checked only when neither prod flag is set, and
     * everything else falls through to the QA key.
     */
    val iDAMAPIKey: String
        get() = if (SharingConfig.IS_PROD || SharingConfig.IS_PRE_PROD)
            "YOUR_IDAM_API_KEY_PROD"
        else if (SharingConfig.IS_REPLICA)
            "YOUR_IDAM_API_KEY_REPLICA"
        else
            "YOUR_IDAM_API_KEY_QA"

    val baseAutoUploadUrl: String
        get() = BASE_AUTO_UPLOAD_URL + "/autoupload"

    val baseBoardUploadUrl: String
        get() = BASE_BOARD_UPLOAD_URL + "/upload"

    val baseFilePlaybackUrl: String
        get() = BASE_FILE_PLAYBACK_URL

    val baseUploadUrl: String
        get() = BASE_UPLOAD_URL + "/upload"

    val baseSharedUrl: String
        get() = shareBaseWebUrl + SHARING_LINK

    val shareAddPeopleUrl: String
        get() = shareBaseWebUrl + ADD_PEOPLE_SHARE_LINK


    val enterpriseAdminUrl: String
        get() = baseWebUrl + ENTERPRISE_ADMIN_LINK

    /**
     * Only prod and pre-prod follow the configurable baseWebUrl; other builds always use the fixed
     * baseNewWebViewUrl, regardless of stored preferences.
     */
    val shareBaseWebUrl: String
        get() = if (SharingConfig.IS_PRE_PROD || SharingConfig.IS_PROD)
            baseWebUrl
        else
            baseNewWebViewUrl

    val grantAccessShareLink: String
        get() = shareBaseWebUrl + GRANT_ACCESS_LINK

    val newShareLink: String
        get() = shareBaseWebUrl + NEW_SHARE_LINK

    val traseUrl: String
        get() = shareBaseWebUrl + TRASH_NEW_LINK

    val teamFolderMemberUrl: String
        get() = baseWebUrl + TF_MEMBER

    val teamFolderSettingsUrl: String
        get() = baseWebUrl + TF_SETTINGS

    val teamFolderTrashUrl: String
        get() = baseWebUrl + TF_TRASH

    val teamFolderObjectInfoUrl: String
        get() = baseWebUrl + TF_INFO

    val copyUrl: String
        get() = shareBaseWebUrl + COPY_LINK

    val shareFileInfoUrl: String
        get() = shareBaseWebUrl + SHARE_FILE_INFO_LINK

    val shareGetLinkUrl: String
        get() = shareBaseWebUrl + GET_SHATE_LINK


    val baseUserUrl: String
        get() = baseSecurityUrl + JIOUSER_URL

    val userProfileUrl: String
        get() = baseSecurityUrl + JIOUSER_PROFILE_URL

    /**
     * The %s for the file id is left unformatted; callers must fill it.
     */
    val fileDeleteUrl: String
        get() = baseNmsUrl + FILE_DELETE

    val getAllFilesUrl: String
        get() = baseNmsUrl + FILE_GET_ALL

    val getAllFavFilesUrl: String
        get() = baseNmsUrl + FETCH_FAVOURITE_FILES

    val migrationUrl: String
        get() = baseUrl + MIGRATION_URL

    val shareLinkPublicUrl: String
        get() = baseNmsUrl + GET_SHARE_LINK_PUBLIC

    val publicLinkForFileUrl: String
        get() = baseShareUrl + GET_PUBLIC_LINK_FOR_FILE_IDS

    val versionUrl: String
        get() = basePublicUrl + VERSION_SERVER_URL

    val sendOtpUrl: String
        get() = baseSecurityUrl + SEND_OTP_URL

    val verifyOtpUrl: String
        get() = baseSecurityUrl + VERIFY_OTP_URL

    val verifyEmailUrl: String
        get() = baseSecurityUrl + VERIFY_EMAIL_URL

    val deviceAccountsUrl: String
        get() = baseSecurityUrl + "/security/device/accounts"

    val fileDeltaSyncUrl: String
        get() = baseNmsUrl + FILE_DELTA_SYNC

    val validateQRCodeUrl: String
        get() = baseSecurityUrl + JIOUSER_VALIDATE_QR_CODE_URL

    val updateLastStreamDuration: String
        get() = baseSecurityUrl + UPDATE_LAST_STREAM_DURATION

    /**
     * The query ends at "limit=", so callers append the number, for example "...?limit=20".
     */
    val recentlyStream: String
        get() = baseSecurityUrl + RECENTLY_STREAM

    /**
     * The %s before "/info" is left for callers to fill.
     */
    val metadataUrl: String
        get() = baseNmsUrl + FILE_METADATA

    val newFileBatchUdateUrl: String
        get() = baseNmsUrl + NEW_FILE_BATCH_UPDATE

    val fileBatchUdateUrl: String
        get() = baseNmsUrl + FILE_BATCH_UPDATE

    val addFolderUrl: String
        get() = baseNmsUrl + FOLDER_ADD

    /**
     * isBoard wins when both flags are true. The returned URL still holds the uploadId %s; for
     * example, String.format(url, "u7") ends in "/upload/files/chunked?uploadId=u7".
     */
    fun getUploadChunkUrl(isAutoUpload: Boolean, isBoard: Boolean): String? {
        if (isBoard) {
            return baseBoardUploadUrl + UPLOAD_FILE_CHUNK
        } else if (isAutoUpload) {
            return baseAutoUploadUrl + UPLOAD_FILE_CHUNK
        } else {
            return baseUploadUrl + UPLOAD_FILE_CHUNK
        }
    }

    /**
     * isBoard is checked before isAutoUpload, as in the other upload builders.
     */
    fun getUploadSingleFileUrl(isAutoUpload: Boolean, isBoard: Boolean): String? {
        if (isBoard) {
            return baseBoardUploadUrl + UPLOAD_SINGLE_URL
        } else if (isAutoUpload) {
            return baseAutoUploadUrl + UPLOAD_SINGLE_URL
        } else {
            return baseUploadUrl + UPLOAD_SINGLE_URL
        }
    }

    fun getUploadChunkInitiateUrl(isAutoUpload: Boolean, isBoard: Boolean): String? {
        if (isBoard) {
            return baseBoardUploadUrl + UPLOAD_FILE_CHUNK_INITIATE
        } else if (isAutoUpload) {
            return baseAutoUploadUrl + UPLOAD_FILE_CHUNK_INITIATE
        } else {
            return baseUploadUrl + UPLOAD_FILE_CHUNK_INITIATE
        }
    }

    val backupSettingsUploadUrl: String
        get() = baseUserUrl + JIOUSER_BACKUP_SETTINGS_UPLOAD_URL

    val deviceDetailsUrl: String
        get() = baseSecurityUrl + JIOUSER_DEVICE_DETAILS_URL

    val consenFlagUrl: String
        get() = baseSecurityUrl + JIOUSER_CONSENT_FLAG_URL

    val cardContentUrl: String
        get() = baseSecurityUrl + "/security/cardcontent?os=android"

    val deviceContentInfoUrl: String
        get() = baseUserUrl + JIOUSER_DEVICE_CONTENT_INFO_UPLOAD_URL

    /**
     * Only file links take folderKey; board links ignore it. Example: shareCode "X1" with
     * folderKey "F9" gives baseUrl + "/public/share/X1&limit=100&sort=-updatedDate&folderKey=F9".
     * A null shareCode is formatted as "null".
     */
    fun getSharedLinkDetailsUrl(shareCode: String?, folderKey: String?, isFile: Boolean): String? {
        if (isFile) {
            var getSharedLinkDetailsUrl =
                baseUrl + String.format(SHARE_LINK_DETAIL_URL, shareCode)
            if (folderKey != null)
                getSharedLinkDetailsUrl = "$getSharedLinkDetailsUrl&folderKey=$folderKey"
            return getSharedLinkDetailsUrl
        } else
            return baseBoardUrl + String.format(BOARD_SHARE_LINK_DETAIL_URL, shareCode)
    }

    val notificationRefreshRegistrationUrl: String
        get() = baseSecurityUrl + JIO_NOTIFICATION_REFRESH_REGISTRATION

    val allNotificationsUrl: String
        get() = baseNotificationUrl + JIO_NOTIFICATION_GET_ALL_URL

    val notificationUpdateSeenTimeUrl: String
        get() = baseNotificationUrl + JIO_NOTIFICATION_UPDATE_SEEN_TIME

    /**
     * Because this equals allNotificationsUrl, the event map resolves it to
     * "NOTIFICATIONS_UPDATE".
     */
    val notificationUpdateUrl: String
        get() = allNotificationsUrl

    val stbPinSetUrl: String
        get() = baseSecurityUrl + STB_PIN_SET_URL

    /**
     * This uses the same path as stbPinSetUrl but hangs off baseUrl instead of baseSecurityUrl.
     */
    val appLockPinUrl: String
        get() = baseUrl + STB_PIN_SET_URL

    val logoutUrl: String
        get() = baseSecurityUrl + LOGOUT_URL

    /**
     * `+` binds tighter than `?:`, so the fallback is the whole concatenation. It is used only
     * after setWebTrashUrl(null).
     */
    val webTrashUrl: String?
        get() = WEB_TRASH_URL ?: baseUrl + "/#/trash"

    val webTrashApiUrl: String
        get() = baseSecurityUrl + TRASH_URL

    val updateUserProfileUrl: String
        get() = baseSecurityUrl + UPDATE_USER_PROFILE_URL

    override val emptyTrashUrl: String
        get() = baseContactUrl + AM_EMPTY_TRASH

    override val deleteContactTrashUrl: String
        get() = baseContactUrl + AM_DELETE_TRASH_CONTACT

    override val deleteAll: String
        get() = baseContactUrl + AM_DELETE_ALL

    override val deDupeAndMergeUrl: String
        get() = baseContactUrl + AM_GET_DUPLICATE_CONTACT_SUMMARY

    override val mergeSuggestion: String
        get() = baseContactUrl + AM_MERGE_SUGGESTION

    override val discardSuggestion: String
        get() = baseContactUrl + AM_DISCARD_SUGGESTION

    override val discardAll: String
        get() = baseContactUrl + AM_DISCARD_ALL_SUGGESTION

    val referralValidationUrl: String
        get() = referralCodeUrl + JIOUSER_VALIDATE_REFERRAL_URL

    override val mergeContact: String
        get() = baseContactUrl + AM_MERGE_CONTACT

    override val mergedContact: String
        get() = baseContactUrl + AM_GET_MERGE_CONTACT

    override val mergeAll: String
        get() = baseContactUrl + AM_MERGE_ALL_SUGGESTION

    val referralRedirectUrl: String
        get() = baseWebUrl + REFERRAL_REDIRECT_URL

    val referralCodeUrl: String
        get() = baseUserUrl + JIOUSER_FETCH_REFERRAL_URL

    // contact url
    override val profileUploadUrl: String
        get() = baseContactUrl + AM_UPLOAD_PROFILE_CONTACTS

    override val backupUrl: String
        get() = baseContactUrl + AM_BACKUP_CONTACTS

    override val backupTimeDeviceUrl: String
        get() = baseContactUrl + AM_LAST_BACKUP_DEVICE
    override val backupTimeAccountUrl: String
        get() = baseContactUrl + AM_LAST_BACKUP_ACCOUNT

    override val trashCanUrl: String
        get() = baseContactUrl + AM_TRASH_CONTACT

    /**
     * The query is fixed and identical to cABUrl's, so every call returns the same URL.
     */
    override val restoreContactUrl: String
        get() = baseContactUrl + AM_RESTORE_CONTACTS + "?nextPageDate=1970-01-01 12:00:00.000000&onlyActive=true"

    override val updateRestoreTimeUrl: String
        get() = baseContactUrl + AM_UPDATE_RESTORE_TIME

    override val restoreSuccess: String
        get() = baseContactUrl + AM_RESTORE_SUCCESS

    override val restoreTime: String
        get() = baseContactUrl + AM_RESTORE_TIME

    val lastSuccessfulRestoreTimeUrl: String
        get() = baseContactUrl + AM_LAST_RESTORE_TIME

    override val cABUrl: String
        get() = baseContactUrl + AM_CAB_REQUEST + "?nextPageDate=1970-01-01 12:00:00.000000&onlyActive=true"

    /**
     * This is a function rather than a property, unlike its neighbours, but it still returns a
     * fresh concatenation on each call.
     */
    override fun updateCopyContactMapping(): String? {
        return baseContactUrl + AM_UPDATE_COPY_CONTACTS_MAPPING
    }

    fun updateLastCabViewTime(): String? {
        return baseContactUrl + AM_UPDATE_CAB_VIEW_TIME

    }

    override val contactCopiedToNative: String
        get() = baseContactUrl + AM_CONTACT_COPIED_TO_NATIVE

    override val restoreContactTrashUrl: String
        get() = baseContactUrl + AM_RESTORE_TRASH_CONTACT

    override val contactSnapshotDataUrl: String
        get() = baseContactUrl + AM_CONTACT_SNAPSHOT_URL


    val baseNewWebViewUrl: String
        get() = "https://www.filehub.example"

    val stbZlaUrl: String
        get() = "http://api.telco.example" + ZLA_URL

    val zlaNetworkCheckUrl: String
        get() = "http://api.telco.example" + ZLA_NETWORK_CHECK_URL

    val appEventUrl: String
        get() = baseUrl + APP_EVENTS

    val backupSettingUrl: String
        get() = basePublicUrl + FETCH_BACKUP_SETTING_URL

    fun setBaseFilePlaybackUrl(baseFilePLaybackUrl: String) {
        BASE_FILE_PLAYBACK_URL = baseFilePLaybackUrl
    }

    /**
     * A null argument makes baseUploadUrl "null/upload" through string concatenation.
     */
    fun setUploadUrl(s: String?) {
        BASE_UPLOAD_URL = s
    }

    fun setBaseBoardUploadUrl(baseBoardUploadUrl: String) {
        BASE_BOARD_UPLOAD_URL = baseBoardUploadUrl
    }

    fun setBaseAutoUploadUrl(baseAutoUploadUrl: String) {
        BASE_AUTO_UPLOAD_URL = baseAutoUploadUrl
    }

    /**
     * A null argument makes every contact getter start with the text "null", for example
     * "null/amiko/backup/contacts", because a nullable String concatenates as "null".
     */
    fun setContactBaseUrl(baseContactUrl: String?) {
        this.baseContactUrl = baseContactUrl
    }

    fun setWebTrashUrl(setTrashUrl: String?) {
        this.WEB_TRASH_URL = setTrashUrl
    }

    fun getEventForUrl(url: String?): String? {
        return jioEventForUrl.contains(url, context)
    }

    /**
     * Step one applies the JSON stored under the current endpoint key, or writes and applies
     * defaults when no endpoint or no JSON is stored. Step two runs only if baseUrl is then empty
     * and restores each base URL from its own preference.
     */
    fun reUpdateUrls() {

        var urlsJSON: String?
        val endPoint = AMPreferences.getString(context, "com.meldalia.cloud.tej.CURR_END_POINT")
        if (endPoint != null && AMPreferences.getString(context, endPoint) != null) {
            try {
                ParserUtil.parseAndSetUrls(
                    JSONObject(
                        AMPreferences.getString(context, endPoint)!!
                    ), context
                )
            } catch (e: JSONException) {
                // Only malformed JSON is caught here; the fields keep the values they had before
                // the call.
                e.printStackTrace()
            }

        } else {
            setDefaultUrls(context)
        }

        // Each preference below is applied only when non-empty; a missing one leaves the current
        // field value in place.
        if (TextUtils.isEmpty(baseUrl)) {
            if (!TextUtils.isEmpty(AMPreferences.getString(context, BASE_URL_PREF))) {
                try {
                    urlsJSON = AMPreferences.getString(context, BASE_URL_PREF)

                    if (!urlsJSON.isNullOrEmpty() && !urlsJSON.contains("null")) {
                        baseUrl = urlsJSON
                    } else {
                        // Returning here skips setting isRefreshDone and rebuilding the
                        // URL-to-event map, so both keep whatever state they had before this call.
                        // A stored base URL containing the text "null" anywhere, such as a literal
                        // "null", counts as missing.
                        return
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_WEB_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseWebUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_PUBLIC_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        basePublicUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_UPLOAD_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        setUploadUrl(urlsJSON)
                    }

                    urlsJSON = AMPreferences.getString(context, WEB_TRASH_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        setWebTrashUrl(urlsJSON)
                    }
                    urlsJSON = AMPreferences.getString(context, UPGRADE_STORAGE_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        upgradeUrl = urlsJSON
                    }
                    urlsJSON = AMPreferences.getString(context, BASE_MESSAGE_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseMessageUrl = urlsJSON
                    }


                    urlsJSON = AMPreferences.getString(context, BASE_NMS_URL_PREF)

                    urlsJSON = AMPreferences.getString(context, CONTACT_BASE_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseContactUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_AUTO_UPLOAD_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        setBaseAutoUploadUrl(urlsJSON)
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_BOARD_UPLOAD_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        setBaseBoardUploadUrl(urlsJSON)
                    }

                    urlsJSON = AMPreferences.getString(context, POLICY_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        policyUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, TERMS_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        termsUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, LICENSES_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        licensesUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, CONTACT_BASE_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseContactUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_NMS_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseNmsUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_BOARD_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseBoardUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_INVITE_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseInviteUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_SHARE_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseShareUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_NOTIFICATION_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseNotificationUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_SECURITY_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseSecurityUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_FAQ_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseFaqUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, PROMOTIONS_FAQ_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        promotionFAQUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_INFO_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseInfoUrl = urlsJSON
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_FILE_PLAYBACK_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        setBaseFilePlaybackUrl(urlsJSON)
                    }

                    urlsJSON = AMPreferences.getString(context, BASE_DOWNLOAD_URL_PREF)
                    if (urlsJSON != null && urlsJSON.isNotEmpty()) {
                        baseDownloadUrl = urlsJSON
                    }


                    // This is reached only on the fallback path, after the fields above are
                    // restored, so it sees the restored URLs.
                    JioDriveAPI.updateBackupSetting(
                        context,
                        UpdateBackupSettingCallback()
                    )
                } catch (e: Exception) {
                    // Fields assigned before a failure keep their new values. Execution continues
                    // to the flag and map rebuild below.
                    e.printStackTrace()
                }

            }

        }

        // This is set even when the JSON above failed to parse or the fallback block threw, so it
        // only means a refresh was attempted. This file only ever sets it to true.
        isRefreshDone = true
        addToEnum()
    }

    /** Nothing further happens once the backup setting has been re-sent after a fallback. */
    class UpdateBackupSettingCallback : ContactRepository.ContactQueryCallback {
        override fun onComplete() {}
        override fun onFault(e: com.vallelia.jio.jiosdk.exception.JioTejException?) {}
    }

    /**
     * Sets the default URLs
     */
    init {

        baseUrl = "https://api.filehub.example"
        baseContactUrl = "https://contacts.filehub.example"
        baseWebUrl = "https://www.filehub.example"
        basePublicUrl = "https://api.filehub.example"
        baseNmsUrl = "https://api.filehub.example"
        baseBoardUrl = "https://boards.filehub.example"
        baseInviteUrl = "https://boards.filehub.example"
        baseShareUrl = "https://api.filehub.example"
        baseMessageUrl = "https://messages.filehub.example"
        baseNotificationUrl = "https://api.filehub.example"
        baseSecurityUrl = "https://api.filehub.example"
        baseFaqUrl = "https://api.filehub.example"
        baseDownloadUrl = "https://dl.filehub.example"
        termsUrl = "https://static.docstore.example/tos.html"
        licensesUrl = "https://static.docstore.example/licenses.html"
        policyUrl = "https://static.docstore.example/privacypolicy.html"
        promotionFAQUrl = "https://static.filehub.example/promotions.html"
        upgradeUrl = "https://www.telco.example/"
        subscriptionUrl = "https://www.telco.example/"
        cloudBridgeUrl = "https://static.filehub.example/backupinfo/icloud-backup-not-supported.html"

        WEB_TRASH_URL = baseUrl + "/#/trash"

        if (AMPreferences.getStringOrDefault(context, "com.meldalia.cloud.tej.CURR_END_POINT", null) == null) {
            setDefaultUrls(context)
        }
    }

    /**
     * The keys are full URLs built from the base values current at call time, so the map must be
     * rebuilt after any base URL changes; reUpdateUrls does this as its last step. A lookup
     * matches only exact string equality, so a URL with an added query or a filled-in %s template
     * finds no entry. If two getters yield the same string, the later assignment overwrites the
     * earlier.
     */
    private fun addToEnum() {
        val values = HashMap<String, String>()
        values[mergedContact] = "AMIKO_MERGE_VCARD_GET"
        values[addFolderUrl] = "NMS_FOLDERS"
        values[userProfileUrl] = "UPDATED_USER_PROFILE"
        values[allNotificationsUrl] = "NOTIFICATIONS_UPDATE"
        values[updateUserProfileUrl] = "CONTACTS_VERIFICATION"
        values[updateRestoreTimeUrl] = "AMIKO_RESTORE_ACTIVITYLOG"
        values[restoreTime] = "AMIKO_RESTORE_LAST_SUCCESSTIME"
        values[getAllFilesUrl] = "SYNC_NMS_INITIAL"
        values[fileDeltaSyncUrl] = "SYNC_NMS_DELTA"
        values[contactSnapshotDataUrl] = "AMIKO_RESTORE_SNAPSHOT_SUMMARY"
        values[verifyOtpUrl] = "VERIFY_OTP"
        values[publicLinkForFileUrl] = "SHARE_LINK_GET"
        values[notificationRefreshRegistrationUrl] = "UPDATE_DEVICE_TOKEN"
        values[notificationUpdateSeenTimeUrl] = "NOTIFICATIONS_SEEN"
        values[discardAll] = "AMIKO_DISCARD_ALL"
        values[sendOtpUrl] = "SEND_OTP"
        values[backupTimeAccountUrl] = "AMIKO_GET_BACKUP_TIME"
        values[contactCopiedToNative] = "AMIKO_RESTORE_COPY_CONTACTS"
        values[backupSettingUrl] = "UPDATED_NETWORK_SETTINGS"
        values[backupUrl] = "AMIKO_BACKUP_CONTACTS"
        values[migrationUrl] = "MIGRATION_USER_DATA"
        values[versionUrl] = "UPGRADE"
        values[fileBatchUdateUrl] = "SYNC_NMS_METADATA"
        values[newFileBatchUdateUrl] = "SYNC_METADATA"
        // This key is the same string restoreSuccess returns, since AM_RESTORE_SUCCESS is this
        // path.
        values["$baseContactUrl/amiko/restore/mapping/device"] =
            "AMIKO_RESTORE_MAPPING_DEVICE"
        values[deDupeAndMergeUrl] = "AMIKO_MERGE_DEDUPE_SUMMARY"
        values["$basePublicUrl/account/token/refresh"] = "REFRESH_TOKEN"
        values[getAllFavFilesUrl] = "NMS_FAVOURITE"
        values[shareLinkPublicUrl] = "NMS_SHARE_LINK"
        jioEventForUrl.addMap(values)
    }

    /**
     * Each value is assigned in memory and mirrored to preferences under the key that the fallback
     * in reUpdateUrls reads back.
     */
    private fun setDefaultUrls(context: Context) {
        baseUrl = "https://api.filehub.example"
        AMPreferences.applyString(context, BASE_URL_PREF, baseUrl)

        baseContactUrl = "https://contacts.filehub.example"
        AMPreferences.applyString(context, CONTACT_BASE_URL_PREF, baseContactUrl)

        BASE_WEB_NEW_URL = "https://www.filehub.example"
        AMPreferences.applyString(
            context,
            BASE_WEB_NEW_URL_PREF,
            "https://www.filehub.example"
        )

        baseWebUrl = "https://www.filehub.example"
        AMPreferences.applyString(context, BASE_WEB_URL_PREF, baseWebUrl)

        BASE_UPLOAD_URL = "https://upload.filehub.example"
        AMPreferences.applyString(
            context,
            BASE_UPLOAD_URL_PREF,
            "https://upload.filehub.example"
        )

        BASE_BOARD_UPLOAD_URL = "https://boardsupload.filehub.example"
        AMPreferences.applyString(
            context,
            BASE_BOARD_UPLOAD_URL_PREF,
            "https://boardsupload.filehub.example"
        )

        BASE_AUTO_UPLOAD_URL = "https://autoupload.filehub.example"
        AMPreferences.applyString(
            context,
            BASE_AUTO_UPLOAD_URL_PREF,
            "https://autoupload.filehub.example"
        )

        basePublicUrl = "https://api.filehub.example"
        AMPreferences.applyString(context, BASE_PUBLIC_URL_PREF, basePublicUrl)

        baseNmsUrl = "https://api.filehub.example"
        AMPreferences.applyString(context, BASE_NMS_URL_PREF, baseNmsUrl)

        baseBoardUrl = "https://boards.filehub.example"
        AMPreferences.applyString(context, BASE_BOARD_URL_PREF, baseBoardUrl)

        baseInviteUrl = "https://boards.filehub.example"
        AMPreferences.applyString(context, BASE_INVITE_URL_PREF, baseInviteUrl)

        baseShareUrl = "https://api.filehub.example"
        AMPreferences.applyString(context, BASE_SHARE_URL_PREF, baseShareUrl)

        baseNotificationUrl = "https://api.filehub.example"
        AMPreferences.applyString(context, BASE_NOTIFICATION_URL_PREF, baseNotificationUrl)

        baseSecurityUrl = "https://api.filehub.example"
        AMPreferences.applyString(context, BASE_SECURITY_URL_PREF, baseSecurityUrl)

        baseFaqUrl = "https://api.filehub.example"
        AMPreferences.applyString(context, BASE_FAQ_URL_PREF, baseFaqUrl)

        baseInfoUrl = "https://api.filehub.example" + BASE_INFO_FEATURE_URL
        AMPreferences.applyString(context, BASE_INFO_URL_PREF, baseInfoUrl)

        BASE_FILE_PLAYBACK_URL = "https://api.filehub.example"
        AMPreferences.applyString(
            context,
            BASE_FILE_PLAYBACK_URL_PREF,
            "https://api.filehub.example"
        )

        baseDownloadUrl = "https://dl.filehub.example"
        AMPreferences.applyString(context, BASE_DOWNLOAD_URL_PREF, baseDownloadUrl)

        WEB_TRASH_URL = baseUrl + "/#/trash"
        AMPreferences.applyString(context, WEB_TRASH_URL_PREF, WEB_TRASH_URL)

        baseMessageUrl = "https://messages.filehub.example"
        AMPreferences.applyString(context, BASE_MESSAGE_URL_PREF, baseMessageUrl)

        AMPreferences.applyString(context, UPGRADE_STORAGE_URL_PREF, upgradeUrl)

        AMPreferences.applyString(context, SUBSCRIPTION_URL_PREF, subscriptionUrl)
        AMPreferences.applyString(context, POLICY_URL_PREF, policyUrl)
        AMPreferences.applyString(context, TERMS_URL_PREF, termsUrl)
        AMPreferences.applyString(context, LICENSES_URL_PREF, licensesUrl)
        AMPreferences.applyString(context, PROMOTIONS_FAQ_URL_PREF, promotionFAQUrl)

    }

    companion object {
        private const val AM_RESTORE_SUCCESS = "/amiko/restore/mapping/device"
        private const val APP_EVENTS = "/jca/client/appevents"
        private const val BASE_WEB_NEW_URL_PREF = "BASE_WEB_NEW_URL_PREF"
        private const val BOARD_SHARE_LINK_DETAIL_URL = "/public/boards/share/%s"
        private const val FETCH_BACKUP_SETTING_URL = "/app/settings?os=android"
        const val FETCH_FAVOURITE_FILES = "/nms/metadata/favorite"
        private const val FILE_BATCH_UPDATE = "/nms/metadata"
        private const val FILE_DELETE = "/nms/files/%s"
        private const val FILE_DELTA_SYNC = "/nms/sync/delta"
        private const val FILE_METADATA = "/nms/metadata/%s/info"
        private const val FOLDER_ADD = "/nms/folders"
        private const val GET_PUBLIC_LINK_FOR_FILE_IDS = "/share/links"
        private const val GET_SHARE_LINK_PUBLIC = "/nms/collshare"
        private const val HOME_SCREEN_CARD_URL = "/security/homecards?os=android&version=%s"
        private const val JIOUSER_BACKUP_SETTINGS_UPLOAD_URL = "/backupsettings"
        private const val JIOUSER_CONSENT_FLAG_URL = "/security/users/preferences"
        private const val JIOUSER_DEVICE_CONTENT_INFO_UPLOAD_URL = "/devicecontent"
        private const val JIOUSER_DEVICE_DETAILS_URL = "/security/userdevices"
        private const val JIOUSER_FETCH_REFERRAL_URL = "/referralcode"
        private const val JIOUSER_PROFILE_URL = "/security/userprofile"
        private const val JIOUSER_URL = "/security/users"
        private const val JIOUSER_VALIDATE_QR_CODE_URL = "/security/qrcode/validate"
        private const val JIOUSER_VALIDATE_REFERRAL_URL = "/validate"
        private const val JIO_NOTIFICATION_GET_ALL_URL = "/notifications"
        private const val JIO_NOTIFICATION_REFRESH_REGISTRATION = "/security/devices/registration"
        private const val JIO_NOTIFICATION_UPDATE_SEEN_TIME = "/notifications/seen"
        private const val MIGRATION_URL = "/users/migration"
        private const val NEW_FILE_BATCH_UPDATE = "/nms/metadata/1.0"
        const val PRO_SERVER = 1
        private const val RECENTLY_STREAM = "/nms/stream?limit="
        const val REFERRAL_DEEPLINK_URL = "cloud://filehub.example/referral"

//    referral
        private const val REFERRAL_REDIRECT_URL = "/referral"

        // send otp
        private const val SEND_OTP_URL = "/security/users/otp/send"
        private const val SHARE_LINK_DETAIL_URL = "/public/share/%s&limit=100&sort=-updatedDate"
        private const val STB_PIN_SET_URL = "/security/users/pin"
        private const val UPDATE_LAST_STREAM_DURATION = "/nms/stream"
        private const val UPDATE_USER_PROFILE_URL = "/security/users/contacts/verification"
        private const val UPLOAD_FILE_CHUNK = "/files/chunked?uploadId=%s"
        private const val UPLOAD_FILE_CHUNK_INITIATE = "/files/chunked/initiate"
        private const val UPLOAD_SINGLE_URL = "/files"
        private const val VALIDATE_REFERRAL_CODE = "/referralcode/validate"
        private const val VERIFY_EMAIL_URL = "/security/users/emaillink/send"

        //    verify otp url
        private const val VERIFY_OTP_URL = "/security/users/otp/verify"
        private const val VERSION_SERVER_URL = "/app/version?os=android"
        private const val WEB_PROMOTIONS_URL = "/security/nonce?type=%s"
        private const val ZLA_NETWORK_CHECK_URL = "/ftth/v1/network/check"
        private const val ZLA_URL = "/ftth/v2/users/me"

        /**
         * This lives in the companion, so it is shared by the whole process rather than held per
         * instance.
         */
        var isRefreshDone = false

        /**
         * This is written only under the class lock in instance.
         */
        @Volatile
        private var ourInstance: AppUrls? = null

        private var BASE_URL_PREF = "BASE_URL"
        var BASE_URL_PREF_JAWS = "BASE_URL_JAWS"

        private var CONTACT_BASE_URL_PREF = "CONTACT_BASE_URL"
        private var CONTACT_BASE_URL_PREF_JAWS = "CONTACT_BASE_URL_JAWS"

        private var BASE_WEB_URL_PREF = "BASE_WEB_URL"
        private var BASE_WEB_URL_PREF_JAWS = "BASE_WEB_URL_JAWS"

        private var BASE_WEB_NEW_URL = "https://www.filehub.example"

        private var BASE_UPLOAD_URL: String? = "https://upload.filehub.example"

        var BASE_UPLOAD_URL_PREF = "BASE_UPLOAD_URL"
        private var BASE_UPLOAD_URL_PREF_JAWS = "BASE_UPLOAD_URL_JAWS"

        private var BASE_BOARD_UPLOAD_URL = "https://boardsupload.filehub.example"
        private var BASE_BOARD_UPLOAD_URL_PREF = "BASE_BOARD_UPLOAD_URL"
        private var BASE_BOARD_UPLOAD_URL_PREF_JAWS = "BASE_BOARD_UPLOAD_URL_JAWS"

        private var BASE_AUTO_UPLOAD_URL = "https://autoupload.filehub.example"
        private var BASE_AUTO_UPLOAD_URL_PREF = "BASE_AUTO_UPLOAD_URL"
        private var BASE_AUTO_UPLOAD_URL_PREF_JAWS = "BASE_AUTO_UPLOAD_URL_JAWS"

        private var BASE_PUBLIC_URL_PREF = "BASE_PUBLIC_URL"
        var BASE_PUBLIC_URL_PREF_JAWS = "BASE_PUBLIC_URL_JAWS"

        private var BASE_NMS_URL_PREF = "BASE_NMS_URL"
        private var BASE_NMS_URL_PREF_JAWS = "BASE_NMS_URL_JAWS"

        private var BASE_BOARD_URL_PREF = "BASE_BOARD_URL"
        private var BASE_BOARD_URL_PREF_JAWS = "BASE_BOARD_URL_JAWS"

        private var BASE_MESSAGE_URL_PREF = "BASE_MESSAGE_URL"
        private var BASE_MESSAGE_URL_PREF_JAWS = "BASE_MESSAGE_URL_JAWS"

        private var BASE_INVITE_URL_PREF = "BASE_INVITE_URL"
        private var BASE_INVITE_URL_PREF_JAWS = "BASE_INVITE_URL_JAWS"

        private var BASE_SHARE_URL_PREF = "BASE_SHARE_URL"
        private var BASE_SHARE_URL_PREF_JAWS = "BASE_SHARE_URL_JAWS"

        private var BASE_NOTIFICATION_URL_PREF = "BASE_NOTIFICATION_URL"
        private var BASE_NOTIFICATION_URL_PREF_JAWS = "BASE_NOTIFICATION_URL_JAWS"

        private var BASE_SECURITY_URL_PREF = "BASE_SECURITY_URL"
        private var BASE_SECURITY_URL_PREF_JAWS = "BASE_SECURITY_URL_JAWS"

        private var BASE_FAQ_URL_PREF = "BASE_FAQ_URL"
        private var BASE_FAQ_URL_PREF_JAWS = "BASE_FAQ_URL_JAWS"

        private var BASE_INFO_URL_PREF = "BASE_INFO_URL"
        private var BASE_INFO_URL_PREF_JAWS = "BASE_INFO_URL_JAWS"

        private var BASE_FILE_PLAYBACK_URL = "https://api.filehub.example"
        private var BASE_FILE_PLAYBACK_URL_PREF = "BASE_FILE_PLAYBACK_URL"
        private var BASE_FILE_PLAYBACK_URL_PREF_JAWS = "BASE_FILE_PLAYBACK_URL"

        private var BASE_DOWNLOAD_URL_PREF = "BASE_DOWNLOAD_URL"
        private var BASE_DOWNLOAD_URL_PREF_JAWS = "BASE_DOWNLOAD_URL_JAWS"

        private var BASE_INFO_FEATURE_URL = "/features?mobile=true"

        private var FILE_GET_ALL = "/nms/sync/initial"

        private var TERMS_URL_PREF = "TERMS_URL"
        private var TERMS_URL_PREF_JAWS = "TERMS_URL_JAWS"

        private var POLICY_URL_PREF = "POLICY_URL"
        private var POLICY_URL_PREF_JAWS = "POLICY_URL_JAWS"

        private var LICENSES_URL_PREF = "LICENSES_URL"
        private var LICENSES_URL_PREF_JAWS = "LICENSES_URL_JAWS"

        private var PROMOTIONS_FAQ_URL_PREF = "PROMOTIONS_FAQ_URL"
        private var PROMOTIONS_FAQ_URL_PREF_JAWS = "PROMOTIONS_FAQ_URL_JAWS"

        private var UPGRADE_STORAGE_URL_PREF = "UPGRADE_STORAGE_URL"
        private var UPGRADE_STORAGE_URL_PREF_JAWS = "UPGRADE_STORAGE_URL_JAWS"

        private var SUBSCRIPTION_URL_PREF = "SUBSCRIPTION_URL"
        var SUBSCRIPTION_URL_PREF_JAWS = "SUBSCRIPTION_URL_JAWS"

        private var SHARING_LINK = "/webview?id=shared"
        private var GET_SHATE_LINK = "/webview?id=addpeople"
        private var ADD_PEOPLE_SHARE_LINK = "/webview?id=addpeople"
        private var SHARE_FILE_INFO_LINK = "/webview?id=fileinfo"
        private var TRASH_NEW_LINK = "/webview?id=trash"
        private var ENTERPRISE_ADMIN_LINK = "/enterprise/webview?id=enterprise"
        private var COPY_LINK = "/webview?id=copy"
        private var NEW_SHARE_LINK = "/webview?id=newShareDisplay"
        private var GRANT_ACCESS_LINK = "/webview?id=newShareGrantAccess"
        private var TF_MEMBER = "/webview?id=tfmember"
        private var TF_SETTINGS = "/webview?id=tfsettings"
        private var TF_TRASH = "/webview?id=tftrash"
        private var TF_INFO = "/webview?id=tfinfo"

        var LOGOUT_URL = "/security/users/logout"

        private var TRASH_URL = "/security/nonce"

        private var WEB_TRASH_URL_PREF = "WEB_TRASH_URL"
        private var WEB_TRASH_URL_PREF_JAWS = "WEB_TRASH_URL_JAWS"

        private var IDAM_REFRESH_TOKEN_URL = ""

        private var IDAM_LOGOUT_URL = ""

        // Lazily creates the single shared instance
        val instance: AppUrls
            @JvmName("sharedInstance") get() {
                // Every access takes the lock before reading. The first access also runs init,
                // which reads preferences and Koin inside that lock.
                synchronized(AppUrls::class.java) {
                    if (ourInstance == null) {
                        ourInstance = AppUrls()
                    }
                }
                return ourInstance!!
            }

        /** The shared instance, as most callers ask for it. */
        @JvmStatic
        fun getInstance(): AppUrls = instance
    }

    /**
     * Apart from LOGOUT, each entry's url is its own event name, so it matches only a caller
     * passing that exact literal.
     */
    enum class jioEventForUrl private constructor(private val url: String, private val eventName: String) {
        NOTIFICATIONS("NOTIFICATIONS", "NOTIFICATIONS"),
        AMIKO_RESTORE_NEXT_CABURL("AMIKO_RESTORE_NEXT_CABURL", "AMIKO_RESTORE_NEXT_CABURL"),
        /**
         * This captures LOGOUT_URL's value when the enum is first initialised. Later changes to
         * LOGOUT_URL do not reach this entry. The key is the relative path, not a full URL.
         */
        LOGOUT(LOGOUT_URL, "LOGOUT"), NOTIFICATIONS_INITIAL(
            "NOTIFICATIONS_INITIAL",
            "NOTIFICATIONS_INITIAL"
        ),
        PLAYBACK_URL_FORMEDIA("PLAYBACK_URL_FORMEDIA", "PLAYBACK_URL_FORMEDIA"),
        SYNC_NMS_CONTINUE("SYNC_NMS_CONTINUE", "SYNC_NMS_CONTINUE");

        /**
         * Returns the event name, which the map uses as its value.
         */
        override fun toString(): String {
            return eventName
        }

        companion object {
            private var mMap: MutableMap<String?, String?>? = null

            private fun initializeMapping() {
                mMap = HashMap()
                try {
                    for (s in jioEventForUrl.values()) {
                        if (mMap != null) {
                            // Keys are each entry's url field, so LOGOUT is keyed by the path and
                            // the rest by their own names.
                            mMap?.put(s.url, s.eventName)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            /**
             * The map is reset to the enum entries before merging, so entries from an earlier call
             * are dropped rather than accumulated. A null map leaves only the enum entries.
             * Because putAll runs last, a URL key equal to an enum key replaces the enum's event
             * name.
             */
            fun addMap(map: HashMap<String, String>?) {
                try {
                    mMap = null
                    initializeMapping()
                    if (map != null && mMap != null) {
                        mMap?.putAll(map)
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }

            /**
             * The mapping is built lazily if addMap has never run; in that case only the enum
             * entries are present. An unmatched or null argument returns an empty string, never
             * null.
             */
            fun contains(checkThisString: String?, context: Context?): String? {
                if (mMap == null) {
                    initializeMapping()
                }
                if (mMap != null && mMap!!.containsKey(checkThisString)) {
                    return mMap?.get(checkThisString)
                } else {
                    return ""
                }
            }
        }
    }
}
