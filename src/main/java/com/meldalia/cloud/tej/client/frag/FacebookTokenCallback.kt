/*
 * Passes a received FCM token to FragmentFetchOTP together with the current Facebook token, tagged
 * as a Facebook login.
 */
package com.meldalia.cloud.tej.client.frag

import com.facebook.AccessToken
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.common.Util

internal class FacebookTokenCallback(private val otp: FragmentFetchOTP) : Util.FcmTokenListener {
    override fun onSuccess(fcmToken: String?) {
        val accessToken = AccessToken.getCurrentAccessToken()
        // Without a Facebook session the access token is null, so a null token is passed on.
        otp.useAuthToken(accessToken?.token, DriveConstants.LoginProvider.Facebook, fcmToken)
    }
}
