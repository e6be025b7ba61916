/*
 * Starts network watching: constructing it turns on bandwidth monitoring and subscribes to
 * bandwidth-quality updates, and start registers the shared network change receiver for
 * connectivity broadcasts and, except for one package, boot completion. Bandwidth changes go to
 * AMUtils.changeChunkSize with the context saved by start, which is still null if a change arrives
 * before start runs. The two add methods only forward listeners to JioNetworkUtil and
 * NetworkMonitor.
 */
package com.vallelia.jio.jiosdk.detector

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.receiver.JioNetworkChangeReceiver
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.BandwidthMonitor
import unnamed.CommandHandler
import unnamed.LogUtils
import unnamed.BandwidthQuality

class NetworkChangeDetector : NetworkDetector, CommandHandler {

    private var context: Context? = null

    init {
        BandwidthMonitor.getInstance()?.startMonitoring()
        BandwidthMonitor.getInstance()?.setListener(this)
    }

    override fun handle(bandwidthState: BandwidthQuality) {
        LogUtils.debug("Bandwidth:", "Bandwidth::${bandwidthState.name}")
        AMUtils.changeChunkSize(bandwidthState, context)
    }

    override fun start(context: Context) {
        this.context = context
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // Boot handling is skipped for com.galsavik.myjio, matching the alarm skip in JioNetworkUtil.
        if (!context.packageName.equals("com.galsavik.myjio", ignoreCase = true)) {
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
        }
        JioUtils.registerReceiver(context, JioNetworkChangeReceiver.instance, intentFilter)
    }

    override fun addNetworkListener(networkStatusListener: JioNetworkUtil.NetworkStatusListener) {
        return JioNetworkUtil.getInstance().addListener(networkStatusListener)
    }

    override fun addChangeListener(networkChangeListener: NetworkMonitor.NetworkChangeListener) {
        return NetworkMonitor.getDefaultInstance().addListener(networkChangeListener)
    }
}
