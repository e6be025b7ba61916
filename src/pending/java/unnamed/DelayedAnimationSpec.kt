package unnamed

// Holds the initial value until the delay has passed, then jumps to the target value.
class DelayedAnimationSpec<V : AnimationVector>(override val delayMillis: Int = 0) : AnimationSpec<V> {
  override val durationMillis: Int
    get() = 0

  override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
    // Delay converted to nanoseconds. With 200 ms, the target is returned from 200_000_000 ns
    // onward, inclusive.
    return if(playTimeNanos<delayMillis * 1_000_000L)  initialValue else targetValue
  }

  override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
    return initialVelocity
  }
}
