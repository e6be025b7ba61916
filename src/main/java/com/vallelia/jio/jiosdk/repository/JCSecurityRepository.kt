/*
 * Runs the client side of two-factor authentication (requesting an OTP, enabling, validating and
 * disabling) and keeps the stored user's 2FA state in step with the server. The stored user's
 * avatarUrl holds an encrypted session key and verified holds the 2FA flag. sendOTPFor2FA must run
 * before enable2FA, because it saves the OTP request id that enable2FA sends. Validate and disable
 * recover the session key from avatarUrl and AES-encrypt a title#hash#timestamp payload with it
 * before calling TwoFactorApi.
 */
package com.vallelia.jio.jiosdk.repository

import android.content.Context
import com.vallelia.jio.jiosdk.Enable2FARequestBody
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.network.implementations.Disable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Enable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.SendOTPFor2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.TwoFAHTTPManager
import com.vallelia.jio.jiosdk.network.implementations.Validate2FAResponse
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.AMPreferences
import unnamed.CryptoUtils
import unnamed.Logger2
import unnamed.TwoFactorApi

object JCSecurityRepository : KoinComponent {

    /**
     * Koin injects both dependencies lazily, passing this object as the parameter.
     */
    val mContext: Context by inject { parametersOf(this@JCSecurityRepository) }
    val authManager: TwoFactorApi by inject { parametersOf(this@JCSecurityRepository) }
    val TAG = "AuthRepository"

    /**
     * If avatarUrl is null, the cached user is invalidated and fetched once more. The result can
     * still be null or lack avatarUrl.
     */
    private fun getUser(): JioUser? {
        var jioUser = JioUtils.fetchUserDetails(mContext)
        if(jioUser?.avatarUrl == null) {
            JioUtils.invalidateUser(true)
            jioUser = JioUtils.fetchUserDetails(mContext)
        }
        return jioUser
    }

    suspend fun disable2FA(twoFAHash: String): Disable2FAResponse? {
        val jioUser = getUser()
        val decryptSessionKey =
            AMPreferences.getStringOrDefault(mContext, "twoFAHash", "")?.let {
                CryptoUtils.decryptAes(jioUser?.avatarUrl, it)
            }
        // The session key is the second '#' segment of the decrypted text, so "a#k#b" gives "k".
        // Text with no '#' gives "", and that empty key is still used below.
        val sessionKey = if(decryptSessionKey != null && decryptSessionKey.split("#").size > 1) decryptSessionKey.split("#")[1] else ""
        // The current millisecond timestamp makes each encrypted payload different.
        val toEncode = "${jioUser?.title}#${twoFAHash}#${System.currentTimeMillis()}"
        val encString = CryptoUtils.encryptAes(toEncode, sessionKey)
        Logger2.debug(TAG, "Disable2FA xEnc2FaHash = $encString")
        return authManager.disable2FA(encString)?.also {
            if(it != null) {
                // Success is judged only by errorResponse.statusCode being 200. It then clears the
                // local 2FA state and refreshes the token.
                it.errorResponse?.statusCode?.let { statusCode ->
                    if (statusCode == 200) {
                        val user = getUser()
                        user?.verified = false
                        user?.avatarUrl = ""
                        JioDriveAPI.updateUserDetail(mContext, user)
                        JioDriveAPI.refreshToken(mContext)
                    }
                }
            }
        }
    }

    suspend fun enable2FA(otp: String, twoFAHash: String): Enable2FAResponse? {
        val jioUser = getUser()
        // This is the request id saved by sendOTPFor2FA. Only a null value skips the network call,
        // and the method then returns null.
        val requestId = AMPreferences.getStringOrDefault(mContext, "TFA_OTP_REQUESTID", "")
        val toEnc = "${jioUser?.title}#${twoFAHash}"
        // The OTP itself is the AES key for this payload.
        val encString = CryptoUtils.encryptAes(toEnc, otp)
        Logger2.debug(TAG, "Enable2FA encString = $encString")
        return requestId?.let {
            authManager.enable2FA(Enable2FARequestBody(requestId, encString))
        }.also {
            // On success the request id is removed, so an OTP request is used once. The returned
            // encrypted session key becomes the user's avatarUrl.
            if(it != null && it.errorResponse == null) {
                AMPreferences.removeKey(mContext, "TFA_OTP_REQUESTID")
                val encTwoFASessionKey = it?.encTwoFASessionKey
                val user = getUser()
                user?.verified = true
                user?.avatarUrl = encTwoFASessionKey
                JioDriveAPI.updateUserDetail(mContext, user)
            }
        }
    }

    suspend fun sendOTPFor2FA(): SendOTPFor2FAResponse? {
        return authManager.sendOtpFor2FA().also {
            Logger2.debug(TAG, "sendOTPFor2FA response = $it")
        }.also {
            // A null response also passes this check, which stores a null request id.
            if(it?.errorResponse == null) {
                AMPreferences.applyString(mContext, "TFA_OTP_REQUESTID", it?.requestId)
            }
        }
    }

    suspend fun validate2FA(twoFAHash: String): Validate2FAResponse? {
        val jioUser = getUser()
        val decryptSessionKey =
            CryptoUtils.decryptAes(jioUser?.avatarUrl, twoFAHash)
        val sessionKey = if(decryptSessionKey != null && decryptSessionKey.split("#").size > 1) decryptSessionKey.split("#")[1] else ""

        // If no session key can be recovered, a client-failure response with code SCLN0140 is
        // returned without any network call.
        if(decryptSessionKey == "" || sessionKey == "") {
            return Validate2FAResponse().apply {
                errorResponse = TwoFAHTTPManager.create("Error", "SCLN0140", NetworkHelper.errorMSG, NetworkHelper.ERROR_CLIENT_FAILURE, "ClientError", null)
            }
        }

        val toEncode = "${jioUser?.title}#${twoFAHash}#${System.currentTimeMillis()}"
        val encString = CryptoUtils.encryptAes(toEncode, sessionKey)
        Logger2.debug(TAG, "Validate2FA xEnc2FaHash = $encString")
        return authManager.validate2FA(encString)?.also {
            // Code SCLN0147 clears the local 2FA state as disable does, but without refreshing the
            // token.
            if(it?.errorResponse?.code == "SCLN0147") {
                val user = getUser()
                user?.verified = false
                user?.avatarUrl = ""
                JioDriveAPI.updateUserDetail(mContext, user)
            }
        }
    }
}
