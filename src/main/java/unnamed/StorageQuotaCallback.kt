/*
 * Quota callback used by NotificationsFragment.loadUserQuota: on success it ignores the passed
 * quota and posts storage-plan data built from freshly fetched user details; faults are ignored.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.UserAnalyticsProfile

class StorageQuotaCallback : JioUser.QuotaCallback {
    override fun onQuotaLoaded(quota: JioUser.Quota?) {
        UserAnalyticsProfile.postStoragePlanData(JioUtils.fetchUserDetails(App.getInstance()))
    }

    override fun onFault(fault: JioTejException?) {
    }

}
