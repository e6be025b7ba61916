/*
 * Fragment for the all-notifications screen that, once its view exists, checks the stored user's
 * storage usage and then requests the full notification list. Fresh quota is fetched through
 * StorageQuotaCallback only when setStorageSpace finds usage near the limit.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmStatic

internal class NotificationsFragment : BaseNotificationFragment() {

    override val notificationType: NotificationsHelper.NotificationScreen?
        get() = NotificationsHelper.NotificationScreen.NOTIFICATION_ALL_FRAGMENT

    override fun loadNotifications() {
        // Null-safe calls: with no SdkWrapper instance or notificationHelper, nothing is
        // requested.
        SdkWrapper.getInstance()?.notificationHelper?.getNotificationList(MessageFilter.ALL)
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(this.view != null) {
            updateStorageSpace()
            loadNotifications()
        }
    }

    fun setStorageSpace(usedQuota: Long, totalQuota: Long) {
        // Integer percentage: 950 of 1000 gives 95 and reloads; 500 of 1000 gives 50 with 500
        // left, so no reload. A zero totalQuota throws ArithmeticException.
        val percentUsed = (usedQuota * 100 / totalQuota).toInt()
        if (totalQuota - usedQuota <= 10 || percentUsed == 100 || percentUsed >= 90 ) {
            loadUserQuota()
        }
    }

    fun loadUserQuota() {
        JioDriveAPI.getUserQuota(activity, StorageQuotaCallback())
    }

    fun updateStorageSpace() {
        try {
            val user: JioUser? = JioUtils.fetchUserDetails(activity)
            if (user != null) {
                // expiryTime serves as the total and balance as the used amount.
                val totalQuota = user.expiryTime
                setStorageSpace(user.balance, totalQuota)
            }
        } catch (e: Exception) {
            JioLog.writeLog(
                NotificationsFragment::class.java.simpleName,
                JioLog.getStackTrace(e),
                Log.ERROR
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return NotificationsFragment()
        }
    }
}
