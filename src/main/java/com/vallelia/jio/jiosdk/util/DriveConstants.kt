/*
 * Keeps the SDK's shared settings, request codes, enum code tables and analytics event names in
 * one singleton object that callers read directly. Members marked @JvmField become plain static
 * fields for Java, with no getter or setter. Most members are var, so any code can reassign them
 * at run time, and every later reader of the object sees the new value. Several enums carry an
 * explicit code (providerId, networkPreference, value, id1) that is kept apart from the entry's
 * ordinal, so the entry order and the stored code can differ.
 */
package com.vallelia.jio.jiosdk.util

import kotlin.jvm.JvmField
import unnamed.SharingConfig

/**
 * List of Constants
 */
object DriveConstants {
    @JvmField
    var EMPTY_TEXT = ""
    var sdkVersion = "20"
    @JvmField
    var appVersionName: String? = null

    /** Sign-in is shared with the vendor's other apps (SSO receivers, SSO logout, login modes). */
    const val USE_SSO = true

    @JvmField
    var appUuid = "00000000-0000-0000-0000-000000000000"
    /**
     * The reference is val, but array elements can still be replaced, so appPaths[0] can change at
     * run time.
     */
    val appPaths = arrayOf("/app/")
    /**
     * These provider names share the sdkPackageName prefix; since they are var, a host app can
     * point them at its own authorities before they are read.
     */
    @JvmField
    var driveProviderName = "com.vallelia.jio.jiosdk.JioDriveProviderCont"
    @JvmField
    var boardProviderName = "com.vallelia.jio.jiosdk.JioDriveBoardProviderCont"
    @JvmField
    var settingsProviderName = "com.vallelia.jio.jiosdk.JioDriveSettingsProvider"
    @JvmField
    var stubSyncProviderName = "com.vallelia.jio.jiosdk.JioDriveStubSyncProvider"
    @JvmField
    var sdkPackageName = "com.vallelia.jio.jiosdk"

    //for google accounts
    @JvmField
    val googlePackages = arrayOf("com.google")
    /**
     * 65536 is 64 × 1024.
     */
    @JvmField
    var bufferSize = 65536
    @JvmField
    var batchSize = 1000
    /**
     * SharingConfig.defaultFlag is read once, when DriveConstants is first initialised; later
     * reassignments in SharingConfig do not update this copy, and it may be null.
     */
    @JvmField
    var defaultFlag: Boolean? = SharingConfig.defaultFlag

    var permissionRequestCode = 10028
    var storageRequestCode = 10033

    @JvmField
    var contactsRequestCode = 10030

    @JvmField
    var locationRequestCode = 10031

    @JvmField
    var smsRequestCode = 10032

    @JvmField
    val showUploadConfirmationKey: String? = "SHOW_UPLOAD_CONFORMATION"

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000. The 1000L literal makes the whole product Long, so scaling
     * by larger counts stays correct: 30 days is 2,592,000,000, which exceeds Int's 2,147,483,647.
     */
    @JvmField
    var oneDayMillis: Long = 1000L * 60 * 60 * 24

    @JvmField
    var maxAttempts = 5

    @JvmField
    var msgCallLogFlagKey = "msgCallLogFlag"

    enum class TransactionFlag {
        IS_INTERNET_ERROR,
        NEW_TRANSACTION_ID_GENERATION,
        PROGRESS_CAN_BE_VIEWED
    }

    enum class FileAction {
        FILE_DISPLAY,
        FILE_SEARCH,
        FILE_DELETE,
        FILE_TEJ_VIEW
    }

    /**
     * providerId is one greater than the ordinal for every entry (TEJ has ordinal 0 and providerId
     * 1), so code that stores ordinal instead of providerId would be off by one.
     */
    enum class LoginProvider(@JvmField val providerId: Int) {
        TEJ(1),
        Google(2),
        Facebook(3),
        IDAM(4),
        CommonAccount(5),
        NONE(6),
        SocialAppleLogin(7)
    }

