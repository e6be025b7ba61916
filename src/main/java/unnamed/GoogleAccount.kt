package unnamed

/**
 * An account the contact tables know: a Google account name (type 3) or a device id (type 2).
 * Two entries with the same name and type are equal.
 */
data class GoogleAccount(val name: String?, val type: Int)
