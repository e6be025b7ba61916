package com.meldalia.cloud.tej.sdk.helper

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import org.json.JSONObject
import io.reactivex.subjects.BehaviorSubject
import unnamed.BooleanCallback
import unnamed.JioErrorHandler
import unnamed.ProfilePicStatus
import unnamed.ProfilePicUpdateListener
import unnamed.ScanState
import unnamed.TransferState
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Helper for user profile, OTP, quota and profile pic requests; results reach registered hooks or
 * the shared buses.
 */
@StabilityInferred(parameters = 0)
class UserHelper {

    /**
     * The buses live in the companion, so events posted by any UserHelper instance reach every
     * subscriber.
     */
    companion object {
        internal const val TAG = "UserHelper"
        /**
         * Gets one TransferState per getUserQuota call, on success or fault. Reassigning this var
         * leaves existing subscribers on the old subject.
         */
        var userQuotabus = BehaviorSubject.create<TransferState>()
        /**
         * Gets STARTED when a profile pic update or upload begins, and COMPLETED from
         * ProfilePicCallback or ProfilePicUploadCallback.
         */
        var profilePicBus = BehaviorSubject.create<ProfilePicStatus>()

        /**
         * Fires when state activity of state is changed. For example, it will notify about the start and end of
         * uploading activity
         *
         * @return subscription instance to state changes observer
         */
        fun registerProfilePicBus(consumer: Consumer<ProfilePicStatus>?): Disposable {
            Log.d(TAG, "registerProfilePicBus: ")
            // Events pass through observeOn(AndroidSchedulers.mainThread()), so the consumer may run on a different thread
            // from the caller of onNext.
            return profilePicBus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
        }

        /**
         * Fires when quota space is updated
         *
         * @return subscription instance to quota observer
         */
        @JvmStatic
        fun registerUserQuotaBus(consumer: Consumer<TransferState>?): Disposable {
            Log.d(TAG, "registerUserQuotaBus: ")
            return userQuotabus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
        }

    }

    /**
     * Holds at most one hook per runtime class; setUserHook enforces this.
     */
    private val mUserProfileHookList = ArrayList<UserProfileHook>()

    private fun onEmailLinkGenerated() {
        if (mUserProfileHookList.isNotEmpty()) {
            for (profileHook in mUserProfileHookList) {
                profileHook.onEmailLinkGenerated2()
            }
        }
    }

    /**
     * JioErrorHandler.handleError runs once per hook. Each hook gets null when App.context is
     * null.
     */
    private fun onError(e: JioTejException) {
        if (mUserProfileHookList.isNotEmpty()) {
            for (profileHook in mUserProfileHookList) {
                profileHook.onFault(
                    App.context?.let { context ->
                        JioErrorHandler.handleError(
                            e, context, false
                        )
                    }
                )
            }
        }
    }

    private fun onOTPGenerated() {
        if (mUserProfileHookList.isNotEmpty()) {
            for (profileHook in mUserProfileHookList) {
                profileHook.onOtpGenerated()
            }
        }
    }

    private fun onOTPVerified() {
        if (mUserProfileHookList.isNotEmpty()) {
            for (profileHook in mUserProfileHookList) {
                profileHook.onOtpVerified()
            }
        }
    }

    private fun onUserProfileUpdated() {
        if (mUserProfileHookList.isNotEmpty()) {
            for (profileHook in mUserProfileHookList) {
                profileHook.onUserProfileUpdated2()
            }
        }
    }

    /**
     * get user device details
     */
    fun getDeviceDetails() {
        Log.d(TAG, "getDeviceDetails: ")
        JioDriveAPI.getDeviceDetails(App.context)
    }

