package com.vallelia.jio.jiosdk.receiver

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.util.BatteryInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ListenerRegistry
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class JioBatteryLevelReceiverTest {

    private class Registry : ListenerRegistry() {
        val received = LinkedBlockingQueue<BatteryInfo>()
        override fun broadcastListeners(obj: Any?) {
            received.add(obj as BatteryInfo)
        }

        override fun init() {}
    }

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun batteryChangeReachesTheRegistryAsAPercentageOnTheBatteryThread() {
        val registry = Registry()
        val receiver = JioBatteryLevelReceiver(registry)

        receiver.onReceive(
            context,
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 23)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
        )

        val info = registry.received.poll(5, TimeUnit.SECONDS)!!
        assertEquals(-1, info.batteryLevel)
        assertEquals(46, info.batteryStatus)
    }

    @Test
    fun lowAndOkayAreReportedAsLevelZeroAndOne() {
        val registry = Registry()
        val receiver = JioBatteryLevelReceiver(registry)

        receiver.onReceive(context, Intent(Intent.ACTION_BATTERY_LOW))
        val low = registry.received.poll(5, TimeUnit.SECONDS)!!
        receiver.onReceive(context, Intent(Intent.ACTION_BATTERY_OKAY))
        val okay = registry.received.poll(5, TimeUnit.SECONDS)!!

        assertEquals(0, low.batteryLevel)
        assertEquals(1, okay.batteryLevel)
    }
}
