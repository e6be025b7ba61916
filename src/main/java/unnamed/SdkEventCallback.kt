package unnamed

/**
 * Marks the SDK's listener types that the controller hands results to; each drops what it holds
 * for the signed-in user when the user signs out.
 */
interface SdkEventCallback {
    fun clearDataOnLogout()
}
