/*
 * Receives broadcasts and, only for the com.meldalia.cloud.tej.AUTOBACKUP action, asks
 * JioWorkManagerUtil to schedule its 24-hour work; every other action is ignored.
 */
package com.meldalia.cloud.tej.client.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil

class AlarmReciever : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if ("com.meldalia.cloud.tej.AUTOBACKUP" == intent.action) {
            JioWorkManagerUtil.schedule24HoursSchedulerSerivce(context)
        }
    }

    companion object
}
