/*
 * Holds the result of a password step: status, encrypted hash, error text and display flags.
 */
package unnamed

data class EnterPasswordPFData constructor(
    val status:Boolean=false,
    val encPpfHash:String?="",
    val errorMessage:String="",
    val showWarningFont:Boolean = false,
    val emailId:String="",
    val mobileNumber:String="",
    val showMessageInOverlay:Boolean = false,
    val dismissFrag:Boolean = false
)
