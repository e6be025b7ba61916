package unnamed

/**
 * The outcome of sending the private-folder OTP (PrivateFolderViewModel posts it), shaped like the
 * folder's other results: success, the message and how to show it, the request id, and the
 * e-mail and number the OTP went to.
 */
data class SendOtpTransmissionData(
    val requestId: String? = null,
    val status: Boolean = false,
    val errorMessage: String = "",
    val showWarningFont: Boolean = false,
    val emailId: String = "",
    val mobileNumber: String = "",
    val showMessageInOverlay: Boolean = false
)
