/*
 * Drives OTP login and OTP resend for the onboarding screen. loginByOtp keeps the activity,
 * NavController and two 2FA launchers, then callOtpLogin subscribes once to the SDK's
 * login-response stream and pushes an IDAM AuthResult into the SDK. Each response reaches
 * tejSsoLoginResponseConsumer on the main thread. That consumer either shows an error snackbar or
 * passes the response to onTejSSOLoginResponse, which navigates home or shows an unprovisioned
 * screen or failure dialog. resendOTP asks for a fresh OTP and, on success, restarts the 30-second
 * countdown held in timeLeft and isRunning. Call loginByOtp before any response arrives, or the
 * stored references used for navigation and messages are still null.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.TextUtils
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.facebook.CallbackManager
import unnamed.AppDispatchers
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AuthResult
import unnamed.DialogHelper
import io.reactivex.schedulers.Schedulers
import androidx.activity.compose.ManagedActivityResultLauncher
import unnamed.LoginResult
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import unnamed.SdkModule
import unnamed.StringRepository

/**
 * The constructor's stringRepository and mCallbackManager are passed straight to LoginViewModel
 * and are not kept here; the stringRepository property below is injected separately through Koin.
 */
class OTPVerifyVM(stringRepository: StringRepository, mCallbackManager: CallbackManager) :
    LoginViewModel(stringRepository, mCallbackManager), KoinComponent {

    /**
     * Set by loginByOtp and resendOTP, and read later by showErrorSnackBar and the dialog code
     * when asynchronous results arrive.
     */
    private var activity: Activity? = null
    private var navController: NavController? = null
    /**
     * These launchers, with navController, must all be non-null for onTejSSOLoginResponse to call
     * goToHome; only loginByOtp sets them.
     */
    private var twoFALauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null
    private var twoFALauncherFromShare: ManagedActivityResultLauncher<Intent, ActivityResult>? = null
    /**
     * Seconds left before a resend is allowed; resendOTP resets it to 30 on success and startTimer
     * counts it down.
     */
    var timeLeft = MutableStateFlow(30)
    /**
     * startTimer's loop keeps running only while this is true, so setting it false stops the
     * countdown early.
     */
    var isRunning = MutableStateFlow(true)

    private val stringRepository: StringRepository by inject()
    /**
     * Single subscription to the SDK login-response stream, created by registerDisposable and
     * released in onCleared.
     */
    private var disposable: Disposable? = null
    /**
     * Set to true for invalid or expired OTP codes; the UI reads it through isInavalidOtp() and
     * clears it with the Boolean overload.
     */
    private var _isInavalidOtp = MutableStateFlow(false)
    /**
     * Checks run in a fixed order: the isJioIdLogin flag first, then an "error" key, then an IDAM
     * "errors" array, then status codes when there is no JSON at all. Any response that passes
     * every check goes on to onTejSSOLoginResponse.
     */
    private val tejSsoLoginResponseConsumer =
        Consumer<LoginResult> { tejSsoLoginResponse ->
            val json = tejSsoLoginResponse.response
            if (json != null) {
                // this case valid when isJioIdLogin == true
                if (json.has("isJioIdLogin") && json["isJioIdLogin"] == "true") {
                    handleJioIdOTPLoginError(json)
                    return@Consumer
                }
                if (json.has("error")) {
                    dismissProgressDialog()
                    // opt returns null when the code is absent, so such a response falls through
                    // to the errorMessage branch.
                    val errorCode = json.opt("errorCode")
                    if (errorCode == "SCLN0006" || errorCode == "SCLN0313") {
                        showErrorSnackBar(stringProvider.getString("invalid_OTP"))
                        _isInavalidOtp.value = true
                    } else if (errorCode == "TEJRF0500") {
                        showErrorSnackBar(stringProvider.getString("something_went_wrong") + " : TEJRF0500")
                    } else if (errorCode == "SCLN0301" || errorCode == "SCLN0325") {
                        showErrorSnackBar(stringProvider.getString("jioid_otp_max_attempts"))
                    } else if (errorCode == "SCLN0322") {
                        showErrorSnackBar(stringProvider.getString("expired_otp"))
                        _isInavalidOtp.value = true
                    } else {
                        // A missing or non-String errorMessage casts to null, and
                        // showErrorSnackBar then shows nothing.
                        showErrorSnackBar(json.opt("errorMessage") as? String)
                    }
                    return@Consumer
                } else if (json.has("errors")) { // IDAM error message
                    dismissProgressDialog()
                    handleIDAMError(json)
                    return@Consumer
                }
            } else {
                // Without a JSON body, only statuses 1000, 1001 and 500 or higher count as a
                // general failure; for example, 503 stops here while 404 continues to
                // onTejSSOLoginResponse.
                if (tejSsoLoginResponse.statusCode == 1000 || tejSsoLoginResponse.statusCode == 1001 || tejSsoLoginResponse.statusCode >= 500) {
                    dismissProgressDialog()
                    showErrorSnackBar(stringProvider.getString("idam_error_general"))
                    return@Consumer
                }
            }
            onTejSSOLoginResponse(tejSsoLoginResponse)
        }

    /**
     * The login type is always IDAM; the phone number, email and OTP travel to the SDK in a Bundle
     * under fixed keys.
     */
    private fun callOtpLogin(
        activity: Activity?,
        email: String?,
        mobileNo: String?,
        otp: String?,
        isEnterpriseLogin: Boolean
    ) {
        val provider: DriveConstants.LoginProvider = DriveConstants.LoginProvider.IDAM
        val bundle = Bundle() // Creating the bundle object
        bundle.putString("mobile_no", mobileNo)
        bundle.putString("Email", email)
        bundle.putString("verify_otp", otp)
        //mark for JioId otp login
        bundle.putBoolean("isJioIdLogin", false)
        bundle.putBoolean("isEnterpriseLogin", isEnterpriseLogin)
        showLoginProgressDialog()
        // The subscription must exist before onNext emits the request, so a response produced
        // right away is not missed.
        registerDisposable()
        SdkWrapper.getInstance()?.getOtpLoginAuthProvider()?.onNext(AuthResult(provider, bundle))
    }

    /**
     * Maps the errorCode in the resend callback's Bundle to a localized snackbar; a null bundle
     * shows nothing. For the invalid-identifier codes, isEmailId picks between the email and the
     * mobile-number message. Any code not listed shows the bundle's errorMessage as text.
     */
    private fun handleErrorMessages(
        activity: Activity?,
        bundle: Bundle?,
        isEmailId: Boolean
    ) {
        if (bundle == null) return
        if ("SCLN0111" == bundle["errorCode"] || "SCLN0321" == bundle.getString("errorCode")) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("many_unverified_attempts"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0309" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("max_limit_reached"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0110" == bundle["errorCode"] || "TEJVF0002" == bundle["errorCode"] ||
            "SCLN0032" == bundle["errorCode"]
        ) {
            if (isEmailId) {
                Util.showCustomSnackBar(
                    activity, stringProvider.getString("email_error_msg"),
                    Snackbar.LENGTH_LONG
                )
            } else {
                Util.showCustomSnackBar(
                    activity, stringProvider.getString("invalid_mobile_number"),
                    Snackbar.LENGTH_LONG
                )
            }
        } else if ("SCLN0192" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("email_used_in_google_login"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0193" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("email_used_in_fb_login"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0194" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("email_used_in_apple_login")
                , Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0195" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_otp_login"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0196" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("email_used_in_jcpc_login"),
                Snackbar.LENGTH_LONG
            )
        } else {
            Util.showCustomSnackBar(
                activity,
                bundle["errorMessage"].toString(),
                Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * Read-only view of the invalid-OTP flag, so screens can observe it but not change it.
     */
    fun isInavalidOtp(): StateFlow<Boolean> {
        return _isInavalidOtp
    }

    fun isInavalidOtp(isInavalidOtp: Boolean) {
        _isInavalidOtp.value = isInavalidOtp
    }

    /**
     * Passed to DialogHelper.showDialog; any result from the dialog simply dismisses it. Handler()
     * attaches to the looper of the thread that creates this ViewModel.
     */
    private var mDialogResultReceiver: ResultReceiver? = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            DialogHelper.dismissDialog()
        }
    }

    /**
     * Reads only the first entry of the "errors" array and starts from the general IDAM message.
     * It replaces that message only for code 01000 with a known first detailedErrorId (for example
     * "01011" gives account blocked) or for RIL4G_T_SECO_7032. An unknown detail id keeps the
     * general text.
     */
    private fun handleIDAMError(json: JSONObject) {
        App.getInstance()
        val errorJson = json.getJSONArray("errors")[0] as JSONObject
        var idamErrorMsg: String? = stringProvider.getString("idam_error_general")
        val errorCode = errorJson.optString("code", "")
        if ("01000" == errorCode) {
            val errorDetailsJson = errorJson.optJSONObject("details")

            if (errorDetailsJson != null && errorDetailsJson.has("detailedErrorIds")) {
                val detailedErrorId =
                    errorDetailsJson.getJSONArray("detailedErrorIds").opt(0) as? String

                if (!TextUtils.isEmpty(detailedErrorId)) {
                    when (detailedErrorId) {
                        "01010" -> idamErrorMsg =
                            stringProvider.getString("idam_error_account_inactive")

                        "01011" -> idamErrorMsg =
                            stringProvider.getString("idam_error_account_blocked")

                        "01012" -> idamErrorMsg =
                            stringProvider.getString("idam_error_account_locked")

                        "01016" -> idamErrorMsg =
                            stringProvider.getString("idam_error_invalid_username_password")

                        "01017" -> idamErrorMsg =
                            stringProvider.getString("idam_error_invalid_username_password")

                        "01020" -> idamErrorMsg =
                            stringProvider.getString("idam_error_account_inactive")

                        else -> {
                        }
                    }
                }
            }
        } else if ("RIL4G_T_SECO_7032" == errorCode) {
            idamErrorMsg = "Not on Jio Network"
        }

        showErrorSnackBar(idamErrorMsg)
    }

    /**
     * Runs only when the response has an "error" key. If errorCode is missing, json["errorCode"]
     * throws a JSONException, which is caught and printed, so no snackbar appears.
     */
    private fun handleJioIdOTPLoginError(json: JSONObject) {
        if (json.has("error")) {
            try {
                if (json["errorCode"] == "SCLN0313") {
                    showErrorSnackBar(stringProvider.getString("invalid_OTP"))
                    return
                } else if (json["errorCode"] == "SCLN0301" || json["errorCode"] == "SCLN0325") {
                    showErrorSnackBar(stringProvider.getString("jioid_otp_max_attempts"))
                    return
                } else if (json["errorCode"] == "SCLN0010") {
                    showErrorSnackBar(stringProvider.getString("jioid_user_not_found"))
                    return
                } else if (json["errorCode"] == "SCLN0322") {
                    showErrorSnackBar(stringProvider.getString("expired_otp"))
                } else {
                    showErrorSnackBar(json["errorMessage"] as String)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Keeps the navigation references for the later response callback. When offline it shows a
     * snackbar and sends no login request.
     */
    fun loginByOtp(
        activity: Activity?,
        navController: NavController,
        twoFALauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        twoFALauncherFromShare: ManagedActivityResultLauncher<Intent, ActivityResult>,
        otp: String,
        phoneNumber: String,
        emailId: String,
        isEnterpriseLogin: Boolean
    ) {
        this.activity = activity
        this.navController = navController
        this.twoFALauncher = twoFALauncher
        this.twoFALauncherFromShare = twoFALauncherFromShare
        if (Util.isConnected(activity)) {
            callOtpLogin(activity, emailId, phoneNumber, otp, isEnterpriseLogin)
        } else {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("internet_not_connected"),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Splits on commas, drops trailing empty parts and takes characters 2 to 7 of the second part.
     * For "Hi,: 123456 valid" the second part is ": 123456 valid" and the result is "123456". A
     * message with no comma, or a second part shorter than 8 characters, returns "".
     */
    fun parseOTP(message: String): String {
        val split: Array<String> =
            Regex(",").split(message, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        var otp = ""
        if (split.size > 1) {
            try {
                otp = split[1].substring(2, 8)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return otp
    }

    /**
     * Success leads to goToHome only when the activity is a ComponentActivity and every stored
     * reference is set. A failure whose error code is SCLN0010 or SCLN0046 opens the unprovisioned
     * screen. Every other failure dismisses the progress dialog and shows a generic login-failure
     * dialog.
     */
    private fun onTejSSOLoginResponse(tejSsoLoginResponse: LoginResult) {
        JioLog.writeLog("test", "Got login response", Log.ERROR)

        if (tejSsoLoginResponse.isSuccess) {
            if (activity is ComponentActivity && navController != null&& twoFALauncher!=null && twoFALauncherFromShare!=null) {
                goToHome(activity as ComponentActivity, navController!!, twoFALauncher!!,twoFALauncherFromShare!!)
            }
        } else {
            if (tejSsoLoginResponse.response != null &&
                !TextUtils.isEmpty(tejSsoLoginResponse.response?.optString("error")) &&
                (("SCLN0010" == tejSsoLoginResponse.response?.optString("code")) ||
                        ("SCLN0046" == tejSsoLoginResponse.response?.optString("code")))
            ) {
                activity?.let {
                    Utils.showUnProvisionedScreen(
                        it
                    )
                }
            } else {
                dismissProgressDialog()
                DialogHelper.showDialog(
                    1,
                    mDialogResultReceiver,
                    stringProvider.getString("login_error_title"),
                    stringProvider.getString("dialog_desc_logoin_failure"),
                    -1,
                    null,
                    null,
                    stringProvider.getString("ok"),
                    false,
                    activity,
                    false,
                    -1
                )
            }
            JioLog.writeLog("test", "not Is success", Log.ERROR)
        }
    }

    /**
     * Subscribes only if no subscription exists yet, so repeated login attempts share one
     * consumer. Results are observed on the main thread because the consumer updates UI. A stream
     * error only dismisses the progress dialog.
     */
    fun registerDisposable() {
        if (disposable == null) {
            disposable = SdkWrapper.getInstance()?.getTejSSoLoginResponse()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    tejSsoLoginResponseConsumer
                ) { dismissProgressDialog() }
        }
    }

    /**
     * Disposes the login-response subscription so the SDK stream no longer calls into a cleared
     * ViewModel.
     */
    override fun onCleared() {
        disposable?.dispose()
        disposable = null
        super.onCleared()
    }

    /**
     * Stores the activity for later messages and, when online, asks the SDK to send a new OTP;
     * failures go to handleErrorMessages with the same isEmail flag.
     */
    fun resendOTP(
        currentActivity: Activity?,
        phoneNumber: String,
        emailId: String,
        isEmail: Boolean
    ) {
        activity = currentActivity
        if (Util.isConnected(currentActivity)) {
            JioDriveAPI.sendOtpForLogin(
                currentActivity,
                phoneNumber,
                emailId,
                false,
                isEmail,
                object : JioUser.OtpCallback {
                    override fun onOtpSuccess() {
                        // Both values are reset before startTimer so its loop condition holds; for
                        // example, a countdown that had reached 0 starts again from 30.
                        isRunning.value = true
                        timeLeft.value = 30
                        startTimer()
                        // An empty phone number means the OTP went to an email address, which the
                        // toast helper gets as true.
                        if (phoneNumber == "") {
                            Util.showCustomToastforSendOTP(currentActivity, true)
                        } else {
                            Util.showCustomToastforSendOTP(currentActivity, false)
                        }
                    }

                    override fun showError(bundle: Bundle?) {
                        handleErrorMessages(currentActivity, bundle, isEmail)
                    }
                })
        } else {
            Util.showCustomSnackBar(
                currentActivity,
                stringProvider.getString("internet_not_connected"),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Counts down one second per step on the io dispatcher and stops when isRunning turns false or
     * timeLeft reaches 0; from 30 this takes about 30 seconds.
     */
    fun startTimer() {
        viewModelScope.launch(AppDispatchers.io) {
            while (isRunning.value && timeLeft.value > 0) {
                delay(1000L)
                timeLeft.value--
            }
        }
    }

    /**
     * A null message is dropped, so callers can pass optional JSON or string values directly.
     */
    private fun showErrorSnackBar(errorMsg: String?) {
        if (errorMsg != null) {
            Util.showCustomSnackBar(activity, errorMsg, Snackbar.LENGTH_LONG)
        }
    }
}
