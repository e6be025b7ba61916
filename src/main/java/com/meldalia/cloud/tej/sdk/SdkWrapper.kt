/*
 * Keeps one process-wide object that builds the app's SDK helpers, starts the drive SDK with a
 * user-info callback, and passes SDK events on to whichever screen listeners are registered. The
 * object is created the first time instance is read, and its init block builds every helper and
 * runs the drive API builder before the object is returned. A later init(launchType) call
 * soft-builds the SDK for that launch, attaches the event and upload-cache listeners and may start
 * message backup. Each listener slot holds one object: adding replaces the previous one, and
 * removing sets it to null.
 */
package com.meldalia.cloud.tej.sdk

import android.os.Message
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.cacheimplementation.JioUploadCacheImplementation
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.notification.JioLocalNotificationManager
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.AMDeDupeAndMergeHelper
import com.meldalia.cloud.tej.sdk.helper.AuthHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.meldalia.cloud.tej.sdk.helper.FileListManager
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.meldalia.cloud.tej.sdk.helper.MessageHelper
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper
import com.meldalia.cloud.tej.sdk.helper.SdkEventHelper
import com.meldalia.cloud.tej.sdk.helper.UploadQueueHelper
import com.meldalia.cloud.tej.sdk.helper.UserHelper
import kotlin.jvm.JvmField
import io.reactivex.subjects.BehaviorSubject
import unnamed.AuthResult
import unnamed.BackupHelper
import unnamed.BaseMarker
import unnamed.CarouselBannerComposables
import unnamed.ExtraMarker
import unnamed.JioSession
import unnamed.LoginCredentials
import unnamed.LoginResult
import unnamed.MenuItemHolder
import unnamed.MenuEventListener
import unnamed.TextFieldElement

class SdkWrapper private constructor() {

    companion object {
        /**
         * Uses double-checked locking. The outer null check skips the lock once the object exists,
         * and the inner check under the class lock stops two threads from each constructing one.
         */
        @get:JvmName("instanceValue")
        val instance: SdkWrapper? get() {
            if (sInstance == null) {
                synchronized(SdkWrapper::class.java) {
                    if (sInstance == null)
                        sInstance = SdkWrapper()
                }
            }
            return sInstance
        }

        /** The same instance, for the callers that ask for it by getInstance(). */
        @JvmStatic
        fun getInstance(): SdkWrapper? = instance



        /**
         * Marked volatile so that a thread reading outside the lock sees the object assigned
         * inside it.
         */
        @Volatile
        private var sInstance: SdkWrapper? = null
    }

    /**
     * Passed to the drive API builder both at construction and in init. Its release override does
     * nothing.
     */
    private val mAuthCB  = UserInfoCallback()

    var fileHelper: FilesHelper? = null
        private set

    var backupHelper: BackupHelper? = null
        private set

    private var amikoActivityMessageListener: CarouselBannerComposables? = null

    var notificationHelper: NotificationsHelper? = null
        private set

    var messageHelper: MessageHelper? = null
        private set

    var authHelper: AuthHelper? = null
        private set

    private var boardFeedFragmentListener: MenuEventListener? = null

    private var filesFragmentListener: TextFieldElement? = null

    private var myfilesFragmentListener: ExtraMarker? = null
    private var aMBackupActivityMessageListener: BaseMarker? = null

    @JvmField
    var isLoginLaunchOnly = false

    private var mUploadQueueHelper: UploadQueueHelper? = null

	/**
	 * Stays null when App.context was null at construction, since it is only built from a non-null
	 * context.
	 */
	private var mUploadCacheImplementation :JioUploadCacheImplementation? = null

    private var mLocalNotiFicationHelper: JioLocalNotificationManager? = null

    var sdkEventHelper: SdkEventHelper? = null
        private set

    var contactHelper: AMContactHelper? = null
        private set

    var cabHelper: CabDownloadManager? = null
        private set

    var userHelper: UserHelper? = null
        private set

    var appUserId:String? = null
        private set

    @JvmField
    var appRootFolderKey:String? = null

    // Falls back to the stored user details when the key has not been set yet.
    fun getAppRootFolderKey(): String? {
        // A null or empty key triggers a read of the stored user details, whose title becomes
        // appUserId and whose region becomes the key. With no stored details the unset value is
        // returned as it was.
        if(appRootFolderKey.isNullOrEmpty()) {
            JioUtils.fetchUserDetails(App.context)?.let {
                setUserData(it.title, it.region)
            }
        }
        return appRootFolderKey
    }

