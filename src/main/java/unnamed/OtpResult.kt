package unnamed

/**
 * The outcome of a two-factor OTP request or check (TwoFAViewModel posts it to the OTP screen):
 * success or failure, the message to show, whether it goes in an overlay, and the e-mail and
 * number the OTP went to.
 */
data class OtpResult(
    val fetchOtpSuccess: Boolean,
    val fetchMessage: String,
    val fetchOtpFailed: Boolean,
    val emailId: String = "",
    val mobileNumber: String = "",
    val showMessageInOverlay: Boolean = false
) {
    /** The OTP screens' reading of it: a failure for the overlay (offline, server fault) is an error, else inline. */
    fun isSuccess() = fetchOtpSuccess
    fun isError() = fetchOtpFailed && showMessageInOverlay
    fun isNetworkError() = isError()
    fun isFailure() = fetchOtpFailed && !showMessageInOverlay
    fun message() = fetchMessage
    fun email() = emailId
    fun mobile() = mobileNumber
}
