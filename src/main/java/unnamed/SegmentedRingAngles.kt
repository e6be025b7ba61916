/*
 * Holds optional Int start and end angles, both null by default, with a custom toString.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class SegmentedRingAngles (
    val startAngle: Int? = null,
    val endAngle: Int? = null
) {
    override fun toString(): String =
        "JDSAvatarV2SegmentedRing_ringEntity(startAngle=$startAngle, endAngle=$endAngle)"
}
