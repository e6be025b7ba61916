/*
 * Keeps a moving average of samples in the log domain, so it behaves as a weighted geometric mean.
 * Samples must be positive for the logarithms to stay finite, and reset restores the starting
 * state.
 */
package unnamed

import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.ln

internal class ExponentialMovingAverage(val decayConstant: Double) {
    /**
     * A zero decay never leaves warm-up; otherwise, for example, decay 0.25 gives a window of 4.
     */
    private val window: Int = if (decayConstant == 0.0) {
        Int.MAX_VALUE
    } else {
        ceil(1 / decayConstant).toInt()
    }

    var value = -1.0
        private set

    var sampleCount: Int = 0
        private set

    fun reset() {
        value = -1.0
        sampleCount = 0
    }

    fun update(sample: Double) {
        val logWeight = 1 - decayConstant
        // After more than window samples, the new sample gets a fixed weight of decayConstant.
        if (sampleCount > window) {
            value = exp(logWeight * ln(value) + decayConstant * ln(sample))
        } else if (sampleCount > 0) {
            // During warm-up the old value's weight is (1-decay)*n/(n+1). For decay 0.1 and n=1
            // that is 0.45, so the new sample gets 0.55.
            val tmp = (logWeight * sampleCount) / (sampleCount + 1.0)
            value = exp(tmp * ln(value) + (1.0 - tmp) * ln(sample))
        } else {
            value = sample
        }
        sampleCount++
    }
}
