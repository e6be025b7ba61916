/*
 * Handles the three outcomes of a Facebook login. Errors and cancellation each end in a short
 * snackbar, with text looked up by key from the view model's string provider. Success starts an
 * FCM token request, and login continues in FcmTokenCallback.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import androidx.activity.ComponentActivity
import com.facebook.FacebookException
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.common.Util
import com.facebook.login.LoginResult
import com.facebook.FacebookCallback

class FacebookLoginCallback(private val activity: ComponentActivity,private val viewModel: LoginViewModel) : FacebookCallback<LoginResult> {
    override fun onError(e: FacebookException) {
        // The null check runs first, so the !! cannot throw. This substring test comes before the
        // SSL test, so a message that matches both shows the connectivity text.
        if (e.message != null && e.message!!.contains(viewModel.stringProvider.getString("err_name_not_resolved"))) {
            Util.showCustomSnackBar(
                activity,
                viewModel.stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_SHORT
            )
        } else if (e.message.equals(
                viewModel.stringProvider.getString("net_err_ssl_protocol_err"),
                ignoreCase = true
            )
        ) {
            Util.showCustomSnackBar(
                activity,
                viewModel.stringProvider.getString("login_error_msg_fb"),
                Snackbar.LENGTH_SHORT
            )
        } else {
            // Any other message lands here. A null message also lands here, because the nullable
            // equals returns false when one side is null.
            Util.showCustomSnackBar(
                activity,
                viewModel.stringProvider.getString("something_went_wrong"),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    override fun onSuccess(result: LoginResult) {
        // The result is not used. Login continues only after the FCM token arrives in
        // FcmTokenCallback.
        Util.getFCMToken(activity, FcmTokenCallback(viewModel,activity))
    }

    /**
     * Cancelling shows its own text and requests no FCM token.
     */
    override fun onCancel() {
        Util.showCustomSnackBar(
            activity,
            viewModel.stringProvider.getString("login_cancelled"),
            Snackbar.LENGTH_SHORT
        )
    }
}
