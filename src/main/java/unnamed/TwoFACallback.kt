package unnamed

/**
 * The two-factor host (TwoFAActivity) as its screens see it: the message strip it shows over them and the start
 * destination its graph was given. The screens' own names for them (showMessage, showNetworkErrorScreen,
 * currentDestinationId) lead to the host's.
 */
interface TwoFACallback {
    val startDestinationId: Int

    fun showMessageThenRun(message: String, callback: () -> Unit)

    fun clearMessage()

    fun showMessage(message: String, callback: () -> Unit = {}) = showMessageThenRun(message, callback)

    fun showNetworkErrorScreen(toastMsg: String) = showMessageThenRun(toastMsg) {}

    fun currentDestinationId(): Int = startDestinationId
}
