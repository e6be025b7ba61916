/*
 * Groups an uptime, a pointer data list and the MotionEvent in one read-only holder.
 */
package unnamed

import android.view.MotionEvent

class MotionEventWrapper(
    val uptime: Long,
    val pointers: List<PointerInputEventData>,
    val motionEvent: MotionEvent
)
