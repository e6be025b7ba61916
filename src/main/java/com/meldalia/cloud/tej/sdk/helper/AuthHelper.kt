/*
 * Turns login requests arriving on RxJava subjects into SDK login calls and publishes each outcome
 * to subjects held by SdkWrapper.instance. Requests come in three ways: mAuthProvider feeds
 * authConsumer, mOtpAuthProvider feeds otpLoginConsumer, and socialLoginRequests feeds
 * socialLoginConsumer. The auth and OTP consumers store the request in loginData and share
 * loginListener, which reads loginData back when the asynchronous callback fires and emits a
 * LoginResult on tejSSoLoginResponse. The social path has its own callback and emits a JioSession
 * on socialLoginResponse. On a successful login, both paths schedule notification jobs from remote
 * config, save user details, and clear per-user data when the SSO user_id differs from
 * previous_user_id.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.SharedAccountInformation
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.authentication.SecurityType
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sso.SsoPreferences
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import org.json.JSONException
import org.json.JSONObject

import unnamed.AMPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import unnamed.AuthResult
import io.reactivex.functions.Consumer
import unnamed.CryptoUtils
import io.reactivex.disposables.Disposable
import unnamed.FileFilterType
import io.reactivex.schedulers.Schedulers
import unnamed.JioErrorHandler
import unnamed.JioSession
import unnamed.LoginCredentials
import unnamed.LoginResult
import unnamed.LogUtils
import unnamed.PreferencesManager
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Subscriptions are made in the init block at the end of the class, so every subject and consumer
 * property is built before anything subscribes.
 */
class AuthHelper : HelperBase() {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, which is why
     * subscribeOtpAuthProvider filters out the value cached at subscription time.
     */
    private val mOtpAuthProvider = BehaviorSubject.create<AuthResult>()
    /**
     * Subscribed once, from init, so every AuthResult pushed after construction reaches
     * authConsumer.
     */
    private val mAuthProvider = BehaviorSubject.create<AuthResult>()
    /**
     * Each LoginCredentials pushed here triggers one JioDriveAPI.loginUser call through
     * socialLoginConsumer.
     */
    private val socialLoginRequests = BehaviorSubject.create<LoginCredentials>()

    private val stringProviderInjector = ServiceLocator.inject(StringRepository::class.java)

    /**
     * Supplies the localized error text that loginListener puts into failed results, under the
     * keys subscription_id_error and there_was_error.
     */
    private val stringProvider: StringProvider = stringProviderInjector.value
        .createStringProvider(SdkModule.AUTH_MODULE)

    private val mTejLoginResponse = BehaviorSubject.create<LoginResult>()

    private val mSocialLoginResponse = BehaviorSubject.create<JioSession>()

    /**
     * Holds the AuthResult last accepted by authConsumer or otpLoginConsumer. loginListener and
     * its delayed main-thread task read it only when they run, so they see whichever request was
     * stored most recently.
     */
    private var loginData: AuthResult? = null

    /**
     * Holds the current OTP subscription, so a re-subscription can dispose of the earlier one
     * first.
     */
    private var loginDisposable: Disposable? = null

    /**
     * Forwards to the caller only when a user loads. The not-logged-in and fault callbacks are
     * empty, so in those cases the caller's callback is never invoked.
     */
    fun checkLoginStatus(callback: JioUser.UserCallback?) {
        JioDriveAPI.getLoginStatus(App.context, object : JioUser.UserCallback {
            override fun onUserLoaded(user: JioUser?) {
                // Starts the initial data fetch and records the user's title and region before the
                // caller is told, so the caller sees that state already set.
                SdkWrapper.instance?.appFetchInitData()
                SdkWrapper.instance?.setUserData(user?.title, user?.region)
                callback?.onUserLoaded(user)
            }

            override fun IsNotLoggedIn(message: String?) {

            }

            override fun onFault(e: JioTejException?) {}
        })
    }

