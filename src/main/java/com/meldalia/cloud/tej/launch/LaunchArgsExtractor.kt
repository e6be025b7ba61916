package com.meldalia.cloud.tej.launch

import android.net.Uri
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.meldalia.cloud.tej.App
import java.util.Locale

/**
 * Holds no state besides operationType, so one instance can classify one Uri at a time and keeps
 * its last result until the next call.
 */
class LaunchArgsExtractor {

    @JvmField var operationType: OperationType = OperationType.NORMAL

    /**
     * Reads the same field that Kotlin callers can access directly; it does no work of its own.
     */
    fun getOperationType(): OperationType = operationType

    /**This method parses opcode from uri string
     * Set operation type based on extracted opCode and initial login
     * @param uri : Uri that initiated the launch
     */
    fun extractInfoFromUri(uri: Uri?) {
        // For a null uri, Kotlin's toString on a nullable receiver yields the text "null". No
        // check matches that text, so a null launch ends in the final else as NORMAL.
        val uriString = uri.toString()
        // The path excludes scheme, host and query, so the path checks below match a route on any
        // host and with any parameters attached.
        val urlPath = uri?.path

        // Checked first, so an operation/ segment anywhere in the Uri overrides every screen
        // mapping below. The method then returns before any later branch can run.
        if (uriString.contains("operation/")) {
            val argumentString = uriString.substring(uriString.indexOf("operation/") + 10)
            // The trailing slash yields an empty last piece, which dropLastWhile removes.
            // "launchmode/normal/" becomes ["launchmode", "normal"], and a bare "operation/"
            // becomes an empty array, which reaches the final else and sets NORMAL.
            val opCodes = argumentString.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            // With two or more segments, only launchmode/normal assigns a value; any other pair
            // leaves operationType as it was.
            if (opCodes.size >= 2) {
                if (opCodes[0] == "launchmode" && opCodes[1] == "normal") {
                    operationType = OperationType.NORMAL
                }
            } else if ((opCodes.size == 1) && (opCodes[0] == "launch_default")) {
                // Only a single segment that is exactly launch_default selects FIRST_LOGIN_ONLY; a
                // single segment with any other text falls through to NORMAL.
                operationType = OperationType.FIRST_LOGIN_ONLY
            } else {
                operationType = OperationType.NORMAL
            }
            return
        } else if (uriString.contains(MOBILE_VERIFICATION_FLOW)) {
            operationType = OperationType.PROFILE
        } else if (uriString == MY_FILES_URI || uriString == MY_FILES_URI1) {
            operationType = OperationType.MY_FILES
        } else if (uriString == MY_FILES_UPLOAD_TRAY_URI || uriString == MY_FILES_UPLOAD_TRAY_URI_1) {
            operationType = OperationType.MYFILES_UPLOAD_TRAY
        } else if (uriString == BOARD_FEED_URI || uriString == BOARD_FEED_URI1) {
            operationType = OperationType.BOARD_FEED
        } else if (uriString == ALL_FILES_URI || uriString == ALL_FILES_HTTP_URL || uriString == ALL_FILES_URI1) {
            operationType = OperationType.ALL_FILES
        } else if (uriString == PHOTOS_FILES_URI || uriString == PHOTO_HTTP_URL) {
            operationType = OperationType.PHOTOS
        } else if (uriString == VIDEOS_FILES_URI || uriString == VIDEO_HTTP_URL) {
            operationType = OperationType.VIDEOS
        } else if (uriString.contains(VIDEOS_FILES_URI_WITH_KEY)) {
            operationType = OperationType.VIDEOS
        } else if (uriString == AUDIO_FILES_URI || uriString == AUDIO_HTTP_URL) {
            operationType = OperationType.AUDIO
        } else if (uriString == OTHER_FILES_URI) {
            operationType = OperationType.OTHER
        } else if (uriString == CONTACTS_URI || uriString == CONTACTS_URI1) {
            operationType = OperationType.CONTACTS
        } else if (uriString == WHATS_NEW_URI || uriString == WHATS_NEW_URI1) {
            operationType = OperationType.WHATS_NEW
        } else if (uriString == SETTINGS_URI || uriString == SETTINGS_URI1) {
            operationType = OperationType.SETTINGS
        } else if (uriString == AUTOBACKUP_URI || uriString == AUTOBACKUP_URI1) {
            operationType = OperationType.AUTOBACKUP_SETTINGS
        } else if (uriString == PROFILE_URI || uriString == PROFILE_URI1) {
            operationType = OperationType.PROFILE
        } else if (uriString == HOW_TO_BACKUP_URI || uriString == HOW_TO_BACKUP_URI1) {
            operationType = OperationType.HOW_TO_BACKUP
        } else if (uriString == CREATE_BOARD_URI || uriString == CREATE_BOARD_URI1) {
            operationType = OperationType.CREATEBOARD
        } else if (uriString == OFFLINE_FILES_URI || uriString == OFFLINE_HTTP_URI) {
            operationType = OperationType.OFFILEFILES
        } else if (uriString == STORAGE_PRAMOTIONS_URI || uriString == STORAGE_PRAMOTIONS) {
            operationType = OperationType.STORAGE_PRAMOTIONS
        } else if (uriString == STORAGE_URI || uriString == STORAGE_URI1) {
            operationType = OperationType.STORAGE
        } else if (urlPath == "/i" || urlPath == "/i/") {
            operationType = OperationType.BOARD_INVITE
        } else if (uriString.contains(SPOTLIGHT_CLOUD_URI) || uriString.contains(SPOTLIGHT_HTTP_URI)) {
            operationType = OperationType.SPOTLIGHT
        } else if (uriString.contains(TEAM_FOLDER_CLOUD_URI) || uriString.contains(TEAM_FOLDER_HTTP_URI)) {
            operationType = OperationType.TEAM_FOLDER
        } else if (urlPath == "/referral" || uriString == REFERRAL_URI || uriString == "cloud://files.example/referral") {
            operationType = OperationType.REFERRAL
        } else if (urlPath == "/s" || urlPath == "/s/") {
            operationType = OperationType.SHARED_LINK
        } else if (urlPath == "/freeupspace" || uriString == FREEUPSPACE_URI1) {
            operationType = OperationType.FREEUPSPACE
        } else if (urlPath == "/backup" || uriString == MY_BACKUP) {
            operationType = OperationType.MY_BACKUP
        } else if (urlPath == "SUGGESTED_BOARD") {
            operationType = OperationType.SUGGESTED_BOARD
        } else if (urlPath == "RECENT_FILES") {
            operationType = OperationType.RECENT_FILES
        } else if (urlPath == "/qr/login" || urlPath == "/qr/login/") {
            operationType = OperationType.QR_SCANNER
        } else if (uriString.contains("jcpromotion/")) {
            operationType = OperationType.WEB_PROMOTIONS
        } else if (urlPath == WEB_VIEW_PATH) {
            operationType = OperationType.WEBVIEW
        }else if (uriString == QR_SCANNER_CLOUD_URI || uriString == QR_SCANNER_HTTP_URI) {
            operationType = OperationType.QR_SCANNER
        }else if (uriString == CAMERA_IMAGE_UPLOAD_CLOUD_URI || uriString == CAMERA_IMAGE_UPLOAD_HTTP_URI) {
            operationType = OperationType.CAMERA_IMAGE_UPLOAD
        }else if (uriString == CREATE_FOLDER_CLOUD_URI || uriString == CREATE_FOLDER_HTTP_URI) {
            operationType = OperationType.CREATE_FOLDER
        }else if (uriString == DOCUMENT_CLOUD_URI || uriString == DOCUMENT_HTTP_URI) {
            operationType = OperationType.OTHER
        }else if (uriString == HOME_CLOUD_URI || uriString == HOME_HTTP_URI) {
            operationType = OperationType.HOME
        }else if (uriString == MY_DEVICES_CLOUD_URI || uriString == MY_DEVICES_HTTP_URI) {
            operationType = OperationType.MY_DEVICES
        }else if (uriString == HELP_N_LEGAL_CLOUD_URI || uriString == HELP_N_LEGAL_HTTP_URI) {
            operationType = OperationType.HELP_N_LEGAL
        }else if (uriString == TOS_CLOUD_URI || uriString == TOS_HTTP_URI) {
            operationType = OperationType.TOS
        }else if (uriString == PRIVACY_POLICY_CLOUD_URI || uriString == PRIVACY_POLICY_HTTP_URI ) {
            operationType = OperationType.PRIVACY_POLICY
        }else if (uriString == FAQ_CLOUD_URI || uriString == FAQ_HTTP_URI) {
            operationType = OperationType.FAQ
        }else if (uriString == PROMOTIONS_CLOUD_URI || uriString == PROMOTIONS_HTTP_URI) {
            operationType = OperationType.PROMOTIONS
        } else if (uriString == APP_VERSION_CLOUD_URI || uriString == APP_VERSION_HTTP_URI) {
            operationType = OperationType.APP_VERSION
        } else if (uriString == NOTIFICATION_CLOUD_URI || uriString == NOTIFICATION_HTTP_URI) {
            operationType = OperationType.NOTIFICATION
        } else if (uriString == DOC_SCANNER_CLOUD_URI || uriString == DOC_SCANNER_HTTP_URI) {
            operationType = OperationType.DOC_SCANNER
        }else if (uriString == SEARCH_CLOUD_URI || uriString == SEARCH_HTTP_URI) {
            operationType = OperationType.SEARCH
        }else if (uriString == FAV_CLOUD_URI || uriString == FAV_HTTP_URI) {
            operationType = OperationType.FAVOURITES
        }else if (uriString == MYSCANS_CLOUD_URI || uriString == MYSCANS_HTTP_URI) {
            operationType = OperationType.MYSCANS
        } else if (uriString.contains(SHARED_FILES_URI)) {
            operationType = OperationType.SHARE
        } else if (uriString.lowercase(Locale.getDefault()).contains(MAIN_SHARED_FILES_URI)
            || uriString.lowercase(Locale.getDefault()).contains(MAIN_SHARED_FILES_HTTP_URI)) {
            operationType = OperationType.SHARED_FILES
        } else if (uriString.contains(SHARE_GRANTED_REQUEST_URI)) {
            operationType = OperationType.SHARE_REQUEST_GRAND
        } else if (urlPath != null && urlPath.contains("/share")) {
            operationType = OperationType.SHARE_UNIVERSAL_LINK
        } else if ((uriString.lowercase(Locale.getDefault()).contains(FAMILY_SHARE_CLOUD_URI)
                    || uriString.lowercase(Locale.getDefault()).contains(FAMILY_SHARE_HTTP_URI))) {
            operationType = OperationType.FAMILY_SHARE
        } else if (urlPath == "/familyshare/userprofile") {
            operationType = OperationType.FAMILY_SHARE
        } else if (urlPath == "/familyshare/buystorage") {
            operationType = OperationType.BUY_STORAGE
        } else if (urlPath != null && urlPath.contains("/userprofile")) {
            operationType = OperationType.STORAGE
        } else if (urlPath != null && urlPath.contains("/buystorage")) {
            operationType = OperationType.BUY_STORAGE
        } else if (uriString == TWOFA_SECURITY_CLOUD_URI || uriString == TWOFA_SECURITY_HTTP_URI) {
            operationType = OperationType.TWO_FA_SECURITY
        } else if (urlPath != null && urlPath.contains("/invite")) {
            operationType = OperationType.STORAGE
            val context = App.getAppContext() ?: return
            val loginPrefManager = LoginPrefManager.getInstance(context) ?: return
            // The invite code follows the last '=' of the uri
            val name = uriString.substring(uriString.lastIndexOf("=") + 1)
            loginPrefManager.putString("inviteCode", name)
        } else if (urlPath == "/l" || urlPath == "/l/") {
            operationType = OperationType.SHARE_LINK_RECEIVER
        } else if (uriString == PF_CLOUD_URI || uriString == PF_HTTP_URI  ) {
            operationType = OperationType.PRIVATE_FOLDER
        }else if (uriString.contains("http") || uriString.contains("https")) {
            operationType = OperationType.EXTERNAL_BROWSER
        } else {
            operationType = OperationType.NORMAL
        }
    }