    /**
     * Here the codes 0, 1 and 2 happen to equal the ordinals, but only the explicit
     * networkPreference field is fixed by the declaration.
     */
    enum class NetworkPreference(@JvmField val networkPreference: Int) {
        WIFI_AND_CELLULAR(0),
        WIFI_ONLY(1),
        WIFI_AND_FREE_CELLULAR(2)
    }

    val contactsStructureProviders =
        arrayOf(
            "android.provider.ALTERNATE_CONTACTS_STRUCTURE",
            "android.provider.CONTACTS_STRUCTURE"
        )

    /**
     * FactoryModule entries carry no code, so only their name and ordinal identify them; inserting
     * an entry shifts the ordinals of all entries after it.
     */
    enum class FactoryModule {
        DETECTOR_FACTORY,
        HTTP_FACTORY,
        DB_FACTORY,
        UPLOAD_FACTORY,
        SYNC_FACTORY,
        OFFLINE_FACTORY,
        USER_INFORMATION_FACTORY,
        DEVICE_FACTORY,
        BACKUP_FACTORY,
        AMIKO_FACTORY,
        NOTIFICATION_FACTORY,
        UPLOAD_HTTP_TASKS_FACTORY,
        REFERRAL_FACTORY,
        UNIFIED_DATA_FACTORY,
        QRCODE_FACTORY,
        USERNAME_FACTORY,
        HOMESCREEN_FACTORY,
        NETWORK_FACTORY,
        SHARE_LINK_FACTORY,
        CACHE_MODULE,
        STB_PIN_FACTORY
    }

    /**
     * The id and name parameters are not properties; they are copied into id1 and name1. Ids are
     * neither contiguous nor in declaration order (ACCOUNT_SETTING 1, BACKUP_NETWORK_SETTING 3,
     * BACKUP_CAMERA_ONLY 11, BACKUP_ON_OFF_SWITCH_SETTINGS 2), so the ordinal cannot stand in for
     * getId().
     */
    enum class SettingKey(id: Int, name: String) {

        ACCOUNT_SETTING(1, "accountSettings"),
        BACKUP_NETWORK_SETTING(3, "backupNetworkSetting"),
        BACKUP_CAMERA_ONLY(11, "backupOnlyCamera"),
        BACKUP_CAMERA_VIDEO_ONLY(23, "backupOnlyCameraVideo"),
        BACKUP_ON_OFF_SWITCH_SETTINGS(2, "backUpOnOffSwitch"),
        CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS(13, "contactsAutoBackUpOnOffSwitch"),
        BACKGROUND_ACTIVITY_RESTRICTED(37, "backgroundActivityRestricted"),
        BATTERY_OPTIMISATION_ENABLE(38, "batteryOptimisationEnable"),
        BACKUP_VIDEO(4, "backUpVideoSettings"),
        BACKUP_AUDIO(5, "backUpAudioSettings"),
        BACKUP_PHOTOS(6, "backUpPhotosSettings"),
        BACKUP_DOCUMENT(7, "backUpDocumentSettings"),
        BACKUP_CALL_LOGS(9, "backUpCallLogsSettings"),
        BACKUP_CONTACTS(10, "backUpContactsSettings"),
        BACKUP_MESSAGES(12, "backUpMessagesSettings"),
        DEFAULT_SILENT_AUTO_BACKUP(16, "defaultSilentAutoBackupSetting"),
        NO_OF_DAYS(24, "noOfDays"),

        FREE_LTE_SCHEDULE_START(33, "freeLteScheduleStart"),
        FREE_LTE_SCHEDULE_END(34, "freeLteScheduleEnd"),
        IS_SDK_LOGGED_IN(35, "isSdkLoggedIn"),
        IS_NIGHT_TIME(36, "nightTimeLte");

        /**
         * Enum entries are singletons, so reassigning id1 or name1 changes the value for every
         * user of that entry for the rest of the process.
         */
        var id1: Int = id

        var name1 = name

        fun getId(): Int = id1

