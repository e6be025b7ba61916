/*
 * Consumes a JioSession from the login flow and turns it into either an error snackbar or a
 * logged-in state. When there are no user details but there is a response, the response's "code"
 * picks a message or one of two special flows. Otherwise the handler reads "userId", passes the
 * user's title and region to the SDK, and registers the device with a callback that carries the
 * NavController and both launchers. It then marks the app as logged in. Every error path dismisses
 * the view model's progress dialog; the success path leaves it to others.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.navigation.NavController
import com.facebook.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import org.json.JSONException
import io.reactivex.functions.Consumer
import unnamed.DeviceRegistrationHelper
import unnamed.JioSession
import androidx.activity.compose.ManagedActivityResultLauncher

class LoginResponseHandler(
    private val activity: ComponentActivity,
    private val viewModel: LoginViewModel,
    private val navController: NavController,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val secondLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : Consumer<JioSession> {

    /**
     * response["code"] returns Any, so == uses equals against these strings. A code that is not a
     * string never matches.
     */
    private companion object {
        const val SSO_ERROR_CODE = "SCLN0006"
        const val INVALID_USER_ERROR_CODE = "TEJVF0002"
        const val USER_DEVICE_MAX_RELOGIN_ERROR_CODE = "SCLN0318"
        const val ERROR_EMAIL_USED_IN_GOOGLE_LOGIN = "SCLN0192"
        const val ERROR_EMAIL_USED_IN_FB_LOGIN = "SCLN0193"
        const val ERROR_EMAIL_USED_IN_APPLE_LOGIN = "SCLN0194"
        const val ERROR_EMAIL_USED_IN_OTP_LOGIN = "SCLN0195"
        const val ERROR_EMAIL_USED_IN_JCPC_LOGIN = "SCLN0196"
    }

    override fun accept(loginResponse: JioSession) {
        val user = loginResponse.userDetails
        val response = loginResponse.lastResponse

        // If both user and response are null, this check is skipped. userId is then null,
        // TextUtils.isEmpty treats it as empty, and the unknown-error path runs.
        if (user == null && response != null) {
            // The first two branches return early. Each branch after them gives the text for the
            // long snackbar below.
            val errorMessage = when {
                response.has("code") && (response["code"] == SSO_ERROR_CODE || response["code"] == INVALID_USER_ERROR_CODE) -> {
                    Util.showCustomSnackBar(
                        activity,
                        viewModel.stringProvider.getString("wrong_username"),
                        Snackbar.LENGTH_SHORT
                    )
                    viewModel.dismissProgressDialog()
                    return
                }

                // Logs out of Facebook before showing the popup.
                response.has("code") && response["code"] == USER_DEVICE_MAX_RELOGIN_ERROR_CODE -> {
                    LoginManager.getInstance().logOut()
                    Util.showFBErrorPopup(
                        activity,
                        FbErrorPopupCallback(activity)
                    )
                    viewModel.dismissProgressDialog()
                    return
                }

                response.has("code") && response["code"] == ERROR_EMAIL_USED_IN_GOOGLE_LOGIN -> viewModel.stringProvider.getString("email_used_in_google_login")

                response.has("code") && response["code"] == ERROR_EMAIL_USED_IN_FB_LOGIN -> viewModel.stringProvider.getString("email_used_in_fb_login")

                response.has("code") && response["code"] == ERROR_EMAIL_USED_IN_APPLE_LOGIN -> viewModel.stringProvider.getString("email_used_in_apple_login")

                response.has("code") && response["code"] == ERROR_EMAIL_USED_IN_OTP_LOGIN -> viewModel.stringProvider.getString("email_used_in_otp_login")

                response.has("code") && response["code"] == ERROR_EMAIL_USED_IN_JCPC_LOGIN -> viewModel.stringProvider.getString("email_used_in_jcpc_login")

                else -> response.optString("error")
            }
            Util.showCustomSnackBar(activity, errorMessage, Snackbar.LENGTH_LONG)
            viewModel.dismissProgressDialog()
            return
        }

        // This is null when response is null, and device registration is then skipped.
        val isMultiAccOnDevice = response?.optBoolean("isMultiAccOnDevice", false)

        try {
            // getString throws JSONException if "userId" is absent. The catch below reports it
            // as an unknown error.
            val userId = response?.getString("userId")
            if (!TextUtils.isEmpty(userId)) {
                val sdkWrapper = SdkWrapper.getInstance()
                sdkWrapper?.setUserData(user?.title, user?.region)
                SdkWrapper.getInstance()?.appFetchInitData()
                // Registration runs only when the flag is non-null. App.setLoggedIn(true) follows
                // in the same call.
                isMultiAccOnDevice?.let {
                    DeviceRegistrationHelper.registerDevice(
                        LoginRegistrationCallback(viewModel, activity, navController, launcher, secondLauncher),
                        it
                    )
                }
                App.setLoggedIn(true)
            } else {
                showUnknownError()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            showUnknownError()
        }
    }

    /**
     * Shared by the empty-userId path and the JSONException path. It dismisses the dialog before
     * showing the long snackbar.
     */
    private fun showUnknownError() {
        viewModel.dismissProgressDialog()
        Util.showCustomSnackBar(
            activity,
            viewModel.stringProvider.getString("error_unknown"),
            Snackbar.LENGTH_LONG
        )
    }

}
