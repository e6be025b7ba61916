/*
 * Logs that a board suggestion was dismissed, whatever result value it receives.
 */
package com.meldalia.cloud.tej.reactNativeModules

import jio.cloud.drive.log.JioLog

object DismissAcceptedHandler : (Boolean) -> Unit {
    override fun invoke(t: Boolean)  = JioLog.d("dismissBoard", "accepted dismiss")
}