        /**
         * Returns name1, the string passed in, e.g. "accountSettings" for ACCOUNT_SETTING.
         */
        fun getName(): String = name1
    }

    enum class AuthErrorType {
        UnknwonEnum,
        RefreshTokenEnum,
        UserRemotelyLoggedOut,
        SwitchUrlEnum,
        InvalidRefreshToken,
        BadRequest
    }

    /**
     * Different types of notification
     */
    enum class BoardNotificationType(@JvmField var value: Int) {
        defaultNotification(-1),
        inviteBoard(0),   // If the device is invited to a board.
        joinBoard(1),     // If the device has been added to a board.
        declineBoard(2),  // If a device declined an invite to a board.
        like(3),
        comment(4),
        addDevice(5),
        fileUpdate(6),
        boardOwner(7),
        boardOwnerChanged(8),
        leaveBoard(9),   // If a devices leaves the board.
        contactsDuplicate(10),
        userQuotaConsumption(11), // user quota consumption status
        backupPausedQuotafull(12),  // backup paused as user quota is full
        backupDisabled(13),
        backupDisabledBattery(14),
        emailVerifiedConfirm(15), // email verified confirmation
        emailVerified(16),
        mobileVerifiedConfirm(17), // mobile verified confirmation
        mobileVerified(18),
        mergeSuccess(19),
        mergeFailure(20),
        backupSettings(21),
        forceLogout(22),
        ownerRemovedMember(23),
        removeBoardMember(24),
        updateCoverPic(25),
        contactsDeleted(26),
        suggestedBoard(27),
        promotions(28),
        boardNewFile(29),
        newFilesToShare(30),
        referral(31),
        accept_referral(32),
        generic(33),
        Memories(34),
        accountChanged(35),
        SponsorContent(36),
        AdvanceSearchFlag(37),
        createShare(38),
        shareAccessRequest(39),
        familyShareInvite(40),
        spotlight(41);
    }

    /**
     * Each value equals the entry's ordinal.
     */
    enum class UploadResult(var value: Int) {
        UPLOAD(0),
        ALREADY_EXIST(1),
        ERROR(2);
    }

    /**
     * List of tej notification channels ids
     */
    enum class NotificationChannel(val value: String) {
        SILENT("s"),
        IN_APP("i"),
        BOTH("b"),
        SYSTEM_TRAY("t")
    }

    /**
     * The stored strings differ from the entry names, e.g. MyFiles maps to "Allfiles" and MyJio to
     * "MyJio_redirection".
     */
    enum class ScreenLocation(val screenLoaction: String) {
        Board("Boards"),
        MyFiles("Allfiles"),
        Home("Home"),
        HomeRecent("Home_recent"),
        MyJio("MyJio_redirection")
    }

    enum class SendMode {
        SEND_IMMEDIATELY,
        SEND_PERIODIC,
        SEND_IN_BATCH
    }

    object LogTag {
        /**
         * simpleName of this nested object's class, which is "LogTag".
         */
        val tag = LogTag::class.java.simpleName

        @JvmField
        var loggerId = 20001
    }

    /**
     * value is the key actually used, and it can differ from the entry name: deviceId gives
     * "deviceKey", appVersion gives "clientVersion" and noOfFilesUploadedin24Hours gives
     * "filesUploadedSinceLastEvent".
     */
    enum class AnalyticsKey(@JvmField var value: String) {
        userId("userId"),
        deviceId("deviceKey"),
        appName("appName"),
        appVersion("clientVersion"),
        clientType("clientType"),
        deviceModel("deviceModel"),
        deviceName("deviceName"),
        osVersion("osVersion"),
        noOfFilesUploadPending("filesPendingForUpload"),
        noOfFilesUploadedin24Hours("filesUploadedSinceLastEvent"),
        xForwardedFor("xForwarderFor"),
        eventName("eventName"),
        eventType("eventType"),
        launch("launch"),
        launchType("launchType"),
        attribute("attribute"),
        userAgent("user-agent"),
    }

