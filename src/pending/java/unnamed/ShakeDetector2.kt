/*
 * Detects shakes from sensor events. Each event's three axis values are divided by Earth gravity
 * and combined into one magnitude, and the listener is notified when that magnitude exceeds 2.3.
 * Every callback first returns early if CrashGuard has disabled this object, and passes any
 * Throwable to CrashGuard.handleThrowable with this object.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector2 : SensorEventListener {
    private var listener: OnShakeListener? = null

    fun setListener(listener: OnShakeListener?) {
        // Skip the work once crash protection has disabled this object
        if (CrashGuard.isObjectDisabled(this)) {
            return
        }
        try {
            this.listener = listener
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashGuard.isObjectDisabled(this)) {
            return
        }
        try {
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (CrashGuard.isObjectDisabled(this)) {
            return
        }
        try {
            // With no listener set, events are ignored without any math.
            listener?.let {
                val x = (sensorEvent.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val y = (sensorEvent.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val z = (sensorEvent.values[2] / SensorManager.GRAVITY_EARTH).toDouble()
                // For values (20, 10, 9.81) the scaled axes are about 2.04, 1.02 and 1.0, so
                // squared is about 6.2 and force about 2.49, which counts as a shake. A device
                // lying still gives a force of about 1.
                val squared = x * x + y * y + z * z
                val force = sqrt(squared)

                // Total acceleration above 2.3 g counts as a shake
                if (force > 2.3) {
                    // Fires on each event above the threshold, so one long shake can call onShake
                    // many times in a row.
                    it.onShake()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    interface OnShakeListener {
        fun onShake()
    }

    companion object
}
