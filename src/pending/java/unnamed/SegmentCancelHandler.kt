/*
 * Functional interface called with a segment and a slot index when that slot is cancelled.
 */
package unnamed

import kotlinx.coroutines.internal.Segment

internal fun interface SegmentCancelHandler {
    fun invokeOnCancellation(segment: Segment<*>, index: Int)
}