    enum class TaskStatus {
        COMPLETE,
        IN_PROGRESS,
        QUEUED,
        ERROR
    }

    /**
     * langValue is the numeric code and code is the two-letter language code; both are fixed per
     * entry.
     */
    enum class Language(val langValue: Int, @JvmField val code: String) {
        ENGLISH(0, "en"),
        HINDI(1, "hi")
    }

    //constants used for thumbnails size
    enum class ThumbnailSize(@JvmField var value: String) {
        THUMBNAIL_URL("?size=s"),
        ICON_URL("?size=t"),
        MOBILE_URL("?size=m"),
        WEB_URL("?size=l"),
        XTRA_LARGE_URL("?size=x"),
        ULTRA_LARGE_URL("?size=u")
    }

    /**
     * The event names and values below are plain strings; the trailing space in riskEvent is part
     * of its value, so an exact comparison needs it too.
     */
    var fileTypeSelectionEvent = "User_FileType_Selection"
    var photoSelectionEvent = "PHOTO_SELECTION"
    var videoSelectionEvent = "VIDEO_SELECTION"
    var contactSelectionEvent = "CONTACT_SELECTION"
    var audioSelectionEvent = "AUDIO_SELECTION"
    var docSelectionEvent = "DOC_SELECTION"
    var messageSelectionEvent = "MESSAGE_SELECTION"
    var screenEvent = "SCREEN"
    var fileSelectionPopAction = "User_File_Selection_Pop_Action"
    var screenViewEvent = "User_Screen_View"
    var safeContentEvent = "Keep_my_content_safe"
    var riskEvent = "I_will_take_risk "
    var fileSelectionInfoEvent = "File_selection_info"
    var permissionInfoEvent = "Permission_info"
    var networkSelectionEvent = "User_Network_Selection"
    var networkType = "NETWORK"
    var locationType = "LOCATION"
    var frsType = "FRS"
    var wifiType = "WIFI"
    var wifiCellularType = "WIFI+CELLULAR"
    var showBackKey = "SHOW_BACK"
    var passphraseEnterEvent = "Enter_passphrase"
    var screenName = "Screen"
    var forgotPassphraseEvent = "User_Forgot_Passphrase_Clicked"
    var forgotPassphraseKey = "Forgot_passphrase"
    var otpPassphraseEvent = "Enter_OTP_passphrase"
    var passphraseResetEvent = "User_Passphrase_Reset"
    var securityOptionEvent = "Security_option"
    var securitySelectedEvent = "User_Security_Selected"
    var optionKey = "Option"
    var noneValue = "None"
    var devicelockValue = "Devicelock"
    var passphraseValue = "Passphrase"
    var setupPassphraseEvent = "Setup_passphrase"

    /**
     * Holds the event names for the private folder flow, kept apart from the top-level event
     * names.
     */
    object PrivateFolderEvent {
        var privateFolderName = "Private_Folder"
        var privateFolderSettingsEvent = "User_PrivateFolder_Settings_Clicked"
        var setupPrivateFolderEvent = "User_PrivateFolder_SetupPF_Clicked"
        var resetPasswordEvent = "User_PrivateFolder_ResetPassword_Clicked"
        var deleteFolderEvent = "User_PrivateFolder_DeleteFolder_Clicked"
        var createdSuccessEvent = "User_PrivateFolder_Created_Success"
        var moveToPrivateFolderEvent = "User_MovetoPrivateFolder_Clicked"
        var uploadObjectSuccessEvent = "User_PrivateFolder_UploadObject_Success"
        var createFolderSuccessEvent = "User_PrivateFolder_CreateNewFolder_Success"
        var moveOutOfPrivateFolderEvent = "User_MoveoutofPrivateFolder_Clicked"
        var deleteObjectSuccessEvent = "User_PrivateFolder_DeleteObject_Success"
        var deletePrivateFolderSuccessEvent = "User_PrivateFolder_DeletePF_Success"
        var moveWithinPrivateFolderEvent = "User_MovewithinPrivateFolder_Clicked"
    }
}
