package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.autobackup.publisher.ISharedAccountInfoCallback
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.system.JioVersionInfo
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.AMPreferences
import unnamed.CategoryListener
import unnamed.FileFilterType
import unnamed.LogUtils
import unnamed.SharedLink
import unnamed.SharingConfig
import unnamed.SortOption
import unnamed.StorageUsageListener
import unnamed.UnitResult

class JioDriveAPI {

  companion object {
    // Set while a login request is running so that a second one is not started.
    @JvmField
    var initialized = false

    @JvmStatic
    fun getFoldersNonFolderChildrenCount(
        context: Context?,
        remoteFolderIdWithAccountId: String?,
        filterByMime: FileFilterType?,
        sortListFilter: SortOption?,
        callback: JioFile.OnStatusListener?
    ) {
        val intent = Intent()
        // Handler() binds to the calling thread's Looper. This method must therefore run on a
        // thread that has one, and the result is delivered back on that same thread. The same
        // applies to every receiver built with Handler() below.
        val mReceiver =
            JioResultReceiver(Handler())
        // The folder id is kept in the listener as well as the intent so each count can be tied to
        // its folder.
        mReceiver.receiver =
            FolderNonFolderCountListener(callback, remoteFolderIdWithAccountId)
        // With a null context, the intent has no target class. It is still passed on to
        // processIntent with the null context.
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "service_intent_name_for_folder_child_Count")
        intent.putExtra("JIOSERVICE_FILE_LIST_FILTER", filterByMime)
        intent.putExtra("JIOSERVICE_FILE_SORT_FILTER", sortListFilter)
        intent.putExtra("JIOSERVICE_RECEIVER", mReceiver)
        intent.putExtra("JIOSYSTEM_FILE_ID", remoteFolderIdWithAccountId)
        processIntent(context, intent)
    }


    /**
     * Get object Id status in database.
     *
     * @param context
     * @param receiver
     * @param fileId
     */
    @JvmStatic
    fun getObjectIdStatusInDb(
        context: Context,
        receiver: JioResultReceiver?,
        fileId: String?
    ) {
        // The caller supplies the receiver here, so the thread that gets the result depends on the
        // Handler the caller gave it.
        val i = Intent()
        i.setClass(context, JioBackgroundService::class.java)
        i.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_FILE_INFO")
        i.putExtra("JIOSERVICE_RECEIVER", receiver)
        i.putExtra("JIOSYSTEM_FILE_ID", fileId)
        processIntent(context, i)
    }