    /*
     * App Specific Operations
     */
    enum class OperationType {
        /**
         * NORMAL is both the field's initial value and the result for any Uri that no branch
         * recognises.
         */
        NORMAL,
        FIRST_LOGIN_ONLY,
        BOARD_FEED,
        MY_FILES,
        ALL_FILES,
        PHOTOS,
        VIDEOS,
        AUDIO,
        OTHER,
        CONTACTS,
        WHATS_NEW,
        SETTINGS,
        AUTOBACKUP_SETTINGS,
        PROFILE,
        HOW_TO_BACKUP,
        /**
         * Several routes share STORAGE: the Storage Uris, generic "/userprofile" paths and
         * "/invite" paths.
         */
        STORAGE,
        BOARD_INVITE,
        REFERRAL,
        SHARED_LINK,
        FREEUPSPACE,
        CREATEBOARD,
        OFFILEFILES,
        MY_BACKUP,
        WEBVIEW,
        MYFILES_UPLOAD_TRAY,
        SUGGESTED_BOARD,
        RECENT_FILES,
        MY_DEVICES,
        QR_SCANNER,
        CAMERA_IMAGE_UPLOAD,
        CREATE_FOLDER,
        NOTIFICATION,
        HOME,
        HELP_N_LEGAL,
        TOS,
        PRIVACY_POLICY,
        FAQ,
        PROMOTIONS,
        APP_VERSION,
        DOC_SCANNER,
        EXTERNAL_BROWSER,
        WEB_PROMOTIONS,
        SEARCH,
        FAVOURITES,
        SHARE_REQUEST_GRAND,
        SHARE,
        SHARE_UNIVERSAL_LINK,
        MYSCANS,
        SHARED_FILES,
        STORAGE_PRAMOTIONS,
        TWO_FA_SECURITY,
        BUY_STORAGE,
        FAMILY_SHARE,
        SHARE_LINK_RECEIVER,
        SPOTLIGHT,
        PRIVATE_FOLDER,
        TEAM_FOLDER
    }