    /**
     * Requests the user's quota; the result is posted to the user quota bus.
     */
    fun getUserQuota() {
        Log.d(TAG, "getUserQuota: ")
        // Nothing is returned; the result reaches subscribers of userQuotabus.
        JioDriveAPI.getUserQuota(App.context, object : JioUser.QuotaCallback {
            override fun onQuotaLoaded(quota: JioUser.Quota?) {
                Log.d(
                    TAG,
                    "userQuota response : " + if (quota != null) "allocated: " + quota.allocatedSpace + ", used: " + quota.usedSpace else " data is null"
                )
                // A TransferState is posted even when quota is null. Subscribers must then handle
                // a state with no fields set.
                val stateQuota = TransferState()
                if (quota != null) {
                    stateQuota.bytesDone = quota.usedSpace
                    stateQuota.totalBytes = quota.allocatedSpace
                    stateQuota.finished = quota.isEmailVerified()
                }
                userQuotabus.onNext(stateQuota)

                // Storage plan data is posted only on success, after the bus update.
                UserAnalyticsProfile.postStoragePlanData(JioUtils.fetchUserDetails(App.context))
            }

            override fun onFault(e: JioTejException?) {
                Log.d(TAG, "userQuota() onFault: $e")
                val stateQuota = TransferState()
                // The bus carries a new, empty Exception; e itself is only logged.
                stateQuota.error = Exception()
                userQuotabus.onNext(stateQuota)
            }
        })
    }

    /***
     * To remove hook from internal list
     *
     * @param hook hook to be removed from internal list of hook
     */
    fun removeHook(hook: UserProfileHook): Boolean {
        // Matching uses equals. Returns false when the hook was not in the list.
        return mUserProfileHookList.remove(hook)
    }

    /**
     * To set hook in internal UserProfileHook list
     *
     * @param hook Entity to be added
     */
    fun setUserHook(hook: UserProfileHook) {
        // need to make sure that there may be only single hook of the particular class
        var hookToBeRemoved: UserProfileHook? = null
        // Matching is by exact runtime class. Two instances of one class replace each other, but a
        // subclass counts as a separate class. The new hook is appended, so it is notified last.
        for (i in mUserProfileHookList.indices) {
            val currentHook = mUserProfileHookList[i]
            if (currentHook.javaClass == hook.javaClass) {
                hookToBeRemoved = mUserProfileHookList[i]
                break
            }
        }
        if (hookToBeRemoved != null) {
            mUserProfileHookList.remove(hookToBeRemoved)
        }
        mUserProfileHookList.add(hook)
    }

    /**
     * Updates the user's profile
     *
     * @param newName     to be updated name
     * @param newNickName to be updated nickname
     */
    fun updateUserProfile(newName: String?, newNickName: String?) {
        // The SDK takes the nickname before the name, the reverse of this method's parameter
        // order.
        JioDriveAPI.updateUserProfile(App.context, newNickName, newName, object : JioUser.SuccessListener {
            override fun onFault(e: JioTejException?) {
                // A null exception notifies no hook.
                e?.let { onError(it) }
            }

            override fun onSuccess() {
                onUserProfileUpdated()
            }
        })
    }

    /**************
     *  @brief 	 updateUserProfilePic to update logged in user's profile pic
     *	@param	 fileObjectKey ObjectKey of uploaded file
     */
    fun updateUserProfilePic(fileObjectKey: String) {
        Log.d(TAG, "updateUserProfilePic: $fileObjectKey")
        // STARTED is posted before the request, and ProfilePicCallback later posts COMPLETED.
        profilePicBus.onNext(ProfilePicStatus(ScanState.STARTED))
        JioDriveAPI.updateUserProfilePic(App.context, fileObjectKey, ProfilePicCallback())
    }

    /**
     * Uploads the picture at [profilePicUri] as the user's profile pic; progress is posted to the profile pic bus.
     *
     * @param [profilePicUri] uri of file on device storage, that is to be set as profile pic.
     * @param [source] Communication channel
     */
    fun uploadUserProfilePic(profilePicUri: Uri?, source: String) {
        Log.d(TAG, "uploadUserProfilePic: URI: $profilePicUri, source: $source")
        profilePicBus.onNext(ProfilePicStatus(ScanState.STARTED))
        if (profilePicUri != null) {
            // ProfilePicUploadCallback posts COMPLETED and passes source on to analytics.
            JioDriveAPI.uploadUserProfilePic(App.context, profilePicUri, ProfilePicUploadCallback(source))
        } else {
            profilePicBus.onNext(ProfilePicStatus(ScanState.COMPLETED, false, null))
        }
    }