    var deDupeMergeHelper: AMDeDupeAndMergeHelper? = null
        private set

    var recentFileHelper: FileListManager? = null
        private set


    init {
        appInit()
    }

    /**
     * Builds all helpers first, then runs the drive builder with mAuthCB, then touches the
     * analytics manager.
     */
    private fun appInit() {
        fileHelper = FilesHelper()
        backupHelper = BackupHelper()
        notificationHelper = NotificationsHelper()
        mUploadQueueHelper = UploadQueueHelper()
        sdkEventHelper = SdkEventHelper()
        authHelper = AuthHelper()
        mUploadCacheImplementation = App.context?.let { JioUploadCacheImplementation(it) }
        contactHelper = AMContactHelper()
        messageHelper = MessageHelper()
        cabHelper = CabDownloadManager()
        userHelper = UserHelper()
        deDupeMergeHelper= AMDeDupeAndMergeHelper()
        recentFileHelper = FileListManager()
        mLocalNotiFicationHelper = JioLocalNotificationManager.getInstance()

        JioDriveAPI.JioApiBuilder
            .create(App.context)
            .build(mAuthCB)
        JioAnalyticsManager.getInstance(App.context)
    }

    fun addFilesFragmentListener(filesFragmentListener: TextFieldElement?) {
        this.filesFragmentListener = filesFragmentListener
    }

    fun removeFilesFragmentListener() {
        this.filesFragmentListener = null
    }

    /**
     * Passes each result to the board feed, files and my-files listeners, in that order, skipping
     * any slot that is null.
     */
    val menuEventListener: MenuEventListener = object : MenuEventListener {
        override fun onResult(o: MenuItemHolder) {
            if (boardFeedFragmentListener != null) boardFeedFragmentListener!!.onResult(o)
            if (filesFragmentListener != null) filesFragmentListener!!.onResult(o)
            if (myfilesFragmentListener != null) myfilesFragmentListener!!.onResult(o)

        }
    }

    /**
     * Passes each message to the backup activity listener first, then the amiko listener, skipping
     * a null slot.
     */
    val messageEventListener: BaseMarker = object : BaseMarker {
        override fun onMessage(o: Message) {
            if (aMBackupActivityMessageListener != null) aMBackupActivityMessageListener!!.onMessage(o)
            if (amikoActivityMessageListener != null) amikoActivityMessageListener!!.onMessage(o)
        }

    }


    fun addBoardFeedFragmentListener(boardFeedFragmentListener: MenuEventListener?) {
        this.boardFeedFragmentListener = boardFeedFragmentListener
    }

    fun removeBoardFeedFragmentListener() {
        this.boardFeedFragmentListener = null
    }

    fun addMyFilesFragmentListener(myfilesFragmentListener: ExtraMarker?) {
        this.myfilesFragmentListener = myfilesFragmentListener
    }

    fun removeMyFilesFragmentListener() {
        this.myfilesFragmentListener = null
    }

    /**
     * Hands the upload queue helper to the drive API, which receives the upload queue through it.
     */
    fun appFetchInitData() {
        JioDriveAPI.getUploadQueue(App.context, mUploadQueueHelper)
    }

    /**
     * Clearing sInstance and reading instance constructs a new object, which reruns appInit and
     * the drive builder. This object keeps its old helpers and listener slots, so callers still
     * holding it do not see the new one. An exception during construction is swallowed, and
     * sInstance stays null until the next read tries again.
     */
    fun resetHelpers() {
        try {
            SdkWrapper.sInstance = null
            SdkWrapper.instance // Reinitialize
        } catch (e: Exception) {
        }
    }

    fun addAMBackupActivityMessageListener(aMBackupActivityMessageListener: BaseMarker?) {
        this.aMBackupActivityMessageListener = aMBackupActivityMessageListener
    }


    fun removeAMBackupActivityMessageListener() {
        this.aMBackupActivityMessageListener = null
    }

    fun addAmikoActivityMessageListener(amikoActivityMessageListener: CarouselBannerComposables?) {
        this.amikoActivityMessageListener = amikoActivityMessageListener
    }


