package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.service.JioJobSchedulerManager
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import unnamed.BackupFolderCallback
import unnamed.BandwidthMonitor
import unnamed.BoardCoverPicListener
import unnamed.BooleanCallback
import unnamed.CloudStore
import unnamed.ErrorMessages
import unnamed.ProfilePicUpdateListener

class JioDriveAPI {

    /**
     * Every entry point below builds an explicit Intent for JioBackgroundService and hands it to
     * processIntent. When a nullable context is null, setClass is skipped and the intent carries
     * no component.
     */
    companion object {

        /**
         * Copy-on-write lets listeners be added or removed while the list is being iterated,
         * without a ConcurrentModificationException.
         */
        val initListeners = CopyOnWriteArrayList<ResumeListener>()

        @JvmStatic
        var authImplementation: UserInformation.UserInfoBase? = null

        private var serviceConnection: ServiceConnection? = null

        private var initialized = false

        @JvmStatic
        fun updateUserProfile(context: Context?,mobileNo: String?,userDetails: String?,listener: JioUser.SuccessListener?) {
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, and the listener runs on that thread.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = UserProfileUpdateReceiver(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION","update_user_profile")
                putExtra("mobile_no",mobileNo)
                putExtra("JIOSERVICE_USER_DETAILS",userDetails)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun updateUserProfilePic(context: Context?, fileKey: String?, callback: ProfilePicUpdateListener?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = ProfilePicUpdateCallback(callback)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_UPDATE_USER_PROFILE_PIC")
                putExtra("fileKey", fileKey)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun updateUserStorageSpace(context: Context?,usedSpace: Long?,allocatedSpace: Long?) {
            Intent().run {
                if (context != null) {
                    setClass(context,JioBackgroundService::class.java)
                }
                // The nullable Long values are passed as boxed objects; a null is put as an
                // explicit null extra rather than being left out.
                putExtra("UPDATE_USER_STORAGE_USED",usedSpace)
                putExtra("UPDATE_USER_STORAGE_ALLOCATED",allocatedSpace)
                // No receiver is attached, so the caller gets no result for this action.
                putExtra("JIOSERVICE_ACTION","UPDATE_USER_STORAGE")
                processIntent(context,this)
            }
        }

        @JvmStatic
        fun updatedRegistrationParam(context: Context?, registrationId: String?) {
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.updated_reg_id")
                putExtra("am_intent_string_key1", registrationId)
                processIntent(context, this)
            }
        }

        fun uploadBoardCoverPic(context: Context, fileUri: Uri, callback: BoardCoverPicListener?, boardKey: String?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = BoardCoverPicReceiver(callback)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_UPLOAD_BOARD_COVER_PIC")
                putExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH", fileUri.toString())
                putExtra("JIOSERVICE_RECEIVER", receiver)
                putExtra("boardKey", boardKey)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun uploadDeviceBackupSettings(context: Context?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = DeviceBackupSettingsReceiver(context)
            Intent().run {
                if (context != null) {
                    setClass(context,JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "upload_device_backup_settings")
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun uploadDeviceContentInfo(context: Context, callback: JioJobSchedulerManager.WorkCancelCallback?) {
            // The main Looper makes the callback arrive on the UI thread whatever thread calls
            // this.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = DeviceInfoUploadReceiver(context, callback)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "upload_device_content_info")
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun uploadUserProfilePic(context: Context?, fileUri: Uri, callback: BooleanCallback?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = ProfilePicUploadReceiver(callback)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_UPLOAD_USER_PROFILE_PIC")
                putExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH", fileUri.toString())
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun validateOtpAndMapAccount(context: Context?, email: String?, otp: String?, callback: JioUser.VoidResultCallback?) {
            Intent().run {
                // The receiver is created inside the run block, but it is still put on the intent
                // before processIntent.
                val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
                receiver.receiver = UserErrorReceiver(callback)
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION","Jioservice_ValidateOtpMapAccount")
                putExtra("emailId", email)
                putExtra("verify_otp", otp)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun validateQRCodeForLogin(context: Context, authProviderId: String?, qrUnique: String?, callback: CloudStore.ValidationCallback?) {
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = ActionCompletionReceiver(callback)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ACTION_VALIDATE_QR_CODE")
                putExtra("authProviderId", authProviderId)
                putExtra("qrUnique", qrUnique)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun verifyEmailAddress(context: Context, userDetails: String?, listener: JioUser.SuccessListener?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = VerifyEmailReceiver(listener)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "verify_email")
                putExtra("JIOSERVICE_USER_DETAILS", userDetails)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun verifyMobileNumber(context: Context?, userDetails: String?, email: String?, listener: JioUser.SuccessListener?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = VerifyMobileReceiver(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "verify_mobile")
                putExtra("JIOSERVICE_USER_DETAILS", userDetails)
                putExtra("emailId", email)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun verifyOTP(context: Context?, mobileNo: String?, backupMobileNo: String?,
                      email: String?, userDetails: String?,
                      listener: JioUser.SuccessListener?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = VerifyOtpReceiver(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "verify_otp")
                putExtra("mobile_no", mobileNo)
                putExtra("backup_mobile_no", backupMobileNo)
                putExtra("emailId", email)
                putExtra("JIOSERVICE_USER_DETAILS", userDetails)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun fetchAutoBackupFolders(context: Context?, dataType: String?, callback: BackupFolderCallback?) {
            // The receiver is bound to the main Looper, so this may be called from a background
            // thread. It also gets the possibly null context.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = BackupFoldersReceiver(callback, context)
            Intent().run {
                // Extras and the component can go in any order; only the state at processIntent
                // matters.
                putExtra("JIOSERVICE_RECEIVER", receiver)
                putExtra("backup_folder_data_type", dataType)
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "fetch_autobackup_folders_of_type")
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun updateNotification(context: Context?, notification: JioNotification?, addIfNecessary: Boolean, listener: JioNotification.NotificationListener?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = NotificationUpdateReceiver(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.jio_notification_update")
                putExtra("extra_jio_notification", notification)
                putExtra("flag_add_notification_if_necessary", addIfNecessary)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun loginWithOTP(context: Context, mobileNo: String?, otp: String?, fcmToken: String?, loginMode: String?,
                         callback: JioUser.LoginCallback?) {
            Intent().run {
                val receiver = JioResultReceiver(Handler())
                receiver.receiver = LoginUserSessionReceiver(callback, context)
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "Jioservice_loginWithOtp")
                putExtra("mobile_no", mobileNo)
                putExtra("verify_otp", otp)
                putExtra("FCM_TOKEN", fcmToken)
                putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun loginWithOTP(context: Context?, email: String?, mobileNumber: String?, otp: String?,
                         fcmToken: String?, loginMode: String?,
                         isJioIDLogin: Boolean?, isEnterpriseLogin: Boolean?, callback: JioUser.LoginCallback?) {
            Intent().run {
                val receiver = JioResultReceiver(Handler())
                receiver.receiver = LoginContextReceiver(context, callback)
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "Jioservice_loginWithOtp")
                putExtra("mobile_no", mobileNumber)
                putExtra("Email", email)
                putExtra("verify_otp", otp)
                putExtra("FCM_TOKEN", fcmToken)
                putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
                // The nullable Booleans are put as boxed values; a null is stored as a null extra,
                // not as false.
                putExtra("isJioIdLogin", isJioIDLogin)
                putExtra("isEnterpriseLogin", isEnterpriseLogin)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }
    }

    interface ResumeListener {
        fun resumeApplicationInit()
    }

    /**
     * Constructing the builder immediately rewrites the DriveConstants provider names from the
     * context's package name.
     */
    class JioApiBuilder(context: Context?) {

        /**
         * softbuild copies whatever value this holds at that moment into DriveConstants.appUuid,
         * so setAppSecret must run before softbuild.
         */
        var mAppSecret: String = "YOUR_APP_SECRET"

        init {
            populateAppAuthority(context)
        }


        /**
         * This read has side effects in the MyJio app: it may refresh the token and it sends
         * analytics right away. It returns 0 when no fetch time has been stored yet.
         */
        private fun getAutoBackupSettingsTime (context: Context, launchType:String): Long {
            if(JioUtils.isMyJioApp(context)){
                if(Util.checkRefreshTokenExpiry(context)){
                    refreshToken(context)
                }
                //send analytics
                Util.updateAnalyticEventsToServer(context,DriveConstants.SendMode.SEND_IMMEDIATELY,true,launchType)
            }
            val myPref = context.getSharedPreferences("com.vallelia.jio.jiosdk.SDK_PREFERENCE", Context.MODE_PRIVATE)
            return myPref.getLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SETTINGS_FETCHED_TIME", 0L)
        }

        private fun isMyJioApp(context: Context?):Boolean{
            // The package name comparison ignores case. A null context gives false.
            if(context != null && context.packageName.equals("com.galsavik.myjio",true)){
                return true
            }
            return  false
        }

        private fun populateAppAuthority(context: Context?) {
            // With a null context, String?.plus turns the missing package name into the text
            // "null" followed by the suffix. sdkPackageName is then left as it was.
            DriveConstants.driveProviderName = context?.packageName.plus(".JioDriveProviderCont")
            DriveConstants.settingsProviderName = context?.packageName.plus(".JioDriveSettingsProvider")
            DriveConstants.stubSyncProviderName = context?.packageName.plus(".JioDriveStubSyncProvider")
            context?.packageName?.let {
                DriveConstants.sdkPackageName = it
            }
        }

        /**
         * apply() writes asynchronously. The value equals System.currentTimeMillis(); the Date
         * wrapper adds nothing.
         */
        private fun setAutoBackupSettingsTime(context: Context) {
            val curDate   = Date(System.currentTimeMillis())
            val myPref = context.getSharedPreferences("com.vallelia.jio.jiosdk.SDK_PREFERENCE", Context.MODE_PRIVATE)
            myPref.edit().putLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SETTINGS_FETCHED_TIME", curDate.time).apply()
        }

        /**
         * This sends only the init action, with no receiver, so softbuild does not wait for the
         * service to start.
         */
        private fun startJioService(context: Context) {
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_INIT")
                processIntent(context, this)
            }
        }

        /**
         * This only records the auth implementation. It starts no service and reads no context;
         * softbuild does that work.
         */
        @Throws(IllegalStateException::class)
        fun build(userInfo: UserInformation.UserInfoBase?) {
            authImplementation = userInfo
        }

        /**
         * The steps run in order: analytics, bandwidth monitor, app id, error texts, service
         * start, upload queue resume, then shared settings. The user lookup and backup re-sync
         * come last.
         */
        @Throws(IllegalStateException::class)
        fun softbuild(context: Context,launchType: String) {
            JioAnalyticsManager.initialize(context.applicationContext)
            BandwidthMonitor.initConnectionManager()
            DriveConstants.appUuid = mAppSecret
            ErrorMessages.getInstance()?.loadExceptions(context)
            startJioService(context)
            resumeUploadQueue(context,false)
            SharedSettingManager.getInstance()?.initManager(context)
            var jioUser:JioUser?= JioUtils.fetchUserDetails(context)
            // The re-sync runs only in the MyJio app, and only for a stored user whose title is
            // non-empty.
            if(isMyJioApp(context) && jioUser!=null &&
                    jioUser.title!=null && jioUser!!.title!!.isNotEmpty()) {
                // Re-sync the backup settings when the last fetch is older than a day
                val CUT_OFF_TIME = TimeUnit.HOURS.toMillis(24)
                val curDate   = Date(System.currentTimeMillis())
                // Example: if no fetch time is stored, the stored value is 0, so the difference is
                // the full epoch time. That is far above 86,400,000 ms, so the first run always
                // re-syncs.
                val diff = curDate.time- getAutoBackupSettingsTime(context,launchType)
                // The check is strictly greater, so exactly 24 hours since the last fetch does not
                // trigger a re-sync yet.
                if(diff > CUT_OFF_TIME) {
                    updateBackupSetting(context, object : ContactRepository.NoOpContactQueryCallback() {
                        override fun onComplete() {
                            // The timestamp is written only once the update completes. If the
                            // update never reaches onComplete, every later softbuild tries again.
                            setAutoBackupSettingsTime(context)
                        }
                    })
                }
            }

        }

        /**
         * This returns the builder, so calls can be chained, e.g.
         * create(ctx).setAppSecret(s).softbuild(ctx, type).
         */
        fun setAppSecret(secret: String): JioApiBuilder {
            this.mAppSecret = secret
            return this
        }

        companion object JioApiBuilderFactory {
            /**
             * create runs the constructor, so the provider names are set as soon as this returns.
             */
            fun create(context: Context?) = JioApiBuilder(context)
        }

    }
}
