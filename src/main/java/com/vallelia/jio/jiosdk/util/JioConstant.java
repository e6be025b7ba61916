/*
 * Gathers shared SDK settings in one place: provider authorities, paging and chunk sizes,
 * permission request codes, and enums that pair each constant with a stable number or string key.
 * The static fields are public and not final, so they can be reassigned at runtime. Callers read
 * the enums' id or value fields, not their ordinals.
 */
package com.vallelia.jio.jiosdk.util;

import unnamed.SdkConfig;

public class JioConstant {

    /**
     * An empty value.
     */
    public static String emptyValue = "";
    public static String appKey = "YOUR_APP_KEY";
    public static String driveProviderAuthority = "com.vallelia.jio.jiosdk.JioDriveProviderCont";
    public static String boardProviderAuthority = "com.vallelia.jio.jiosdk.JioDriveBoardProviderCont";
    public static String settingsProviderAuthority = "com.vallelia.jio.jiosdk.JioDriveSettingsProvider";
    public static String stubSyncProviderAuthority = "com.vallelia.jio.jiosdk.JioDriveStubSyncProvider";
    public static String sdkPackageName = "com.vallelia.jio.jiosdk";
    /**
     * 65536 is 64 × 1024.
     */
    public static int chunkSize = 65536;
    public static int pageSize = 1000;
    /**
     * Copied from SdkConfig.DEBUG once, when this class is first loaded. Later assignments change
     * only this field.
     */
    public static boolean debugMode = SdkConfig.DEBUG;
    /**
     * The five permission request codes are all distinct, so a permission result can be matched
     * back to the request that produced it.
     */
    public static int storagePermissionRequest = 10028;
    public static int contactsPermissionRequest = 10033;
    public static int locationPermissionRequest = 10030;
    public static int cameraPermissionRequest = 10031;
    public static int smsPermissionRequest = 10032;
    /**
     * The product is worked out in int arithmetic as 86,400,000 and then widened to long. It fits,
     * because the int limit is about 2.1 billion.
     */
    public static long oneDayMillis = 24 * 60 * 60 * 1000;
    public static String msgCallLogFlagKey = "msgCallLogFlag";


    /**
     * An enum to use declaring all constants related to State Settings
     */
    public enum AppSettings {

        /**
         * Ids are unique but neither contiguous nor in declaration order. For example,
         * BACKUP_CAMERA_HIGH_QUALITY is 32 while the constant after it is 23, so find a setting by
         * id, never by ordinal.
         */
        ACCOUNT_SETTING(1, "accountSettings"),
        BACKUP_NETWORK_SETTING(3, "backupNetworkSetting"),
        BACKUP_CAMERA_ONLY(11, "backupOnlyCamera"),
        BACKUP_CAMERA_HIGH_QUALITY(32, "backupHighQuality"),
        BACKUP_CAMERA_VIDEO_ONLY(23, "backupOnlyCameraVideo"),
        BACKUP_ON_OFF_SWITCH_SETTINGS(2, "backUpOnOffSwitch"),
        CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS(13, "contactsAutoBackUpOnOffSwitch"),
        BACKGROUND_ACTIVITY_RESTRICTED(37, "backgroundActivityRestricted"),
        BATTERY_OPTIMISATION_ENABLE(38,"batteryOptimisationEnable"),

        BACKUP_VIDEO(4, "backUpVideoSettings"),
        BACKUP_AUDIO(5, "backUpAudioSettings"),
        BACKUP_PHOTOS(6, "backUpPhotosSettings"),
        BACKUP_DOCUMENT(7, "backUpDocumentSettings"),
        BACKUP_CALL_LOGS(9, "backUpCallLogsSettings"),
        BACKUP_CONTACTS(10, "backUpContactsSettings"),
        BACKUP_MESSAGES(12, "backUpMessagesSettings"),


        DEFAULT_SILENT_AUTO_BACKUP(16, "defaultSilentAutoBackupSetting"),

        NO_OF_DAYS(24,"noOfDays"),
        FREE_LTE_SCHEDULE_START(33,"freeLteScheduleStart"),
        FREE_LTE_SCHEDULE_END(34,"freeLteScheduleEnd"),

        IS_SDK_LOGGED_IN(35, "isSdkLoggedIn"),
        IS_NIGHT_TIME(36,"nightTimeLte");



        //Unique id
        public int id;

        //Setting key
        public String name;

