/*
 * Refreshes the network state held by JioNetworkUtil and NetworkMonitor when a broadcast arrives
 * and the SDK is enabled, and cancels the JioNetworkUtil alarm when it is not. Other code can call
 * initNetwork directly through the shared instance, which a nested Holder builds once, on first
 * access. A null context turns both methods into logging only.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil
import com.vallelia.jio.jiosdk.detector.NetworkMonitor

import unnamed.LogUtils

class JioNetworkChangeReceiver : BroadcastReceiver() {

    fun initNetwork(mContext: Context?) {
        LogUtils.error("Network_data", "INit network called")
        // With a null context the two refreshes are skipped, but both log lines still run.
        mContext?.run {
            Util.logStatsInfo(mContext, "***Trigger** InitNetwork > JioNetworkUtil:: setConnectivityStatus")
            JioNetworkUtil.getInstance().refreshNetworkStatus(mContext)
            NetworkMonitor.getDefaultInstance().refreshNetworkState(mContext)
        }
        LogUtils.verbose("JioNetworkChangeReceiver", "InitNetwork called")
    }

    companion object {
        @JvmStatic
        val instance: JioNetworkChangeReceiver
            get() = Holder.holder.receiver
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        context?.run {
            if (JioDriveAPI.isSDKEnabled(context)) {
                Util.logStatsInfo(context, "***Trigger** JioNetworkChangeReceiver::onReceive > InitNetwork")
                initNetwork(context)
                LogUtils.verbose("JioNetworkChangeReceiver", "onReceive InitNetwork called")
            } else {
                LogUtils.verbose("JioNetworkChangeReceiver", "onReceive cancelAlarm called")
                // With the SDK disabled, the network status is not refreshed at all; only the
                // alarm is cancelled.
                JioNetworkUtil.getInstance().cancelAlarm(context)
            }
        }

    }

    private class Holder {
        var receiver: JioNetworkChangeReceiver

        init {
            receiver = JioNetworkChangeReceiver()
        }

        companion object {
            /**
             * The Holder companion is initialised when it is first accessed, so the receiver is
             * created on the first read of instance.
             */
            val holder = Holder()
        }
    }
}