    /**
     * Verifies the OTP.
     */
    fun verifyOTP(jioEmailId: String?, mobile: String?) {
        JioDriveAPI.verifyOTP(App.context, jioEmailId, "", "", mobile,  object : JioUser.SuccessListener {
            override fun onFault(e: JioTejException?) {
                e?.let { onError(it) }
            }

            override fun onSuccess() {
                onOTPVerified()
            }
        })
    }

    /**
     * Implement UserProfileHookAdapter instead to override only the needed callbacks.
     */
    interface UserProfileHook {
        /**
         * Fires when OTP is generated
         */
        fun onOtpGenerated()

        /**
         * Fires when new user info is set
         */
        fun onUserProfileUpdated2()

        /**
         * Fires when activation otp is verified
         */
        fun onOtpVerified()

        /**
         * Fires when email link is successfully sent to user
         */
        fun onEmailLinkGenerated2()

        /**
         * Fires when any request fails
         *
         * @param error contains all the details of error
         */
        fun onFault(error: JioTejException?)
    }

    /**
     * This class is to receive events from user information SDK.
     * To include user helper in hookList this class must be subclassed and some method of
     * [UserProfileHook] must be overrides which will be called when there is some
     * activity related to user. Developer will get that data through method present in this class
     *
     */
    @StabilityInferred(parameters = 0)
    open class UserProfileHookAdapter : UserProfileHook {
        /**
         * Fires when OTP is generated
         */
        override fun onOtpGenerated() {}

        /**
         * Fires when new user info is set
         */
        override fun onUserProfileUpdated2() {}

        /**
         * Fires when activation otp is verified
         */
        override fun onOtpVerified() {}

        /**
         * Fires when email link is successfully sent to user
         */
        override fun onEmailLinkGenerated2() {}

        /**
         * Fires when any request fails
         *
         * @param jioTejException contains all the details of error
         */
        override fun onFault(jioTejException: JioTejException?) {}
    }

    /**
     * On fault the status carries displayError; on success it carries no message. Analytics always
     * logs the "SAMPLE_STORE" source.
     */
    class ProfilePicCallback : ProfilePicUpdateListener {
        override fun onFault(jioException: JioTejException?) {
            profilePicBus.onNext(ProfilePicStatus(ScanState.COMPLETED, false, jioException?.displayError))
            App.context?.let {
                JioAnalyticUtil.logChangeProfilePicEvent(
                    "FAILED",
                    "SAMPLE_STORE",
                    jioException?.serverErrorResponse,
                    it
                )
            }
        }

        override fun onSuccess(jsonObject: JSONObject?) {
            profilePicBus.onNext(ProfilePicStatus(ScanState.COMPLETED, true, null))
            App.context?.let { JioAnalyticUtil.logChangeProfilePicEvent("SUCCESSFUL", "SAMPLE_STORE", null, it) }
        }
    }

    class ProfilePicUploadCallback(private val source: String) : BooleanCallback {

        /**
         * The success flag on the bus comes from added.
         */
        override fun onToggled(added: Boolean) {
            profilePicBus.onNext(ProfilePicStatus(ScanState.COMPLETED, added, null))
            App.context?.let { JioAnalyticUtil.logChangeProfilePicEvent("SUCCESSFUL", source, null, it) }
        }

        override fun onFault(jioException: JioTejException?) {
            // Unlike ProfilePicCallback, the status message here is the exception code, not
            // displayError.
            profilePicBus.onNext(ProfilePicStatus(ScanState.COMPLETED, false, jioException?.code))
            App.context?.let {
                JioAnalyticUtil.logChangeProfilePicEvent(
                    "FAILED",
                    source,
                    jioException?.serverErrorResponse,
                    it
                )
            }
        }
    }
}