        /**
         * Both fields are public and mutable, and each enum constant is a single shared instance.
         * Reassigning id or name at runtime would change the value every user of that constant
         * sees.
         */
        AppSettings(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * An enum to use declaring all constants related to request action
     */
    public enum UnauthorizedAction {
        /**
         * These constants carry no data and are told apart only by identity.
         */
        UnknwonEnum,
        RefreshTokenEnum,
        UserRemotelyLoggedOut,
        SwitchUrlEnum,
        InvalidRefreshToken,
        BadRequest
    }

    /**
     * An enum to use declaring all constants related to backup conditions
     */
    public enum BackupCondition {
        IS_INTERNET_ERROR,
        NEW_TRANSACTION_ID_GENERATION,
        PROGRESS_CAN_BE_VIEWED
    }

    /**
     * An enum to use declaring all constants related to In-App notification type
     */
    public enum JioNotificationType {
        /**
         * getValue returns the one-letter code, not the constant name. For example,
         * IN_APP.getValue() gives "i", while name() gives "IN_APP".
         */
        SILENT("s"),
        IN_APP("i"),
        BOTH("b"),
        SYSTEM_TRAY("t");

        private String name;

        JioNotificationType(String name) {
            this.name = name;
        }

        public String getValue() {
            return name;
        }
    }

    /**
     * An enum to use for periodic analytics event
     */
    public enum EventUpdate {
        SEND_IMMEDIATELY,
        SEND_PERIODIC,
        SEND_IN_BATCH
    }

    /**
     * An enum to use declaring all constants related to analytic attributes
     */
    public enum AnalyticAttribute {

        /**
         * The value is the key that is sent, and it can differ from the constant name. For
         * example, deviceId maps to "deviceKey" and appVersion to "clientVersion". userAgent maps
         * to "user-agent", which has a hyphen and so could not be a Java identifier.
         */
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
        attribute("attribute"),

        userAgent("user-agent");


        public String value;

        AnalyticAttribute(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    public enum ModuleFactory {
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

    public enum DeleteActionSource {
        ACTION_INITIATED_FROM_NATIVE,
        ACTION_INITIATED_FROM_APP
    }

    public enum ScreenLocation {
        Board("Boards"),
        MyFiles("Allfiles"),
        Home("Home"),
        HomeRecent("Home_recent"),
        MyJio("MyJio_redirection");

        private String sLocation;

        ScreenLocation(String sLocation) {
            this.sLocation = sLocation;
        }

        /**
         * Returns the label, not the constant name. For example, MyFiles returns "Allfiles".
         */
        public String getScreenLoaction() {
            return sLocation;
        }

    }

    /**
     * This enum is separate from JioUploadQueue.UploadStatus, so code that sees both must qualify
     * the name. Each value happens to equal its ordinal (0, 1, 2), but value is the number that
     * stays stable if the constants are reordered.
     */
    public enum UploadStatus {
        UPLOAD(0),
        ALREADY_EXIST(1),
        ERROR(2);

        public int value;

        UploadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Enumeration containing the supported language for the SDK
     */
    public enum Language {
        /**
         * The code is the two-letter ISO 639-1 language code, and langValue is a numeric index
         * kept next to it.
         */
        ENGLISH(0, "en"),
        HINDI(1, "hi");

        private int langValue;
        private String code;

        Language(int langValue, String code) {
            this.langValue = langValue;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public int getLangValue() {
            return langValue;
        }

    }

    public static class ConstantHolder {
        /**
         * Public, static and not final, so any caller can change the shared source id.
         */
        public static int sourceId = 20001;
        public static final String logTag = "JioConstant$a";
    }

    /**
     * Provider ids run from 1 to 6, with NONE last at 6, so no constant has id 0.
     */
    public enum AuthProvider {
        TEJ(1),
        Google(2),
        Facebook(3),
        IDAM(4),
        CommonAccount(5),
        NONE(6);

        private int providerId;

        AuthProvider(int providerId) {
            this.providerId = providerId;
        }

        public int getProviderId() {
            return providerId;
        }
    }

    /**
     * Internal enum for supported view mode in MyFiles
     */
    public enum eUIMode {
        FILE_DISPLAY,
        FILE_SEARCH,
        FILE_DELETE,
        FILE_TEJ_VIEW
    }

    /**
     * Values run without gaps from -1 to 40, so each value is one less than its ordinal. For
     * example, comment is ordinal 5 with value 4, and familyShareInvite is ordinal 41 with value
     * 40.
     */
    public enum JioNotificationCode {
        defaultNotification(-1),
        inviteBoard(0),
        joinBoard(1),
        declineBoard(2),
        like(3),
        comment(4),
        addDevice(5),
        fileUpdate(6),
        boardOwner(7),
        boardOwnerChanged(8),
        leaveBoard(9),
        contactsDuplicate(10),
        userQuotaConsumption(11),
        backupPausedQuotafull(12),
        backupDisabled(13),
        backupDisabledBattery(14),
        emailVerifiedConfirm(15),
        emailVerified(16),
        mobileVerifiedConfirm(17),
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
        familyShareInvite(40);


        /**
         * The -1 initializer runs before the constructor body, which then always overwrites it.
         * defaultNotification gets -1 only because it passes -1 explicitly.
         */
        private int value = -1;

        private JioNotificationCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class SearchContants {
        public enum OperationType {
            /**
             * Each value equals its ordinal (0 to 3). Read getValue rather than the ordinal so the
             * numbers survive reordering.
             */
            DEFAULT(0),
            DELETE(1),
            RENAME(2),
            MOVE(3);

            public int value;

            OperationType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

}
