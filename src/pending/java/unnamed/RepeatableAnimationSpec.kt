/*
 * Builds a repeating animation: vectorize converts the inner spec with the same converter and
 * passes it, with repeatMode and startOffset, to VectorizedRepeatableSpec.
 */
package unnamed

/**
 * Animation spec that repeats [animation] using [repeatMode], starting at [startOffset].
 */
class RepeatableAnimationSpec<T>(
  val animation: DurationBasedSpec<T>,
  val repeatMode: RepeatMode2 = RepeatMode2.Restart,
  val startOffset: AnimationStartOffset = AnimationStartOffset(0)
) : FloatAnimationSpec<T> {

  /**
   * Hidden from Kotlin source but kept for compiled callers; it delegates with a zero start
   * offset, matching the primary constructor's default.
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "This constructor has been deprecated")
  constructor(
    animation: DurationBasedSpec<T>,
    repeatMode: RepeatMode2 = RepeatMode2.Restart
  ) : this(animation, repeatMode, AnimationStartOffset(0))

  override fun <V : AnimationVector> vectorize(
    converter: TwoWayConverter<T, V>
  ): VectorizedDurationBasedAnimationSpec<V> {
    return VectorizedRepeatableSpec(
        animation.vectorize(converter),
        repeatMode,
        startOffset
    )
  }

  /**
   * Type arguments are erased at runtime, so any RepeatableAnimationSpec with equal animation,
   * repeatMode and startOffset matches.
   */
  override fun equals(other: Any?): Boolean {
    return other is RepeatableAnimationSpec<*> &&
        other.animation == animation &&
        other.repeatMode == repeatMode &&
        other.startOffset == startOffset
  }

  /**
   * Combines the same three properties as equals with a 31 multiplier, so equal specs hash alike.
   */
  override fun hashCode(): Int {
    var result = animation.hashCode()
    result = 31 * result + repeatMode.hashCode()
    result = 31 * result + startOffset.hashCode()
    return result
  }
}