    /**
     * Get path till root of target folder from origin folder.
     *
     * @param context               App context or Activity contest.
     * @param fromFolder            from folder id.
     * @param targetFolder          target folder id.
     * @param callback               List callback for UI operation, can be nullable.
     */
    @JvmStatic
    fun getPathTillRoot(
        context: Context?,
        fromFolder: String?,
        targetFolder: String?,
        requestCode: Long?,
        callback: JioFile.OnFileListListener?
    ) {
        val pathReceiver =
            JioResultReceiver(Handler())
        // The target folder and request code are handed to the callback wrapper so that replies
        // can be matched to the request that made them.
        pathReceiver.receiver = PathTillRootCallback(callback, targetFolder, requestCode)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_PATH_TILL_FOLDER"
        )
        intent.putExtra("JIOSERVICE_RECEIVER", pathReceiver)
        intent.putExtra("JIOSERVICE_TARGET_FOR_PATH", targetFolder)
        intent.putExtra("JIOSERVICE_ORIGIN_FOR_PATH", fromFolder)
        processIntent(context, intent)
    }


    /**
     * Request the playback url of a file.
     *
     * @param context
     * @param objIdFileId
     * @param includePpfToken: adds the encrypted PPF hash to the request
     * @param callback        callback
     */
    @JvmStatic
    fun getPlaybackUrl(
        context: Context,
        objIdFileId: String?,
        callback: JioFile.OnStringResultListener,
        includePpfToken: Boolean
    ) {
        // The playback request goes out only while the REFRESH_TOKEN preference is false; when it
        // is true, nothing reaches the service and the caller gets onFault immediately.
        if (!AMPreferences.getBoolean(
                context,
                "REFRESH_TOKEN"
            )
        ) {

            LogUtils.error(
                "RefreshToken not working",
                "Jiodrive api,getplaybackurl"
            )
            val playbackReceiver =
                JioResultReceiver(Handler())
            playbackReceiver.receiver = PlaybackUrlCallback(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_PLAYBACK_URL"
            )
            intent.putExtra("JIOSERVICE_RECEIVER", playbackReceiver)
            intent.putExtra("PLAYBACK_URL", objIdFileId)
            // The PPF hash is added only on request; without the flag the intent carries no
            // "X-PPF-TOKEN" extra at all.
            if (includePpfToken) {
                intent.putExtra(
                    "X-PPF-TOKEN",
                    PFSession.getEncPpfHash(null)
                )
            }
            processIntent(context, intent)
        } else {
            // The error is a fresh JioTejException with no message set, so callers cannot tell
            // this case apart by text.
            callback.onFault(JioTejException())
        }
    }

    fun getPublicImage(
        context: Context,
        objIdFileId: String?,
        callback: JioFile.OnStringResultListener,
        includePpfToken: Boolean
    ) {
        // The same REFRESH_TOKEN rule as getPlaybackUrl applies. Only the action and the
        // receiver's callback type differ, and the object id still travels under the
        // "PLAYBACK_URL" key.
        if (!AMPreferences.getBoolean(
                context,
                "REFRESH_TOKEN"
            )
        ) {

            LogUtils.error(
                "RefreshToken not working",
                "Jiodrive api,getplaybackurl"
            )
            val playbackReceiver =
                JioResultReceiver(Handler())
            playbackReceiver.receiver = PublicImageCallback(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_PUBLIC_IMAGE"
            )
            intent.putExtra("JIOSERVICE_RECEIVER", playbackReceiver)
            intent.putExtra("PLAYBACK_URL", objIdFileId)
            if (includePpfToken) {
                intent.putExtra(
                    "X-PPF-TOKEN",
                    PFSession.getEncPpfHash(null)
                )
            }
            processIntent(context, intent)
        } else {
            callback.onFault(JioTejException())
        }
    }

    /**
     * Requests a public link for all the provided file IDs.
     *
     * @param context Context
     * @param callback    public link callback
     */
    @JvmStatic
    fun getPublicLinkForFileIds(
        context: Context,
        listOfFileIdsString: ArrayList<String>?,
        callback: JioFile.OnPublicLinkListener?
    ) {
        val receiver =
            JioResultReceiver(Handler())
        receiver.receiver = PublicLinkCallback(callback)
        val intent = Intent()
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_PUBLIC_LINK_FOR_FILE_IDS"
        )
        intent.putExtra(
            "listOfFileIdsString", listOfFileIdsString
        )
        intent.putExtra("JIOSERVICE_RECEIVER", receiver)

        processIntent(context, intent)
    }

    /**
     * Get initial root folder list.
     *
     * @param context               App context or Activity contest.
     * @param callback              List callback for UI operation.
     */
    @JvmStatic
    fun getInitialFixedList(
        context: Context,
        requestCode: Long?,
        callback: JioFile.OnFileListListener
    ) {
        // When the fixed menu is disabled, the caller gets onFault with this message and no
        // service request is made.
        if (SharingConfig.isFixedMenuDisable) {
            val e =
                JioTejException()
            e.setError("Fixed menu is disabled")
            callback.onFault(e)
            return
        }
        // Mode 0 is Context.MODE_PRIVATE. Both sync flags below default to false when absent.
        val syncPreference =
            context.getSharedPreferences(
                "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", 0
            )
        val firstLogin =
            syncPreference.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false)
        // Until the first sync call has been recorded, this returns without calling the callback,
        // so a caller waiting on it will get nothing.
        if (!firstLogin) {
            return
        }
        val isInitialSyncCompleted =
            syncPreference.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
        // The delta sync is started before the list request and only after the initial sync has
        // completed, so the list can be served while fresher data is being fetched.
        if (isInitialSyncCompleted) triggerDeltaSync(context)
        val intent = Intent()
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_INIT_FIXED_LIST"
        )
        val initialFixedListCallback =
            JioResultReceiver(Handler())
        // The request code travels with the receiver, not in the intent, so replies are matched on
        // the caller's side.
        initialFixedListCallback.receiver = InitialListReceiver(callback, requestCode)
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            initialFixedListCallback
        )
        processIntent(context, intent)
    }

    fun listFiles(
        folderID: String?, filterByMime: FileFilterType?, sortListFilter: SortOption?,
        isForSearchResults: Boolean, requestCode: Long?,
        callback: JioFile.OnFileListListener, requestTime: Long, limit: Int
    ) {
        // When either the filter or the folder id is null, nothing is fetched and the callback is
        // never invoked.
        if ((filterByMime != null) && (folderID != null))
            DataRepository.fetchJioFileListFromCache(
                filterByMime, folderID, requestTime, limit,
                FileListCallbackAdapter(isForSearchResults, callback, folderID)
            )
    }


    @JvmStatic
    fun initUnifiedViewFiles(
        context: Context?,
        fileId: String?,
        categoryListener: CategoryListener?
    ) {
        val i = Intent(context, JioBackgroundService::class.java)
        // Results are posted to the main thread whatever thread made this call.
        val mReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
        mReceiver.receiver = UnifiedViewStatusCopyReceiver(categoryListener)
        i.putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.UNIFIED_VIEW_PREPARE")
        i.putExtra("JIOSYSTEM_FILE_ID", fileId)
        i.putExtra("JIOSERVICE_RECEIVER", mReceiver)
        processIntent(context, i)
    }

    /**
     * Get list of files by passing its list of id.
     *
     * @param context       App context or Activity contest.
     * @param listOfFileIds the ides of the files to be fetched.
     * @param listCallback  List callback for UI operation, can be nullable.
     */
    @JvmStatic
    fun listFilesByID(
        context: Context?,
        listOfFileIds: ArrayList<String>?,
        listCallback: JioFile.OnFolderListListener?
    ) {
        val filesReceiver =
            JioResultReceiver(Handler(Looper.getMainLooper()))
        filesReceiver.receiver = ListFilesByIdReceiver(listCallback)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_FILES_BY_ID"
        )
        intent.putExtra("JIOSERVICE_RECEIVER", filesReceiver)
        // The ids go in as a string array list under "JIOSYSTEM_FILE_ID", the same key other
        // actions use for a single id, so the service has to tell the two apart by action.
        intent.putStringArrayListExtra("JIOSYSTEM_FILE_ID", listOfFileIds)
        processIntent(context, intent)
    }

    /**
     * Get invitations details.
     *
     * @param context       App context or Activity contest.
     * @param invitationId  invitationId
     * @param notiCallback  List callback for UI operation, can be nullable.
     */
    @JvmStatic
    fun getInvitationDetails(
        context: Context?,
        invitationId: String?,
        notiCallback: JioNotification.NotificationListener?
    ) {
        val intent = Intent()
        val invitationDetailsReceiver =
            JioResultReceiver(Handler())
        invitationDetailsReceiver.receiver = InvitationDetailsReceiver(notiCallback)
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "com.meldalia.cloud.tej.jio_notification_get_invitation_details"
        )
        intent.putExtra("am_intent_string_key1", invitationId)
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            invitationDetailsReceiver
        )
        processIntent(context, intent)
    }

    @JvmStatic
    fun getVersionInfo(
        context: Context?,
        updateListener: JioVersionInfo.UpdateListener?,
        callBackInMainThread: Boolean
    ) {
        // This call back is to the UI so we are checking if it should be in main Thread
        val handler: Handler = if( callBackInMainThread) {

            Handler(Looper.getMainLooper())
        }else{
            Handler()
        }
        // With callBackInMainThread false, the Handler binds to the caller's Looper, so a caller
        // without one cannot use that option.
        val versionInfoReceiver = JioResultReceiver(handler)

        versionInfoReceiver.receiver = VersionInfoReceiver(context, updateListener)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "versionInfoCall")
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            versionInfoReceiver
        )
        processIntent(context, intent)

        // The backup settings are pushed on every version check until "fireSettingsAgain" becomes
        // true; a missing key counts as false. A null context skips this step.
        if (!AMPreferences.getBooleanOrDefault(
                context,
                "fireSettingsAgain",
                false)) {
            if (context != null) {
                updateBackupSetting(context, FireSettingsReceiver(context))
            }
        }

    }

    /**
     * No request is made here; the shared UnitResult is returned directly.
     */
    fun getHomeScreenApiResponse(): UnitResult {
      return UnitResult
    }

    /**
     * Get login status.
     * @param context Activity or Base context
     * @param mCallback callback to return user status
     */
    @JvmStatic
    fun getLoginStatus(context: Context?, mCallback: JioUser.UserCallback?) {
      val userLoginReceiver =
        JioResultReceiver(Handler())
      userLoginReceiver.receiver = LoginStatusCallback(mCallback, context)
      val intent = Intent()
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      intent.putExtra(
        "JIOSERVICE_ACTION",
        "JIOSERVICE_GET_LOGIN_STATUS"
      )
      intent.putExtra("JIOSERVICE_RECEIVER", userLoginReceiver)
      processIntent(context, intent)
    }

    /**
     * Get the stored details of the logged in user.
     */
    @JvmStatic
    fun getUserInformation(context: Context?): JioUser? {
      // This reads only the locally stored details; it returns null when none are stored and sends
      // no request.
      return JioUtils.fetchUserDetails(context)
    }

    /**
     * Get quota of the user.
     */
    @JvmStatic
    fun getUserQuota(context: Context?, callback: JioUser.QuotaCallback?) {
      val quotaReceiver =
        JioResultReceiver(Handler())
      quotaReceiver.receiver = UserQuotaReceiver(callback)
      val intent = Intent()
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_USER_QUOTA")
      intent.putExtra("JIOSERVICE_RECEIVER", quotaReceiver)
      processIntent(context, intent)
    }

    /**
     * Returns the cached storage usage first, then requests the current quota.
     */
    fun getUserStorage(context: Context, listener: StorageUsageListener?) {
      // The listener can be called twice: once now with the cached usage, if there is any, and
      // again when the quota request returns.
      val userStorageInfo = getUserStorageInfo(context)
      if (userStorageInfo != null && listener != null) {
        listener.onStorageUsage(userStorageInfo)
      }
      // The quota request is sent even when nothing is cached or the listener is null.
      getUserQuota(context, UserStorageQuotaCallback(context, listener))
    }

    @JvmStatic
    fun isSDKEnabled(context: Context?): Boolean {
        // A null context yields false, while a missing preference key yields true. So the SDK
        // counts as enabled unless that key is explicitly stored as false.
        var isSDKEnabled = false
        val sdkPreference: SharedPreferences?
        if (context != null) {
            sdkPreference =
                context.getSharedPreferences(
                    "com.vallelia.jio.jiosdk.SDK_PREFERENCE",
                    0
                )
        } else {
            sdkPreference = null
        }
        if (sdkPreference != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            isSDKEnabled =
                sdkPreference.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_SDK_ENABLED", true)
        }
        return isSDKEnabled
    }

    /**
     * Requests updates of the accounts shared with the current user.
     * @param context
     * @param callback
     */

    fun getSharedSettingUpdates(context: Context, callback: ISharedAccountInfoCallback?) {
        val intent = Intent()
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_SHARED_ACCOUNTS_UPDATES"
        )
        // No JioResultReceiver is used here. The callback itself travels as the extra, so the
        // service must read "MEDIA_STATUS_LISTENER" to reply.
        intent.putExtra("MEDIA_STATUS_LISTENER", callback)
        processIntent(context, intent)
    }

    /**
     * Get Recently Stream.
     *
     */
    fun getRecentlyStream(context: Context?, mCallback: JioUser.StringResultCallback?){
        val intent = Intent()
        val stringReceiver =
            JioResultReceiver(Handler(Looper.getMainLooper()))
        stringReceiver.receiver = UserInfoResultReceiver(mCallback)
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "Jioservice_Recently_Stream")
        intent.putExtra("JIOSERVICE_RECEIVER", stringReceiver)
        processIntent(context, intent)
    }

    /**
     * Get Shared link full details
     * @param shareCode:shareable link code from sharing API
     * @param shareFolderKey:shared folder key of owner or mapper
     * @param callback:result callback
     */
    @JvmStatic
    fun getSharedLinkDetails(context: Context?, shareCode: String?, shareFolderKey: String?, callback: SharedLink.ResultCallback?, isFileShare : Boolean) {
      val mReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
      // Results for shared links are always posted on the main thread.
      mReceiver.receiver = SharedLinkResultReceiver(callback)
      val `in` = Intent()
      if (context != null) {
        `in`.setClass(context, JioBackgroundService::class.java)
      }
      `in`.putExtra("SHARE_CODE", shareCode)
      `in`.putExtra("SHARE_FOLDER_KEY", shareFolderKey)
      `in`.putExtra("IS_FILE_SHARE", isFileShare)
      `in`.putExtra("JIOSERVICE_ACTION",
          "JIOSERVICE_ACTION_FETCH_SHARED_FILES")
      `in`.putExtra("JIOSERVICE_RECEIVER", mReceiver)
      processIntent(context, `in`)
    }

    /**
     * Insert data in recent files table
     */
    @JvmStatic
    fun insertDataRecentFiles(viewedItem: ArrayList<JioFile>, context: Context?){
      val i = Intent()
      if (context != null) {
        i.setClass(context, JioBackgroundService::class.java)
      }
      i.putExtra("JIOSERVICE_ACTION", "insert_recent_files_tables")
      // The list is sent as parcelables, so each JioFile is copied into the intent rather than
      // shared with the service.
      i.putParcelableArrayListExtra("recent_file_list", viewedItem)
      processIntent(context, i)
    }

    /**
     * Fetch Recent files info
     */
    @JvmStatic
    fun getRecentFilesList(context: Context, fileId: String?, count: Int, callback: JioFile.OnFileListReadyListener){
      val mReceiver = JioResultReceiver(Handler())
      mReceiver.receiver = RecentFilesCallback(callback)
      val i = Intent()
      i.setClass(context, JioBackgroundService::class.java)
      i.putExtra("JIOSERVICE_ACTION", "fetch_recent_files_info")
      i.putExtra("JIOSERVICE_RECEIVER", mReceiver)
      processIntent(context, i)
    }

    /**
     * No request is made here; the shared UnitResult is returned directly.
     */
    fun getReferralInformation(): UnitResult {
      return UnitResult
    }

    /***
     * Requests the current upload queue.
     *
     * @param context
     * @param listener
     */

    @JvmStatic
    fun getUploadQueue(context: Context?, listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
      val i = Intent()
      if (context != null) {
        i.setClass(context, JioBackgroundService::class.java)
      }
      i.putExtra(
        "JIOSERVICE_ACTION",
        "JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER"
      )
      // The listener itself is the extra, stored under a key equal to the action name.
      i.putExtra("JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER", listener)
      processIntent(context, i)
    }

    /**
     * get number of new notification
     * @param context:
     */
    @JvmStatic
    fun getNewNotificationCount(context: Context?) {
        val mReceiver = JioResultReceiver(Handler())
        // The caller gets no callback. The count is handled only by NewNotificationCountCallback.
        mReceiver.receiver = NewNotificationCountCallback()
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "com.meldalia.cloud.tej.jio_notification_get_new_count"
        )
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            mReceiver
        )
        processIntent(context, intent)
    }

    /**
     * Log the user in, unless a login is already running or a user is already stored.
     */
    @JvmStatic
    fun loginUser(
        context: Context?,
        authProviderId: Int,
        fcmToken: String?,
        authProviderToken: String?,
        authProviderLbCookie: String?,
        emailId: String?,
        password: String?,
        loginMode: String?,
        updateUserPreference: Boolean,
        isLoginByTejIdam: Boolean,
        callback: JioUser.LoginCallback?
    ) {
        // A second call made while a login request is running returns here without touching the
        // callback, so the caller gets no result at all for it.
        if (initialized) {
            return
        }
        // A stored user with a userId counts as logged in; the call then returns silently and the
        // callback is never invoked.
        val user = JioUtils.fetchUserDetails(context)
        if (user != null && user.userId != null) {
            return
        }
        // The flag is raised only after both early-return checks and before the request is sent,
        // so a repeat call during the request stops at the check above.
        initialized = true
        val loginReceiver = JioResultReceiver(Handler())
        // The provider id is given to the receiver as well, so the result handling knows which
        // provider was used.
        loginReceiver.receiver = LoginResultReceiver(context, authProviderId, callback)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_LOGIN_TEJ")
        intent.putExtra("authProviderId", authProviderId)
        intent.putExtra("authProviderToken", authProviderToken)
        intent.putExtra("authProviderLbCookie", authProviderLbCookie)
        intent.putExtra("emailId", emailId)
        intent.putExtra("password", password)
        intent.putExtra("IS_LOGIN_BY_TEJ_IDAM", isLoginByTejIdam)
        intent.putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
        intent.putExtra("FCM_TOKEN", fcmToken)
        intent.putExtra("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", updateUserPreference)
        intent.putExtra("JIOSERVICE_RECEIVER", loginReceiver)
        processIntent(context, intent)
    }

    fun loginWithOTP(
        context: Context,
        mobileNo: String?,
        otp: String?,
        loginMode: String?,
        callback: JioUser.LoginCallback?
    ) {
        val intent = Intent()
        val otpReceiver = JioResultReceiver(Handler())
        // Unlike loginUser, this path neither checks nor sets the initialized flag, so OTP logins
        // are not guarded against overlapping requests.
        otpReceiver.receiver = OtpLoginResultReceiver(callback, context)
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra("JIOSERVICE_ACTION", "Jioservice_loginWithOtp")
        intent.putExtra("mobile_no", mobileNo)
        intent.putExtra("verify_otp", otp)
        intent.putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
        intent.putExtra("JIOSERVICE_RECEIVER", otpReceiver)
        processIntent(context, intent)
    }

  }
}
