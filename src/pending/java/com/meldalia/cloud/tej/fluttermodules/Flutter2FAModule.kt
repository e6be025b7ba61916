/*
 * Bridges native passphrase (two-factor) checks and app-lock settings to Flutter screens. Each of
 * the two builders creates a fresh Flutter engine, caches it under a fixed id and starts a named
 * Dart entrypoint. It then registers this singleton as a plugin and wires method channels whose
 * handlers call the validate, OTP, passphrase-creation and analytics methods below. Those methods
 * call JCSecurityRepository when online, keep the attempt count, lockout time, passphrase hash and
 * chosen security option in AMPreferences, and answer Flutter with string maps. Device-lock
 * choices are finished later in onActivityResult, which answers the call kept in
 * currentMethodChannelResult.
 */
package com.meldalia.cloud.tej.fluttermodules

import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.vallelia.jio.jiosdk.Repository.JCSecurityRepository
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.authentication.JCSecurityCoordinator
import com.meldalia.cloud.tej.authentication.JCSecurityOption
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant
import java.text.SimpleDateFormat
import java.util.Date
import jio.cloud.drive.R
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import unnamed.AppDispatchers
import unnamed.AppLogger
import unnamed.Analytics
import unnamed.LocaleHelper
import unnamed.NativeCallback
import unnamed.NetworkUtils3
import unnamed.AMPreferences
import unnamed.TimeUtils
import unnamed.TwoFaHashing
import kotlinx.coroutines.GlobalScope

/**
 * One process-wide instance is the Koin component, Flutter plugin, activity-aware plugin and
 * activity-result listener, so every screen built here shares its mutable fields and lifecycle
 * callbacks.
 */
