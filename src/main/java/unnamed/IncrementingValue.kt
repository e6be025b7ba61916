/*
 * Float provider that steps on every read: start 1, step 0.5 yields 1.5, 2.0, 2.5.
 */
package unnamed

class IncrementingValue(start: Float, incrementBy: Float) : FloatValueProvider {
    private var frozen = false
    private var increment: Float = incrementBy

    private var current: Float = start
    override fun value(): Float {
        if (!frozen) { current += increment }
        return current
    }
}
