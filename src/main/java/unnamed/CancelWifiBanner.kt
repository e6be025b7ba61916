/*
 * Store action recording whether the user themselves dismissed the Wi-Fi banner.
 */
package unnamed

import org.meldevan.Action

data class CancelWifiBanner(val userDismissed: Boolean) : Action
