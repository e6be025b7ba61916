/*
 * Path effect type whose factory builds a dash effect from an intervals array and a phase.
 */
package unnamed

import androidx.compose.ui.graphics.actualDashPathEffect

interface PathEffect2 {

    companion object{
        fun dashPathEffect(intervals: FloatArray, phase: Float): PathEffect2 =
            actualDashPathEffect(intervals, phase)
    }
}
