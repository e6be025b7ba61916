/*
 * Float animation spec that waits delayMillis, then moves from the initial to the target value
 * over durationMillis, shaping progress through the easing object. Play time arrives in
 * nanoseconds and is cut to whole milliseconds before the delay is removed and the result clamped
 * to the duration.
 */
package unnamed

private const val MillisToNanos: Long = 1_000_000L

class DelayedEasingAnimationSpec(
    /**
     * Duration of the animation in milliseconds. This defaults to 300 if not specified.
     */
    val durationMillis: Int = 300,

    /**
     * Delay before the animation starts, in milliseconds. This defaults to 0 if not specified.
     */
    val delayMillis: Int = 0,

    /**
     * Easing curve that is applied to the animation fraction.
     */
    val easing: mm2 = nm2.b()
) : FloatAnimationSpec2 {
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division truncates, so 1_999_999 ns counts as 1 ms.
        val playtimeMillis = (playTimeNanos / MillisToNanos)
        // With duration 300 and delay 100, a play time of 250 ms gives 150, and anything up to 100
        // ms gives 0.
        val clampedPlayTime = getClampedPlayTime(playtimeMillis)
        // Handle the edge case of duration == 0 to avoid divide-by-zero.
        val fraction = when (durationMillis) {
            0 -> 1f
            else -> clampedPlayTime.toFloat() / durationMillis
        }.coerceIn(0f, 1f)
        // In that example fraction 0.5 goes to easing.a, whose result scales the span.
        return initialValue + (targetValue - initialValue) * easing.a(fraction)
    }

    /**
     * Total length includes the delay: 300 plus 100 ms gives 400_000_000 ns.
     */
    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long = (durationMillis + delayMillis) * MillisToNanos

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val playtimeMillis = playTimeNanos / MillisToNanos
        val clampedPlayTime = getClampedPlayTime(playtimeMillis)
        if (clampedPlayTime < 0L) {
            return 0f
        }
        return when {
            // Up to the end of the delay the clamped time is 0, so the caller's initial velocity
            // is returned.
            clampedPlayTime == 0L -> initialVelocity
            else -> {
                // delayMillis is added back because getValueFromNanos subtracts it; at clamped 150
                // with delay 100 the samples fall at 249 and 250 ms, and multiplying their
                // difference by 1000 gives units per second.
                val start = getValueFromNanos(
                    (clampedPlayTime + delayMillis - 1) * MillisToNanos,
                    initialValue,
                    targetValue,
                    initialVelocity
                )
                val end = getValueFromNanos(
                    (clampedPlayTime + delayMillis) * MillisToNanos,
                    initialValue,
                    targetValue,
                    initialVelocity
                )
                (end - start) * 1000f
            }
        }
    }

    fun getClampedPlayTime(playTime: Long) =
        (playTime - delayMillis).coerceIn(0, durationMillis.toLong())
}
