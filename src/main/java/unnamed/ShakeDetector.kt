/*
 * Turns accelerometer readings into shake events by comparing each reading's magnitude with a
 * threshold and passing at most one shake per interval to the listener.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

class ShakeDetector(private val onShakeListener: OnShakeListener) : SensorEventListener {

    private var lastShakeTime: Long = 0
    private var threshold = 50f // Shake threshold
    private var minIntervalMillis = 2000L // Minimum time difference between shakes

    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            val values = event.values

            if (values.size >= 3) {
                val x = values[0]
                val y = values[1]
                val z = values[2]

                // Accelerometer readings include gravity, about 9.8 at rest, so 50 needs a hard
                // jolt; for example, (30, 30, 20) gives about 46.9, which is below it.
                val acceleration = sqrt(x * x + y * y + z * z)

                if (acceleration > threshold) {
                    val now = System.currentTimeMillis()
                    // The comparison is strict, so a jolt exactly 2000 ms after the last one is
                    // ignored.
                    if (now - lastShakeTime > minIntervalMillis) {
                        lastShakeTime = now
                        onShakeListener.onShake()
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Ignore
    }

    interface OnShakeListener {
        fun onShake()
    }
}
