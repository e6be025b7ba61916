/*
 * Implements the two-factor API by forwarding every call unchanged to an HTTP manager built from
 * the given context. The calls cover disabling, validating and enabling two-factor, and sending an
 * OTP for it. Each method suspends and returns the manager's response as is. No call is wrapped in
 * error handling, so any exception the manager throws reaches the caller.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.Enable2FARequestBody
import com.vallelia.jio.jiosdk.network.implementations.Disable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Enable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.SendOTPFor2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.TwoFAHTTPManager
import com.vallelia.jio.jiosdk.network.implementations.Validate2FAResponse

internal class TwoFactorAuthRepository(private val context: Context) : TwoFactorApi {

    private var api: TwoFactorApi = TwoFAHTTPManager(context)

    override suspend fun disable2FA(xEnc2FaHash: String?): Disable2FAResponse {
        return api.disable2FA(xEnc2FaHash)
    }

    override suspend fun validate2FA(xEnc2FaHash: String?): Validate2FAResponse {
        return api.validate2FA(xEnc2FaHash)
    }

    override suspend fun enable2FA(requestBody: Enable2FARequestBody): Enable2FAResponse {
        return api.enable2FA(requestBody)
    }

    override suspend fun sendOtpFor2FA(): SendOTPFor2FAResponse {
        return api.sendOtpFor2FA()
    }
}
