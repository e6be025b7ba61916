/*
 * Process-wide mutable slot for one optional FrameClock; it stays null until some code assigns it.
 */
package unnamed

object FrameClockHolder {
    var instance: FrameClock? = null
}
