/*
 * Relays battery broadcasts to a ListenerRegistry off the main thread. onReceive creates a fresh
 * BatteryInfo, lazily starts a HandlerThread named ThreadBattery, and posts dispatchBatteryEvent
 * to that thread's Handler. The dispatch sets the level or percentage on the receiver's
 * batteryInfo and calls broadcastListeners.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Handler
import android.os.HandlerThread
import com.vallelia.jio.jiosdk.util.BatteryInfo
import unnamed.ListenerRegistry

class JioBatteryLevelReceiver(private val detector: ListenerRegistry?) : BroadcastReceiver() {

    private var handlerThread: HandlerThread? = null


    private var handler: Handler? = null

    private var batteryInfo: BatteryInfo? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // A new BatteryInfo is made for each broadcast; the posted task reads this field when it
        // runs instead of capturing a copy.
        batteryInfo = BatteryInfo()
        if (handler == null) {
            startBatteryThread()
        }
        handler?.post {
            dispatchBatteryEvent(action, this, intent)
        }
    }

    /**
     * Synchronized so concurrent callers create at most one thread; if the looper is unavailable,
     * handler stays null and the post is skipped.
     */
    @Synchronized
     fun startBatteryThread() {
        if (handlerThread == null) {
            handlerThread = HandlerThread("ThreadBattery")
            handlerThread?.start()
                //We also initialize our Handler from the looper of this thread.

            handler = handlerThread?.looper?.let { Handler(it) }
        }
    }

    companion object{
        fun dispatchBatteryEvent(action: String?, detector: JioBatteryLevelReceiver, intent: Intent?) {

            // Low sets batteryLevel to 0, okay sets it to 1, and changed sets it to -1 with
            // batteryStatus holding the percentage; other actions broadcast nothing.
            if (Intent.ACTION_BATTERY_LOW == action) {
                detector.batteryInfo?.batteryLevel = 0
                detector.detector?.broadcastListeners(detector.batteryInfo)
            } else if (Intent.ACTION_BATTERY_OKAY == action) {
                detector.batteryInfo?.batteryLevel = 1
                detector.detector?.broadcastListeners(detector.batteryInfo)
            } else if (Intent.ACTION_BATTERY_CHANGED == action) {

                //level is the current level, and scale is the maximum level. To compute a percentage
                val level: Int = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)?:0
                val scale: Int = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, 100)?:1
                // Integer percentage: level 45 with scale 50 gives 90. A missing level gives -1,
                // so the result is -1; a null intent gives 0 / 1 = 0.
                val percentage = level * 100 / scale
                detector.batteryInfo?.batteryLevel = -1
                detector.batteryInfo?.batteryStatus = percentage
                detector.detector?.broadcastListeners(detector.batteryInfo)
            }
        }
    }

}
