package com.meldalia.cloud.tej.stickynotification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper

class DeviceStatusReceiver(val onChargingStatusChanged: (isAC: Boolean, batteryLevel: Int, temperature: Int, isNetwork: Boolean) -> Unit) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED) as IntentFilter
        // A null receiver registers nothing and just returns the last sticky battery intent, so
        // level and scale are available even when the received broadcast is a power connect or
        // disconnect.
        val batteryStatus: Intent? = context?.registerReceiver(null, ifilter)

        if (intent != null) {
            // Only STATUS_CHARGING counts; a full battery, or no EXTRA_STATUS (default -1), reports
            // false. A power connect or disconnect carries no status, so the sticky one is read.
            val isCharging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1) == BatteryManager.BATTERY_STATUS_CHARGING
            val batteryPct: Float? = batteryStatus?.let { intent ->
                val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Gives a percentage, for example level 45 of scale 100 gives 45.0.
                level * 100 / scale.toFloat()
            }

            // The extra is in tenths of a degree Celsius and integer division truncates, so 327
            // becomes 32; without it the sticky one is read, and a missing extra gives 0.
            val temperatureInDegree = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10

            onChargingStatusChanged.invoke(isCharging,
                (batteryPct ?:0).toInt(),
                temperatureInDegree,
                NetworkHelper.isNetworkConnected(context!!))
        }
    }

}
