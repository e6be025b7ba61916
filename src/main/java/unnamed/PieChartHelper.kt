/*
 * Splits a ring into equal segments and computes whole-degree start and sweep values, trimming 5
 * degrees at the edges; instances come only from create.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class PieChartHelper private constructor() {

    val defaultSegments: Int = 4

    /**
     * With len 4 and index 1, this gives 360/4*2 - 5 = 175; a single segment gets 360.
     */
    fun sweepAngle(index: Int, len: Int): Int {
        return if (len == 1) {
            360
        } else {
            ((360.0 / len.toDouble() * (index + 1).toDouble()) - 5).toInt()
        }
    }

    /**
     * With len 4 and index 1, this gives 360/4*1 + 5 = 95; a single segment starts at 0.
     */
    fun startAngle(index: Int, len: Int): Int {
        return if (len == 1) {
            0
        } else {
            ((360.0 / len.toDouble() * index.toDouble()) + 5).toInt()
        }
    }

    fun buildSegments(item: JDSAvatarV2SegmentedRingAttributes): ImmutableList<SegmentedRingAngles> {
        // A null count falls back to 4, and a zero or negative count yields an empty list.
        val segmentCount = item.count ?: defaultSegments

        val segments = mutableListOf<SegmentedRingAngles>()

        for (i in 0 until segmentCount) {
            segments += SegmentedRingAngles(startAngle(i, segmentCount), sweepAngle(i, segmentCount))
        }

        return segments.toImmutableList()
    }

    fun isDisabled(item: JDSAvatarV2SegmentedRingAttributes): Boolean {
        return false
    }

    companion object {
        fun create(): PieChartHelper {
            return PieChartHelper()
        }
    }
}
