package com.meldalia.cloud.tej.stickynotification.receiver

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sticky notification's device status: charging state, battery percentage and temperature. */
@RunWith(RobolectricTestRunner::class)
class DeviceStatusReceiverTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun reportsChargingLevelFromTheStickyBatteryStateAndWholeDegrees() {
        // The system's last battery broadcast: level 45 of 90.
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 90))
        val reports = ArrayList<Triple<Boolean, Int, Int>>()
        val receiver = DeviceStatusReceiver { isAC, level, temperature, _ -> reports.add(Triple(isAC, level, temperature)) }

        receiver.onReceive(context, Intent(Intent.ACTION_POWER_CONNECTED)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 327))
        receiver.onReceive(context, Intent(Intent.ACTION_POWER_DISCONNECTED)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL))

        assertEquals(listOf(Triple(true, 50, 32), Triple(false, 50, 0)), reports)
    }
}
