/*
 * Final step of the Facebook path: once the FCM token arrives, hands the current Facebook access
 * token to the view model, tagged as a Facebook login.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import androidx.activity.ComponentActivity
import com.facebook.AccessToken
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.common.Util

class FcmTokenCallback(private val viewModel: LoginViewModel,private val activity: ComponentActivity)
    : Util.FcmTokenListener {
    override fun onSuccess(fcmToken: String?) {
        val accessToken = AccessToken.getCurrentAccessToken()
        // Either token may be null and is passed on as it is.
        viewModel.useAuthToken(accessToken?.token, DriveConstants.LoginProvider.Facebook, fcmToken)

    }

}
