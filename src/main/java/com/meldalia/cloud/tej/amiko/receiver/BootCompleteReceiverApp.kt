/*
 * On each broadcast it receives, this receiver re-creates the SSO login reminder from the
 * timestamp stored in SSO preferences.
 */
package com.meldalia.cloud.tej.amiko.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sso.SsoPreferences

class BootCompleteReceiverApp : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val loginReminderTimestamp = SsoPreferences.getLong(context, "tej_sso_reminder_alarm_time")

        // A stored value of zero or less skips scheduling, so no reminder is set up.
        if (loginReminderTimestamp > 0) {
            Util.createTejSsoLoginReminder(context, loginReminderTimestamp)
        }
    }
}
