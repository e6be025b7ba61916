/*
 * Mutable holder of a timestamp, an optional position and a signal quality starting at UNKNOWN.
 */
package unnamed

import kotlin.jvm.JvmField

class QualityState {
    @JvmField
    var timestamp: Long = 0
    @JvmField
    var position: Long? = null
    private var quality: SignalQuality = SignalQuality.UNKNOWN

    fun setQuality(quality: SignalQuality) {
        this.quality = quality
    }
}
