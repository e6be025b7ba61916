/*
 * Fragment whose only own behavior is overriding notificationType to report the invite-fragment
 * notification screen.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper

class InviteFragment : BaseNotificationFragment() {

    override val notificationType: NotificationsHelper.NotificationScreen?
        get() = NotificationsHelper.NotificationScreen.NOTIFICATION_INVITE_FRAGMENT

    companion object {
        /**
         * JvmStatic lets Java call newInstance on the class directly, and each call builds a new
         * fragment.
         */
        @JvmStatic
        fun newInstance(): Fragment {
            return InviteFragment()
        }
    }
}
