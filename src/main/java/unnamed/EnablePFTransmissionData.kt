/*
 * Groups a status flag, error text, two display flags and contact fields, all defaulted.
 */
package unnamed

data class EnablePFTransmissionData(
    val status: Boolean = false,
    val errorMessage: String = "",
    val showWarningFont: Boolean = false,
    val emailId: String = "",
    val mobileNumber: String = "",
    val showMessageInOverlay: Boolean = false
)