    /**
     * The constants are compared as whole Uri strings, apart from a few used as substrings.
     * Changing their case or adding a trailing slash changes which links match.
     */
    companion object {

        /**
         * Not private, like MY_FILES_URI, so code outside this class can build or compare against
         * these exact Uris.
         */
        const val PF_CLOUD_URI = "cloud://files.example/privatefolder"
        private const val PF_HTTP_URI = "http://files.example/privatefolder"

        private const val WEB_VIEW_PATH = "/webview"

        const val MY_FILES_URI = "http://files.example/MyFiles"
        private const val MY_FILES_URI1 = "cloud://files.example/MyFiles"

        private const val BOARD_FEED_URI = "http://files.example/Boards"
        private const val BOARD_FEED_URI1 = "cloud://files.example/Boards"

        private const val ALL_FILES_URI = "http://files.example/AllFiles"
        private const val ALL_FILES_HTTP_URL = "http://files.example/AllFiles"
        private const val ALL_FILES_URI1 = "cloud://files.example/AllFiles"

        private const val PHOTO_HTTP_URL = "http://files.example/photo"
        private const val PHOTOS_FILES_URI = "cloud://files.example/Photos"

        private const val VIDEO_HTTP_URL = "http://files.example/video"
        private const val VIDEOS_FILES_URI = "cloud://files.example/Videos"

        /**
         * The trailing slash keeps this prefix test from matching the plain Videos Uri, which the
         * exact check handles first.
         */
        private const val VIDEOS_FILES_URI_WITH_KEY = "cloud://files.example/Videos/"

        private const val AUDIO_HTTP_URL = "http://files.example/audio"
        private const val AUDIO_FILES_URI = "cloud://files.example/Audio"

        private const val OTHER_FILES_URI = "cloud://files.example/Other"

        private const val CONTACTS_URI = "http://files.example/Contacts"
        private const val CONTACTS_URI1 = "cloud://files.example/Contacts"

        private const val WHATS_NEW_URI = "http://files.example/WhatsNew"
        private const val WHATS_NEW_URI1 = "cloud://files.example/WhatsNew"

        private const val SETTINGS_URI = "http://files.example/Settings"
        private const val SETTINGS_URI1 = "cloud://files.example/Settings"

        private const val AUTOBACKUP_URI = "http://files.example/AutobackupSetting"
        private const val AUTOBACKUP_URI1 = "cloud://files.example/AutobackupSetting"

        private const val PROFILE_URI = "http://files.example/Profile"
        private const val PROFILE_URI1 = "cloud://files.example/Profile"

        private const val HOW_TO_BACKUP_URI = "http://files.example/HowToBackup"
        private const val HOW_TO_BACKUP_URI1 = "cloud://files.example/HowToBackup"

        private const val STORAGE_URI = "http://files.example/Storage"
        private const val STORAGE_URI1 = "cloud://files.example/Storage"

        private const val REFERRAL_URI = "http://files.example/referral"
        /**
         * Free-up-space and backup accept only this cloud form exactly; other hosts are recognised
         * through their paths instead.
         */
        private const val FREEUPSPACE_URI1 = "cloud://files.example/freeupspace"
        private const val MY_BACKUP = "cloud://files.example/mybackup"

        private const val CREATE_BOARD_URI = "cloud://files.example/Createboard"
        private const val CREATE_BOARD_URI1 = "http://files.example/Createboard"

        private const val OFFLINE_HTTP_URI = "http://files.example/offline"
        private const val OFFLINE_FILES_URI = "cloud://files.example/offlinefiles"

        private const val STORAGE_PRAMOTIONS = "http://files.example/Storage_Promotions"
        private const val STORAGE_PRAMOTIONS_URI =
            "cloud://files.example/Storage_Promotions"

        private const val SPOTLIGHT_CLOUD_URI = "cloud://files.example/spotlight"
        private const val SPOTLIGHT_HTTP_URI = "http://files.example/spotlight"

        private const val TEAM_FOLDER_CLOUD_URI = "cloud://files.example/teamfolder"
        private const val TEAM_FOLDER_HTTP_URI = "http://files.example/teamfolder"

        private const val SHARED_LINK_URI = "http://files.example/s/"

        private const val MY_FILES_UPLOAD_TRAY_URI = "http://files.example/MyFilesUploadTray"
        private const val MY_FILES_UPLOAD_TRAY_URI_1 = "cloud://files.example/MyFilesUploadTray"

        private const val QR_SCANNER_CLOUD_URI = "cloud://files.example/Qrscanner"
        private const val QR_SCANNER_HTTP_URI = "http://files.example/Qrscanner"
        private const val CAMERA_IMAGE_UPLOAD_CLOUD_URI = "cloud://files.example/Camupload"
        private const val CAMERA_IMAGE_UPLOAD_HTTP_URI = "http://files.example/Camupload"
        private const val CREATE_FOLDER_CLOUD_URI = "cloud://files.example/Createfolder"
        private const val CREATE_FOLDER_HTTP_URI = "http://files.example/Createfolder"
        private const val DOCUMENT_CLOUD_URI = "cloud://files.example/document"
        private const val DOCUMENT_HTTP_URI = "http://files.example/document"
        private const val HOME_CLOUD_URI = "cloud://files.example/Home"
        private const val HOME_HTTP_URI = "http://files.example/Home"
        private const val MY_DEVICES_CLOUD_URI = "cloud://files.example/MyDevices"
        private const val MY_DEVICES_HTTP_URI = "http://files.example/myDevices"
        private const val HELP_N_LEGAL_CLOUD_URI = "cloud://files.example/HelpandLegal"
        private const val HELP_N_LEGAL_HTTP_URI = "http://files.example/HelpandLegal"
        private const val TOS_CLOUD_URI = "cloud://files.example/TOS"
        private const val TOS_HTTP_URI = "http://files.example/TOS"
        private const val PRIVACY_POLICY_CLOUD_URI = "cloud://files.example/PrivacyPolicy"
        private const val PRIVACY_POLICY_HTTP_URI = "http://files.example/PrivacyPolicy"
        private const val FAQ_CLOUD_URI = "cloud://files.example/FAQ"
        private const val FAQ_HTTP_URI = "http://files.example/FAQ"
        private const val PROMOTIONS_CLOUD_URI = "cloud://files.example/Promotions"
        private const val PROMOTIONS_HTTP_URI = "http://files.example/Promotions"
        private const val APP_VERSION_CLOUD_URI = "cloud://files.example/Appversion"
        private const val APP_VERSION_HTTP_URI = "http://files.example/Appversion"
        private const val NOTIFICATION_CLOUD_URI = "cloud://files.example/notification"
        private const val NOTIFICATION_HTTP_URI = "http://files.example/notification"
        private const val DOC_SCANNER_CLOUD_URI = "cloud://files.example/docscanner"
        private const val DOC_SCANNER_HTTP_URI = "http://files.example/docscanner"
        private const val SEARCH_CLOUD_URI = "cloud://files.example/Search"
        private const val SEARCH_HTTP_URI = "http://files.example/Search"
        private const val FAV_CLOUD_URI = "cloud://files.example/favourites"
        private const val FAV_HTTP_URI = "http://files.example/favourites"
        private const val MYSCANS_CLOUD_URI = "cloud://files.example/myscans"
        private const val MYSCANS_HTTP_URI = "http://files.example/myscans"
        private const val SHARED_FILES_URI = "cloud://files.example/newShareDisplay"
        private const val MAIN_SHARED_FILES_URI = "cloud://files.example/sharedfiles"
        private const val MAIN_SHARED_FILES_HTTP_URI = "http://files.example/sharedfiles"
        private const val FAMILY_SHARE_CLOUD_URI = "cloud://files.example/familyshare"
        private const val FAMILY_SHARE_HTTP_URI = "http://files.example/familyshare"
        private const val SHARE_GRANTED_REQUEST_URI = "cloud://files.example/newShareGrantAccess"
        private const val TWOFA_SECURITY_CLOUD_URI = "cloud://files.example/security"
        private const val TWOFA_SECURITY_HTTP_URI = "http://files.example/security"
        private const val SHARE_HTTP_URL = "http://files.example/share"
        /**
         * Matched as a substring anywhere in the Uri, including inside the query string.
         */
        private const val MOBILE_VERIFICATION_FLOW = "userprofile?id=mvflow"
    }
}