    /**
     * Resets per-user flags and settings. The login callbacks call it when the SSO user_id differs
     * from previous_user_id, so a new account does not inherit the last account's state.
     */
    fun clearUserPreferences() {
        PreferencesManager.getOrCreate(App.context)
        PreferencesManager.getOrCreate(App.context)?.remove("IS_FIRST_BOARD_CREATED")

        PreferencesManager.getOrCreate(App.context)
            ?.remove("IS_QUOTA_CALLED")
        AMPreferences.removeKey(
            App.context,
            "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE"
        )
        // Stores 0 as the cached free-memory total, so the next reading has to come from a fresh
        // value.
        AMPreferences.applyLong(
            App.context,
            "shared_pref_free_mem_total_size",
            0L
        )
        PreferencesManager.getOrCreate(App.context)?.putBoolean("is_network_preference_agreed", false)
        // The welcome-back flag is reset only when no enterprise user is stored; for an enterprise
        // user it is kept.
        if (JioUtils.getEnterpriseUser(App.context) == null) {
            PreferencesManager.getOrCreate(App.context)
                ?.putBoolean("is_welcome_back_shown", false)
        }
        PreferencesManager.getOrCreate(App.context)?.putBoolean("is_frs_completed", false)
        // Puts the selected security type back to none for the next user.
        AMPreferences.applyString(App.context, "SelectedSecurity", SecurityType.none.rawValue)
        DataRepository.resetSortInPreference()
    }

    /**
     * Reading this property has a side effect: each read disposes of the live OTP subscription and
     * subscribes again. Reading it twice leaves one subscription, not two.
     */
    val otpAuthProvider: BehaviorSubject<AuthResult>
        /**
         * Re-subscribes the OTP login consumer and returns the subject
         * that receives the AuthResult for OTP login
         */
        get() = mOtpAuthProvider.also { subscribeOtpAuthProvider() }

    fun getSocialLoginRequests(): BehaviorSubject<LoginCredentials> {
        return socialLoginRequests
    }

    /**
     * @return the subject that receives the AuthResult for login
     */
    val authProvider: BehaviorSubject<AuthResult>
        get() = mAuthProvider

    /**
     * @return subject that pushes social login responses
     */
    fun getSocialLoginResponse(): BehaviorSubject<JioSession> {
        return mSocialLoginResponse
    }

    val tejLoginResponse: BehaviorSubject<LoginResult>
        get() = mTejLoginResponse

