/*
 * Broadcast receiver that refreshes backup status through BackupUtil.fetchStatus whenever it
 * receives either the local network-connected action or the local network-disconnected action; it
 * ignores any other action.
 */
package com.meldalia.cloud.tej.client.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meldalia.cloud.tej.common.BackupUtil

class LocalNetworkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null && intent.action == "network_connected_local_action"
                || intent.action == "network_disconnected_local_action") {

            BackupUtil.fetchStatus()
        }
    }
}
