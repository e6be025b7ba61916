/*
 * Turns a finite duration-based animation into an endless one by folding any play time into a
 * single iteration before delegating. cyclePlayTime adds the start offset and takes the remainder
 * within one iteration. In any mode other than Restart, it mirrors the odd iterations so they run
 * backward. adjustVelocity swaps in a velocity from this spec once the first iteration has passed.
 * Value and velocity queries both go through these two steps.
 */
package unnamed

class RepeatingVectorizedSpec<V : AnimationVector>(
    private val animation: DurationBasedSpec<V>,
    private val repeatMode: AnimationDirection = AnimationDirection.Restart,
    startOffset: Duration = Duration(0)
) : VectorizedAnimationSpec<V> {
    /**
     * The iteration length includes the delay. For example, 300 ms plus 100 ms of delay gives
     * 400,000,000 ns.
     */
    private val durationNanos = (animation.durationMillis + animation.delayMillis) * 1_000_000L
    private val startOffsetNanos = startOffset.value * 1_000_000L

    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "This method has been deprecated in favor of the constructor" +
                " that accepts start offset."
    )
    /**
     * The HIDDEN level removes this constructor from source resolution while it stays in compiled
     * output. It forwards a zero start offset.
     */
    constructor(
        animation: DurationBasedSpec<V>,
        repeatMode: AnimationDirection = AnimationDirection.Restart
    ) : this(animation, repeatMode, Duration(0))

    override val isInfinite: Boolean get() = true

    private fun cyclePlayTime(playTimeNanos: Long): Long {
        // Shifted times at or before zero clamp to the start of the iteration.
        if (playTimeNanos + startOffsetNanos <= 0) {
            return 0
        }
        val playTime = playTimeNanos + startOffsetNanos
        // With 400 ms iterations and a shifted time of 900 ms, the count is 2, which is even, so
        // the result is 100 ms. Reversing at 500 ms, the count is 1, which is odd, so the result
        // is 800 − 500 = 300 ms, running backward. This division needs a nonzero iteration length.
        val durationCount = playTime / durationNanos
        return if (repeatMode == AnimationDirection.Restart ||
            durationCount % 2 == 0L) {
            playTime - (durationNanos * durationCount)
        } else {
            (durationCount + 1) * durationNanos - playTime
        }
    }

    // Past the first iteration, the velocity at its end is used instead of the initial velocity.
    private fun adjustVelocity(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V,
        targetValue: V
    ): V {
        // The nested call passes a time whose shifted value is exactly durationNanos. Its own
        // adjustVelocity therefore returns initialVelocity, and the recursion stops after one
        // level.
        return if (playTimeNanos + startOffsetNanos > durationNanos) getVelocityFromNanos(
            durationNanos - startOffsetNanos,
            initialValue,
            initialVelocity,
            targetValue
        ) else {
            initialVelocity
        }
    }

    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long = Long.MAX_VALUE

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // The wrapped spec sees only the folded time. adjustVelocity gets the raw time so it can
        // tell whether the first iteration has passed.
        val playtime = cyclePlayTime(playTimeNanos)
        return animation.getValueFromNanos(
            playtime,
            initialValue,
            targetValue,
            adjustVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // This uses the same folding as getValueFromNanos, so value and velocity stay in step
        // within each iteration.
        val playtime = cyclePlayTime(playTimeNanos)
        return animation.getVelocityFromNanos(
            playtime,
            initialValue,
            targetValue,
            adjustVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }
}
