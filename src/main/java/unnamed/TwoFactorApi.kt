/*
 * Suspend operations to enable, disable and validate two-factor authentication and to send its
 * OTP. Each returns its response object directly rather than wrapping it in ApiResult.
 */
package unnamed

import com.vallelia.jio.jiosdk.Enable2FARequestBody
import com.vallelia.jio.jiosdk.network.implementations.Disable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Enable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.SendOTPFor2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Validate2FAResponse

interface TwoFactorApi {
	suspend fun enable2FA(
		requestBody: Enable2FARequestBody,
	): Enable2FAResponse

	/**
	 * Disabling and validating each take only a nullable hash string and no request body.
	 */
	suspend fun disable2FA(
		xEnc2FaHash: String?,
	): Disable2FAResponse

	suspend fun validate2FA(
		xEnc2FaHash: String?,
	): Validate2FAResponse

	suspend fun sendOtpFor2FA(): SendOTPFor2FAResponse
}
