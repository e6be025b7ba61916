package com.vallelia.jio.jiosdk.autobackup.core

import unnamed.AnalyticsCallback
import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil

class SessionCallback(private val context: Context) : AnalyticsCallback {
    override fun onSuccess(sessionId: String) {
        if (!TextUtils.isEmpty(sessionId)) {
            JioUtils.updateSessionId(context, sessionId)
        }
        //check if last successful User activity time is > 24 hours
        if (Util.getLastSuccessfulAppEventDuration(context) > DriveConstants.oneDayMillis) {
            // Reset attempts counter to 0 after 24 hours
            JioUtils.resetFileUploadCounter(context)
            // Saving the time starts a new 24-hour window, so the counter resets at most once per
            // day.
            Util.saveLastSuccessfulAppEventTime(context)
        }
        //schedule 24 hour worker
        JioWorkManagerUtil.schedule24HoursSchedulerSerivce(context)
    }

    /**
     * Failure still schedules the daily worker, so scheduling never depends on getting a session
     * id.
     */
    override fun onFailure() {
        //schedule 24 hour worker
        JioWorkManagerUtil.schedule24HoursSchedulerSerivce(context)
    }

}
