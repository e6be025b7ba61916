/*
 * Redeclares float animation operations for Float values: final value, value and velocity at a
 * nanosecond play time, duration, and vectorizing.
 */
package unnamed

import androidx.compose.animation.core.VectorizedFloatAnimationSpec

internal interface FloatAnimationSpec2: FloatAnimationSpec<Float> {
  override fun getFinalValue(initialValue: Float, targetValue: Float, initialVelocity: Float): Float
  override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float
  override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float
  override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long

  /**
   * Implementers must supply the vectorized form for whatever FloatVector type the converter uses.
   */
  override fun <V: FloatVector> vectorize(converter: TwoWayConverter<Float, V>): VectorizedFloatAnimationSpec<V>
}
