/*
 * Holds the login screen's state and runs its sign-in flows as an AndroidX ViewModel. StateFlow
 * and Compose fields carry the progress dialog, the input, the error text, the OTP button, the
 * language label and login-option visibility. Text passed to setEmailMobileTxt enables the OTP
 * button, and loginWithOTP goes through initiatePermissionCheck, which may request SMS permission
 * before verifyNumAndSendOTP sends the OTP and opens the OTP route. Google sign-in ends in
 * useAuthToken, which feeds the SDK social-login stream that registerDisposable subscribes to,
 * while Facebook sign-in reports to FacebookLoginCallback. startBeforeInit, goToHome,
 * doDefaultFlow and postTwoFa then route to the passphrase, email verification, main or share
 * screens. onViewCreated must run before Google sign-in, and onDestroy releases the subscriptions.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import com.google.android.material.snackbar.Snackbar
import unnamed.StringRepository
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.facebook.login.LoginManager
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.AccountPicker
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.eventobserver.Event
import com.vallelia.jio.jiosdk.eventobserver.EventController
import com.vallelia.jio.jiosdk.system.DeviceAccount
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.amiko.activity.DeviceAccountListActivity
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.client.app.EmailVerifyActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.ShareFileActivity
import com.meldalia.cloud.tej.client.app.UploadToBrateRiaActivity
import com.meldalia.cloud.tej.client.frag.GAuthViewModel
import com.meldalia.cloud.tej.client.frag.TokenResult
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.onboarding.OnBoardingFragmentContainerActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.Logger
import com.facebook.CallbackManager
import unnamed.CardAction
import io.reactivex.functions.Consumer
import unnamed.Routes
import unnamed.AccountsCallback
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import androidx.activity.compose.ManagedActivityResultLauncher
import unnamed.AppPreferences
import unnamed.LoginCredentials
import androidx.compose.ui.platform.SoftwareKeyboardController
import unnamed.PreferencesManager
import io.reactivex.schedulers.Schedulers
import unnamed.SharedFilesCallback
import unnamed.SdkModule
import unnamed.TabItem

/**
 * The StringRepository is used only to build stringProvider for SdkModule.AUTH_MODULE, and every
 * user-facing text here is looked up through that provider by key. mCallbackManager is the
 * Facebook CallbackManager handed to LoginManager.registerCallback in registerFbLoginCallback, so
 * Facebook login results reach FacebookLoginCallback only through this manager.
 */
