/*
 * Keeps an in-memory cache of notifications, passes notification events on to registered
 * per-screen hooks, and turns a tapped notification into the matching screen launch. Notification
 * objects from the SDK are converted to INotification (a LocalNotification) on the way in and back
 * to JioNotification on the way out. mNotificationList grows newest-first through
 * onNotificationAdded, and a fetch with MessageFilter.ALL replaces it wholesale.
 * setNotificationHook keeps at most one non-null hook per NotificationScreen, and each callback
 * goes only to hooks whose isActive returns true. handleNotificationAction logs analytics, then
 * routes by access type to an activity, a board screen, a promotion or a deep link; a deep link
 * sets App.deeplinkFLow before MainActivity starts.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioInviteDetail
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.DriveConstants.LogTag
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.DeDupeActivity
import com.meldalia.cloud.tej.amiko.activity.EditProfileActivity
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.board.comment.BoardCommentActivity
import com.meldalia.cloud.tej.board.createWithFiles.CreateBoardWithFilesActivity
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.MyDevicesActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.client.frag.bean.LocalNotification
import com.meldalia.cloud.tej.client.gcm.INotification
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.launch.LaunchArgsExtractor
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import unnamed.IntentExtras
import unnamed.MessageFilter
import unnamed.NetworkUtils3
import unnamed.AMPreferences
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResultCallback

class NotificationsHelper {

    /**
     * Identifies the screen a hook belongs to. setNotificationHook and removeHook compare hooks
     * only by this id, never by instance, so two hook objects with the same id count as the same
     * registration.
     */
    enum class NotificationScreen {
        NOTIFICATION_ALL_FRAGMENT,
        NOTIFICATION_UNREAD_FRAGMENT,
        NOTIFICATION_INVITE_FRAGMENT,
        APP_HOME_SCREEN,
        NOTIFICATION_DETAIL_SCREEN,
        EDIT_PROFILE_SCREEN,
        EDIT_PROFILE_FROM_HOME,
        NONE
    }

    /**
     * Registered hooks in registration order. The list may hold nulls, and every dispatch loop
     * skips them. Each loop reads the size once before iterating, so a callback should not add or
     * remove hooks while a dispatch is running.
     */
    private val mNotificationHookList = mutableListOf<NotificationHook?>()

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)

    /**
     * Reads stringRepository.value during construction, so the lazy injection resolves at once.
     * StringRepository must therefore be available from ServiceLocator before a
     * NotificationsHelper is created.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.NOTIFICATION)

    private fun backupRunning(): Boolean{
        // True when the backup status equals either of the two codes checked. The status is read
        // twice, so a status that changes between the reads can match neither code.
        return (AMUtils.getBackupStatus(App.getContext()) == 101|| AMUtils.getBackupStatus(App.getContext()) == 100)
    }

    // Orders by priority (highest first), then by notification time (newest first)
    class PriorityComparator : Comparator<INotification> {
        override fun compare(o1: INotification, o2: INotification): Int {
            // Worked example: if o1 has priority 2 and o2 has priority 1, then o2 < o1 gives -1
            // and o1 sorts first. If both have priority 1 and their timestamps are 500 for o1 and
            // 900 for o2, neither priority test matches, 900 < 500 is false and the values are
            // unequal, so the result is 1 and the newer o2 sorts first.
            return if (o2.priority < o1.priority) -1 else if (o2.priority > o1.priority) 1 else if (o2.timestamp < o1.timestamp) -1 else if (o2.timestamp == o1.timestamp) 0 else 1
        }
    }

    /**
     * The cached list that hooks index into. It is a var because an ALL fetch swaps in a new list
     * object instead of refilling this one.
     */
    private var mNotificationList: MutableList<INotification> = mutableListOf()

    /**
     * Replaces any hook registered under the same screen id, then appends. A re-registered screen
     * therefore moves to the end of the dispatch order. A null hook never matches, so each call
     * with null appends one more null entry.
     */
    fun setNotificationHook(hook: NotificationsHelper.NotificationHook?) {
        var indexToRemove = -1
        for (i in 0 until mNotificationHookList.size) {
            val currentHook = mNotificationHookList[i]
            if (currentHook != null && hook != null && currentHook.getId() == hook.getId()) {
                indexToRemove = i
                break
            }
        }
        if (indexToRemove != -1) {
            mNotificationHookList.removeAt(indexToRemove)
        }
        mNotificationHookList.add(hook)
    }

    /**
     * Removes at most one hook, the first with the same screen id. A different instance with that
     * id also removes the registered one. Null, or an id that is not registered, leaves the list
     * unchanged.
     */
    fun removeHook(hook: NotificationsHelper.NotificationHook?) {
        var indexToRemove = -1
        for (i in 0 until mNotificationHookList.size) {
            val currentHook = mNotificationHookList[i]
            if (currentHook != null && hook != null && currentHook.getId() == hook.getId()) {
                indexToRemove = i
                break
            }
        }
        if (indexToRemove != -1) {
            mNotificationHookList.removeAt(indexToRemove)
        }
    }

    /**
     * Returns the live cache, not a copy, so later adds, updates and deletes show up in it. After
     * an ALL fetch this reference points to a new list, and a list obtained earlier has been
     * cleared.
     */
    fun getNotificationList() = mNotificationList

    /**
     * Converts the SDK notification, inserts it at index 0 and reports location 0 to each active
     * hook. Hooks that mirror the cache by position stay aligned with the newest-first order.
     */
    fun onNotificationAdded(notification: JioNotification) {
        var converttedNotification = convertJioNotificationToINotification(notification)
        mNotificationList.add(0, converttedNotification)
        for (i in 0 until mNotificationHookList.size) {
            val currentHook = mNotificationHookList[i]
            if (currentHook != null && currentHook.isActive()) {
                currentHook.onNotificationAdded2(converttedNotification, 0)
            }
        }
    }

    /**
     * Only tells active hooks that something changed. No data is passed, so each hook must re-read
     * what it needs, for example through getNotificationList().
     */
    fun onNotificationListUpdatedEvent() {
        for (i in 0 until mNotificationHookList.size) {
            val currentHook = mNotificationHookList[i]
            if (currentHook != null && currentHook.isActive()) {
                currentHook.onListUpdated()
            }
        }
    }

    /**
     * The converted object is always new, so indexOf finds a match only when LocalNotification
     * equality compares contents. If no cached entry matches, nothing is removed and no hook is
     * told. The location passed to hooks is the index the entry held before removal.
     */
    fun onNotificationDelete(notification: JioNotification) {
        var iNotification = convertJioNotificationToINotification(notification)
        val location = mNotificationList.indexOf(iNotification)
        JioLog.d(
            "notification",
            "onNotificationDelete: onDelete : " + notification.mNotificationId
        )
        if (location != -1) {
            JioLog.d("notification", "onNotificationDelete: delete index : $location")
            mNotificationList.removeAt(location)
            for (i in 0 until mNotificationHookList.size) {
                val currentHook = mNotificationHookList[i]
                if (currentHook != null && currentHook.isActive()) {
                    currentHook.onNotificationDeleted(iNotification, location)
                }
            }
        }
    }

    fun onNotificationUpdate(notification: JioNotification) {
        var iNotification = convertJioNotificationToINotification(notification)
        // Same lookup as the delete path: an entry with no equal cached entry is ignored apart
        // from the log lines.
        val location = mNotificationList.indexOf(iNotification)
        JioLog.d("notification", "onNotificationUpdate: onUpdate : $iNotification")
        if (location != -1) {
            JioLog.d("notification", "onNotificationUpdate: update index : $location")
            // Replaces the entry in place without re-sorting, so a changed priority or timestamp
            // does not move it within the list.
            mNotificationList[location] = iNotification
            for (i in 0 until mNotificationHookList.size) {
                val currentHook = mNotificationHookList[i]
                if (currentHook != null && currentHook.isActive()) {
                    currentHook.onNotificationUpdated(iNotification, location)
                }
            }
        }
    }

    /**
     * Forwards the bundle unchanged, including null, to each active hook. The cache is not
     * touched.
     */
    fun onNotificationMetaDataUpdate(metaDataBundle: Bundle?) {
        for (i in 0 until mNotificationHookList.size) {
            val currentHook = mNotificationHookList[i]
            if (currentHook != null && currentHook.isActive()) {
                currentHook.onMetaDataUpdated(metaDataBundle)
            }
        }
    }

    /**
     * Builds a new JioNotification field by field. Several fields are renamed on the way:
     * accessType becomes mNotificationCode, count becomes mConsumedQuotaPercentage and selectedIds
     * becomes mCollatedUsers. mediaUrl is not copied in this direction.
     */
    fun convertINotificationToJioNotification(iNotification: INotification): JioNotification {
        val jioNotification = JioNotification()
        jioNotification.mNotificationImageUrl = iNotification.imageUrl
        jioNotification.mNotificationMessage = iNotification.`message`
        jioNotification.mNotificationCode = iNotification.accessType
        jioNotification.mInviteCode = iNotification.inviteCode
        jioNotification.mNotificationTime = iNotification.timestamp
        jioNotification.mNotificationId = iNotification.notificationId
        jioNotification.mUserId = iNotification.userId
        jioNotification.mEmailId = iNotification.emailId
        jioNotification.link = iNotification.link
        jioNotification.mStatus = iNotification.status
        jioNotification.mIsLocal = iNotification.isLocal
        jioNotification.mPriority = iNotification.priority
        jioNotification.mUserName = iNotification.userName
        jioNotification.mBoardKey = iNotification.boardKey
        jioNotification.mBoardName = iNotification.boardName
        jioNotification.mFileName = iNotification.fileName
        jioNotification.mObjectKey = iNotification.objectKey
        jioNotification.mDeviceType = iNotification.deviceType
        jioNotification.mNoDuplicates = iNotification.noDuplicates
        jioNotification.mCollationId = iNotification.collationId
        // toMutableList makes a new list, so the SDK object does not share the INotification's id
        // list. A null list stays null.
        jioNotification.mCollatedUsers = iNotification.selectedIds?.toMutableList()
        jioNotification.mConsumedQuotaPercentage = iNotification.count
        jioNotification.groupId = iNotification.groupId
        jioNotification.notificationType = iNotification.notificationType
        jioNotification.mNotificationExtra = iNotification.notificationExtra
        jioNotification.mShareKey = iNotification.shareKey
        jioNotification.mEncRequestKey = iNotification.encRequestKey
        jioNotification.mEncKey = iNotification.encKey
        return jioNotification
    }

    /**
     * Inverse of convertINotificationToJioNotification and always returns a fresh
     * LocalNotification. It also copies mediaUrl, which the opposite conversion leaves out.
     */
    fun convertJioNotificationToINotification(jioNotification: JioNotification): INotification {
        val iNotification: INotification = LocalNotification()
        iNotification.imageUrl = jioNotification.mNotificationImageUrl
        iNotification.mediaUrl = jioNotification.mNotificationMediaUrl
        iNotification.message = jioNotification.mNotificationMessage
        iNotification.accessType = jioNotification.mNotificationCode
        iNotification.timestamp = jioNotification.mNotificationTime
        iNotification.notificationId = jioNotification.mNotificationId
        iNotification.inviteCode = jioNotification.mInviteCode
        iNotification.userId = jioNotification.mUserId
        iNotification.emailId = jioNotification.mEmailId
        iNotification.link = jioNotification.link
        iNotification.status = jioNotification.mStatus
        iNotification.isLocal = jioNotification.mIsLocal
        iNotification.priority = jioNotification.mPriority
        iNotification.userName = jioNotification.mUserName
        iNotification.boardKey = jioNotification.mBoardKey
        iNotification.boardName = jioNotification.mBoardName
        iNotification.fileName = jioNotification.mFileName
        iNotification.objectKey = jioNotification.mObjectKey
        iNotification.deviceType = jioNotification.mDeviceType
        iNotification.noDuplicates = jioNotification.mNoDuplicates
        iNotification.collationId = jioNotification.mCollationId
        iNotification.selectedIds = jioNotification.mCollatedUsers
        iNotification.count = jioNotification.mConsumedQuotaPercentage
        iNotification.groupId = jioNotification.groupId
        iNotification.notificationType = jioNotification.notificationType
        iNotification.notificationExtra = jioNotification.mNotificationExtra
        iNotification.shareKey = jioNotification.mShareKey
        iNotification.encRequestKey = jioNotification.mEncRequestKey
        iNotification.encKey = jioNotification.mEncKey
        return iNotification
    }

    fun convertJioNotificationListToINotificationList(notifications: List<JioNotification>): MutableList<INotification> {
        // Presized to the input size. Order is kept, so whatever order the SDK returns is the
        // order hooks and the cache see.
        val notificationList = ArrayList<INotification>(notifications.size)
        for (jioNotification in notifications) {
            notificationList.add(convertJioNotificationToINotification(jioNotification))
        }
        return notificationList
    }

    /**
     * Every active hook gets onFetchStarted before the request goes out. On a fault, hooks get
     * onFault2 and onFetchCompleted but not onNotificationsFetched.
     */
    fun getNotificationList(filterType: MessageFilter) {
        // Runs before the request is sent, so an active hook receives onFetchStarted before either
        // onNotificationsFetched or onFault2 for this fetch.
        for (i in 0 until mNotificationHookList.size) {
            val currentHook = mNotificationHookList[i]
            if (currentHook != null && currentHook.isActive()) {
                currentHook.onFetchStarted()
            }
        }
        JioDriveAPI.fetchNotifications(App.getContext(),
            filterType, object : JioNotification.NoOpNotificationListener() {
                override fun onNotifications(notifications: List<JioNotification>) {
                    var notificationList = convertJioNotificationListToINotificationList(notifications)

                    // Only the ALL filter replaces the cache. A fetch with any other filter
                    // reaches the hooks but leaves mNotificationList holding the last ALL result.
                    if (filterType === MessageFilter.ALL) {
                            // Clearing before reassigning empties the old list object, which
                            // callers of getNotificationList() may still hold.
                            mNotificationList.clear()
                            mNotificationList = notificationList
                    }
                    for (i in 0 until mNotificationHookList.size) {
                        val currentHook = mNotificationHookList[i]
                        if (currentHook != null && currentHook.isActive()) {
                            // Every active hook gets the same list instance. For ALL that instance
                            // is the cache itself, so a hook that changes it changes
                            // mNotificationList.
                            currentHook.onNotificationsFetched(notificationList)
                            currentHook.onFetchCompleted()
                        }
                    }
                }

                override fun onFault(exception: JioTejException?) {
                    JioLog.d("NotificationAllFragment", "onFault: ")
                    for (i in 0 until mNotificationHookList.size) {
                        val currentHook = mNotificationHookList[i]
                        if (currentHook != null && currentHook.isActive()) {
                            // The message is built once per hook through createMsgForException.
                            // onFetchCompleted follows in both outcomes, so a hook can end its
                            // loading state in one place.
                            currentHook.onFault2(createMsgForException(exception))
                            currentHook.onFetchCompleted()
                        }
                    }
                }

            })
    }

    fun getNewNotificationCount(context: Context?) {
        // Only asks the SDK for the count. Nothing here reports the result to hooks.
        JioDriveAPI.getNewNotificationCount(context)
    }

    fun getInvitationDetails(context: Context?, iNotification: INotification) {
        // Looks up the invitation by the notification's invite code.
        JioDriveAPI.getInvitationDetails(context, iNotification.inviteCode, object : JioNotification.NoOpNotificationListener() {
            override fun onInviteDetail(detail: JioInviteDetail?) {
                for (i in 0 until mNotificationHookList.size) {
                    val currentHook = mNotificationHookList[i]
                    currentHook?.isActive()
                }
            }

            // Faults reach active hooks through onFault2, with the message rules of
            // createMsgForException.
            override fun onFault(exception: JioTejException?) {
                for (i in 0 until mNotificationHookList.size) {
                    val currentHook = mNotificationHookList[i]
                    if (currentHook != null && currentHook.isActive()) {
                        currentHook.onFault2(createMsgForException(exception))
                    }
                }
            }

        })
    }

    /**
     * Starts from the default detail string. A non-null exception replaces it with displayError.
     * If that is empty, a host-resolution error maps to the offline string. Examples: displayError
     * "Quota exceeded" returns that text; an empty displayError with error "Unable to resolve host
     * x" returns the offline text; an empty displayError with any other error logs the code and
     * returns the empty displayError; a null exception returns the default.
     */
    private fun createMsgForException(e: JioTejException?): String? {
        var msg: String? = stringProvider.getString("notification_detail_desc_2")
        if (e != null) {
            // displayError replaces the default even when it is empty or null, so the default is
            // used only when there is no exception.
            msg = e.displayError
            if (TextUtils.isEmpty(msg)) {
                try {
                    val displayError: String? = e.error
                    if (displayError != null && displayError.contains("Unable to resolve host")) {
                        msg = stringProvider.getString("offline_invite_tap")
                    } else {
                        val errorCode: String? = e.code
                        JioLog.d(LogTag.tag, "ErrorCode = " + errorCode + ",\n msg = " + e.error)
                    }
                } catch (ex: Exception) {
                    // A failure while reading the exception is printed and msg keeps whatever
                    // value it already had.
                    ex.printStackTrace()
                }
            }
        }
        return msg
    }

    /**
     * A null file is reported as onFileNotFound with the id that was asked for. A fault is
     * reported to the hooks through onFault2.
     */
    fun isFilePresent(context: Context?, fileId: String?) {
        JioDriveAPI.getFileForFileID(context, fileId, object : JioFile.OnFileObjectListener {
            override fun onFileObject(file: JioFile?) {
                for (i in 0 until mNotificationHookList.size) {
                    val currentHook = mNotificationHookList[i]
                    if (currentHook != null && currentHook.isActive()) {
                        if (file != null) {
                            // The conversion to IFile runs inside the loop, so each active hook
                            // receives its own converted object.
                            currentHook.onFileFetched(FileUtil.convertJioFileToIFile(file))
                        } else {
                            currentHook.onFileNotFound(fileId)
                        }
                    }
                }
            }

            override fun onFault(exception: JioTejException?) {
                for (i in 0 until mNotificationHookList.size) {
                    val currentHook = mNotificationHookList[i]
                    if (currentHook != null && currentHook.isActive()) {
                        currentHook.onFault2(createMsgForException(exception))
                    }
                }
            }
        })
    }

    /**
     * Sends the converted notification to the SDK. The local cache and the hooks are not changed
     * here, and UpdateNotificationListener ignores any fault.
     */
    fun updateNotificationInSdk(context: Context?, notification: INotification) {
        JioLog.d("Notification", "updateNotificationInSdk: notification : $notification")
        JioDriveAPI.updateNotification(context,
            convertINotificationToJioNotification(notification), false,
            UpdateNotificationListener())
    }

    fun updateNotificationInSdk(context: Context?, postData: MutableMap<String, String>?) {
        // Sends the caller's key/value map as is. Faults go to UpdateNotificationMapListener,
        // which ignores them.
        JioDriveAPI.updateNotification(context, postData, UpdateNotificationMapListener())
    }

    /**
     * Asks the SDK to delete the notification. Neither mNotificationList nor the hooks change
     * here; onNotificationDelete is the method that removes a cache entry and tells the hooks.
     */
    fun RemoveNotificationFromSdk(context: Context?, notification: INotification) {
        JioDriveAPI.deleteNotification(context,
            convertINotificationToJioNotification(notification), DeleteNotificationListener())
    }

    /**
     * Callback contract for screens. getId keys the registration and isActive gates every callback
     * from this helper. The location arguments are indices into mNotificationList as it stood when
     * the event was handled.
     */
    interface NotificationHook {
        fun getId(): NotificationsHelper.NotificationScreen
        fun isActive(): Boolean
        fun onNotificationAdded2(notification: INotification?, location: Int)
        fun onFetchStarted()
        fun onNotificationUpdated(notification: INotification?, location: Int)
        fun onMetaDataUpdated(metaDataBundle: Bundle?)
        fun onFileFetched(fileObject: IFile?)
        fun onFileNotFound(fileId: String?)
        fun onListUpdated()
        fun onNotificationDeleted(notification: INotification?, location: Int)
        fun onNotificationsFetched(notificationList: List<INotification>?)
        fun onFault2(msg: String?)
        fun onFetchCompleted()
    }

    /**
     * Implements every callback as a no-op and returns false from isActive. A subclass must
     * override isActive to receive any callback, because every dispatch here checks it first.
     */
    open class EmptyNotificationHook(id: NotificationScreen) : NotificationHook {

        @JvmField
        var screenId: NotificationScreen = NotificationScreen.NOTIFICATION_ALL_FRAGMENT

        init {
            screenId = id
        }

        override fun getId() = screenId

        override fun isActive(): Boolean = false

        override fun onNotificationAdded2(notification: INotification?, location: Int) {

        }

        override fun onFetchStarted() {

        }

        override fun onNotificationUpdated(notification: INotification?, location: Int) {

        }

        override fun onMetaDataUpdated(metaDataBundle: Bundle?) {

        }

        override fun onFileFetched(fileObject: IFile?) {

        }

        override fun onFileNotFound(fileId: String?) {

        }

        override fun onListUpdated() {

        }

        override fun onNotificationDeleted(notification: INotification?, location: Int) {

        }

        override fun onNotificationsFetched(notificationList: List<INotification>?) {

        }

        override fun onFault2(msg: String?) {

        }

        override fun onFetchCompleted() {

        }

    }


    /**
     * For a non-null URI, the extracted launch arguments set the global flow state first, and then
     * App.deepLinkUri stores the URI. A null URI only logs an app-launch analytics event.
     */
    private fun handleLaunchThroughDeepLink(param: Uri?) {
        if (param != null) {
            val extractor = LaunchArgsExtractor()
            extractor.extractInfoFromUri(param)
            takeActionOnParams(extractor, param)
            App.deepLinkUri = param
        } else {
            JioAnalyticUtil.logAppLunchEvent(App.getContext(), "Tap_BrateRia_Icon")
        }
    }

    /**
     * Maps the extracted operation type to a numeric App.deeplinkFLow value. Many branches also
     * log a screen view with "Notification" as the source. The numbers appear only here as
     * literals; a new operation type needs its own branch, or it falls into the default branch.
     */
    private fun takeActionOnParams(extractor: LaunchArgsExtractor, uri: Uri) {
        when (extractor.operationType) {
            // NORMAL and FIRST_LOGIN_ONLY only set the login-launch flag and leave
            // App.deeplinkFLow unchanged. If SdkWrapper.getInstance() returns null, the safe call
            // skips the assignment.
            LaunchArgsExtractor.OperationType.NORMAL -> SdkWrapper.getInstance()?.isLoginLaunchOnly = false
            LaunchArgsExtractor.OperationType.FIRST_LOGIN_ONLY -> SdkWrapper.getInstance()
                ?.isLoginLaunchOnly = true

            LaunchArgsExtractor.OperationType.BOARD_FEED -> {
                App.deeplinkFLow = 12
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Boards",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.MY_FILES -> {
                App.deeplinkFLow = 2
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Myfiles",
                    "Notification")
            }

            LaunchArgsExtractor.OperationType.MYFILES_UPLOAD_TRAY ->
                App.deeplinkFLow = 24

            LaunchArgsExtractor.OperationType.PHOTOS -> {
                App.deeplinkFLow = 13
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Photos",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.AUDIO -> {
                App.deeplinkFLow = 15
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Audio",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.VIDEOS -> {
                App.deeplinkFLow = 14
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Videos",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.OTHER -> {
                App.deeplinkFLow = 16
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Documents",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.ALL_FILES -> {
                App.deeplinkFLow = 3
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Allfiles",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.CONTACTS -> {
                App.deeplinkFLow = 4
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Contacts",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.WHATS_NEW -> {
                App.deeplinkFLow = 5
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Whats_New",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.SETTINGS -> {
                App.deeplinkFLow = 6
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Settings",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.AUTOBACKUP_SETTINGS -> {
                App.deeplinkFLow = 7
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "My_Backup",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.HOW_TO_BACKUP -> {
                App.deeplinkFLow = 9
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "How_to_backup",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.PROFILE -> {
                App.deeplinkFLow = 8
            }
            LaunchArgsExtractor.OperationType.STORAGE -> {
                App.deeplinkFLow = 10
                JioAnalyticUtil.logScreenViewed(App.getContext(), "Storage",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.BUY_STORAGE -> {
                App.deeplinkFLow = 53
            }
            LaunchArgsExtractor.OperationType.STORAGE_PRAMOTIONS -> {
                App.deeplinkFLow = 51
            }
            LaunchArgsExtractor.OperationType.FAMILY_SHARE ->
                App.deeplinkFLow = 54
            LaunchArgsExtractor.OperationType.SHARE_LINK_RECEIVER ->
                App.deeplinkFLow = 55

            LaunchArgsExtractor.OperationType.BOARD_INVITE -> {
                App.deeplinkFLow = 11
            }
            LaunchArgsExtractor.OperationType.REFERRAL -> {
                App.deeplinkFLow = 17
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Refer_&_Earn",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.SHARED_LINK -> App.deeplinkFLow =
                18
            LaunchArgsExtractor.OperationType.FREEUPSPACE -> {
                App.deeplinkFLow = 19
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Free_up_space",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.MY_BACKUP -> App.deeplinkFLow =
                22

            LaunchArgsExtractor.OperationType.CREATEBOARD -> App.deeplinkFLow =
                20

            LaunchArgsExtractor.OperationType.OFFILEFILES -> App.deeplinkFLow =
                21

            LaunchArgsExtractor.OperationType.WEBVIEW -> App.deeplinkFLow =
                23

            LaunchArgsExtractor.OperationType.SUGGESTED_BOARD -> App.deeplinkFLow =
                25
            LaunchArgsExtractor.OperationType.RECENT_FILES -> App.deeplinkFLow =
                26

            LaunchArgsExtractor.OperationType.MY_DEVICES -> {
                App.deeplinkFLow = 27
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "My_device",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.QR_SCANNER -> {
                App.deeplinkFLow = 28
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "QR_code",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.CAMERA_IMAGE_UPLOAD -> App.deeplinkFLow =
                29

            LaunchArgsExtractor.OperationType.CREATE_FOLDER -> App.deeplinkFLow =
                30

            LaunchArgsExtractor.OperationType.HOME -> {
                App.deeplinkFLow = 33
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Home",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.HELP_N_LEGAL -> {
                App.deeplinkFLow = 34
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Help_& _Legal",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.TOS -> App.deeplinkFLow =
                35

            LaunchArgsExtractor.OperationType.PRIVACY_POLICY -> App.deeplinkFLow =
                36

            LaunchArgsExtractor.OperationType.FAQ -> App.deeplinkFLow =
                37

            LaunchArgsExtractor.OperationType.PROMOTIONS -> App.deeplinkFLow =
                38

            LaunchArgsExtractor.OperationType.APP_VERSION -> {
                App.deeplinkFLow = 39
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "App_version",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.NOTIFICATION -> {
                App.deeplinkFLow = 31
                JioAnalyticUtil.logScreenViewed(App.getContext(),
                    "Notification",
                    "Notification")
            }
            LaunchArgsExtractor.OperationType.DOC_SCANNER -> App.deeplinkFLow =
                40

            LaunchArgsExtractor.OperationType.WEB_PROMOTIONS -> {
                // Stores the full URI string in login preferences before setting the flow. When
                // App.getContext() is null, storing is skipped but the flow is still set.
                App.getContext()?.let {
                    LoginPrefManager.getInstance(it)
                        ?.putString("WEBVIEW_JCPROMOTION", uri.toString())
                }
                App.deeplinkFLow = 42
            }
            LaunchArgsExtractor.OperationType.SHARE -> App.deeplinkFLow =
                43

            LaunchArgsExtractor.OperationType.SHARE_REQUEST_GRAND -> App.deeplinkFLow =
                45

            LaunchArgsExtractor.OperationType.SHARE_UNIVERSAL_LINK -> App.deeplinkFLow =
                48

            LaunchArgsExtractor.OperationType.TWO_FA_SECURITY ->
                App.deeplinkFLow = 52


            LaunchArgsExtractor.OperationType.SPOTLIGHT -> {
                App.deeplinkFLow = 56
            }
            LaunchArgsExtractor.OperationType.TEAM_FOLDER -> {
                App.deeplinkFLow = 61
            }
            else -> {
                // Any type without its own branch resets the login-launch flag and sets the flow
                // to 1.
                SdkWrapper.getInstance()?.isLoginLaunchOnly = false
                App.deeplinkFLow = 1
            }
        }
    }

    /**
     * Logs a tap analytics event, then routes by access type. Board-related types go to
     * handleBoardNotification. Types with no case use the notification's link, either as a
     * promotion or as a deep link; without a matching link, MainActivity restarts in a cleared
     * task.
     */
    fun handleNotificationAction(
        activity: Activity, notification: INotification,
        mResultReceiver: ResultReceiver?,
    ) {
        // The analytics step runs for every notification with an access type before any routing.
        // "SponsorContent" goes to the public-board event, and every other name goes to the tap
        // event.
        if (notification?.accessType != null) {
            if (notification?.accessType?.name != null) {
                if (notification?.accessType?.name.equals("SponsorContent")) {
                    JioAnalyticUtil.logPublicBoardNotification("User_Notification_Clicked",
                        "In_App",
                        notification?.accessType?.name,
                        activity)
                } else {
                    JioAnalyticUtil.logTapNotificationEvent(activity,
                        "In_App",
                        notification?.accessType?.name)
                }
            }
        }
        // A null accessType matches no case and takes the else branch, which decides by link
        // alone.
        when (notification?.accessType) {
            BoardNotificationType.addDevice -> {
                activity.startActivity(Intent(activity, MyDevicesActivity::class.java))
                JioAnalyticUtil.logScreenViewed(
                    activity.applicationContext, "My_device",
                    "Notification")
            }
            BoardNotificationType.contactsDuplicate -> {
                run {
                    openMergeListActivity(activity)
                    JioAnalyticUtil.logScreenViewed(
                        activity.applicationContext,
                        "Contacts",
                        "Notification")
                    // run is inline, so this return exits handleNotificationAction itself.
                    return
                }
            }
            BoardNotificationType.userQuotaConsumption -> {
                run {
                    val pageRedirectVal = Intent(
                        activity,
                        ReferAndEarnBonusActivity::class.java)
                    activity.startActivity(pageRedirectVal)
                    JioAnalyticUtil.postNotificationActionEvent(
                        activity, "IN_APP")
                    JioAnalyticUtil.logScreenViewed(
                        activity.applicationContext,
                        "Refer_&_Earn",
                        "Notification")
                }
            }
            BoardNotificationType.backupDisabledBattery -> {
            }
            BoardNotificationType.emailVerifiedConfirm -> {
            }
            BoardNotificationType.mobileVerifiedConfirm -> {
            }
            BoardNotificationType.emailVerified -> run {
                val intent =
                    Intent(activity, EditProfileActivity::class.java)
                activity.startActivity(intent)
            }
            BoardNotificationType.mobileVerified -> run {
                val intent =
                    Intent(activity, EditProfileActivity::class.java)
                activity.startActivity(intent)
            }
            BoardNotificationType.backupDisabled -> {
                run {
                    val intent =
                        Intent(activity, AppSettingActivity::class.java)
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    JioAnalyticUtil.logScreenViewed(
                        activity.applicationContext,
                        "Settings",
                        "Notification")
                }
            }
            BoardNotificationType.backupPausedQuotafull -> {
                run {
                    JioAnalyticUtil.postNotificationActionEvent(
                        activity, "IN_APP")
                    val pageRedirectVal: Intent
                    // Users with no enterprise record go to refer-and-earn; enterprise users go to
                    // the storage screen. The screen-view event matches the chosen target.
                    if (JioUtils.getEnterpriseUser(activity.getApplicationContext()) == null) {
                        pageRedirectVal = Intent(
                            activity,
                            ReferAndEarnBonusActivity::class.java)
                        JioAnalyticUtil.logScreenViewed(
                            activity.applicationContext,
                            "Refer_&_Earn",
                            "Notification")
                    } else {
                        pageRedirectVal = Intent(activity, NewStorageActivity::class.java)
                        JioAnalyticUtil.logScreenViewed(
                            activity.applicationContext,
                            "Storage", "Notification")
                    }
                    pageRedirectVal.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(pageRedirectVal)
                }
            }
            BoardNotificationType.mergeSuccess -> {
                run {
                    val pageredirectvalnew = Intent(activity, AmikoActivity::class.java)
                    activity.startActivity(pageredirectvalnew)
                }
            }
            BoardNotificationType.mergeFailure -> {
                run {
                    openMergeListActivity(activity)
                }
            }
            BoardNotificationType.newFilesToShare -> {
                run {
                    val launchIntent = Intent(
                        activity,
                        CreateBoardWithFilesActivity::class.java)
                    // Passes notificationExtra under the timestamp key read by the create-board
                    // screen. A null extra is still put into the intent.
                    launchIntent.putExtra("BOARD_FETCH_FILE_TILL_TIMESTAMP",
                        notification.notificationExtra)
                    activity.startActivity(launchIntent)
                    JioAnalyticUtil.postLocalSuggestionClicked(App.getContext())
                }
            }
            BoardNotificationType.joinBoard, BoardNotificationType.updateCoverPic, BoardNotificationType.comment, BoardNotificationType.boardOwnerChanged,
            BoardNotificationType.leaveBoard, BoardNotificationType.ownerRemovedMember, BoardNotificationType.removeBoardMember,
            BoardNotificationType.suggestedBoard, BoardNotificationType.defaultNotification, BoardNotificationType.boardNewFile,
            BoardNotificationType.promotions -> {
                run {
                    run {
                        // The nested run blocks add nothing; the call gets the notification
                        // unchanged.
                        handleBoardNotification(activity, notification)
                    }
                }
            }
            BoardNotificationType.referral, BoardNotificationType.accept_referral -> {
                run {
                    val intent = Intent(activity, NewStorageActivity::class.java)
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    JioAnalyticUtil.logScreenViewed(
                        activity.applicationContext,
                        "Storage", "Notification")
                }
            }
            else -> {
                // Only links that contain the app link prefix are handled here; any other link, or
                // none, falls to the final else branch.
                if (notification.link != null
                    && notification.link?.contains("app://files.example") == true) {
                    if (notification.link!!.contains("promo")) {
                        try {
                            // dropLastWhile removes trailing empty parts, so a trailing slash does
                            // not yield an empty id. For example, a link ending in "promo/77/"
                            // splits into parts ending with "77", and 77 becomes the promotion id.
                            val array =
                                notification.link!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Links that also contain "webview" open the promotion in the in-app
                            // web view; all other promo links open it in the browser through
                            // WebPromotionsListener.
                            if (notification.link!!.contains("webview")) {
                                run {
                                    fetchPromotionsWebUrlInAppWebview(
                                        array[array.size - 1], activity)
                                }
                            } else {
                                run {
                                    fetchPromotionsWebUrl(
                                        array[array.size - 1], activity)
                                }
                            }
                        } catch (ex: Exception) {
                        }
                    } else {
                        // For a family-share invite, the encryption key is stored as "inviteCode"
                        // before navigation, so it is in preferences by the time MainActivity
                        // starts.
                        if (notification.accessType == BoardNotificationType.familyShareInvite) {
                            App.getContext()?.let {
                                LoginPrefManager.getInstance(it)
                                    ?.putString("inviteCode", notification.encKey)
                            }
                        }

                        // Order matters here: handleLaunchThroughDeepLink sets App.deeplinkFLow
                        // and App.deepLinkUri before MainActivity is started with the deep-link
                        // extra.
                        handleLaunchThroughDeepLink(Uri.parse(notification.link))
                        val intent = Intent(App.getContext(), MainActivity::class.java)
                        intent.putExtra("android.intent.action.HANDLE_DEEP_LINK", true)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                } else {
                    // With no usable link, CLEAR_TASK together with NEW_TASK removes the existing
                    // activities in the task, including the calling one, and starts MainActivity
                    // fresh.
                    val intent = Intent(App.getContext(), MainActivity::class.java)
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }
        }
    }

    internal fun loadNextActivity(intent: Intent, activity: Activity) {
        // Posts the launch to the UI thread, so callers may be on any thread. The intent is handed
        // to Utils.loadNextActivity unchanged.
        activity.runOnUiThread(Runnable {
            Utils.loadNextActivity(activity, intent)
        })
    }

    /**
     * A non-empty groupId selects the target screen; a group id not listed below starts nothing.
     * An empty or null groupId opens the board feed in MainActivity after setting the suggestion
     * preference.
     */
    private fun handleBoardNotification(
        oActivity: Activity,
        iNotification: INotification,
    ) {
        var intent: Intent
        if (!TextUtils.isEmpty(iNotification?.groupId)) {

            when (iNotification?.groupId) {
                "BR001" -> {
                    // A suggested-board notification sets flow 25 and calls onBackPressed after
                    // casting to MainActivity, so this path requires the calling activity to be
                    // MainActivity; any other activity throws ClassCastException.
                    if (iNotification?.accessType == BoardNotificationType.suggestedBoard) {
                        App.deeplinkFLow = 25
                        (oActivity as MainActivity).onBackPressed()
                    } else {
                        // Sets the first-time suggestion flag before opening the board feed, so
                        // the flag is already stored when the feed starts.
                        AMPreferences.applyBoolean(oActivity, "is_first_time_suggestion_Call",
                            true)
                        intent = Intent(oActivity, MainActivity::class.java)
                        intent.putExtra("android.intent.action.OPEN_BOARD_FEED", true)
                        oActivity.startActivity(intent)
                        JioAnalyticUtil.logScreenViewed(
                            oActivity.applicationContext,
                            "Boards",
                            "Notification")
                    }
                }
                "BR002" -> {
                    intent = Intent(oActivity, BoardDetailActivity::class.java)
                    intent.putExtra(IntentExtras.BOARD_KEY, iNotification?.boardKey)
                    oActivity.startActivity(intent)
                }
                "BR003" -> {
                    val oCommentScreenIntent = Intent(
                        oActivity, BoardCommentActivity::class.java)
                    oCommentScreenIntent.putExtra(IntentExtras.BOARD_KEY,
                        iNotification?.boardKey)
                    oCommentScreenIntent.putExtra("jio.write.comment", false)
                    oCommentScreenIntent.putExtra(IntentExtras.BOARD_NAME,
                        iNotification?.boardName)
                    intent = Intent(oActivity, BoardDetailActivity::class.java)
                    intent.putExtra(IntentExtras.BOARD_KEY, iNotification?.boardKey)
                    // startActivities builds a back stack: board detail first, then comments on
                    // top. Pressing back from the comments returns to the board detail.
                    val intentArray = arrayOf(intent, oCommentScreenIntent)
                    ContextCompat.startActivities(oActivity, intentArray)
                }
                "BR004" -> {
                    oActivity.startActivity(Intent(oActivity, NewStorageActivity::class.java))
                    JioAnalyticUtil.logScreenViewed(
                        oActivity.applicationContext,
                        "Storage", "Notification")
                }
            }
        } else {
            // Same launch as the non-suggested group case above, but without the screen-view
            // event.
            AMPreferences.applyBoolean(oActivity, "is_first_time_suggestion_Call", true)
            intent = Intent(oActivity, MainActivity::class.java)
            intent.putExtra("android.intent.action.OPEN_BOARD_FEED", true)
            oActivity.startActivity(intent)
        }
    }

    private fun openMergeListActivity(oActivity: Activity) {
        // A running backup blocks the merge screen before connectivity is checked. Only one
        // snackbar is shown: the backup message takes precedence over the offline message.
        if (backupRunning()) {
            Util.showCustomSnackBar(oActivity,
                stringProvider.getString("merge_error"),
                Snackbar.LENGTH_SHORT)
            return
        }
        val context = App.getContext()
        // A null application context is treated like having no connection.
        if (context != null && NetworkUtils3.isConnectedNow(
                context)
        ) {
            val mergelistIntent = Intent(oActivity, DeDupeActivity::class.java)
            oActivity.startActivity(mergelistIntent)
        } else {
            Util.showCustomSnackBar(oActivity,
                stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_SHORT)
        }
    }

    private fun fetchPromotionsWebUrl(promoId: String, oActivity: Activity) {

        // The promo id selects the promotion. WebPromotionsListener opens the returned address in
        // a browser.
        JioDriveAPI.fetchDirectWebPromotionsUrl(App.getContext(),
            WebPromotionsListener(oActivity), promoId)
    }

    private fun fetchPromotionsWebUrlInAppWebview(promoId: String, oActivity: Activity) {

        // Same lookup as fetchPromotionsWebUrl; the result opens in the app's web view, which is
        // titled with the promo id.
        JioDriveAPI.fetchDirectWebPromotionsUrl(App.getContext(),
            WebPromotionsInAppListener(promoId, this, oActivity), promoId)
    }
    /**
     * Builds a minimal LocalNotification from the tray intent's detail bundle and routes it like
     * an in-app tap. If the bundle is missing, each field is set from a null string.
     */
    fun handleTrayNotification(
        activity: Activity, intent: Intent,
        mResultReceiver: ResultReceiver?,
    ) {
        val bundle = intent.getBundleExtra("extra_tray_notif_detail_info")
        val notification: INotification = LocalNotification()
        // The code string is mapped to its enum value by JioUtils.findEnumValue before routing.
        notification.accessType =
            JioUtils.findEnumValue(bundle?.getString("jio_notification_code"))
        notification.objectKey =
            bundle?.getString("fileKey")
        notification.inviteCode =
            bundle?.getString("jio_invite_code")
        notification.emailId =
            bundle?.getString("")
        // The link is never set, so an access type with no case in handleNotificationAction
        // reaches the fallback that restarts MainActivity.
        handleNotificationAction(activity, notification, mResultReceiver)
    }

    /**
     * Receives the delete result. Faults are ignored, and other events are left to
     * NoOpNotificationListener.
     */
    class DeleteNotificationListener : JioNotification.NoOpNotificationListener() {
        override fun onFault(exception: JioTejException?) {
        }
    }

    /**
     * Receives the result of an object update. Faults are ignored.
     */
    class UpdateNotificationListener : JioNotification.NoOpNotificationListener() {
        override fun onFault(exception: JioTejException?) {
        }
    }

    /**
     * Receives the result of a map-based update. Faults are ignored.
     */
    class UpdateNotificationMapListener : JioNotification.NoOpNotificationListener() {
        override fun onFault(exception: JioTejException?) {
        }
    }

    /** Opens the promotion's web address in the browser; a failed lookup opens nothing. */
    class WebPromotionsListener(private val activity: Activity) : StringResultCallback {
        override fun onSuccess(uniqueId: String?) {
            // The callback's string is used as the web address and opened with ACTION_VIEW.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uniqueId)))
        }

        override fun onFault(e: JioTejException?) {
        }
    }

    /** Opens the promotion in the app's web view, titled with its id; without the address on failure. */
    class WebPromotionsInAppListener(
        private val promoId: String,
        private val helper: NotificationsHelper,
        private val activity: Activity,
    ) : StringResultCallback {
        override fun onSuccess(uniqueId: String?) {
            // On success, the returned address goes into the intent under WEB_URL.
            activity.startActivity(webViewIntent().putExtra("WEB_URL", uniqueId))
        }

        override fun onFault(e: JioTejException?) {
            activity.startActivity(webViewIntent())
        }

        /**
         * Builds a fresh intent on each call, so the WEB_URL extra added on success never carries
         * over to the fault path.
         */
        private fun webViewIntent() = Intent(activity, JioWebViewCacheActivity::class.java)
            .putExtra("item_code", 109)
            .putExtra("item_title", promoId)
    }
}
