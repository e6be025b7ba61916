package unnamed

/**
 * Disable PF Transmission Data
 */
data class DisablePFTransmissionData(
    val status: Boolean = false,
    val errorMessage: String = "",
    val showWarningFont : Boolean = false,
    val emailId: String = "",
    val mobileNumber: String = "",
    val showMessageInOverlay: Boolean = false)