open class LoginViewModel(
    stringRepository: StringRepository,
    val mCallbackManager: CallbackManager,
) : ViewModel() {

    /**
     * State of the blocking progress dialog: isShow toggles it and msg is its text. The default
     * (false, "") is the hidden state that dismissProgressDialog restores.
     */
    data class ProgressDetails(val isShow: Boolean = false, val msg: String = "")

    private var diff: Long = 0
    /**
     * Subscription to SdkWrapper's socialLoginResponse created by registerDisposable. A non-null
     * value makes registerDisposable skip subscribing again, and it is reset to null when the
     * owning activity is destroyed or onDestroy runs.
     */
    private var disposable: Disposable? = null
    /**
     * Set only when an email OTP is sent successfully in verifyNumAndSendOTP, while startDate is
     * set when any OTP request starts. Both are exposed through getters and setters.
     */
    private var endDate: Date? = null
    /**
     * Assigned in subscribeToGAuthVM (from onViewCreated). Until then every
     * gAuthViewModel?.fetchToken call is skipped by the safe call, although the callers still show
     * the progress dialog.
     */
    private var gAuthViewModel: GAuthViewModel? = null
    /**
     * Once launchEventAndTokenUpdateFromForeground returns true, goToHome's defaultFlow stops
     * calling it again for this ViewModel.
     */
    private var isAnalyticsUpdated = false
    /**
     * Written from the disableBusinessLogin preference in onViewCreated and from the third-party
     * change hook.
     */
    private var isHideEnterpiseLoginToggle = false
    @JvmField var isHideFacebookLogin = false
    @JvmField var isHideGoogleLogin = false
    @JvmField var isHideBrateRiaPCLogin = false
    /**
     * Written from the disableZLALogin preference in onViewCreated and from the third-party change
     * hook.
     */
    private var isHideZlaLogin = false
    /**
     * Set by verifyNumAndSendOTP: true when the input had no "@". handleErrorMessages reads it to
     * choose between the number and the email error text.
     */
    private var isMobileNumber = false
    /**
     * Becomes true when the OTP request fails with SCLN0110, TEJVF0002 or SCLN0032. Only the
     * setter clears it again.
     */
    private var isNumberNotVerified = false
    /**
     * Guards the passphrase screen in startMainActivityAndFinishThis: while false, a verified user
     * is sent to the passphrase screen. postTwoFa sets it to true after that call.
     */
    private var isPassphraseValidationDone = false
    /**
     * Set to true only in postSmsPermissionGranted when the SMS permission status is 0. It is
     * forwarded as is_sms_permission in the OTP route.
     */
    private var isSMSPermission = false
    /**
     * Cleared on every input change, on a tab reset, after any trouble-login result and in
     * hideNonJioLayout. It is set by the not-found and SCLN0311 OTP errors.
     */
    private var isTroubleSigning = false
    /**
     * Holds the input for an email login, or "" for a mobile login. It is passed to
     * sendOtpForLogin and into the OTP route.
     */
    private var mEmailId: String? = null
    /**
     * Client used only by the fallback Google sign-in path. Any previous instance is disconnected
     * before a new one replaces it, and onDestroy disconnects the current one.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Only ever set to true here, by the hideThirdPartyLogin hook; the same holds for
     * mIsGoogleHide with disableGoogleLogin.
     */
    private var mIsFacebookHide = false
    private var mIsGoogleHide = false
    /**
     * Read from the "is_myjio" intent extra in onViewCreated. While true, the other-login options
     * start hidden and hideNonJioLayout never shows them.
     */
    private var mIsMyJioFlow = false
    private var mMobileNumberOrEmail: String? = null
    /**
     * Holds the input with the country code from Util.getMobileNumberWithCountryCode, or "" for an
     * email login. The failure dialog and the OTP route read it.
     */
    private var mobileNumber: String? = null
    /**
     * Reset to null before each OTP request and filled from the "request_id" of an error bundle.
     * It is passed into the trouble-login dialogs.
     */
    private var sendOtpRequestId: String? = null
    private var startDate: Date? = null

    /**
     * True means the personal tab and false the enterprise tab. The negated value goes to
     * sendOtpForLogin and to the isEnterpriseLogin route parameter.
     */
    private val _isPersonalSelected = MutableStateFlow(true)
    val isPersonalSelected: StateFlow<Boolean> = _isPersonalSelected

    /**
     * Compose state that this class sets only at construction. It indexes tabs, where 0 is the
     * personal entry and 1 the enterprise entry in list order.
     */
    var selectedTabState by mutableStateOf(0)

    val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    var tabs: List<TabItem> = listOf(
        TabItem(stringProvider.getString("personal_new"), description = ""),
        TabItem(stringProvider.getString("enterprise"), description = ""),
    )

    /**
     * Single source for the progress dialog. Each showProgressDialog call replaces the message,
     * and dismissProgressDialog hides it.
     */
    private val _showProgressDialog = MutableStateFlow(ProgressDetails())
    val showProgressDialog: StateFlow<ProgressDetails> = _showProgressDialog

    private val _showProgress = MutableStateFlow(false)
    val showProgress: StateFlow<Boolean> = _showProgress

    /**
     * Raw text of the mobile or email field. setEmailMobileTxt writes it, OTP and trouble-login
     * calls read it, and the trouble-login success dialog's OK replaces it with the returned user
     * name.
     */
    private val _tvMobileEmailVal = MutableStateFlow("")
    val tvMobileEmailVal: StateFlow<String> = _tvMobileEmailVal

    /**
     * Starts with the English label. setLanguageTextOnButton then shows the label of the language
     * a tap would switch to.
     */
    private val _languageTxtVal = MutableStateFlow(stringProvider.getString("lang_english_login"))
    val languageTxtVal: StateFlow<String> = _languageTxtVal

    /**
     * Inline error under the input. It is cleared on each input change and at the start of
     * handleErrorMessages.
     */
    private val _errorTxtVal = MutableStateFlow("")
    val errorTxtVal: StateFlow<String> = _errorTxtVal

    /**
     * Back-navigation signal as a counter. A StateFlow drops a value equal to the current one, so
     * navPopBack increments it (0, 1, 2, …) to make every request emit.
     */
    private val _popBack = MutableStateFlow(0)
    val popBack: StateFlow<Int> = _popBack

    /**
     * Drives the OTP button. setEmailMobileTxt derives it from the input, it is turned off while
     * an OTP request runs, and a failed request turns it back on.
     */
    private val _isOtpButtonEnabled = MutableStateFlow(false)
    val isOtpButtonEnabled: StateFlow<Boolean> = _isOtpButtonEnabled

    /**
     * Holds board-sync subscriptions started by callInitialSync. After onDestroy disposes it,
     * RxJava disposes anything added later right away.
     */
    private val _disposable = CompositeDisposable()

    /**
     * Visibility of the social login options. It is false in the mIsMyJioFlow case and when both
     * hideThirdPartyLogin and disableGoogleLogin are true.
     */
    private val _isOtherLoginOptionVisibility = MutableStateFlow(false)
    val isOtherLoginOptionVisibility: StateFlow<Boolean> = _isOtherLoginOptionVisibility

    // The receiver of the SSO sign-in's "cancel auto-backup alarm" broadcast (registerSsoReceiver).
    private var ssoReceiver: BroadcastReceiver? = SsoReceiver()

    /**
     * Starts the first board sync once per install state. It runs only while the sync preferences
     * lack a true SHARED_PREFERENCE_SYNC_ISCOMPLETE, and does nothing when the app context or
     * preferences are null.
     */
    private fun callInitialSync() {

        val sharedPreferences: SharedPreferences? = App.getContext()?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )

        // This local shadows the disposable field, so the social-login subscription is left
        // untouched here.
        var disposable: Disposable? = null
        if (sharedPreferences != null && !sharedPreferences.getBoolean(
                "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false
            )
        ) {
            // post2FAValidationInit runs before the board sync is started. The sync is subscribed
            // on the IO scheduler with no handlers, and only its Disposable is kept.
            JioDriveAPI.post2FAValidationInit(App.getContext())
            BoardSyncService.boardSyncService
                ?.startBoardSync()?.subscribeOn(Schedulers.io())?.subscribe()?.let {
                    disposable = it
                }
            disposable?.let { _disposable.add(it) }
        }
    }

    /**
     * Switches between the personal and enterprise tabs. With resetData left true, the input,
     * error, OTP button and trouble flag are cleared; passing false keeps the typed text across
     * the switch.
     */
    fun isPersonalButtonSelected(boolean: Boolean, resetData: Boolean = true) {
        _isPersonalSelected.value = boolean
        if (resetData) {
            _tvMobileEmailVal.value = ""
            _errorTxtVal.value = ""
            _isOtpButtonEnabled.value = false
            isTroubleSigning = false
        }
    }

    fun isValid(email: String?): Boolean {
        val regex =
            "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$".toRegex()
        return email?.matches(regex) ?: false
    }

    /**
     * Returns true when the text contains at least one non-digit, so callers use !isNumberValid to
     * mean all digits. Examples: "9876543210" gives false, "98765x" gives true and "" gives false.
     */
    fun isNumberValid(number: String?): Boolean {
        val pattern = Pattern.compile(".*[^0-9].*")
        return pattern.matcher(number).matches()
    }

    /**
     * Offline, it only shows a snackbar. Online, a fresh FacebookLoginCallback is registered
     * before each login request so that the result of this attempt is delivered to it.
     */
    fun startFacebookLogin(activity: ComponentActivity) {
        if (Util.isConnected(activity.applicationContext)) {
            registerFbLoginCallback(activity)
            LoginManager.getInstance()
                .logInWithReadPermissions(activity, listOf("email", "public_profile", "user_friends", "user_mobile_phone"))
        } else {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_LONG,
            )
        }
    }

    /**
     * Picks one of three Google sign-in routes. With exactly one name from Util.getAccountNames it
     * fetches a token directly. Otherwise, if AccountManager has "com.google" accounts, it opens
     * the account picker. Failing both, it uses the GoogleApiClient sign-in intent. A null
     * launcher silently skips its route.
     */
    fun startGoogleLogin(
        activity: ComponentActivity,
        addAccountLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
        signInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
    ) {
        if (Util.isConnected(activity.applicationContext)) {
            val accountNames: Array<String> = Util.getAccountNames(activity)
            // Example: one account goes straight to fetchToken with the progress dialog shown;
            // zero or two names fall through to the AccountManager check.
            if (accountNames.size == 1) {
                gAuthViewModel?.fetchToken(accountNames[0])
                showProgressDialog(stringProvider.getString("please_wait"))
            } else {
                val mAccountManager = AccountManager.get(activity)
                val accounts = mAccountManager.getAccountsByType("com.google")
                if (accounts.isNotEmpty()) {
                    // alwaysPromptForAccount is true, so the chooser appears even for a single
                    // account. Its result comes back through addAccountLauncher to
                    // handleAuthorizeResult.
                    val intent = AccountPicker.newChooseAccountIntent(
                        null, null, arrayOf("com.google"), true, null, null, null, null,
                    )
                    addAccountLauncher?.launch(intent)
                } else {
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build()
                    try {
                        val mGoogleApiClient = GoogleApiClient.Builder(activity)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build()
                        // The old client is disconnected before the reference is replaced, so only
                        // one client stays connected.
                        this.mGoogleApiClient?.disconnect()
                        this.mGoogleApiClient = mGoogleApiClient
                        this.mGoogleApiClient?.let {
                            it.connect()
                            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(it)
                            signInLauncher?.launch(signInIntent)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        } else {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_LONG,
            )
        }
    }

    /**
     * Handles the account chooser's result. "authAccount" is the value of
     * AccountManager.KEY_ACCOUNT_NAME, which carries the chosen account name into fetchToken.
     */
    fun handleAuthorizeResult(
        context: Context,
        resultCode: Int,
        authorizeIntent: Intent?,
    ) {
        // A null intent is reported as an unknown error before the result code is checked, even
        // for a cancel.
        if (authorizeIntent == null) {
            Util.showMessage(context, stringProvider.getString("error_unknown"))
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                val userName = authorizeIntent.getStringExtra("authAccount")
                userName?.let {
                    gAuthViewModel?.fetchToken(it)
                }
                // The dialog shown here is dismissed when GAuthViewModel's tokenResult emits (see
                // subscribeToGAuthVM).
                showProgressDialog(stringProvider.getString("please_wait"))
            }

            Activity.RESULT_CANCELED -> {
                Util.showMessage(
                    context,
                    stringProvider.getString("user_authorization_reject"),
                )
                dismissProgressDialog()
            }

            else -> Util.showMessage(context, stringProvider.getString("error_unknown"))
        }
    }

    /**
     * Gets the activity-scoped GAuthViewModel, so it shares the instance stored for that activity,
     * and observes its tokenResult for the activity's lifecycle. Every result first dismisses the
     * progress dialog. A success is passed to useAuthToken as a Google login, and a failure is
     * sorted into dialog, retry or message handling.
     */
    private fun subscribeToGAuthVM(
        c: ComponentActivity,
        d: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
    ) {
        gAuthViewModel = ViewModelProvider(c).get(GAuthViewModel::class.java)
        gAuthViewModel?.tokenResult?.observe(c) { gAuthResult: TokenResult ->
            Logger.d("subscribeToGAuthVM", "gAuthResult: $gAuthResult")
            dismissProgressDialog()
            when (gAuthResult) {
                is TokenResult.Success -> {
                    useAuthToken(
                        gAuthResult.fcmToken,
                        DriveConstants.LoginProvider.Google,
                        gAuthResult.token,
                    )
                }

                is TokenResult.Failure -> {
                    val err = gAuthResult.error
                    // The order of these checks matters: GooglePlayServicesAvailabilityException
                    // extends UserRecoverableAuthException, which extends GoogleAuthException, so
                    // a broader check placed first would catch the narrower cases.
                    if (err is GooglePlayServicesAvailabilityException) {
                        showErrorDialog(c, err.connectionStatusCode)
                    } else if (err is UserRecoverableAuthException) {
                        // The recoverable error carries an intent that lets the user fix the
                        // problem. It is launched through d, and nothing happens when either is
                        // null.
                        val intent = err.intent
                        if (intent != null) {
                            d?.launch(intent)
                        }
                    } else if (err is GoogleAuthException) {
                        // This message is built from a fixed English prefix plus the exception
                        // message, not taken from stringProvider.
                        Util.showMessage(c, "Unrecoverable error " + err.message)
                    } else if (stringProvider.getString("login_error_msg")
                            .equals(err.message, true)
                    ) {
                        Util.showCustomSnackBar(
                            c,
                            stringProvider.getString("login_error_msg"),
                            Snackbar.LENGTH_SHORT,
                        )
                    } else {
                        Util.showCustomSnackBar(
                            c,
                            stringProvider.getString("something_went_wrong"),
                            Snackbar.LENGTH_SHORT,
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the Play Services error dialog for status code i on the UI thread with request code
     * 1002. The cancel listener does nothing.
     */
    fun showErrorDialog(activity: ComponentActivity, i: Int) {
        activity.runOnUiThread {
            GooglePlayServicesUtil.showErrorDialogFragment(
                i,
                activity,
                null,
                1002
            ) { _ -> }
        }
    }

    /**
     * Runs on the IO dispatcher and logs the event only while BackupUtil.getOtaMetadataLogState
     * returns true.
     */
    fun logOnBoardScreenEvent(
        context: Context,
        event: String,
        map: HashMap<String, String>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (BackupUtil.getOtaMetadataLogState(context)) {
                JioAnalyticUtil.logMetaData(context, event, map)
            }
        }
    }

    /**
     * Registers ssoReceiver for the cancel-auto-backup action and unregisters it when the activity
     * is destroyed. Failures in both steps are swallowed, so a failed registration leaves no
     * receiver and no error. Each call adds another lifecycle observer.
     */
    private fun registerSsoReceiver(activity: ComponentActivity) {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.meldalia.cloud.tej.CANCEL_AUTO_BACKUP_ALARM")
            JioUtils.registerReceiver(
                activity,
                ssoReceiver,
                intentFilter,
            )
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    try {
                        activity.unregisterReceiver(ssoReceiver)
                    } catch (pEx: Exception) {
                    }
                }
            })
        } catch (pEx: Exception) {
        }
    }

    fun getMobileNumber(): String? {
        return mobileNumber
    }

    /**
     * Routes at start-up. With USE_SSO it first registers the SSO receiver, then posts the rest to
     * the main looper so it runs after the current main-thread work, and only when
     * AppStartActivity is not active.
     */
    private fun startBeforeInit(
        a: ComponentActivity,
        b: NavController,
        twoFALauncher: ManagedActivityResultLauncher<Intent,
                ActivityResult>,
        twoFALauncherFromShare: ManagedActivityResultLauncher<Intent,
                ActivityResult>,
    ) {
        if (DriveConstants.USE_SSO) {
            registerSsoReceiver(a)
        }
        Handler(
            Looper.getMainLooper(),
        ).post {
            if (!AppStartActivity.isActive()) {
                val mSdkWrapper = SdkWrapper.getInstance()
                mSdkWrapper?.init("LoginViewModel")

                val userInfo = JioUtils.fetchUserDetails(a)

                // Checking for the user is login or not
                if (userInfo != null && userInfo.title != null) {
                    mSdkWrapper?.appFetchInitData()
                    mSdkWrapper?.setUserData(userInfo.title, userInfo.region)
                    BackupUtil.removeNightLteSetting(userInfo.title)
                    if (DriveConstants.USE_SSO) {
                        // A simNumber of "login_mode_tej" or "login_mode_otp", in any case, goes
                        // through goToHome; any other value, including null, takes doDefaultFlow.
                        if (userInfo.simNumber != null && (userInfo.simNumber.equals(
                                "login_mode_tej",
                                ignoreCase = true,
                            ) || userInfo.simNumber.equals(
                                "login_mode_otp",
                                ignoreCase = true,
                            ))
                        ) {
                            if (userInfo.title != null) {
                                LoginPrefManager.getInstance(a)?.putBoolean(
                                    "IS_FROM_UPGRADE",
                                    false,
                                )
                                // The version request is made at most once per process; the App
                                // flag is shared with AppStartActivity.
                                if (!App.isVersionAPICalledFromAppStartActivity) {
                                    mSdkWrapper?.fileHelper?.getVersionInfo(
                                        App.getContext(),
                                        false,
                                    )
                                    App.isVersionAPICalledFromAppStartActivity = true
                                }
                                goToHome(a, b, twoFALauncher, twoFALauncherFromShare)
                            }
                        } else {
                            doDefaultFlow(a, b, twoFALauncher, twoFALauncherFromShare)
                        }
                    }
                } else {
                    // After a logout, the flag is cleared and the user stays on the login screen;
                    // any other start shows the intro slider. IS_FROM_UPGRADE is cleared either
                    // way.
                    if (LoginPrefManager.getInstance(a)?.getBoolean(
                            "IS_FROM_LOGOUT",
                            false,
                        ) == true
                    ) {
                        LoginPrefManager.getInstance(a)?.putBoolean("IS_FROM_LOGOUT", false)
                        LoginPrefManager.getInstance(a)?.getBoolean(
                            "IS_FROM_UPGRADE",
                            false,
                        )
                    } else {
                        b.navigate(Routes.IntroSlider.route)
                    }
                    LoginPrefManager.getInstance(a)?.putBoolean("IS_FROM_UPGRADE", false)
                }

                // When a stored email id exists, its night-LTE setting is removed. return@post
                // only leaves the posted block.
                val context = App.getContext()
                if (context != null) {
                    if (LoginPrefManager.getInstance(context)
                            ?.getString("com.meldalia.cloud.tej.userEmailId", "")?.length == 0
                    )
                        return@post
                    else
                        BackupUtil.removeNightLteSetting(
                            LoginPrefManager.getInstance(context)
                                ?.getString("com.meldalia.cloud.tej.userEmailId", "")
                        )
                }
            }
        }
    }

    /**
     * Loads any files shared into the activity's intent, then continues to postTwoFa. It picks
     * twoFALauncherFromShare when files were found and twoFALauncher otherwise, so the passphrase
     * result returns to the right handler.
     */
    private fun doDefaultFlow(
        c: ComponentActivity,
        d: NavController,
        twoFALauncher: ManagedActivityResultLauncher<Intent,
                ActivityResult>,
        twoFALauncherFromShare: ManagedActivityResultLauncher<Intent,
                ActivityResult>,
    ) {
        handleShareIntent(c, c.intent, object : SharedFilesCallback {
            override fun onSharedFilesLoaded(fileInfoMap: HashMap<Uri, SharedFileInfo>) {
                viewModelScope.launch(Dispatchers.Main) {
                    // Loading runs on IO and can finish after the activity is gone, so a destroyed
                    // activity stops the flow here.
                    if (c.isDestroyed) {
                        return@launch
                    } else if (fileInfoMap.isNotEmpty()) {
                        postTwoFa(c, d, twoFALauncherFromShare)
                    } else {
                        postTwoFa(c, d, twoFALauncher)
                    }
                }
            }

            // Called from the IO coroutine in handleShareIntent; writing the dialog's
            // MutableStateFlow from there is allowed because its value is thread-safe.
            override fun onLoadingChanged(isLoading: Boolean) {
                if (isLoading) {
                    showProgressDialog(stringProvider.getString("getting_file_msg"))
                } else {
                    dismissProgressDialog()
                }
            }
        })
    }

    /**
     * Dispatchers.Main posts the block instead of running it inline, so callInitialSync is started
     * before startMainActivityAndFinishThis runs.
     */
    fun postTwoFa(
        c: ComponentActivity,
        d: NavController,
        twoFALauncher: ManagedActivityResultLauncher<Intent,
                ActivityResult>? = null,
    ) {
        // Set after the first check so that startMainActivityAndFinishThis does not open the
        // passphrase screen again for the same session.
        viewModelScope.launch(Dispatchers.Main) {
            startMainActivityAndFinishThis(c, d, twoFALauncher)
            isPassphraseValidationDone = true
        }
        callInitialSync()
    }

    /**
     * After passphrase validation for a share, it loads the shared files and always opens
     * ShareFileActivity, naming the source app from the intent's EXTRA_STREAM, unless the activity
     * was destroyed meanwhile.
     */
    fun postTwoFaForShareFile(b: ComponentActivity) {
        handleShareIntent(b, b.intent, object : SharedFilesCallback {
            override fun onSharedFilesLoaded(fileInfoMap: HashMap<Uri, SharedFileInfo>) {
                viewModelScope.launch(Dispatchers.Main) {
                    if (!b.isDestroyed) {
                        startFileShareActivity(
                            b,
                            fileInfoMap,
                            SharedFilePathUtil.getSharingAppName(b.intent.getParcelableExtra(Intent.EXTRA_STREAM)),
                            Intent(b, ShareFileActivity::class.java),
                        )
                    }
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                if (isLoading) {
                    showProgressDialog(stringProvider.getString("getting_file_msg"))
                } else {
                    dismissProgressDialog()
                }
            }
        })
    }

    /**
     * Runs on the IO dispatcher in this order: loading on, files read, loading off, then the
     * result. The callbacks therefore run off the main thread, and each onSharedFilesLoaded here
     * switches to Main itself.
     */
    private fun handleShareIntent(
        c: ComponentActivity,
        intent: Intent?,
        callback: SharedFilesCallback,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            callback.onLoadingChanged(true)
            val fileInfoMap = SharedFilePathUtil.getContentFromIntent(c, intent)
            callback.onLoadingChanged(false)
            callback.onSharedFilesLoaded(fileInfoMap)
        }
    }

    /**
     * Routes after login in priority order. A share-picker login returns at once. Then comes email
     * verification, the passphrase screen for verified users not yet validated, MainActivity when
     * auto-backup and storage permission are on, account recovery, and finally the permission
     * route. The branches differ by whether the network preference was agreed.
     * initMsgBackupService runs unless a branch returned early.
     */
    fun startMainActivityAndFinishThis(
        d: ComponentActivity,
        g: NavController,
        n: ManagedActivityResultLauncher<Intent,
                ActivityResult>?,
    ) {
        val sharedPreferences = App.getContext()?.getSharedPreferences("UserLoggedIn", Context.MODE_PRIVATE)
        sharedPreferences?.getBoolean("LoggedIn", false)
        if (checkIfLoggedInFromSharePickerActivity(d)) return
        val isRecoverActionRequired =
            LoginPrefManager.getInstance(d)?.getBoolean("is_recomended_email_verify", true)
        val isFromRecoverFlow =
            App.getContext()?.let { LoginPrefManager.getInstance(it)?.getBoolean("recoverData", false) }
        val prefManager = App.getContext()
        if (prefManager != null) {
            val pref = LoginPrefManager.getInstance(prefManager)
            if (pref != null && pref.getBoolean("is_network_preference_agreed", false) == true) {
                val userInfo = JioUtils.fetchUserDetails(d)
                // Example: with the network preference agreed and the key missing, a non-prepaid
                // user always gets email verification, and this activity finishes after 500 ms.
                if (isRecoverActionRequired == true && userInfo != null && !userInfo.prepaid) {
                    val intent = Intent(d, EmailVerifyActivity::class.java)
                    intent.putExtra("From", "Frs")
                    intent.putExtra("is_email_verification_req", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    d.startActivity(intent)
                    finishSelfWithDelay(d, 500)
                } else if (userInfo != null && userInfo.verified && !isPassphraseValidationDone) {
                    // commit writes LoggedIn=false synchronously before the passphrase screen
                    // opens. The method returns so that initMsgBackupService does not run on this
                    // path.
                    sharedPreferences?.edit()?.putBoolean("LoggedIn", false)?.commit()
                    AppLockManager.openPassphraseValidationScreen(d, n)
                    return
                } else if (BackupUtil.isAutobackupOn(prefManager) && PermissionManager.hasStoragePermission()) {
                    val intent = Intent(Intent(d, MainActivity::class.java))
                    val mainIntent = d.intent
                    if (mainIntent != null) {
                        // Notification extras are forwarded only when groupId is "BR003" or
                        // "BR002".
                        if (mainIntent.getStringExtra("groupId") != null &&
                            (mainIntent.getStringExtra("groupId") == "BR003" || mainIntent.getStringExtra(
                                "groupId"
                            ) == "BR002")
                        ) {
                            intent.putExtra("groupId", mainIntent.getStringExtra("groupId"))
                            intent.putExtra("boardName", mainIntent.getStringExtra("boardName"))
                            intent.putExtra("boardKey", mainIntent.getStringExtra("boardKey"))
                            intent.putExtra(
                                "IS_FROM_ACTION_NOTIFICATION_FLOW",
                                true
                            )
                            intent.putExtra(
                                "NOTIFICATION_INTENT_ACTION",
                                mainIntent.getStringExtra("NOTIFICATION_INTENT_ACTION")
                            )
                        }
                    }
                    intent.setData(d.intent.data)
                    // A JIOSYSTEM_FILE_ID extra is moved, not copied: it is removed from this
                    // intent so that a later pass here does not forward it again.
                    if (d.intent.hasExtra("JIOSYSTEM_FILE_ID")) {
                        intent.putExtra(
                            "JIOSYSTEM_FILE_ID",
                            d.intent.getStringExtra("JIOSYSTEM_FILE_ID")
                        )
                        d.intent.removeExtra("JIOSYSTEM_FILE_ID")
                    } else if (d.intent != null && d.intent.data != null) {
                        val uri = d.intent.data
                        if (uri != null &&
                            uri.path != null &&
                            uri.path!!.contains("objectKey")
                        ) {
                            if (d.intent != null) {
                                val path = d.intent.data?.path
                                if (path != null) {
                                    // Takes everything after the first "=". Example:
                                    // "/open/objectKey=abc12" gives "abc12". Without "=", indexOf
                                    // returns -1 and the +1 makes the whole path the id.
                                    val id = path.substring(
                                        path.indexOf("=") + 1
                                    )
                                    intent.putExtra("JIOSYSTEM_FILE_ID", id)
                                }
                            }
                        }
                    }
                    // MainActivity starts as the root of a new task with the old task cleared.
                    // This activity is then also finished after 500 ms unless it is already
                    // destroyed.
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    d.startActivity(intent)
                    finishSelfWithDelay(d, 500)
                } else if (isFromRecoverFlow == true) {
                    Utils.openRecoveryAccountFlow(d)
                } else if (!d.isDestroyed && !d.isFinishing) {
                    g.navigate(Routes.PermissionGetStarted.route)
                }
            } else {
                val userInfo = JioUtils.fetchUserDetails(d)
                if (userInfo != null && userInfo.verified && !isPassphraseValidationDone) {
                    sharedPreferences?.edit()?.putBoolean("LoggedIn", false)?.commit()
                    AppLockManager.openPassphraseValidationScreen(d, n)
                    return
                } else if (isFromRecoverFlow == true) {
                    Utils.openRecoveryAccountFlow(d)
                } else if (!d.isDestroyed && !d.isFinishing) {
                    g.navigate(Routes.PermissionGetStarted.route)
                }
            }
        }
        SdkWrapper.getInstance()?.initMsgBackupService()
    }

    /**
     * A login started from the share picker's intent action only reports RESULT_OK and finishes,
     * returning true so the caller stops routing.
     */
    private fun checkIfLoggedInFromSharePickerActivity(activity: ComponentActivity): Boolean {
        if (activity.intent != null && "login_user_from_share_activity" == activity.intent.action) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return true
        }
        return false
    }

    /**
     * Does nothing when the activity has no intent. Otherwise Util.checkForAppUpgrade decides
     * between restarting start-up routing and running the default share/passphrase flow.
     */
    fun goToHome(c: ComponentActivity, d: NavController, twoFALauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, twoFALauncherFromShare: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        if (c.intent != null) {
            Util.checkForAppUpgrade(c, true, object : Util.ShakeCallback {
                override fun startAppFlow() {
                    startBeforeInit(c, d, twoFALauncher, twoFALauncherFromShare)
                }

                override fun defaultFlow() {
                    doDefaultFlow(c, d, twoFALauncher, twoFALauncherFromShare)
                    val isEventUpdatedComm = c.intent.getBooleanExtra(
                        "is_analytics_updated",
                        false
                    )
                    // The login-success event is sent only when neither this ViewModel nor the
                    // incoming intent has already recorded it.
                    if (!isAnalyticsUpdated && !isEventUpdatedComm) {
                        isAnalyticsUpdated =
                            JioUtils.launchEventAndTokenUpdateFromForeground(c, "AFTER_LOGIN_SUCCESS")
                    }
                }
            })
        }
    }

    fun setEmailMobileTxt(edittxt: String, onEnableOtpButtonTextChanged: SoftwareKeyboardController?) {
        _tvMobileEmailVal.value = edittxt
        isTroubleSigning = false
        _errorTxtVal.value = ""
        val emailMobileTxt = _tvMobileEmailVal.value.toString()
        if (emailMobileTxt.isNotEmpty() && emailMobileTxt.contains("+91") && _tvMobileEmailVal.value.length == 13 && isPersonalSelected.value) {
            _isOtpButtonEnabled.value = true
            onEnableOtpButtonTextChanged?.hide()
        } else if (!isNumberValid(emailMobileTxt) && emailMobileTxt.isNotEmpty() && !emailMobileTxt.contains(
                "+91"
            ) && _tvMobileEmailVal.value.length == 10 && isPersonalSelected.value
        ) {
            _isOtpButtonEnabled.value = true
            onEnableOtpButtonTextChanged?.hide()
        } else if (isValid(emailMobileTxt)) {
            _isOtpButtonEnabled.value = true
        } else {
            _isOtpButtonEnabled.value = false
        }
    }

    fun isOtpButtonEnabled(boolean: Boolean) {
        _isOtpButtonEnabled.value = boolean
    }
    fun navPopBack() {
        _popBack.value += 1
    }

    /**
     * Needs input without "@" for which Util.getMobileNumberWithCountryCode returns 13 characters;
     * any other input only sets number_error_msg. The raw input, not mobileNo, is sent to
     * troubleLogin.
     */
    fun troubleSignClick(b: ComponentActivity, c: NavController) {

        val mobileNo = Util.getMobileNumberWithCountryCode(tvMobileEmailVal.value)
        if (!tvMobileEmailVal.value.contains("@") && mobileNo.length == 13) {
            if (Util.isConnected(b)) {
                showOTPProgressDialog()
                JioDriveAPI.troubleLogin(
                    b,
                    tvMobileEmailVal.value,
                    object : JioUser.StringResultCallback {
                        override fun onSuccess(userName: String?) {
                            dismissProgressDialog()
                            userName?.let {
                                // This runs before the input is cleared below, so the dialog
                                // receives the number that was typed.
                                openTroubleLoginSuccesDialog(b, it, c)
                            }
                            JioAnalyticUtil.logTroubleLoginTapEvent("True", "SUCCESS", b)
                            JioAnalyticUtil.logScreenViewed(b, "Trouble_Login", "");
                            isTroubleSigning = false
                            _errorTxtVal.value = ""
                            _tvMobileEmailVal.value = ""
                        }

                        // On failure, the input and error are cleared before the error is mapped.
                        // The analytics call sits in a try so that a bundle problem cannot break
                        // the callback.
                        override fun showError(errorKeys: Bundle?) {
                            isTroubleSigning = false
                            _errorTxtVal.value = ""
                            _tvMobileEmailVal.value = ""
                            dismissProgressDialog()
                            handleTroubleLoginErrorMessages(b, errorKeys)
                            try {
                                JioAnalyticUtil.logTroubleLoginTapEvent(
                                    "False",
                                    errorKeys?.get("errorMessage").toString(),
                                    b
                                )
                            } catch (e: Exception) {

                            }

                        }
                    },
                )
            } else {
                Util.showCustomSnackBar(
                    b,
                    stringProvider.getString("internet_not_connected"),
                    Snackbar.LENGTH_SHORT,
                )
            }
        } else {
            _errorTxtVal.value = stringProvider.getString("number_error_msg")
        }
    }

    /**
     * Maps trouble-login error codes: SCLN0310 and SCLN0311 open the multiple-record dialog,
     * SCLN0110 opens the not-found dialog, TEJVF0002 shows invalid_mobile_no, and anything else
     * shows the server message. A null bundle shows nothing.
     */
    private fun handleTroubleLoginErrorMessages(activity: Activity, errors: Bundle?) {
        if (errors != null) {
            if ("SCLN0310" == errors.get("errorCode") ||
                "SCLN0311" == errors.get("errorCode")
            ) {
                openTroubleLoginFailureDialog(activity, "MULTIPLE_RECORD_FOUND")
            } else if ("SCLN0110" == errors.get("errorCode")) {
                openTroubleLoginFailureDialog(activity, "ELEMENT_NOT_FOUND")
            } else if ("TEJVF0002" == errors.get("errorCode")) {
                Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("invalid_mobile_no"),
                    Snackbar.LENGTH_LONG,
                )
            } else {
                Util.showCustomSnackBar(
                    activity,
                    errors.get("errorMessage").toString(),
                    Snackbar.LENGTH_LONG,
                )
            }
        }
    }

    /**
     * Dialog type 1 shows the user name that was found. OK puts that name into the input and sends
     * an OTP for it, so the flow continues as a normal OTP login.
     */
    private fun openTroubleLoginSuccesDialog(d: ComponentActivity, userName: String, g: NavController) {
        Util.showLoginFlowDialog(
            d,
            "",
            1,
            userName,
            tvMobileEmailVal.value,
            sendOtpRequestId,
            "NON_JIO_MAIL",
            object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    _tvMobileEmailVal.value = userName
                    verifyNumAndSendOTP(d, g)
                }

                override fun cancelClicked() {}
            },
        )
    }

    /**
     * Uses dialog type 6 for ELEMENT_NOT_FOUND and type 2 for every other message. It passes the
     * mobileNumber field from the last OTP request, not the current input.
     */
    private fun openTroubleLoginFailureDialog(activity: Activity, msg: String) {
        var dialogType = 2
        if (msg == "ELEMENT_NOT_FOUND") {
            dialogType = 6
        }
        Util.showLoginFlowDialog(
            activity,
            "",
            dialogType,
            "",
            mobileNumber,
            sendOtpRequestId,
            "NON_JIO_MAIL",
            object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                }

                override fun cancelClicked() {}
            },
        )
    }

    /**
     * Finishes the activity after the delay on Main unless it is already destroyed. The coroutine
     * lives in viewModelScope, so clearing the ViewModel first cancels the finish.
     */
    fun finishSelfWithDelay(a: ComponentActivity, milliseconds: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            delay(milliseconds)
            if (!a.isDestroyed) {
                a.finish()
            }
        }
    }

    /**
     * Publishes a SHOW_CARD event, then opens ShareFileActivity with the file map and app name as
     * the root of a new cleared task. calledFrom is taken from this intent or defaults to
     * "OnBoardingNavActivity", and this activity finishes after 500 ms.
     */
    fun startFileShareActivity(
        a: ComponentActivity,
        fileInfoMap: HashMap<Uri, SharedFileInfo>,
        sharedApp: String?,
        shareFileActivity: Intent,
    ) {
        EventController.publish(Event.CardEvent(CardAction.SHOW_CARD, null))
        shareFileActivity.putExtra("sharedFileInfo", fileInfoMap)
        shareFileActivity.putExtra("share_app_name", sharedApp)
        var callingActivity: String? = null
        val extras = a.intent.extras
        if (extras != null) {
            callingActivity = extras.getString("calledFrom")
        }
        if (callingActivity != null) {
            shareFileActivity.putExtra("calledFrom", callingActivity)
        } else {
            shareFileActivity.putExtra("calledFrom", "OnBoardingNavActivity")
        }
        shareFileActivity.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        a.startActivity(shareFileActivity)
        finishSelfWithDelay(a, 500L)
    }

    /**
     * Works like startFileShareActivity but for UploadToBrateRiaActivity. The files go as a
     * parcelable list, and the default calledFrom is "AppStartActivity".
     */
    fun startFileUploadActivity(
        a: ComponentActivity,
        fileInfoMap: ArrayList<SharedFileInfo>,
        sharedApp: String?,
        uploadToBrateRia: Intent,
    ) {
        EventController.publish(Event.CardEvent(CardAction.SHOW_CARD, null))
        uploadToBrateRia.putParcelableArrayListExtra(
            "sharedFileInfo",
            fileInfoMap
        )
        uploadToBrateRia.putExtra("share_app_name", sharedApp)
        var callingActivity: String? = null
        val extras = a.intent.extras
        if (extras != null) {
            callingActivity = extras.getString("calledFrom")
        }
        if (callingActivity != null) {
            uploadToBrateRia.putExtra("calledFrom", callingActivity)
        } else {
            uploadToBrateRia.putExtra("calledFrom", "AppStartActivity")
        }
        uploadToBrateRia.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        a.startActivity(uploadToBrateRia)
        finishSelfWithDelay(a, 500L)
    }

    /**
     * Shows the login dialog, then hands the token to the SDK. On a stream error, the consumer set
     * up in registerDisposable dismisses the dialog.
     */
    fun useAuthToken(
        fcmToken: String?,
        loginProvider: DriveConstants.LoginProvider?,
        token: String?,
    ) {
        showLoginProgressDialog()
        val mSdkWrapper = SdkWrapper.getInstance()
        mSdkWrapper?.apply {
            // Credentials are pushed to the SDK's social-login stream. The response reaches the
            // LoginResponseHandler set up in registerDisposable.
            socialLoginAuthProvider?.onNext(LoginCredentials(null, null, loginProvider, fcmToken, token, false))
        }
    }

    /**
     * Permission status 0 continues to Google sign-in, provided the activity is not null. Any
     * other status records CONTACT_DENIED and shows permission snackbar 14.
     */
    fun postContactPermissionGranted(activity: ComponentActivity?, signInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?, AddAccountLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?) {
        // check if granted
        val contactPermissionStatus = PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ)

        if (contactPermissionStatus == 0) {
            if (activity != null) startGoogleLogin(activity, signInLauncher, AddAccountLauncher)

        } else {
            val preferencesManager = PreferencesManager.getOrCreate(activity)
            preferencesManager?.putBoolean("CONTACT_DENIED", true)
            Util.showPermissionSnackbar(activity, 14)
        }
    }


    /**
     * Login and OTP progress use the same progress_title_please_wait text, while
     * showPleaseWaitDialog falls back to please_wait.
     */
    fun showLoginProgressDialog() {
        showProgressDialog(stringProvider.getString("progress_title_please_wait"))
    }

    fun showOTPProgressDialog() {
        showProgressDialog(stringProvider.getString("progress_title_please_wait"))
    }

    fun showPleaseWaitDialog() {
        showProgressDialog()
    }

    /**
     * Does nothing when the dialog is already hidden.
     */
    fun dismissProgressDialog() {
        if (_showProgressDialog.value.isShow) {
            _showProgressDialog.value = ProgressDetails(false, "")
        }
    }

    fun showProgressDialog(string: String = stringProvider.getString("please_wait")) {
        _showProgressDialog.value = ProgressDetails(true, string)
    }

    /**
     * Denial does not block login: after the snackbar and the Deny event, the OTP is still sent,
     * and isSMSPermission stays as it was.
     */
    fun postSmsPermissionDenied(activity: ComponentActivity?, b: NavController) {
        Util.showPermissionSnackbar(activity, 7)
        JioAnalyticUtil.postAppPermissionEvent(
            App.getContext(),
            "MESSAGES",
            "Deny"
        )
        if (activity != null) verifyNumAndSendOTP(activity, b)
    }

    private fun verifyNumAndSendOTP(c: ComponentActivity, b: NavController) {
        sendOtpRequestId = null
        mMobileNumberOrEmail = tvMobileEmailVal.value
        if (mMobileNumberOrEmail!!.contains("@")) {
            mEmailId = mMobileNumberOrEmail
            setMobileNumber("")
            isMobileNumber = false
        } else {
            isMobileNumber = true
            setMobileNumber(Util.getMobileNumberWithCountryCode(mMobileNumberOrEmail))
            mEmailId = ""
        }
        if (Util.isConnected(c)) {
            showOTPProgressDialog()
            startDate = Calendar.getInstance().time
            // The button stays disabled while the request runs; only the error callback enables it
            // again, because a success leaves the screen.
            isOtpButtonEnabled(false)
            JioDriveAPI.sendOtpForLogin(c, getMobileNumber(), mEmailId, false, !isPersonalSelected.value, object : JioUser.OtpCallback {
                override fun showError(errorKeys: Bundle?) {
                    dismissProgressDialog()
                    isOtpButtonEnabled(true)
                    handleErrorMessages(c, errorKeys)
                    if (errorKeys != null) sendOtpRequestId = errorKeys.getString("request_id")
                    try {
                        if (mEmailId != null && mEmailId!!.contains("@")) {
                            // Builds the analytics text as code + "NA," + message. Example: code
                            // SCLN0309 with message "x" gives "SCLN0309NA,x", and a null bundle
                            // gives "nullNA,null".
                            JioAnalyticUtil.logMandatoryOTPRequest(errorKeys?.get("errorCode").toString() + "NA," + errorKeys?.get("errorMessage"), "Email", c)
                        } else {
                            JioAnalyticUtil.logMandatoryOTPRequest(errorKeys?.get("errorCode").toString() + "NA," + errorKeys?.get("errorMessage"), "Mobile", c)
                        }
                    } catch (e: Exception) {
                    }
                }

                // On success, it opens the OTP route, shows the email or mobile toast and logs
                // SUCCESS. endDate is recorded only for email logins.
                override fun onOtpSuccess() {
                    dismissProgressDialog()
                    openFragmentOTPLogin(b)
                    Logger.d("Otp_for_login", "recived")
                    if (mEmailId != null && mEmailId!!.contains("@")) {
                        Util.showCustomToastforSendOTP(c, true)
                        endDate = Calendar.getInstance().time
                        JioAnalyticUtil.logMandatoryOTPRequest("SUCCESS", "Email", c)
                    } else {
                        Util.showCustomToastforSendOTP(c, false)
                        JioAnalyticUtil.logMandatoryOTPRequest("SUCCESS", "Mobile", c)
                    }
                }
            })
        } else {
            Util.showCustomSnackBar(c, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT,)
        }
    }

    private fun openFragmentOTPLogin(d: NavController) {
        // Builds Routes.OtpVerify.route with query parameters. Example for a personal mobile login
        // without SMS permission: mobile_no is the encoded number, Email is the encoded "",
        // is_sms_permission=false, open_soft_keyboard=true and isEnterpriseLogin=false.
        d.navigate(Routes.OtpVerify.route + "?mobile_no=" + Util.encodeNavParam(mobileNumber) + "&Email=" + Util.encodeNavParam(mEmailId) + "&is_sms_permission=" + isSMSPermission + "&open_soft_keyboard=true&isEnterpriseLogin=" + !isPersonalSelected.value)
    }

    /**
     * Maps OTP error codes to feedback. Each known code shows a specific snackbar or inline error.
     * SCLN0311 only sets the trouble flag, and unknown codes show the server's errorMessage. A
     * null bundle changes nothing.
     */
    private fun handleErrorMessages(activity: ComponentActivity, errors: Bundle?) {
        if (errors != null) {
            _errorTxtVal.value = ""
            if ("SCLN0111" == errors.get("errorCode") ||
                "SCLN0321" == errors.getString("errorCode")
            ) {
                Util.showCustomSnackBar(activity, stringProvider.getString("many_unverified_attempts"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0309" == errors.get("errorCode")) {
                Util.showCustomSnackBar(activity, stringProvider.getString("max_limit_reached"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0311" == errors.get("errorCode")) {
                isTroubleSigning = true
            } else if ("SCLN0310" == errors.get("errorCode")) {
                _errorTxtVal.value = stringProvider.getString("email_error_msg")
            } else if ("SCLN0110" == errors.get("errorCode") ||
                "TEJVF0002" == errors.get("errorCode") ||
                "SCLN0032" == errors.get("errorCode")
            ) {
                // Only a mobile login on the personal tab gets the number error and a disabled
                // button; every other not-found case shows the email error.
                if (isMobileNumber && isPersonalSelected.value) {
                    _errorTxtVal.value = stringProvider.getString("number_error_msg")
                    isOtpButtonEnabled(false)
                } else {
                    _errorTxtVal.value = stringProvider.getString("email_error_msg")
                }
                isNumberNotVerified = true
                if (isPersonalSelected.value) {
                    isTroubleSigning = true
                }
            } else if ("SCLN0179" == errors.get("errorCode")) {
                Util.showCustomSnackBar(activity, errors.get("errorMessage").toString(), Snackbar.LENGTH_LONG)
            } else if ("SCLN0192" == errors.get("errorCode")) {
                Util.showCustomSnackBar(activity, stringProvider.getString("email_used_in_google_login"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0193" == errors.get("errorCode")) {
                Util.showCustomSnackBar(activity, stringProvider.getString("email_used_in_fb_login"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0194" == errors.get("errorCode")) {
                Util.showCustomSnackBar(activity, stringProvider.getString("email_used_in_apple_login"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0195" == errors.get("errorCode")) {
                Util.showCustomSnackBar(activity, stringProvider.getString("email_used_in_otp_login"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0196" == errors.get("errorCode")) {
                Util.showCustomSnackBar(activity, stringProvider.getString("email_used_in_jcpc_login"), Snackbar.LENGTH_LONG)
            } else {
                Util.showCustomSnackBar(activity, errors.get("errorMessage").toString(), Snackbar.LENGTH_LONG)
            }
        }
    }

    /**
     * Both branches still send the OTP. Status 0 marks SMS permission as granted and logs Allow,
     * while any other status shows snackbar 7 and logs Deny.
     */
    fun postSmsPermissionGranted(activity: ComponentActivity?, b: NavController) {
        // check if granted
        val smsPermissionStatus = PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.SMS)
        if (smsPermissionStatus == 0) {
            isSMSPermission = true
            JioAnalyticUtil.postAppPermissionEvent(App.getContext(), "MESSAGES", "Allow")
            if (activity != null) verifyNumAndSendOTP(activity, b)
        } else {
            // deny permission snack bar
            Util.showPermissionSnackbar(activity, 7)
            JioAnalyticUtil.postAppPermissionEvent(App.getContext(), "MESSAGES", "Deny")
            if (activity != null) verifyNumAndSendOTP(activity, b)
        }
    }

    /**
     * After a share, a verified user with is_frs_completed set goes to passphrase validation with
     * the share launcher. Otherwise mandatoryEmail leads to email verification. Failing both, the
     * "calledFrom" extra picks ShareFileActivity or the upload screen, and isUploadToCloud only
     * picks where the sharing app name comes from.
     */
    fun handleShareFileActivity(
        componentActivity: ComponentActivity,
        fileInfoMap: HashMap<Uri, SharedFileInfo>,
        isUploadToCloud: Boolean,
        twoFALauncherFromShare: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {

        val context = App.getContext()
        val isFrsCompleted =
            LoginPrefManager.getInstance(context)?.getBoolean("is_frs_completed", false) == true

        val userInfo = JioUtils.fetchUserDetails(componentActivity)
        if (userInfo != null && userInfo.verified && isFrsCompleted) {
            val sharedPreferences = context?.getSharedPreferences("UserLoggedIn", Context.MODE_PRIVATE)
            sharedPreferences?.edit()?.putBoolean("LoggedIn", false)?.commit()
            AppLockManager.openPassphraseValidationScreen(componentActivity, twoFALauncherFromShare)
        } else {
            if (LoginPrefManager.getInstance(context)
                    ?.getBoolean("mandatoryEmail", false) == true
            ) {
                openMendetoryEmailActivity(componentActivity)
            } else {
                if (isUploadToCloud) {
                    val callingActivity: String?
                    val extras = componentActivity.intent.extras
                    callingActivity = if (extras != null) {
                        extras.getString("calledFrom")
                    } else {
                        null
                    }
                    if ("ShareWithJCActivity" == callingActivity) {
                        val shareFileActivity = Intent(componentActivity, ShareFileActivity::class.java)
                        // The first key is read by index, so fileInfoMap must not be empty here.
                        startFileShareActivity(componentActivity, fileInfoMap, SharedFilePathUtil.getSharingAppName(fileInfoMap.keys.toTypedArray()[0]), shareFileActivity)
                    } else {
                        // The launching intent must carry "sharedFileInfo" as an ArrayList of
                        // SharedFileInfo, or this cast fails.
                        val fileList: ArrayList<SharedFileInfo> =
                            componentActivity.intent.getSerializableExtra("sharedFileInfo") as ArrayList<SharedFileInfo>
                        val uploadToBrateRiaActivity = Intent(componentActivity, UploadToBrateRiaActivity::class.java)
                        startFileUploadActivity(componentActivity, fileList, SharedFilePathUtil.getSharingAppName(fileInfoMap.keys.toTypedArray()[0]), uploadToBrateRiaActivity)
                    }
                } else {
                    val callingActivity: String?
                    val extras = componentActivity.intent.extras
                    callingActivity = if (extras != null) {
                        extras.getString("calledFrom")
                    } else {
                        null
                    }
                    if ("ShareWithJCActivity" == callingActivity) {
                        val shareFileActivity = Intent(componentActivity, ShareFileActivity::class.java)
                        startFileShareActivity(componentActivity, fileInfoMap, SharedFilePathUtil.getSharingAppName(componentActivity.intent?.getParcelableExtra(Intent.EXTRA_STREAM)), shareFileActivity)
                    } else {
                        val fileList: ArrayList<SharedFileInfo> =
                            componentActivity.intent.getSerializableExtra("sharedFileInfo") as ArrayList<SharedFileInfo>
                        val uploadToBrateRiaActivity = Intent(componentActivity, UploadToBrateRiaActivity::class.java)
                        startFileUploadActivity(componentActivity, fileList, SharedFilePathUtil.getSharingAppName(componentActivity.intent?.getParcelableExtra(Intent.EXTRA_STREAM)), uploadToBrateRiaActivity)
                    }
                }
            }
        }
    }

    /**
     * Opens email verification above this activity with CLEAR_TOP and does not finish this
     * activity.
     */
    private fun openMendetoryEmailActivity(activity: ComponentActivity) {
        val i = Intent(activity, EmailVerifyActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("is_email_verification_req", true)
        i.putExtra("From", "MainActivity")
        activity.startActivity(i)
    }

    /**
     * Asks the SDK for device accounts. When isOccurred is true, the SIM-changed dialog is shown;
     * otherwise the list opens in DeviceAccountListActivity. On an error, routing continues
     * through goToHome. The progress dialog is dismissed in every case.
     */
    fun loadDeviceAccountList(
        b: ComponentActivity,
        c: NavController,
        d: ManagedActivityResultLauncher<Intent, ActivityResult>,
        e: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        JioDriveAPI.getAccountsForDevice(
            b,
            object : AccountsCallback {
                override fun onAccountsLoaded(isOccurred: Boolean, deviceAccounts: ArrayList<DeviceAccount>) {
                    JioLog.d("OnBoardingNavActivity", "DeviceAccounts onSuccess:  $deviceAccounts")
                    dismissProgressDialog()
                    if (isOccurred) {
                        showSimChangedDialog(b, c, d, e)
                    } else {
                        val iDeviceAccList = Intent(b, DeviceAccountListActivity::class.java)
                        iDeviceAccList.putExtra("ACCOUNT", deviceAccounts)
                        b.startActivity(iDeviceAccList)
                    }
                }

                override fun onError(errorMsg: String) {
                    JioLog.d("OnBoardingNavActivity", "DeviceAccounts onError: $errorMsg")
                    dismissProgressDialog()
                    goToHome(b, c, d, e)
                }
            },
        )
    }

    private fun showSimChangedDialog(
        activity: ComponentActivity,
        c: NavController,
        d: ManagedActivityResultLauncher<Intent, ActivityResult>,
        e: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        // is_sim_changed is stored before the dialog, so it is set even if the dialog is never
        // confirmed. Its action continues through goToHome.
        val prefManager = PreferencesManager.getOrCreate(activity)
        prefManager?.putBoolean("is_sim_changed", true)
        Utils.showAccountChangeDialog(activity) { view -> goToHome(activity, c, d, e) }
    }

    /**
     * Sets up the screen: reads the is_myjio extra, clears the logout flags, registers the
     * third-party hook, derives the login-option flags, logs the screen, sets the language label
     * and subscribes to GAuthViewModel. Google token fetches do nothing until this has run.
     */
    fun onViewCreated(
        c: ComponentActivity,
        googleLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
    ) {
        mIsMyJioFlow = c.intent != null && c.intent.getBooleanExtra("is_myjio", false)
        LoginPrefManager.getInstance(c)?.putBoolean("IS_FROM_LOGOUT", false)
        LoginPrefManager.getInstance(c)?.putBoolean("IS_FROM_TEJ_LOGOUT", false)
        val mFileHelper = SdkWrapper.getInstance()?.fileHelper
        // Each remote change updates one flag and then recomputes the option visibility. The
        // Google and Facebook markers are only ever raised to true here, never cleared.
        mFileHelper?.addThirdPartyChangeHook(object : FilesHelper.ThirdPartyChangeListener {
            override fun onThirdPartyChange(key: String?, value: Boolean) {
                key?.let {
                    when (it) {
                        "disableJioIdLogin" -> {
                            setHideBrateRiaPCLogin(value)
                        }

                        "disableGoogleLogin" -> {
                            if (value) setMIsGoogleHide(true)
                            setHideGoogleLogin(value)
                        }

                        "hideThirdPartyLogin" -> {
                            if (value) setMIsFacebookHide(true)
                            setHideFacebookLogin(value)
                        }

                        "disableZLALogin" -> {
                            setHideZlaLogin(value)
                        }

                        "disableBusinessLogin" -> {
                            setHideEnterpiseLoginToggle(value)
                        }
                    }
                }
                hideNonJioLayout(c)
            }
        })
        // Sets the starting visibility, which hideNonJioLayout may then hide when both preferences
        // hide the options.
        _isOtherLoginOptionVisibility.value = !mIsMyJioFlow
        hideNonJioLayout(c)
        // Each preference defaults to true when missing. With nothing stored, the results are
        // isHideBrateRiaPCLogin false, isHideEnterpiseLoginToggle true, isHideFacebookLogin false,
        // isHideGoogleLogin false and isHideZlaLogin true.
        LoginPrefManager.getInstance(c)?.apply {
            getBoolean("disableJioIdLogin", true)?.let { isEnterpriseLogin ->
                isHideBrateRiaPCLogin = !isEnterpriseLogin
            }
            getBoolean("disableBusinessLogin", true)?.let { isEnterpriseLogin ->
                isHideEnterpiseLoginToggle = isEnterpriseLogin
            }
            getBoolean("hideThirdPartyLogin", true)?.let { isFacebookLogin ->
                isHideFacebookLogin = !isFacebookLogin && !mIsMyJioFlow
            }
            getBoolean("disableGoogleLogin", true)?.let { isGoogleLogin ->
                isHideGoogleLogin = !isGoogleLogin && !mIsMyJioFlow
            }
            getBoolean("disableZLALogin", true)?.let { isHideZla ->
                isHideZlaLogin = isHideZla
            }
        }
        JioAnalyticUtil.logScreenViewed(c.applicationContext, "Login", "");
        Util.resetAllNudgeNotificationPrefrences(c)
        setLanguageTextOnButton(c)
        subscribeToGAuthVM(c, googleLauncher)
    }

    /**
     * Both preferences default to true. When both are true, the options are hidden and the trouble
     * flag cleared. Otherwise they are shown unless mIsMyJioFlow is set, in which case the
     * visibility is left unchanged.
     */
    private fun hideNonJioLayout(c: Context) {
        if ((LoginPrefManager.getInstance(c)?.getBoolean("hideThirdPartyLogin", true) == true && LoginPrefManager.getInstance(
                c
            )?.getBoolean("disableGoogleLogin", true) == true)
        ) {
            _isOtherLoginOptionVisibility.value = false
            isTroubleSigning = false
        } else if (!mIsMyJioFlow) {
            _isOtherLoginOptionVisibility.value = true
        }
    }

    /**
     * Explains a permission before asking for it. Action 7 uses the SMS message and action 18 the
     * Google login message; other actions leave the text null. OK requests the matching
     * permission. Cancel still sends the OTP for action 7, and for action 18 only shows snackbar
     * 14.
     */
    private fun showRationale(
        activity: ComponentActivity,
        action: Int,
        b: NavController,
        smsPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>?,
        googleLauncher: ManagedActivityResultLauncher<String, Boolean>?
    ) {
        var msg: String? = null
        when (action) {
            7 -> msg =
                stringProvider.getString("rationale_message_sms") //sms message

            18 -> msg =
                stringProvider.getString("rational_message_login_google") // login  with google
        }
        val v = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        // Zero spacing lets the inflated layout fill the dialog. Touches outside do not close it,
        // so the user must choose a button.
        dialog.setView(v, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val dialogTxt = v.findViewById<TextView>(R.id.dialog_details)
        dialogTxt.visibility = View.VISIBLE
        val cancelBtn = v.findViewById<Button>(R.id.cancel_btn)
        val okBtn = v.findViewById<Button>(R.id.ok_btn)
        okBtn.text = stringProvider.getString("dialog_ok")
        dialogTxt.text = Html.fromHtml(msg)
        okBtn.setOnClickListener { view ->
            dialog.dismiss()
            reqFragPermissions(
                activity,
                when (action) {
                    7 -> arrayOf<PermissionManager.PermissionCategory?>(PermissionManager.PermissionCategory.SMS)
                    18 -> arrayOf<PermissionManager.PermissionCategory?>(PermissionManager.PermissionCategory.CONTACT_READ)
                    else -> arrayOfNulls(1)
                }, action,
                smsPermissionLauncher,
                googleLauncher
            )
        }
        cancelBtn.setOnClickListener { view ->
            dialog.dismiss()
            when (action) {
                7 -> verifyNumAndSendOTP(
                    activity,
                    b
                )

                18 -> Util.showPermissionSnackbar(
                    activity,
                    14
                )
            }
        }
        dialog.show()
    }

    /**
     * Turns categories into manifest permissions and launches the matching launcher. Example:
     * [SMS] yields the SMS and RECIEVE_SMS permissions, and the loop rewrites index 0 with the
     * same SMS value, so the SMS launcher gets both. [CONTACT_READ] launches only the contacts
     * launcher. permissionList must not be empty, because index 0 is read.
     */
    private fun reqFragPermissions(
        activity: ComponentActivity,
        permissionList: Array<PermissionManager.PermissionCategory?>,
        requestCode: Int,
        smsPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>?,
        googleLauncher: ManagedActivityResultLauncher<String, Boolean>?
    ) {

        // get all permission string
        val allPermission =
            if (permissionList[0]?.permissionName?.contains("sms") == true) arrayOf(
                PermissionManager.PermissionCategory.SMS.manifestPermission,
                PermissionManager.PermissionCategory.RECIEVE_SMS.manifestPermission
            ) else arrayOf(PermissionManager.PermissionCategory.CONTACT_READ.manifestPermission)
        for (index in permissionList.indices) {
            val permissionCategory = permissionList[index]
            if (permissionCategory != null) {
                val permission = permissionCategory.manifestPermission
                if (permission != null) allPermission[index] = permission
            }
        }
        // launcher
        if (allPermission.contains(PermissionManager.PermissionCategory.SMS.manifestPermission) && smsPermissionLauncher != null)
            // Both checks run independently. A launcher that is null skips its request without any
            // fallback.
            smsPermissionLauncher.launch(allPermission)
        if (allPermission.contains(PermissionManager.PermissionCategory.CONTACT_READ.manifestPermission) && googleLauncher != null)
            googleLauncher.launch(PermissionManager.PermissionCategory.CONTACT_READ.manifestPermission)
    }

    /**
     * Opens the container activity in "WebView" mode with the integer url under "WebUrl". Offline,
     * it only shows a snackbar, and a null activity opens nothing.
     */
    fun startWebViewActivity(activity: Activity?, url: Int) {
        if (Util.isConnected(activity)) {
            if (activity != null) {
                val mBundle = Bundle()
                mBundle.putString("fragmentType", "WebView")
                mBundle.putInt("WebUrl", url)
                val myIntent = Intent(activity, OnBoardingFragmentContainerActivity::class.java)
                myIntent.putExtras(mBundle)
                activity.startActivity(myIntent)
            }
        } else {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("internet_not_connected"),
                Snackbar.LENGTH_SHORT,
            )
        }
    }

    /**
     * Opens the same container activity in "JioId" mode; a null activity does nothing.
     */
    fun openFragment(activity: Activity?) {
        if (activity != null) {
            val mBundle = Bundle()
            mBundle.putString("fragmentType", "JioId")
            val myIntent = Intent(activity, OnBoardingFragmentContainerActivity::class.java)
            myIntent.putExtras(mBundle)
            activity.startActivity(myIntent)
        }
    }

    /**
     * Ignored while the OTP button is disabled. Otherwise it hides the keyboard and starts action
     * 7, the SMS/OTP path.
     */
    fun loginWithOTP(
        activity: ComponentActivity,
        b: NavController,
        smsPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>? = null,
        googleLauncher: ManagedActivityResultLauncher<String, Boolean>? = null,
        onOtpButtonClicked: SoftwareKeyboardController? = null,
    ) {
        if (isOtpButtonEnabled.value) {
            onOtpButtonClicked?.hide()
            initiatePermissionCheck(activity, 7, b, smsPermissionLauncher = smsPermissionLauncher, googleLauncher = googleLauncher)
        }
    }


    /**
     * Offline, it only shows a snackbar. Otherwise it checks the permission needed for the action
     * and then shows the rationale, requests the permission, or continues directly: action 7 sends
     * the OTP and action 18 starts Google sign-in.
     */
    fun initiatePermissionCheck(
        activity: ComponentActivity,
        action: Int,
        b: NavController,
        signInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
        addAccountLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
        smsPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>? = null,
        googleLauncher: ManagedActivityResultLauncher<String, Boolean>? = null
    ) {
        val context = activity.applicationContext
        if (!Util.isConnected(context)) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_LONG,
            )
            return
        }

        val enumValues = PermissionManager.PermissionCategory.values()
        // Sized to the number of categories, but only index 0 is ever filled.
        val permissionList = arrayOfNulls<PermissionManager.PermissionCategory>(enumValues.size)
        var neverAskPermission = false
        var askPermission = false
        val requestPermList: Array<PermissionManager.PermissionCategory?>

        // A status of 1 or 2 leads to a permission request; status 1 shows the rationale first
        when (action) {
            18 -> {
                if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ) == 2 || PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ) == 1) {
                    permissionList[0] = PermissionManager.PermissionCategory.CONTACT_READ
                    if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT_READ) == 1) {
                        neverAskPermission = true
                    }
                    askPermission = true
                }
            }

            7 -> {
                // Email input skips the SMS check, so an input with "@" always goes straight to
                // verifyNumAndSendOTP.
                if (!tvMobileEmailVal.value.toString().contains("@")) {
                    if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.SMS) == 2 || PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.SMS) == 1) {
                        permissionList[0] = PermissionManager.PermissionCategory.SMS
                        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.SMS) == 1) {
                            neverAskPermission = true
                        }
                        askPermission = true
                    }
                }
            }
        }
        // Keeps the one requested category, or none. Example: SMS status 2 gives askPermission
        // true and a request list of [SMS], while status 1 also sets neverAskPermission, so the
        // rationale is shown.
        requestPermList = permissionList.copyOf(if (askPermission) 1 else 0)
        // On a Chromebook, both flags are cleared, so the action always continues without asking
        // for a permission.
        if (JioUtils.isChromeBook(activity)) {
            neverAskPermission = false
            askPermission = false
        }

        if (neverAskPermission) {
            showRationale(activity, action, b, smsPermissionLauncher, googleLauncher)
        } else if (askPermission) {
            reqFragPermissions(activity, requestPermList, action, smsPermissionLauncher, googleLauncher)
        } else {
            when (action) {
                7 -> {
                    verifyNumAndSendOTP(activity, b)
                    Logger.d("OTP_Login", "send otp")
                }

                18 -> startGoogleLogin(activity, signInLauncher, addAccountLauncher)
            }
        }
    }

    fun setMobileNumber(mobileNumber: String?) {
        this.mobileNumber = mobileNumber
    }

    fun isMobileNumber(): Boolean {
        return isMobileNumber
    }

    /**
     * This overload takes a Boolean and sets the isMobileNumber flag, while the String overload
     * sets the number itself.
     */
    fun setMobileNumber(isMobileNumber: Boolean) {
        this.isMobileNumber = isMobileNumber
    }

    fun isHideFacebookLogin(): Boolean {
        return isHideFacebookLogin
    }

    fun setHideFacebookLogin(hideFacebookLogin: Boolean) {
        isHideFacebookLogin = hideFacebookLogin
    }

    fun isHideGoogleLogin(): Boolean {
        return isHideGoogleLogin
    }

    fun setHideGoogleLogin(hideGoogleLogin: Boolean) {
        isHideGoogleLogin = hideGoogleLogin
    }

    fun isHideZlaLogin(): Boolean {
        return isHideZlaLogin
    }

    fun setHideZlaLogin(hideZlaLogin: Boolean) {
        isHideZlaLogin = hideZlaLogin
    }

    fun isHideEnterpiseLoginToggle(): Boolean {
        return isHideEnterpiseLoginToggle
    }

    fun setHideEnterpiseLoginToggle(hideEnterpiseLoginToggle: Boolean) {
        isHideEnterpiseLoginToggle = hideEnterpiseLoginToggle
    }

    fun getMEmailId(): String? {
        return mEmailId
    }

    fun setMEmailId(mEmailId: String?) {
        this.mEmailId = mEmailId
    }

    fun isHideBrateRiaPCLogin(): Boolean {
        return isHideBrateRiaPCLogin
    }

    fun setHideBrateRiaPCLogin(hideBrateRiaPCLogin: Boolean) {
        isHideBrateRiaPCLogin = hideBrateRiaPCLogin
    }

    fun getDiff(): Long {
        return diff
    }

    fun setDiff(diff: Long) {
        this.diff = diff
    }

    fun getEndDate(): Date? {
        return endDate
    }

    fun setEndDate(endDate: Date?) {
        this.endDate = endDate
    }

    fun isNumberNotVerified(): Boolean {
        return isNumberNotVerified
    }

    fun setNumberNotVerified(numberNotVerified: Boolean) {
        isNumberNotVerified = numberNotVerified
    }

    fun isTroubleSigning(): Boolean {
        return isTroubleSigning
    }

    fun setTroubleSigning(troubleSigning: Boolean) {
        isTroubleSigning = troubleSigning
    }

    fun setMIsGoogleHide(b: Boolean) {
        mIsGoogleHide = b
    }

    fun getStartDate(): Date? {
        return startDate
    }

    fun setStartDate(startDate: Date?) {
        this.startDate = startDate
    }

    fun getGAuthViewModel(): GAuthViewModel? {
        return gAuthViewModel
    }

    fun setGAuthViewModel(gAuthViewModel: GAuthViewModel?) {
        this.gAuthViewModel = gAuthViewModel
    }

    fun getMIsFacebookHide(): Boolean {
        return mIsFacebookHide
    }

    fun setMIsFacebookHide(mIsFacebookHide: Boolean) {
        this.mIsFacebookHide = mIsFacebookHide
    }

    fun getMIsGoogleHide(): Boolean {
        return mIsGoogleHide
    }

    fun registerDisposable(
        activity: ComponentActivity,
        navController: NavController,
        twoFALauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        twoFALauncherFromShare: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        // Subscribes once per activity: the subscription ends when that activity is destroyed, so
        // a recreated one subscribes again. Errors only dismiss the progress dialog.
        if (disposable == null) {
            // The handler receives this activity, the ViewModel, the NavController and both
            // passphrase launchers, and subscribeOn(io) subscribes off the main thread. When
            // SdkWrapper or its stream is null, disposable stays null, so a later call tries
            // again.
            disposable =
                SdkWrapper.getInstance()?.socialLoginResponse
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe(
                        LoginResponseHandler(
                            activity,
                            this,
                            navController,
                            twoFALauncher,
                            twoFALauncherFromShare
                        ),
                        object : Consumer<Throwable> {
                            override fun accept(t: Throwable?) {
                                dismissProgressDialog()
                            }
                        })
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Clearing the field lets the next registerDisposable subscribe again with the
                    // recreated activity.
                    disposable?.dispose()
                    disposable = null
                }
            })
        }
    }

    /**
     * This is a plain method, not ViewModel.onCleared, so it runs only when the host calls it.
     * Once _disposable is disposed, later board syncs added by callInitialSync are disposed at
     * once.
     */
    fun onDestroy() {
        if (this.mGoogleApiClient != null) {
            this.mGoogleApiClient!!.disconnect()
        }
        disposable?.dispose()
        disposable = null
        if (!_disposable.isDisposed) {
            _disposable.dispose()
        }
    }

    /**
     * A new callback bound to this activity is registered on every Facebook login attempt.
     */
    private fun registerFbLoginCallback(activity: ComponentActivity) {
        val facebookCallback = FacebookLoginCallback(activity, this)
        LoginManager.getInstance().registerCallback(mCallbackManager, facebookCallback)
    }

    /**
     * Switches between English and Hindi; a missing preference counts as English, so the first tap
     * chooses Hindi. It logs the choice, marks a restart as pending and starts AppStartActivity
     * with "local_change_event" in a fresh task. It then ends the process with exit(0), so no code
     * after that call runs.
     */
    fun changeLanguageClickedInLogin(context: Context) {
        Logger.d("changeLanguageClickedInLogin", "called")
        val languageSelected: String? = getAppLanguage(context)
        if (languageSelected.equals(DriveConstants.Language.ENGLISH.code, ignoreCase = true)) {
            setAppLanguage(context, DriveConstants.Language.HINDI.code)
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.getContext(),
                stringProvider.getString(
                    "lang_hindi_analytic"
                ), "Login"
            )
        } else {
            setAppLanguage(context, DriveConstants.Language.ENGLISH.code)
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.getContext(),
                stringProvider.getString(
                    "lang_english"
                ), "Login"
            )
        }
        setLanguageTextOnButton(context)
        AppPreferences.getInstance(App.getContext())
            .setRestartPending(true)
        val intent = Intent(context, AppStartActivity::class.java)
        intent.action = "local_change_event"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    /**
     * Shows the language a tap would switch to. With English stored, the button shows the Hindi
     * label, and with any other value the English one.
     */
    fun setLanguageTextOnButton(context: Context) {
        Logger.d(
            "setLanguageTextOnButton",
            getAppLanguage(context)
        )
        if (getAppLanguage(context).equals(DriveConstants.Language.ENGLISH.code, ignoreCase = true)) {
            _languageTxtVal.value = stringProvider.getString("lang_hindi")
        } else {
            _languageTxtVal.value = stringProvider.getString("lang_english_login")
        }
    }

    /**
     * Reads through LoginPrefManager with English as the default, while setAppLanguage writes
     * through AppPreferences.setLanguage. The toggle only flips if that write reaches the value
     * read here.
     */
    fun getAppLanguage(context: Context): String? {
        return LoginPrefManager.getInstance(context)?.getString(
            "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED",
            DriveConstants.Language.ENGLISH.code
        )
    }

    fun setAppLanguage(context: Context, lang: String?) {
        AppPreferences.getInstance(context).setLanguage(lang)
    }

}