    /**
     * Needs both a provider id and a non-null ssoLogin flag; if either is missing, the request is
     * dropped and no response is emitted. The fifth argument is null, and the mode is always
     * login_mode_tej.
     */
    private val socialLoginConsumer = Consumer<LoginCredentials> { requestObject ->
        val provider = requestObject.provider
        val provider_id = provider?.providerId
        val isEnterpriseUserLogin = requestObject.ssoLogin
        if (provider_id != null && isEnterpriseUserLogin != null) {
            val isEnterpriseUserLoginTemp = isEnterpriseUserLogin
            JioDriveAPI.loginUser(
                App.context,
                provider_id,
                requestObject.fcmToken,
                requestObject.token,
                null,
                requestObject.username,
                requestObject.password,
                "login_mode_tej",
                false,
                isEnterpriseUserLoginTemp,
                object : JioUser.LoginCallback {
                    // Parses the message as JSON into a session. If parsing fails, the exception
                    // is printed and the session is still emitted with no user details, so
                    // subscribers always get a response on this path.
                    override fun IsNotLoggedIn(message: String?) {

                        val loginResult = JioSession()
                        try {
                            loginResult.handleResponse(JSONObject(message))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        loginResult.userDetails = null

                        SdkWrapper.instance?.let { sdkWrapper ->
                            sdkWrapper.socialLoginResponse
                                ?.onNext(loginResult)
                        }

                        JioAnalyticUtil.logSignInEvent(
                            false,
                            requestObject.provider?.name,
                            message,
                            false,
                            App.context
                        )
                    }

                    // The LoggedIn flag is written with commit, which writes synchronously before
                    // any of the scheduling below runs.
                    override fun isLoggedIn(user: JioUser?, message: String?) {

                        App.context?.getSharedPreferences("UserLoggedIn", Context.MODE_PRIVATE)
                            ?.edit()?.putBoolean("LoggedIn", true)?.commit()
                        val loginResult = JioSession()
                        try {
                            val response = JSONObject(message)
                            loginResult.handleResponse(response)
                            PreferencesManager.getOrCreate(App.context)
                                ?.putString(
                                    "USER_LOGIN_DATE",
                                    Util.getCurrentDate()
                                )
                            PreferencesManager.getOrCreate(App.context)
                                ?.putBoolean("IS_LOGGED_IN_TO_ANDROID_R", true)
                            // org.json's optString returns an empty string for a missing key, so
                            // the null test always passes. Only a value of "Y" in any case
                            // schedules the new-user notifications.
                            if (response.optString("isNewUserNotify") != null && response.optString(
                                    "isNewUserNotify"
                                ).equals("Y", ignoreCase = true)
                            ) {
                                // Each remote-config flag is read separately; a missing cache or
                                // config skips only that one job.
                                JioFileCache.getOrCreateInstance()?.remoteConfig?.let {
                                    val isWalcomeNotificationEnabled = it.getBoolean(
                                        "NEW_USER_WELCOME_NOTIFICATION"
                                    )
                                    if (isWalcomeNotificationEnabled) {
                                        JioWorkManagerAppUtil.addNewUserNotificationJobScheduler()
                                    }
                                }

                                JioFileCache.getOrCreateInstance()?.remoteConfig?.let {
                                    val isNewUser6HrsLoginNotificationEnabled = it.getBoolean(
                                        "NEW_USER_LOGIN_AFTER_6HR_NOTIFICATION"
                                    )
                                    if (isNewUser6HrsLoginNotificationEnabled) {
                                        JioWorkManagerAppUtil.addNewUser6HrsNotificationJobScheduler()
                                    }
                                }

                                JioFileCache.getOrCreateInstance()?.remoteConfig?.let {
                                    val isNewUser12HrNotificationEnabled = it.getBoolean(
                                        "NEW_USER_REFERRAL_AFTER_12HR_NOTIFICATION"
                                    )
                                    if (isNewUser12HrNotificationEnabled) {
                                        JioWorkManagerAppUtil.addNewUser12HrsNotification()
                                    }
                                }
                            }

                            JioFileCache.getOrCreateInstance()?.remoteConfig?.let {
                                val isWeeklyBackupNotificationEnabled = it.getBoolean(
                                    "WEEKLY_BACKUP_COMPLETE_NOTIFICATION"
                                )
                                if (isWeeklyBackupNotificationEnabled) {
                                    JioWorkManagerAppUtil.addWeeklyBackupCompleteNotification()
                                }

                            }
                            JioFileCache.getOrCreateInstance()?.remoteConfig?.let {
                                val isEmailVerificationNotificationEnabled = it.getBoolean(
                                    "EMAIL_VERIFICATION_NOTIFICATION_COMPLETE"
                                )
                                // optBoolean returns false for a missing key, so a response
                                // without isEmailIdVerified counts as unverified. On this path the
                                // job also needs authProviderId to be the string "4".
                                if (isEmailVerificationNotificationEnabled && !response.optBoolean(
                                        "isEmailIdVerified"
                                    )
                                    && response.optString(
                                        "authProviderId"
                                    ) == "4"
                                ) {
                                    JioWorkManagerAppUtil.addEmailVerificationNotification(
                                        Utils.getConfigValueFromJSON(
                                            "email_verify_duration",
                                            true
                                        )
                                    )
                                }
                            }
                            // Mobile verification is scheduled only for non-enterprise users whose
                            // response lacks a true isMobileNumVerified.
                            if (JioUtils.getEnterpriseUser(App.context) == null && !response.optBoolean(
                                    "isMobileNumVerified"
                                )
                            ) {
                                JioWorkManagerAppUtil.addMobileVerificationNotification(
                                    Utils.getConfigValueFromJSON(
                                        "mobile_verify_duration",
                                        false
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Set after the try block, so the session is marked successful even if
                        // parsing or scheduling above threw part way.
                        loginResult.isSuccess = true
                        loginResult.userDetails = user

                        JioWorkManagerAppUtil.addUserProperties24hrsJobScheduler()
                        // Kept in its own try so that a database failure does not stop the folder,
                        // analytics and response steps below.
                        try {
                            val databaseHelper = DatabaseHelper.getInstance()
                            databaseHelper?.updateUserPreferences(
                                App.context,
                                loginResult.lastResponse
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            FilesContainer.instantiate()
                            // When the user is null, the folder key, user data, saved details and
                            // the stored authProviderId are all skipped; the response is still
                            // sent below.
                            if (user != null) {
                                SdkWrapper.instance?.fileHelper
                                    ?.setAutoBackupFolderKey(user.name)
                                SdkWrapper.instance?.setUserData(user.title, user.region)

                                JioDriveAPI.saveUserDetail(App.context)
                                PreferencesManager.getOrCreate(App.context)
                                    ?.putString(
                                        "authProviderId", user.userId
                                    )
                            }

                            // The two SSO ids are compared as nullable strings. Two nulls count as
                            // equal, so nothing is cleared, but a null on only one side clears the
                            // offline files and the user preferences.
                            if (App.context?.let {
                                    SsoPreferences.getString(
                                        it,
                                        "user_id"
                                    )
                                } != App.context?.let {
                                    SsoPreferences.getString(
                                        it,
                                        "previous_user_id"
                                    )
                                }
                            ) {
                                JioDriveAPI.clearOfflineFilesOnLogin(App.context)
                                clearUserPreferences()
                                JioLog.d(
                                    "Test", "Clearing the offline cache !!!!"
                                )
                            }

                            JioAnalyticUtil.logSignInEvent(
                                true,
                                requestObject.provider?.name,
                                "SUCCESS",
                                App.deeplinkFLow == 11,
                                App.context
                            )

                            user?.let { UserAnalyticsProfile.initialProfile(it) }
                            JioAnalyticUtil.setUserName(
                                user?.title,
                                App.context
                            )
                            // The success session is emitted inside this try, so an exception from
                            // any earlier step in the block means subscribers never receive it.
                            SdkWrapper.instance?.let { sdkWrapper ->
                                sdkWrapper.socialLoginResponse?.onNext(loginResult)
                            }

                            // Starts the board sync through startService with the startBoardSync
                            // extra. loginListener instead hands the intent straight to the
                            // running service instance.
                            val boardSyncIntent = Intent(App.context, BoardSyncService::class.java)
                            boardSyncIntent.putExtra("startBoardSync", true)
                            App.context?.startService(boardSyncIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Runs after the try/catch, so the 24-hour scheduler is set up even if the
                        // steps above failed.
                        JioWorkManagerUtil.schedule24HoursSchedulerSerivce(App.context)
                    }

                    // JioErrorHandler turns the exception into an error object. With no context,
                    // error is null, and JSONObject.put with a null value stores nothing, so the
                    // session is built from an empty object.
                    override fun onFault(e: JioTejException?) {
                        val error = App.context?.let {
                            JioErrorHandler.handleError(
                                e,
                                it, false
                            )
                        }
                        val response = JSONObject()
                        try {
                            response.put("error", error?.error)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        val session = JioSession()
                        // The request id is kept on the session so that subscribers can match the
                        // failure to the request.
                        session.sessionId = error?.requestId
                        session.handleResponse(response)

                        SdkWrapper.instance?.let { sdkWrapper ->
                            sdkWrapper.socialLoginResponse
                                ?.onNext(session)
                        }
                        if (error != null) {
                            JioLog.e("Login_Error", error.error)
                        }
                        JioAnalyticUtil.logSignInEvent(
                            false,
                            requestObject.provider?.name,
                            error?.serverErrorResponse,
                            false,
                            App.context
                        )
                    }
                })
        }
    }

    /**
     * Shared by the auth and OTP login paths. Every outcome except a null user in isLoggedIn ends
     * with a LoginResult emitted on SdkWrapper's tejSSoLoginResponse.
     */
    private val loginListener: JioUser.LoginCallback = object : JioUser.LoginCallback {
        // Builds a failed result from the message. If the message is not JSON, processResponse is
        // skipped and the result carries only isSuccess false.
        override fun IsNotLoggedIn(message: String?) {
            val result = LoginResult()
            result.isSuccess = false

            var responseObject: JSONObject? = null
            try {
                responseObject = JSONObject(message)
            } catch (e: Exception) {
                JioLog.writeLog("AuthHelper", e.message, Log.ERROR)
            }
            // A JSON message with no error field is wrapped. For example, {"code":"7"} becomes
            // {"error":"{\"code\":\"7\"}"}, so subscribers always find the message under "error".
            if (responseObject != null && TextUtils.isEmpty(responseObject.optString("error"))) {
                responseObject = JSONObject()
                try {
                    responseObject.put("error", message)
                } catch (e: JSONException) {
                    JioLog.writeLog("AuthHelper", e.message, Log.ERROR)
                }
            }
            if (responseObject != null) {
                result.processResponse(responseObject)
            }

            // The provider comes from the request stored by the consumer that started this login.
            val providerName = loginData?.provider?.name

            JioAnalyticUtil.logSignInEvent(
                false,
                providerName,
                message,
                false,
                App.context
            )

            // This exception is used only for the log line below; subscribers receive result, not
            // error.
            val error = JioTejException()
            error.error = message
            // The code is copied only when the parsed response exposes a code field; getString can
            // still throw, and that is caught.
            if (responseObject != null && result.response != null && (result.response!!.has("code"))) {
                try {
                    error.code = result.response?.getString("code")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            JioLog.e("Login_Error", error.error)

            SdkWrapper.instance?.let { sdkWrapper ->
                sdkWrapper.tejSSoLoginResponse?.onNext(result)
            }
        }

        // A null user returns at once: no result is emitted, and neither board sync nor the
        // 24-hour scheduler runs.
        override fun isLoggedIn(user: JioUser?, message: String?) {
            if (user == null) {
                return
            }

            try {
                val response = LoginResult()
                //update the lastLoggedINDate in prefs
                PreferencesManager.getOrCreate(App.context)?.putString(
                    "USER_LOGIN_DATE",
                    Util.getCurrentDate()
                )
                PreferencesManager.getOrCreate(App.context)?.putBoolean("IS_LOGGED_IN_TO_ANDROID_R", true)
                // A message that is not valid JSON throws here and sends control to the catch
                // block, which emits a generic failure.
                val responseObject = JSONObject(message)
                response.processResponse(responseObject)
                if (responseObject.optString("isNewUserNotify") != null && responseObject.optString(
                        "isNewUserNotify"
                    ).equals("Y", ignoreCase = true)
                ) {
                    val instance =
                        JioFileCache.getOrCreateInstance()
                    if (instance != null) {
                        val remoteConfig = instance.remoteConfig
                        if (remoteConfig != null) {
                            val isWalcomeNotificationEnabled =
                                remoteConfig.getBoolean(
                                    "NEW_USER_WELCOME_NOTIFICATION"
                                )
                            if (isWalcomeNotificationEnabled) {
                                JioWorkManagerAppUtil.addNewUserNotificationJobScheduler()
                            }
                        }
                    }

                    val instance1 =
                        JioFileCache.getOrCreateInstance()
                    if (instance1 != null) {
                        val remoteConfig1 = instance1.remoteConfig
                        if (remoteConfig1 != null) {
                            val isNewUser6HrsLoginNotificationEnabled =
                                remoteConfig1.getBoolean(
                                    "NEW_USER_LOGIN_AFTER_6HR_NOTIFICATION"
                                )
                            if (isNewUser6HrsLoginNotificationEnabled) {
                                JioWorkManagerAppUtil.addNewUser6HrsNotificationJobScheduler()
                            }
                        }
                    }

                    val instance2 =
                        JioFileCache.getOrCreateInstance()
                    if (instance2 != null) {
                        val remoteConfig2 = instance2.remoteConfig
                        if (remoteConfig2 != null) {
                            val isNewUser12HrNotificationEnabled =
                                remoteConfig2.getBoolean(
                                    "NEW_USER_REFERRAL_AFTER_12HR_NOTIFICATION"
                                )
                            if (isNewUser12HrNotificationEnabled) {
                                JioWorkManagerAppUtil.addNewUser12HrsNotification()
                            }
                        }
                    }
                }
                val instance3 =
                    JioFileCache.getOrCreateInstance()
                if (instance3 != null) {
                    val remoteConfig3 = instance3.remoteConfig
                    if (remoteConfig3 != null) {
                        val isWeeklyBackupNotificationEnabled =
                            remoteConfig3.getBoolean(
                                "WEEKLY_BACKUP_COMPLETE_NOTIFICATION"
                            )
                        if (isWeeklyBackupNotificationEnabled) {
                            JioWorkManagerAppUtil.addWeeklyBackupCompleteNotification()
                        }
                    }
                }
                val instance4 =
                    JioFileCache.getOrCreateInstance()
                if (instance4 != null) {
                    val remoteConfig4 = instance4.remoteConfig
                    if (remoteConfig4 != null) {
                        val isEmailVerificationNotificationEnabled =
                            remoteConfig4.getBoolean(
                                "EMAIL_VERIFICATION_NOTIFICATION_COMPLETE"
                            )
                        // Unlike the social path, this one does not check authProviderId before
                        // scheduling the email verification job.
                        if (isEmailVerificationNotificationEnabled && !responseObject.optBoolean(
                                "isEmailIdVerified"
                            )
                        ) {
                            JioWorkManagerAppUtil.addEmailVerificationNotification(
                                Utils.getConfigValueFromJSON(
                                    "email_verify_duration",
                                    true
                                )
                            )
                        }
                    }
                }
                if (JioUtils.getEnterpriseUser(App.context) == null && !responseObject.optBoolean(
                        "isMobileNumVerified"
                    )
                ) {
                    JioWorkManagerAppUtil.addMobileVerificationNotification(
                        Utils.getConfigValueFromJSON(
                            "mobile_verify_duration",
                            false
                        )
                    )
                }
                UserAnalyticsProfile.initialProfile(user)

                // Bundle.getBoolean gives false for a missing key, so isJioIdLogin is null only
                // when loginData or its extras are null. Only a true value marks the user and logs
                // the mode as JioPC.
                val isJioIdLogin = loginData?.extras?.getBoolean("isJioIdLogin")
                LogUtils.debug("setBrateRiaPCUser", isJioIdLogin.toString())
                JioUtils.setBrateRiaPCUser(App.context, isJioIdLogin == true)

                val login_mode = if (isJioIdLogin == true) "JioPC" else {
                    loginData?.provider?.name
                }
                JioAnalyticUtil.logSignInEvent(
                    true,
                    login_mode,
                    "SUCCESS",
                    App.deeplinkFLow == 11,
                    App.context
                )

                JioAnalyticUtil.setUserName(
                    user.title,
                    App.context
                )

                SdkWrapper.instance?.fileHelper?.setAutoBackupFolderKey(user.name)
                response.userDetails = user


                JioWorkManagerAppUtil.addUserProperties24hrsJobScheduler()
                // A user with an empty title is treated as a failed login: the else branch emits
                // the subscription_id_error text with isSuccess false.
                if (!TextUtils.isEmpty(user.title)) {
                    // Stores the parsed server response as user preferences before the user data
                    // and saved details are updated.
                    DatabaseHelper.getInstance()?.updateUserPreferences(App.context, response.response)
                    SdkWrapper.instance?.appFetchInitData()
                    SdkWrapper.instance?.setUserData(user.title, user.region)
                    JioDriveAPI.saveUserDetail(App.context)
                    if (App.context?.let { SsoPreferences.getString(it, "user_id") } !=
                        App.context?.let { SsoPreferences.getString(it, "previous_user_id") }
                    ) {
                        JioDriveAPI.clearOfflineFilesOnLogin(App.context)
                        clearUserPreferences()
                        LogUtils.debug(
                            "Test", "Clearing the offline cache !!!!"
                        )
                    }
                    // Fetched with true as its second argument; a null context or a missing
                    // manager leaves this null, and the checks below are skipped.
                    val sharedAccountInformation: SharedAccountInformation? =
                        App.context?.let {
                            SharedSettingManager.getInstance()
                                ?.getSharedAccountInformation(it, true)
                        }

                    // Clears the auto-backup settings when they are enabled and either belong to
                    // another network or match this user. Account name "A" with network "B"
                    // deletes them. A null or matching name deletes them only if the stored email
                    // equals the encrypted title. A matching name with another email keeps them.
                    if (sharedAccountInformation != null && sharedAccountInformation.getEnabled()) {
                        if (sharedAccountInformation.getAccountName() == null || sharedAccountInformation.getAccountName() == user.network) {
                            if (sharedAccountInformation.getAccountEmail() != null
                                && sharedAccountInformation.getAccountEmail() ==
                                App.context?.let { CryptoUtils.encryptString(it, user.title) }
                            ) {

                                JioDriveAPI.amDeleteSettingsData(App.context)
                            }
                        } else {

                            JioDriveAPI.amDeleteSettingsData(App.context)
                        }
                    }
                    // Opens the app root folder, when its key is known, with the current time and
                    // no MIME filter.
                    if (SdkWrapper.instance?.appRootFolderKey != null) {
                        SdkWrapper.instance?.fileHelper?.setAndOpenCurrentFolder(
                            SdkWrapper.instance?.appRootFolderKey, System.currentTimeMillis(),
                            FileFilterType.MIME_TYPE_ALL
                        )
                    }
                    // Runs 500 ms later on the main thread and reads loginData at that moment, not
                    // when the login finished.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val extras = loginData?.extras
                        // The outer test lets through a simNumber that is empty or anything other
                        // than login_mode_tej; the inner one then needs login_mode_sso. So only
                        // SSO-mode users with the START_AUTO_BACKUP_ALARM extra set reach the
                        // alarm.
                        if (extras != null && (extras
                                .getBoolean("com.meldalia.cloud.tej.START_AUTO_BACKUP_ALARM", false)) &&
                            (TextUtils.isEmpty(user.simNumber) || !user.simNumber.equals(
                                "login_mode_tej",
                                ignoreCase = true
                            ))
                        ) {
                            if (!TextUtils.isEmpty(user.simNumber) && user.simNumber.equals(
                                    "login_mode_sso",
                                    ignoreCase = true
                                )
                            ) {

                                // Creates the auto-backup alarm 3000 ms from now, then broadcasts
                                // the cancel action, in that order.
                                BackupUtil.createAutoBackupAlarm(
                                    App.context,
                                    System.currentTimeMillis() + 3000,
                                    true
                                )
                                App.context?.sendBroadcast(Intent("com.meldalia.cloud.tej.CANCEL_AUTO_BACKUP_ALARM"))
                            }
                        }


                        // Fires at most once, while both the shown flag and the network-agreement
                        // flag are unset; the shown flag is set at once. clearUserPreferences
                        // resets only the agreement flag, not the shown flag.
                        if (extras != null &&
                            (extras.getBoolean("silent login", false)) &&
                            PreferencesManager.getOrCreate(App.context)?.getBoolean(
                                "is_silent_login_notification_shown", false
                            ) != true && PreferencesManager.getOrCreate(App.context)?.getBoolean(
                                "is_network_preference_agreed", false
                            ) != true
                        ) {
                            PreferencesManager.getOrCreate(App.context)?.putBoolean(
                                "is_silent_login_notification_shown",
                                true
                            )
                            App.context?.let {
                                JioAnalyticUtil.logSilentLoginNotificationTriggeredEvent(it)
                            }
                        }

                    }, 500)


                } else {
                    val error =
                        stringProvider.getString("subscription_id_error")
                    val loginMode = loginData?.provider?.name
                    JioAnalyticUtil.logSignInEvent(
                        false,
                        loginMode,
                        error,
                        false,
                        App.context
                    )
                    response.isSuccess = false
                    val errorObject = JSONObject()
                    errorObject.put("error", error)
                    response.processResponse(errorObject)

                }
                // Reached from both the success branch and the empty-title branch, so exactly one
                // result is emitted here when no exception occurs.
                SdkWrapper.instance?.let { sdkWrapper ->
                    sdkWrapper.tejSSoLoginResponse?.onNext(response)
                }
                JioAnalyticUtil.setUserName(
                    user.title,
                    App.context
                )

                SdkWrapper.instance?.let { sdkWrapper ->
                    sdkWrapper.fileHelper?.setAutoBackupFolderKey(user.name)

                }
            } catch (e: Exception) {
                val loginMode = loginData?.provider?.name
                JioAnalyticUtil.logSignInEvent(
                    false,
                    loginMode,
                    e.message,
                    false,
                    App.context
                )
                val stringProvider =
                    stringProvider.getString("there_was_error")
                val response = LoginResult()
                response.isSuccess = false
                val errorObject = JSONObject()
                try {
                    errorObject.put("error", stringProvider)
                } catch (ex: Exception) {
                }
                response.processResponse(errorObject)

                SdkWrapper.instance?.let { sdkWrapper ->
                    sdkWrapper.tejSSoLoginResponse?.onNext(response)
                }
            }
            // Runs after both the success and the failure paths. The safe call on the static
            // instance means nothing happens when no BoardSyncService instance is set.
            val boardSyncIntent = Intent(App.context, BoardSyncService::class.java)
            boardSyncIntent.putExtra("startBoardSync", true)
            BoardSyncService.boardSyncService?.handleIntent(boardSyncIntent)
            JioWorkManagerUtil.schedule24HoursSchedulerSerivce(App.context)
        }

        // Drops the account-selection check flag before reporting, so that this flag is absent
        // after any failed login.
        override fun onFault(jioTejException: JioTejException?) {
            App.context?.let {
                SsoPreferences.remove(it, "com.meldalia.cloud.tej.IS_NOT_CHECK_FOR_ACCOUNT_SELECTION")
            }
            val obj = JSONObject()
            try {
                // A null localizedMessage makes put remove the key, leaving an empty object.
                obj.put("error", jioTejException?.localizedMessage)
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            val response = LoginResult()
            response.processResponse(obj)

            // Assigned after processResponse, so the result is failed whatever the parsed object
            // holds.
            response.isSuccess = false

            SdkWrapper.instance?.let { sdkWrapper ->
                sdkWrapper.tejSSoLoginResponse?.onNext(response)
            }
            JioLog.e("Login_Error", jioTejException?.error)

            val loginMode = loginData?.provider?.name
            JioAnalyticUtil.logSignInEvent(
                false,
                loginMode,
                jioTejException?.serverErrorResponse,
                false,
                App.context
            )
        }
    }

    /**
     * Subscribes [authConsumer] to [mAuthProvider]; errors are ignored
     */
    private fun subscribeAuthProvider() {
        // Events arrive on the main thread. The empty error handler means an onError on the
        // subject ends this subscription without any report.
        mAuthProvider
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(authConsumer) { }
    }

    /**
     * Called when an auth result is emitted; reports the failure or calls the login API
     */

    private val authConsumer = Consumer<AuthResult> { authResult: AuthResult? ->
        loginData = authResult

        // On failure, only a 400 status with non-empty details is parsed. Bundle.getInt gives 0
        // when the key is absent, so with extras present a missing status becomes 0 and nothing is
        // parsed. A 401 gives a result with just statusCode and isSuccess false.
        if (authResult?.isFailure == true) {
            val extras = loginData?.extras
            val errorMessage = extras?.getString("extra_details")
            val statusCode = extras?.getInt("extra_status_code")
            val loginResult = LoginResult()
            if (statusCode != null) {
                loginResult.statusCode = statusCode
            }
            loginResult.isSuccess = false
            if (statusCode == 400 && !TextUtils.isEmpty(errorMessage)) {
                try {
                    val response = JSONObject(errorMessage)
                    loginResult.processResponse(response)
                } catch (e: JSONException) {
                    JioLog.writeLog("AuthHelper", e.message, Log.ERROR)
                }
            }

            SdkWrapper.instance?.let { sdkWrapper ->
                sdkWrapper.tejSSoLoginResponse?.onNext(loginResult)
            }
        } else {
            // The LoggedIn flag is committed before the login request goes out, so it is set even
            // if the server later rejects the login.
            App.context?.getSharedPreferences("UserLoggedIn", Context.MODE_PRIVATE)
                ?.edit()?.putBoolean("LoggedIn", true)?.commit()
            val loginData: Bundle? = loginData?.extras
            // Without a provider id or extras, no login is attempted and nothing is emitted.
            authResult?.provider?.providerId?.let {
                if (loginData != null) {
                    // Every credential is read from the extras by key; a missing key becomes null.
                    // The tenth argument is always true on this path.
                    JioDriveAPI.loginUser(
                        App.context,
                        it,
                        loginData.getString(
                            "FCM_TOKEN"
                        ),
                        loginData.getString(
                            "com.meldalia.cloud.tej.EXTRA_SSO_TOKEN"
                        ),
                        loginData.getString(
                            "com.meldalia.cloud.tej.EXTRA_SSO_LB_COOKIE"
                        ),
                        loginData.getString(
                            "com.meldalia.cloud.tej.EXTRA_LOGIN_USER_ID"
                        ),
                        loginData.getString(
                            "com.meldalia.cloud.tej.EXTRA_LOGIN_PASSWORD"
                        ),
                        loginData.getString(
                            "com.meldalia.cloud.tej.EXTRA_LOGIN_MODE"
                        ),
                        loginData.getBoolean(
                            "com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE"
                        ), true, loginListener
                    )
                }
            }
        }
    }

    /**
     * Disposes of a still-active earlier subscription so that only one OTP consumer listens at a
     * time.
     */
    private fun subscribeOtpAuthProvider() {
        if (loginDisposable != null && !loginDisposable!!.isDisposed) {
            loginDisposable?.dispose()
        }
        // The value cached in the subject now (an earlier attempt's) is skipped, so it does not
        // start another login; the subscription happens later on io, often after the caller's new
        // value, so it is skipped by identity rather than by count.
        val cached: AuthResult? = mOtpAuthProvider.value
        // The filter compares by reference. Pushing the same AuthResult object again is ignored,
        // but a new object with equal contents passes.
        loginDisposable = mOtpAuthProvider
            .filter { it !== cached }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(otpLoginConsumer) { }
    }

    /**
     * Stores the request, then fetches an FCM token before logging in. Only onSuccess is
     * overridden. When the token or the extras are null, no login runs and nothing is emitted, so
     * the caller gets no response.
     */
    private val otpLoginConsumer = Consumer<AuthResult> { data: AuthResult? ->
        loginData = data
        Log.d("OTPLOGIN", "accept: $data")
        Util.getFCMToken(App.context, object : Util.FcmTokenListener {
            override fun onSuccess(fcmToken: String?) {

                App.context?.getSharedPreferences("UserLoggedIn", Context.MODE_PRIVATE)
                    ?.edit()?.putBoolean("LoggedIn", true)?.commit()
                val loginData: Bundle? = loginData?.extras
                if (loginData != null && fcmToken != null) {
                    JioDriveAPI.loginWithOTP(
                        App.context,
                        loginData.getString(
                            "Email"
                        ),
                        loginData.getString(
                            "mobile_no"
                        ),
                        loginData.getString(
                            "verify_otp"
                        ),
                        fcmToken,
                        "login_mode_otp",
                        loginData.getBoolean("isJioIdLogin"),
                        loginData.getBoolean("isEnterpriseLogin"),
                        loginListener
                    )
                }
            }
        })
    }


    /**
     * Runs after every property initializer above, because Kotlin initializes in textual order.
     * Moving this block above the consumer properties would subscribe them while still null.
     */
    init {
        subscribeAuthProvider()
        subscribeOtpAuthProvider()

        // Uses subscribeOn only, so socialLoginConsumer runs on whichever thread calls onNext on
        // the subject.
        socialLoginRequests
            .subscribeOn(Schedulers.io())
            .subscribe(socialLoginConsumer) { }
    }
}
