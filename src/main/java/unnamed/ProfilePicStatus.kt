package unnamed

/**
 * What UserHelper's profile picture bus reports after an upload: the scan state, whether the
 * picture was changed, and the error text or code when it was not.
 */
data class ProfilePicStatus(val state: ScanState, val success: Boolean = false, val message: String? = null)
