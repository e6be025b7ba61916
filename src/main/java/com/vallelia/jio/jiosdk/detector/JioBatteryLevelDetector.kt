/*
 * Watches battery state by registering a broadcast receiver for the low, okay and changed battery
 * actions. init() builds the filter and registers a receiver constructed with this detector.
 * broadcastListeners then forwards a payload to every listener in the current collection.
 */
package com.vallelia.jio.jiosdk.detector

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.vallelia.jio.jiosdk.receiver.JioBatteryLevelReceiver
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.JioUtils

import java.util.concurrent.CopyOnWriteArrayList

import unnamed.ListenerRegistry

class JioBatteryLevelDetector(private val mContext: Context) : ListenerRegistry() {
    
    /**
     * A payload that is not a BatteryInfo reaches listeners as null. An exception from one
     * listener is swallowed, so the rest are still notified.
     */
    public override fun broadcastListeners(o: Any?) {
        for (l in _listenerColl) {
            try {
                l?.onBatteryChanged(if (o is BatteryInfo) o else null)
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    /**
     * Replaces the whole listener list, so listeners held only in the old list stop receiving
     * updates.
     */
    fun setListenerColl(collection: CopyOnWriteArrayList<ListenerRegistry.BatteryListener>){
        _listenerColl = collection
    }

    public override fun init() {
        val intentFilter = getIntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        JioUtils.registerReceiver(mContext, getnewJioBatteryLevelReceiver(), intentFilter)
    }

    fun getIntentFilter(): IntentFilter {
        return IntentFilter()
    }

    fun getnewJioBatteryLevelReceiver(): JioBatteryLevelReceiver {
        return JioBatteryLevelReceiver(this)
    }
}
