/*
 * Splits each Offset sample into its x and y parts under the same timestamp and feeds them to two
 * AxisVelocityTracker instances. calculateVelocity pairs their results into one Velocity.
 * resetTracking clears both trackers together, so their sample histories stay aligned.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

/**
 * Tracks velocity separately along the x and y axes.
 */
@StabilityInferred(parameters = 0)
class TwoAxisVelocityTracker {
    val xTracker = AxisVelocityTracker()
    val yTracker = AxisVelocityTracker()

    fun addPosition(timeMillis: Long, position: Offset) {
        xTracker.addDataPoint(
            timeMillis, position.x
        )
        yTracker.addDataPoint(
            timeMillis, position.y
        )
    }

    fun calculateVelocity(): Velocity {
        return Velocity(xTracker.calculateVelocity(), yTracker.calculateVelocity())
    }

    fun resetTracking() {
        xTracker.resetTracking()
        yTracker.resetTracking()
    }

    /**
     * Not updated by addPosition or resetTracking; it holds only what a caller assigns.
     */
    var position: Offset = Offset.c()
}