object Flutter2FAModule : KoinComponent, FlutterPlugin, ActivityAware,
    PluginRegistry.ActivityResultListener {

    val TAG: String = "Flutter2FAModule"

    /**
     * Resolved from the Koin root scope on first use; because localizedcontext below is evaluated
     * when the object is initialised, Koin must already be started before any member of this
     * object is touched.
     */
    private val mContext: Context by lazy<Context> {
        getKoin().getRootScope().get()
    }

    /**
     * Computed once at object initialisation and reused for every option title and attempt
     * message; if LocaleHelper.wrap returns null, the plain context is used instead.
     */
    val localizedcontext = LocaleHelper.wrap(mContext) ?: mContext

    /**
     * Shared across calls; set only while handleValidate2Fa is retrying after an SCLN0141
     * response, so that code triggers at most one extra validation request before an error is
     * reported.
     */
    private var isRetry: Boolean = false
    /**
     * Points at the engine made by the latest builder call; each builder overwrites it and
     * tearDown clears it.
     */
    private var flutterEngine: FlutterEngine? = null

    /**
     * Records the cache id of the most recently built screen; the builders set it to the same id
     * they pass to FlutterEngineCache.
     */
    private var lastEngineID: String = "PassphraseSubmissionScreen"

    /**
     * Re-read on every access, so channels created after a builder replaces flutterEngine attach
     * to the new engine's messenger; null when no engine is held.
     */
    private val binaryMessenger: BinaryMessenger?
        get() = flutterEngine?.dartExecutor?.binaryMessenger

    /**
     * Holds the lock-screen channel after getPassphraseSubmissionScreen and the options-list
     * channel after getSecurityScreen; the same field is reused for both.
     */
    private var passphraseEntryChannel: MethodChannel?  = null
    private var forgotPassphraseChannel: MethodChannel? = null
    private var submitPassphraseChannel: MethodChannel? = null
    private var analyticsChannel: MethodChannel? = null

    /**
     * Kept from the latest options-list call so onActivityResult can answer a
     * securityOptionSelected request that was handed off to a device-lock check.
     */
    private var currentMethodChannelResult: MethodChannel.Result? = null
    /**
     * The option chosen in securityOptionSelected, remembered until onActivityResult decides what
     * to persist.
     */
    private var tempSelectedOptionBeforeVerify: SecurityOptionsEnum? = null

    /**
     * Evaluated again on every access rather than stored, so each read sees what the call returns
     * at that moment.
     */
    private val jioUser get()= JioUtils.m(mContext)
    private var activityPluginBinding: ActivityPluginBinding? = null
    /**
     * Set from the plugin binding in onAttachedToActivity and cleared in onDetachedFromActivity;
     * the dialog and the App.o().z calls pass it on, so they need an attached activity.
     */
    var currentctivity: Activity? = null
    private var nativeCallback: NativeCallback? = null

    /**
     * Builds the lock-screen intent. Order matters: the engine is cached under the id that
     * withCachedEngine looks up, the Dart entrypoint runs before the activity is created, and
     * channels are bound to the new engine's messenger, so their names must match the Dart side.
     * The gt callback is captured by the validatePassphrase handler and notified when a
     * lock-screen validation passes.
     */
    fun getPassphraseSubmissionScreen(gt: NativeCallback?): Intent {
        flutterEngine = FlutterEngine(mContext)

        val executor = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(), "lockScreenEntry"
        )

        // The cache key must equal the one passed to withCachedEngine below, otherwise the
        // FlutterActivity cannot find this engine.
        FlutterEngineCache
            .getInstance()
            .put("PassphraseSubmissionScreen", flutterEngine)
        flutterEngine?.dartExecutor?.executeDartEntrypoint(executor)
        GeneratedPluginRegistrant.registerWith(flutterEngine!!)
        // Adding this object as a plugin lets Flutter call the FlutterPlugin and ActivityAware
        // callbacks, which fill activityPluginBinding and currentctivity once the activity
        // attaches.
        flutterEngine?.plugins?.add(this)
        // Uses whatever binding is held at this moment; onAttachedToActivity registers the
        // listener again when the new activity attaches.
        activityPluginBinding?.addActivityResultListener(this)
        val intent: Intent

        lastEngineID = "PassphraseSubmissionScreen"
        // destroyEngineWithActivity(true) hands ownership of the cached engine to the activity, so
        // the engine is destroyed when that activity finishes.
        intent = FlutterActivity
            .withCachedEngine("PassphraseSubmissionScreen")
            .destroyEngineWithActivity(true)
            .build(mContext)
        passphraseEntryChannel =
            MethodChannel(binaryMessenger, "2fa.flutter.dev/lockScreen")
        forgotPassphraseChannel =
            MethodChannel(binaryMessenger, "2fa.flutter.dev/enterNewPassphraseScreen")
        analyticsChannel =
            MethodChannel(binaryMessenger, "2fa.flutter.dev/analyticsChannel")
        // OTP and new-passphrase calls run as coroutines on the main dispatcher; the handler
        // returns at once and the coroutine replies through result later.
        forgotPassphraseChannel?.setMethodCallHandler { methodCall, result ->
            AppLogger.log(
                TAG,
                "forgotPassphraseChannel methodCall.METHOD = " + methodCall?.method
            )
            when (methodCall.method) {
                "sendOtp" -> {
                    GlobalScope.launch(AppDispatchers.main()) {
                        handleSendOtp(result)
                    }
                }
                "createdNewPassphrase" -> {
                    GlobalScope.launch(AppDispatchers.main()) {
                        handlePassphraseCreation(methodCall, result)
                    }
                }
                else -> result?.notImplemented()
            }

        }
        passphraseEntryChannel?.setMethodCallHandler { methodCall, result ->
            AppLogger.log(
                TAG,
                "passphraseEntryChannel methodCall.METHOD = " + methodCall?.method
            )
            when (methodCall.method) {
                "getExceededTimeLimit" -> {
                    // Only a stored lockout time leads to the full answer; without one the lock
                    // screen gets exceededLimit false.
                    if(AMPreferences.getString(mContext,"exceededLimitTime") != null){
                        val exceededTimeLimit = AMPreferences.getString(mContext,
                            "exceededLimitTime")
                        val invalidpassPhraseLimit =
                            AMPreferences.getInt(mContext, "InvalidPassPhraseLimit")
                        // Four or more stored failures mean the lock screen is locked out;
                        // handleValidate2Fa resets the count to zero at exactly four on the next
                        // attempt.
                        val exceededLimit = invalidpassPhraseLimit >= 4

                        // The stored time has minute precision, so a lockout saved at 10:05:40 is
                        // read back as 10:05:00.
                        val restoredDate = SimpleDateFormat("dd/MM/yyyy HH:mm")
                            .parse(exceededTimeLimit)
                        val lastLimitExceededTimeInMillies = Date().time - restoredDate.time
                        // Subtracts the seconds elapsed since the stored time from
                        // TimeUtils.currentEpochSeconds(); a lockout stored 600 s ago gives
                        // current epoch seconds minus 600.
                        val lastLimitExceededSeconds = TimeUtils.currentEpochSeconds() - lastLimitExceededTimeInMillies / 1000


                        var errorMessageForResult = ""
                        // A count of zero leaves the message empty; other counts pick their text
                        // from getLimitExceededErrorMessage, always with the lock-screen variant.
                        if(invalidpassPhraseLimit > 0){
                            errorMessageForResult = getLimitExceededErrorMessage(invalidpassPhraseLimit,true)
                        }

                        val resultDict = hashMapOf(
                            "exceededLimit" to exceededLimit.toString(),
                            "errorMessage" to errorMessageForResult,
                            "exceededLimitRemainingTime" to lastLimitExceededSeconds.toString(),
                            "ShowMessageInOverlay" to false.toString()
                        )
                        result.success(resultDict)
                        AppLogger.log("result from getExceededTimeLimit", resultDict.toString())
                    }else{
                        val resultDict = hashMapOf(
                            "exceededLimit" to "false",
                            "showMessageInOverlay" to false.toString()
                        )
                        result.success(resultDict)
                    }
                }
                "validatePassphrase" -> {
                    GlobalScope.launch(AppDispatchers.main()) {
                        // Lock-screen validation: disable is not requested, the caller's gt is
                        // notified on a pass, and isFromLockScreen is true.
                        handleValidate2Fa(methodCall,result,false, gt, true)
                    }
                }
                else -> result?.notImplemented()
            }

        }
        analyticsChannel?.setMethodCallHandler { methodCall, result ->
            AppLogger.log(
                TAG,
                "analyticsChannel methodCall.METHOD = " + methodCall?.method
            )
            if (methodCall.method == "sendAnalytics") {
                handleAnalytics(methodCall, result)
            } else {
                result?.notImplemented()
            }
        }
        return intent
    }

    /**
     * Builds the security-options screen the same way as the lock screen but with its own cache id
     * and entrypoint, plus a submit channel used to confirm the passphrase before turning it off.
     * Unlike getPassphraseSubmissionScreen it registers no activity-result listener here;
     * onAttachedToActivity does that.
     */
    fun getSecurityScreen(): Intent {
        flutterEngine = FlutterEngine(mContext)


        FlutterEngineCache
            .getInstance()
            .put("SecurityListEntryScreen", flutterEngine)
        lastEngineID = "SecurityListEntryScreen"
        val executor = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(), "securityOptionsListEntry"
        )
        flutterEngine?.dartExecutor?.executeDartEntrypoint(executor)
        GeneratedPluginRegistrant.registerWith(flutterEngine!!)
        flutterEngine?.plugins?.add(this)

        val intent: Intent

        intent = FlutterActivity
            .withCachedEngine("SecurityListEntryScreen")
            .destroyEngineWithActivity(true)
            .build(mContext)
        passphraseEntryChannel =
            MethodChannel(binaryMessenger, "2fa.flutter.dev/securityOptionsListScreen")

        forgotPassphraseChannel =
            MethodChannel(binaryMessenger, "2fa.flutter.dev/enterNewPassphraseScreen")
        submitPassphraseChannel =
            MethodChannel(binaryMessenger, "2fa.flutter.dev/submitPassphraseScreen")
        analyticsChannel =
            MethodChannel(binaryMessenger, "2fa.flutter.dev/analyticsChannel")

        forgotPassphraseChannel?.setMethodCallHandler { methodCall, result ->
            AppLogger.log(
                TAG,
                "forgotPassphraseChannel methodCall.METHOD = " + methodCall?.method
            )
            when (methodCall.method) {
                "sendOtp" -> {
                    GlobalScope.launch(AppDispatchers.main()) {
                        handleSendOtp(result)
                    }
                }
                "createdNewPassphrase" -> {
                    GlobalScope.launch(AppDispatchers.main()) {
                        handlePassphraseCreation(methodCall, result)
                    }
                }
                else -> result?.notImplemented()
            }

        }


        passphraseEntryChannel?.setMethodCallHandler { methodCall, result ->
            AppLogger.log(
                TAG,
                "passphraseEntryChannel methodCall.METHOD = " + methodCall?.method
            )
            // Every call on this channel replaces the pending result, so only the latest request
            // can be answered by onActivityResult.
            currentMethodChannelResult = result
            when (methodCall.method) {
                "getSecurityOptionsList" -> {
                    // Falls back to none when no option has been stored; a stored raw value is
                    // mapped back through JCSecurityOption.fromRawValue.
                    var securitySelected: JCSecurityOption = JCSecurityOption.none
                    if(AMPreferences.getString(mContext,"SelectedSecurity") != null){
                        val persistedSecurityInPrefs =  AMPreferences.getString(mContext,"SelectedSecurity")
                        securitySelected = JCSecurityOption.fromRawValue(persistedSecurityInPrefs)
                    }
                    AppLogger.log(TAG, "passphraseEntryChannel getSecurityOptionsList securitySelected = $securitySelected")
                    val securityOptionsList = getListOfSecurityOptions(securitySelected)
                    // The list goes to Flutter as one JSON string, not as a structured map.
                    val jsonList = Gson().toJson(securityOptionsList)
                    AppLogger.log(TAG, "passphraseEntryChannel getSecurityOptionsList jsonObj = $jsonList")
                    result.success(jsonList)
                }

                "securityOptionSelected" -> {
                    (methodCall.arguments as? String)?.let {

                        val securityOptionSelected = SecurityOptionsEnum.fromRawValue(it)
                        tempSelectedOptionBeforeVerify = securityOptionSelected

                        when (securityOptionSelected) {

                            // Reset answers true without touching stored settings.
                            SecurityOptionsEnum.resetPassphrase -> result.success(true)
                            SecurityOptionsEnum.usePassphrase -> {
                                AMPreferences.applyString(mContext,"SelectedSecurity",JCSecurityOption.customPassphrase.rawValue)
                                result.success(true)
                            }
                            // When JCSecurityCoordinator.isDeviceLock() is true the call goes to
                            // App.o().z and the result is answered later by onActivityResult;
                            // otherwise it is confirmed at once without storing anything.
                            SecurityOptionsEnum.setPassphrase -> {
                                if (JCSecurityCoordinator.isDeviceLock()) {
                                    App.o().z(currentctivity)
                                } else {
                                    result.success(true)
                                }
                            }

                            // Device lock needs a secure keyguard; if none is set, the user sees a
                            // dialog, the stored option falls back to none and the call still
                            // answers true.
                            SecurityOptionsEnum.deviceLock -> {
                                if (isDeviceSecured()) {
                                    App.o().z(currentctivity)
                                } else {
                                    showAppLockNotSetPopup()
                                    AMPreferences.applyString(mContext,"SelectedSecurity",JCSecurityOption.none.rawValue)
                                    result.success(true)
                                }
                            }

                            else -> {
                                // Covers none and any other value: goes through the device-lock
                                // path when isDeviceLock() is true, otherwise stores none
                                // directly.
                                if (JCSecurityCoordinator.isDeviceLock()) {
                                    App.o().z(currentctivity)
                                } else {
                                    AMPreferences.applyString(mContext,"SelectedSecurity",JCSecurityOption.none.rawValue)
                                    result.success(true)
                                }
                            }
                        }
                    }
                }
                "dismissSecurityListScreen" -> {
                    // Finishes the hosting activity and detaches this plugin from the engine.
                    currentctivity?.finish()
                    tearDown()
                }

                else -> result?.notImplemented()
            }

        }
        // Validation here comes from the options screen: disable is requested, nativeCallback is
        // passed and isFromLockScreen is false, so a pass leads on to disable2FA.
        submitPassphraseChannel?.setMethodCallHandler { methodCall, result ->
            AppLogger.log(
                TAG,
                "submitPassphraseChannel methodCall.METHOD = " + methodCall?.method
            )
            if (methodCall.method == "validatePassphrase") {
                GlobalScope.launch(AppDispatchers.main()) {
                    handleValidate2Fa(methodCall,result,true,nativeCallback,false)
                }
            } else {
                result?.notImplemented()
            }
        }
        analyticsChannel?.setMethodCallHandler { methodCall, result ->
            AppLogger.log(
                TAG,
                "analyticsChannel methodCall.METHOD = " + methodCall?.method
            )
            if (methodCall.method == "sendAnalytics") {
                handleAnalytics(methodCall, result)
            } else {
                result?.notImplemented()
            }
        }
        return intent
    }



    /**
     * isDeviceSecure exists only from API 23; older versions fall back to isKeyguardSecure.
     */
    private fun isDeviceSecured(): Boolean {
        val keyguardManager =
            mContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        var isDeviceSecured = false
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            isDeviceSecured = keyguardManager.isDeviceSecure
        } else if (android.os.Build.VERSION.SDK_INT < 23) {
            isDeviceSecured = keyguardManager.isKeyguardSecure
        }
        return isDeviceSecured
    }
    /**
     * Needs currentctivity to be set, since the inflater and dialog builder take it as their
     * context; the strings come from mContext.
     */
    private fun showAppLockNotSetPopup() {
        val view = LayoutInflater.from(currentctivity).inflate(R.layout.dialog_fragment_setlock, null)
        val alertDialog = AlertDialog.Builder(currentctivity).create()

        alertDialog.setView(view, 0, 0, 0, 0)
        // Outside touches cannot dismiss the dialog; only the OK button closes it.
        alertDialog.setCanceledOnTouchOutside(false)

        val title = view.findViewById<TextView>(R.id.dialog_title)
        title.text = mContext.getString(R.string.password_not_set_title)

        val detail: TextView = view.findViewById(R.id.dialog_details)
        detail.text = mContext.getString(R.string.password_not_set_details)
        detail.visibility = View.VISIBLE

        val okButton: Button = view.findViewById(R.id.ok_btn)
        okButton.text = mContext.getString(R.string.action_ok)

        okButton.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }
    /**
     * Checks a passphrase and replies to Flutter through sendResult or directly. The counter is
     * read from preferences, the passphrase is hashed with the user id, and the hash is then
     * checked offline against the stored hash or online with validate2FA. On a server pass the
     * hash and option are stored; with isDisableRequested a second call to disable2FA decides the
     * reply.
     */
    suspend fun handleValidate2Fa(
        methodCall: MethodCall,
        result: MethodChannel.Result,
        isDisableRequested:Boolean,
        gt: NativeCallback?,
        isFromLockScreen: Boolean
    ) {
        // Unchecked cast; a missing map or key gives an empty passphrase, which is still hashed.
        val passPhraseData: Map<String, String>? = methodCall.arguments as? Map<String, String>
        val passPhrase: String? = passPhraseData?.get("passPhrase") ?: ""
        var invalidpassPhraseLimit =
            AMPreferences.getInt(mContext, "InvalidPassPhraseLimit")
        // Clamps negative stored values to zero.
        if (invalidpassPhraseLimit < 0) {
            invalidpassPhraseLimit = 0
        }
        // At exactly four, an attempt after a lockout starts fresh: the key is removed and
        // counting restarts, so stored 4 followed by a wrong passphrase stores 1.
        if(invalidpassPhraseLimit == 4) {
            AMPreferences.removeKey(mContext, "InvalidPassPhraseLimit")
            invalidpassPhraseLimit = 0
        }
        val tUserId = jioUser?.userId ?: ""
        val twoFAHash = TwoFaHashing.hash(passPhrase, tUserId)
        // Without a user id or a hash nothing can be checked, so the reply is a generic failure
        // and no request is made.
        if (tUserId == "" || twoFAHash == null) {
            isRetry = false
            sendResult(
                invalidpassPhraseLimit,
                "",
                result,
                isFromLockScreen,
                mContext.getString(R.string.something_went_wrong),
                false,
                gt
            )
            return
        }
        AppLogger.log(TAG, "handleValidate2Fa")

        var errorCode: String? = null

        // Offline, the reply is built from the stored hash alone; on a match from the lock screen
        // gt is notified as well.
        if (!NetworkUtils3.isConnectedNow(mContext)) {

            val resultDict = handleNoNetework2FAValidation(invalidpassPhraseLimit, twoFAHash, isFromLockScreen)
            GlobalScope.launch(AppDispatchers.main()) {
                result.success(resultDict)
            }
            if(resultDict["status"] == "true"){
                if (isFromLockScreen){
                    handleValidateSuccess(gt)
                }
            }
            return
        }

        val resultValidation = JCSecurityRepository.validate2FA(
            twoFaHash = twoFAHash
        )
        errorCode = resultValidation?.responseStatus?.code
        val httpCode = resultValidation?.responseStatus?.httpCode
        var errorMessage = resultValidation?.responseStatus?.error ?: ""

        // Both 200 and 204 count as a pass.
        if (httpCode == 200 || httpCode == 204) {
            // success case
            isRetry = false

            AMPreferences.applyBoolean(mContext, "SHARED_PREFERENCE_2FA_VALIDATION", true)
            AMPreferences.applyString(mContext, "SelectedSecurity",JCSecurityOption.customPassphrase.rawValue)
            AMPreferences.applyString(mContext, "twoFAHash", twoFAHash)
            // A pass clears the failure count, so the next wrong attempt starts again from one.
            AMPreferences.removeKey(mContext, "InvalidPassPhraseLimit")
            // The disable call uses the same hash; its outcome, not the validation, decides
            // success in the reply.
            if (isDisableRequested){
                val resultDisable = JCSecurityRepository.disable2FA(twoFAHash)
                val httpStatus = resultDisable?.responseStatus
                val httpStatusCode = httpStatus?.httpCode
                if (httpStatusCode == 200 || httpStatusCode == 204 ){
                    errorMessage = httpStatus?.error ?: ""
                    errorCode = httpStatus?.code ?: ""
                    sendResult(invalidpassPhraseLimit,errorCode,result,isFromLockScreen,errorMessage,true, gt)
                }else{
                    errorMessage = httpStatus?.error ?: mContext.getString(R.string.something_went_wrong)
                    sendResult(invalidpassPhraseLimit,httpStatus?.code ?: "",result,isFromLockScreen,errorMessage,false, gt)
                }
            }else{
                sendResult(invalidpassPhraseLimit,errorCode ?: "",result,isFromLockScreen,errorMessage,true, gt)
            }

            return
        }
        // Starts from the server text; the branches below may replace it.
        errorMessage = resultValidation?.responseStatus?.error ?: mContext.getString(R.string.something_went_wrong)
        if (errorCode == "SCLN0140" ) {
            // pass phrase is not valid
            isRetry = false

            // Wrong passphrase: stored 3 becomes 4, which is saved, selects the limit-exceeded
            // message and makes sendResult store the lockout time.
            invalidpassPhraseLimit += 1
            AMPreferences.applyInt(mContext, "InvalidPassPhraseLimit", invalidpassPhraseLimit)

            errorMessage = getLimitExceededErrorMessage(invalidpassPhraseLimit,isFromLockScreen)

        } else if (errorCode == "SCLN0141") {
            // unexpected error
            errorMessage = mContext.getString(R.string.something_went_wrong)
            // The first SCLN0141 repeats the whole validation once with the same arguments; a
            // second one in a row falls through with the generic message, and isRetry is reset
            // below.
            if (!isRetry) {
                isRetry = true
                handleValidate2Fa(methodCall,result,isDisableRequested,gt,isFromLockScreen)
                return
            }
        } else if (errorCode == "TEJGA0401") {
            errorMessage = mContext.getString(R.string.something_went_wrong)

        }else if (errorCode == "500" || errorCode == "NETWORK_ERROR") {
            // A 500 keeps the server text when there is one; NETWORK_ERROR always shows the
            // no-network text.
            errorMessage = resultValidation?.responseStatus?.error ?: mContext.getString(R.string.something_went_wrong)
            if (errorCode == "NETWORK_ERROR") {
                errorMessage = mContext.getString(R.string.no_network)
            }
        }
        // Any failure ends retry mode and replies with status false; only SCLN0140 changes the
        // counter.
        isRetry = false
        sendResult(invalidpassPhraseLimit,errorCode ?: "",result,isFromLockScreen,errorMessage,false, gt)
        return

    }

    /**
     * Runs gt.onSuccess on the IO dispatcher, so the callback runs after this method returns and
     * off the main thread; a null gt does nothing.
     */
    fun handleValidateSuccess(gt: NativeCallback?) {
        GlobalScope.launch(AppDispatchers.io()) {
            gt?.onSuccess()
        }
        return
    }

    /**
     * Stores the lockout time when needed, fills the reply map through getResultData and posts the
     * reply on the main dispatcher.
     */
    fun sendResult(
        invalidpassPhraseLimit: Int,
        errorCode: String,
        result: MethodChannel.Result,
        isFromLockScreen: Boolean,
        errorMessage: String,
        isSuccess: Boolean,
        gt: NativeCallback?
    ) {
        val exceededLimit =
            invalidpassPhraseLimit >= 4
        // The lockout time is saved only for a wrong-passphrase failure at four or more; count 4
        // with SCLN0140 stores the current dd/MM/yyyy HH:mm, which getExceededTimeLimit reads
        // later.
        if (exceededLimit && !isSuccess && errorCode == "SCLN0140") {

            val formattedTimeOfExceededLimit = SimpleDateFormat("dd/MM/yyyy HH:mm").format(
                Date()
            )
            AMPreferences.applyString(
                mContext,
                "exceededLimitTime",
                formattedTimeOfExceededLimit
            )

        }

        // Only these two codes set showMessageInOverlay to true.
        val appNetworkError = errorCode == "500" || errorCode == "NETWORK_ERROR"

        val resultDict = HashMap<String, String>()
        getResultData(
            resultDict,
            isSuccess,
            errorMessage,
            exceededLimit,
            invalidpassPhraseLimit,
            appNetworkError
        )

        GlobalScope.launch(AppDispatchers.main()) {
            result.success(resultDict)
        }
        // A lock-screen pass, or SCLN0147 whatever isSuccess is, marks the screen as dismissed and
        // notifies gt.
        if ((isSuccess && isFromLockScreen) || errorCode == "SCLN0147") {
            AMPreferences.applyBoolean(mContext, "userDismissPassphraseScreen", true)

            handleValidateSuccess(gt)
        }


    }

    /**
     * Writes every reply key; a second call on the same map overwrites all seven keys, which
     * handleNoNetework2FAValidation relies on.
     */
    private fun getResultData(
        resultDict: HashMap<String, String>,
        isSuccess: Boolean,
        errorMessage: String,
        exceededLimit: Boolean,
        invalidpassPhraseLimit: Int,
        appNetworkError: Boolean
    ) {
        // The warning font is used only for failures that carry a message; a failure with an empty
        // message gives false.
        val showWarningFont = errorMessage != "" && !isSuccess

        resultDict["status"] = isSuccess.toString()
        resultDict["errorMessage"] = errorMessage
        resultDict["showWarningFont"] = showWarningFont.toString()
        resultDict["exceededLimit"] = exceededLimit.toString()
        // Carries the current epoch seconds, not a countdown.
        resultDict["exceededLimitRemainingTime"] = TimeUtils.currentEpochSeconds().toString()
        resultDict["InvalidPassPhraseLimit"] = invalidpassPhraseLimit.toString()
        resultDict["showMessageInOverlay"] = appNetworkError.toString()
    }

    /**
     * Requests an OTP. Offline, it replies at once with no_network, empty contact fields and the
     * overlay flag; online, only HTTP 200 counts as success, and email or mobile are added only
     * when the response has them.
     */
    suspend fun handleSendOtp(result: MethodChannel.Result) {
        val resultDict = HashMap<String, String>()

        if (!NetworkUtils3.isConnectedNow(mContext)) {
            val errorMessage = mContext.getString(R.string.no_network)
            resultDict["status"] = false.toString()
            resultDict["errorMessage"] = errorMessage
            resultDict["showWarningFont"] = true.toString()
            resultDict["emailId"] = ""
            resultDict["mobileNumber"] = ""
            resultDict["showMessageInOverlay"] = "true"
            GlobalScope.launch(AppDispatchers.main()) {
                result.success(resultDict)
            }
            return
        }

        val resultValue = JCSecurityRepository.sendOTPFor2FA()
        val httpCode = resultValue?.responseStatus?.httpCode
        val success = httpCode == 200

        var errorMessage = resultValue?.responseStatus?.error ?: ""
        var errorCode = resultValue?.responseStatus?.code ?: ""
        val appNetworkError = errorCode == "500" || errorCode == "NETWORK_ERROR"

        resultDict["status"] = success.toString()
        resultDict["errorMessage"] = errorMessage
        resultDict["showWarningFont"] = (!success).toString()

        // A null value leaves its key out of the map instead of sending an empty string.
        resultValue?.emailId?.let { resultDict.put("emailId", it) }
        resultValue?.mobileNumber?.let { resultDict.put("mobileNumber", it) }
        resultDict["showMessageInOverlay"] = appNetworkError.toString()
        GlobalScope.launch(AppDispatchers.main()) {
            result.success(resultDict)
        }

    }

    /**
     * Enables the passphrase: hashes it with the user id and sends it with the OTP to enable2FA;
     * only HTTP 200 stores the hash and makes the passphrase the selected option.
     */
    suspend fun handlePassphraseCreation(methodCall: MethodCall, result: MethodChannel.Result) {
        val resultDict = HashMap<String, String>()
        val tUserId = jioUser?.userId ?: ""

        val passPhraseData: Map<String, String>? = methodCall.arguments as? Map<String, String>
        val passPhrase = passPhraseData?.get("passPhrase") ?: ""
        val otp = passPhraseData?.get("otp") ?: ""

        val twoFAHash = TwoFaHashing.hash(passPhrase, tUserId)

        AppLogger.log(
            TAG,
            "handlePassphraseCreation"
        )

        // Offline replies right away on the current coroutine with the network_error text and the
        // overlay flag set.
        if (!NetworkUtils3.isConnectedNow(mContext)) {
            val errorMessage = mContext.getString(R.string.network_error)
            resultDict["status"] = false.toString()
            resultDict["errorMessage"] = errorMessage
            resultDict["showWarningFont"] = true.toString()
            resultDict["showMessageInOverlay"] = "true"
            result?.success(resultDict)
            return
        }

        val resultObj = JCSecurityRepository.enable2FA(otp, twoFAHash)
        val success = (resultObj?.responseStatus?.httpCode == 200)
        var errorMessage = resultObj?.responseStatus?.error ?: ""

        if(success){
            AMPreferences.applyString(mContext, "twoFAHash", twoFAHash)
            AMPreferences.applyString(mContext, "SelectedSecurity",JCSecurityOption.customPassphrase.rawValue)
        }
        // Runs whatever the outcome, so any stored lockout time is cleared after a creation
        // attempt.
        AMPreferences.removeKey(mContext, "exceededLimitTime")
        val errorCode = resultObj?.responseStatus?.code ?: ""
        val appNetworkError = errorCode == "500" || errorCode == "NETWORK_ERROR"

        resultDict["status"] = success.toString()
        resultDict["errorMessage"] = errorMessage
        resultDict["showWarningFont"] = (!success).toString()
        resultDict["showMessageInOverlay"] = appNetworkError.toString()
        GlobalScope.launch(AppDispatchers.main()) {
            result.success(resultDict)
        }

    }

    /**
     * Forwards an event to Analytics.track; a non-map argument skips tracking, a missing name
     * becomes an empty string and missing properties an empty map.
     */
    fun handleAnalytics(methodCall: MethodCall, result: MethodChannel.Result) {
        val eventData =
            methodCall.arguments as? HashMap<*, *>
        eventData?.let {
            val eventName = (eventData["eventName"] as? String) ?: ""
            val eventProperties = (eventData["properties"] as? HashMap<String, String>)
                ?: HashMap<String, String>()
            Analytics.track(
                mContext, eventName,
                eventProperties
            )
        }
    }

    /**
     * Checks the passphrase offline. The first getResultData call fills a no-network failure,
     * which is returned unchanged when no hash is stored; with a stored hash, the second call
     * overwrites every key with the local comparison result and an overlay flag of false.
     */
    fun handleNoNetework2FAValidation(
        invalidpassPhraseLimit: Int,
        twoFAHash: String,
        isFromLockScreen: Boolean
    ): HashMap<String, String> {
        var errorMessage = mContext.getString(R.string.no_network)
        val resultDict = HashMap<String, String>()


        getResultData(
            resultDict,
            false,
            errorMessage,
            false,
            invalidpassPhraseLimit,
            true
        )

        val persistedTwoFAHashData = if (AMPreferences.getString(mContext, "twoFAHash") != null)
            AMPreferences.getString(mContext, "twoFAHash")
        else
            null
        if (persistedTwoFAHashData != null) {
            var success = false
            var invalidPassPhraseLimit = invalidpassPhraseLimit
            // A stored hash must be non-empty and equal to the new hash to pass.
            if(persistedTwoFAHashData.length > 0 && twoFAHash == persistedTwoFAHashData){
                success = true
                AMPreferences.removeKey(mContext, "InvalidPassPhraseLimit")
                errorMessage = ""
                invalidPassPhraseLimit = 0
            } else {
                success = false
                // Wrong passphrase offline: count 2 becomes 3 and is saved, and the message then
                // warns of one attempt left.
                invalidPassPhraseLimit += 1
                AMPreferences.applyInt(mContext, "InvalidPassPhraseLimit", invalidPassPhraseLimit)
                if(invalidPassPhraseLimit > 0){
                    errorMessage = getLimitExceededErrorMessage(invalidPassPhraseLimit,isFromLockScreen)
                }
            }

            val exceededLimit =
                invalidPassPhraseLimit >= 4

            // Unlike sendResult, this stores the lockout time only for the lock screen and checks
            // no error code.
            if (exceededLimit && !success && isFromLockScreen) {


                val formattedTimeOfExceededLimit = SimpleDateFormat("dd/MM/yyyy HH:mm").format(
                    Date()
                )
                AMPreferences.applyString(
                    mContext,
                    "exceededLimitTime",
                    formattedTimeOfExceededLimit
                )

            }

            getResultData(
                resultDict,
                success,
                errorMessage,
                exceededLimit,
                invalidPassPhraseLimit,
                false
            )
        }


        return resultDict
    }

    /**
     * Builds the options list for Flutter. Each item's meta map holds selected as the string true
     * or false; the set-passphrase item is never marked selected and carries shouldNavigate. When
     * JioUtils.n0 returns true the device-lock item is left out. With none selected, 2FA off and
     * n0 false, the list is none (selected), deviceLock, setPassphrase.
     */
    fun getListOfSecurityOptions(selectedOption: JCSecurityOption) : ArrayList<ItemModel>{
        val noneSelected = if(selectedOption==JCSecurityOption.none) "true" else "false"
        val none = ItemModel().apply {
            id = SecurityOptionsEnum.none.rawValue
            title = localizedcontext.getString(R.string.security_none_option)
            description = localizedcontext.getString(R.string.security_none_message)
            meta = hashMapOf<String, String>(
                "selected" to noneSelected
            )
        }

        val isDeviceLockSelected = if(selectedOption==JCSecurityOption.deviceLock) "true" else "false"
        val deviceLock = ItemModel().apply {
            id = SecurityOptionsEnum.deviceLock.rawValue
            title = localizedcontext.getString(R.string.security_deviceLock_option)
            description = localizedcontext.getString(R.string.security_deviceLock_message)
            meta = hashMapOf<String, String>("selected" to isDeviceLockSelected)
        }

        val isPassPhraseSelected = "false"
        val customPassPhrase = ItemModel().apply {
            id = SecurityOptionsEnum.setPassphrase.rawValue
            title = localizedcontext.getString(R.string.security_setup_option)
            description = localizedcontext.getString(R.string.security_setup_message)
            meta = hashMapOf<String, String>(
                "selected" to isPassPhraseSelected, "shouldNavigate" to "true"
            )
        }

        var isCustomPassphraseEnabled = false

        var securityList : ArrayList<ItemModel> = if (JioUtils.n0(mContext)) {
            arrayListOf( none , customPassPhrase)
        } else {
            arrayListOf( none , deviceLock , customPassPhrase)
        }
        val user = jioUser
        // When the user has two-factor enabled, the setup item is replaced by use and reset items;
        // with customPassphrase selected and n0 false, the list is none, deviceLock, usePassphrase
        // (selected), resetPassphrase.
        if (user?.isTwoFAEnabled == true) {
            isCustomPassphraseEnabled = true
        }
        if (isCustomPassphraseEnabled) {
            val usePassPhraseSelected =
                if(selectedOption==JCSecurityOption.customPassphrase) "true" else "false"
            val usePassPhrase = ItemModel().apply {
                id = SecurityOptionsEnum.usePassphrase.rawValue
                title = localizedcontext.getString(R.string.security_setup_option)
                description = ""
                meta = hashMapOf<String, String>("selected" to usePassPhraseSelected)
            }

            val resetPassPhrase = ItemModel().apply {
                id = SecurityOptionsEnum.resetPassphrase.rawValue
                title = localizedcontext.getString(R.string.security_reset_option)
                description = localizedcontext.getString(R.string.security_reset_message)
                meta = hashMapOf<String, String>(
                    "selected" to "false" , "shouldNavigate" to "true", "showTitleAsWarning" to "true"
                )
            }

            securityList = if (JioUtils.n0(mContext)) {
                arrayListOf( none , usePassPhrase , resetPassPhrase)
            } else {
                arrayListOf( none , deviceLock , usePassPhrase , resetPassPhrase)
            }
        }
        return securityList
    }

    /**
     * Maps the failure count to a message: 1, 2 and 3 give the per-attempt texts, and every other
     * value, including 0 and anything above 3, gives the limit-exceeded text.
     */
    fun getLimitExceededErrorMessage(limitCurrentCount: Int, isFromLockScreen: Boolean) : String {

        return when (limitCurrentCount) {

            1 -> {
                localizedcontext.getString(R.string.security_incorrect_passpharase1)
            }

            2 -> {
                localizedcontext.getString(R.string.security_incorrect_passpharase_2attempt_remaining)
            }

            3 -> {

                var returnStr = localizedcontext.getString(R.string.security_incorrect_passpharase_1attempt_remaining)

                // On the lock screen the third failure also appends the blocked-notice text.
                if(isFromLockScreen){
                    returnStr = localizedcontext.getString(R.string.security_incorrect_passpharase_1attempt_remaining) +
                            localizedcontext.getString(R.string.security_incorrect_passpharase3_1attempt_blocked)
                }

                returnStr
            }

            else -> {
                localizedcontext.getString(R.string.security_incorrect_passpharase_limit_exceeded)
            }
        }
    }

    /**
     * Only RESULT_OK for request code 4012 accepts the pending choice, storing deviceLock or none
     * to match tempSelectedOptionBeforeVerify and answering true; any other result or code stores
     * none and answers false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        AppLogger.log(TAG,"onActivityResult requestCode = $requestCode")

        if (requestCode == 4012) {
            if (resultCode == Activity.RESULT_OK) {

                // Other pending options, such as setPassphrase, leave the stored option unchanged
                // when the result is OK.
                if(tempSelectedOptionBeforeVerify == SecurityOptionsEnum.deviceLock){
                    AMPreferences.applyString(mContext,"SelectedSecurity",JCSecurityOption.deviceLock.rawValue)
                }
                else if(tempSelectedOptionBeforeVerify == SecurityOptionsEnum.none){
                    AMPreferences.applyString(mContext,"SelectedSecurity",JCSecurityOption.none.rawValue)
                }
                App.o().G(false)
                currentMethodChannelResult?.success(true)
            }
            else{
                AMPreferences.applyString(mContext,"SelectedSecurity",JCSecurityOption.none.rawValue)
                currentMethodChannelResult?.success(false)
            }
        }
        else{
            AMPreferences.applyString(mContext,"SelectedSecurity",JCSecurityOption.none.rawValue)
            currentMethodChannelResult?.success(false)
        }
            // Clearing both fields stops a later activity result from answering the same call
            // again.
            currentMethodChannelResult = null
            tempSelectedOptionBeforeVerify = null
        // Returns true for every request code, so this listener claims all results it sees.
        return true
    }

    /**
     * Called once the FlutterActivity attaches; stores the activity for the dialog and App.o().z,
     * and registers for activity results.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityPluginBinding = binding
        currentctivity = activityPluginBinding?.activity
        activityPluginBinding?.addActivityResultListener(this)
        AppLogger.log(TAG, "onAttachedToActivity currentctivity = $currentctivity")
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppLogger.log(TAG, "onAttachedToEngine")
    }

    /**
     * Unregisters the listener and drops the activity so no finished activity stays referenced
     * here.
     */
    override fun onDetachedFromActivity() {
        AppLogger.log(TAG, "onDetachedFromActivity")
        activityPluginBinding?.removeActivityResultListener(this)
        activityPluginBinding = null
        currentctivity = null
    }

    /**
     * Configuration changes only log; the binding and activity are kept, and the reattach callback
     * does not refresh them.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        AppLogger.log(TAG, "onDetachedFromActivityForConfigChanges")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppLogger.log(TAG, "onDetachedFromEngine")
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        AppLogger.log(TAG, "onReattachedToActivityForConfigChanges")
    }

    /**
     * Removes all plugins from the current engine, then drops the binding and the engine
     * reference; the engine itself is left for the activity to destroy. After this,
     * binaryMessenger is null until a builder creates a new engine.
     */
    fun tearDown() {
        flutterEngine?.plugins?.removeAll()
        activityPluginBinding = null
        flutterEngine = null
    }

}