    fun removeAmikoActivityMessageListener() {
        this.amikoActivityMessageListener = null
    }

    fun contactInit() {
    }

    /**
     * The soft build runs only when App.context is non-null. The network flag is cleared, so the
     * status counts as unknown until setNetworkConnectionStatus is called again.
     */
    fun init(launchType: String) {
        App.context?.let { JioDriveAPI.JioApiBuilder.create(App.context).softbuild(it,launchType) }
        networkStatusSet = false
        JioDriveAPI.addSdkEventHelperListener(App.context, sdkEventHelper)

        // The upload cache is registered as a second event listener next to sdkEventHelper.
        JioDriveAPI.addSdkEventHelperListener(App.context, mUploadCacheImplementation)

		JioDriveAPI.JioApiBuilder.create(App.context).build(mAuthCB)

        JioLocalNotificationManager.getInstance()

        initMsgBackupService()
    }

    /**
     * Does something only when stored user details exist with a non-null title and the message
     * flag is enabled. In that case it initializes the message service, adds sdkEventHelper as
     * backup listener and starts backup, in that order.
     */
    fun initMsgBackupService() {
        val user =
            JioUtils.fetchUserDetails(App.context)
        if (user != null && user.title != null && MessageUtil.isJawsFlagEnabledForMsg(App.context)) {
            App.context?.let {
                JioMessageApi.initializeService(
                    it)
            }
            App.context?.let {
                JioMessageApi.addBackupListener(
                    it, sdkEventHelper)
            }
            App.context?.let {
                JioMessageApi.startMessageBackup(
                    it, false, null)
            }
        }
    }

    // The property names Kotlin callers read the auth streams under.
    val otpLoginAuthProvider: BehaviorSubject<AuthResult>?
        @JvmName("otpLoginAuthProviderValue") get() = getOtpLoginAuthProvider()
    /**
     * Each getter gets a JVM name ending in Value, because the default getX name would clash with
     * the getX function of the same signature below.
     */
    val socialLoginAuthProvider: BehaviorSubject<LoginCredentials>?
        @JvmName("socialLoginAuthProviderValue") get() = getSocialLoginAuthProvider()
    val socialLoginResponse: BehaviorSubject<JioSession>?
        @JvmName("socialLoginResponseValue") get() = getSocialLoginResponse()
    val tejSSoLoginResponse: BehaviorSubject<LoginResult>?
        @JvmName("tejSSoLoginResponseValue") get() = getTejSSoLoginResponse()

    /**
     * These getters return null whenever authHelper is null, otherwise the stream that authHelper
     * holds.
     */
    fun getOtpLoginAuthProvider(): BehaviorSubject<AuthResult>? {
        return authHelper?.otpAuthProvider
    }

    fun getSocialLoginAuthProvider(): BehaviorSubject<LoginCredentials>? {
        return authHelper?.getSocialLoginRequests()
    }

    fun getSocialLoginResponse(): BehaviorSubject<JioSession>? {
        return authHelper?.getSocialLoginResponse()
    }

    fun getTejSSoLoginResponse(): BehaviorSubject<LoginResult>? {
        return authHelper?.tejLoginResponse
    }

    /**
     * Returns authHelper.authProvider, a separate stream from the OTP one, though both carry
     * AuthResult.
     */
    fun getmAuthProvider(): BehaviorSubject<AuthResult>? {
        return authHelper?.authProvider
    }

    fun destroy() {

    }

    /**
     * Its release override is empty, so the SDK's release call has no effect here.
     */
    class UserInfoCallback : UserInfoBase() {
        override fun release() {

        }
    }
    /**
     * The value is meaningful only while networkStatusSet is true, because init clears that flag
     * without touching this value.
     */
    var networkConnStatus = false
        private set
    @JvmField
    var networkStatusSet = false

    /**
     * Sets both fields together, so a stored status is always marked as reported.
     */
    fun setNetworkConnectionStatus(networkConnStatus: Boolean) {
        this.networkConnStatus = networkConnStatus
        this.networkStatusSet = true

    }

    /**
     * The first argument becomes the user id and the second the root folder key.
     * getAppRootFolderKey passes the stored title and region in that order.
     */
    fun setUserData(appUserId:String?,appRootFolderKey:String?){
        this.appRootFolderKey = appRootFolderKey
        this.appUserId = appUserId
    }



}
