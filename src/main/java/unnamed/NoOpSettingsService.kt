/*
 * UserDetailsManager whose name and notification updates do nothing and never call the given
 * ResultReceiver.
 */
package unnamed

import android.os.ResultReceiver

class NoOpSettingsService : UserDetailsManager {
    override fun updateFirstLastName(
        firstName: String?,
        lastName: String?,
        displayName: String?,
        cb: ResultReceiver?
    ) {
    }

    override fun updateSpotlightNotificationSetting(enabled: Boolean, cb: ResultReceiver?) {
    }
}
