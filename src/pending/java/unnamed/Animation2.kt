/*
 * Declares an animation sampled by nanosecond play time for value, velocity vector and completion,
 * plus duration and target.
 */
package unnamed

interface Animation2<T, V : AnimVector> {
    fun getDurationNanos(): Long

    fun getTypeConverter(): AnimConverter<T, V>

    fun getValueAt(playTimeNanos: Long): T

    fun getVelocityVectorAt(playTimeNanos: Long): V

    fun isFinishedAt(playTimeNanos: Long): Boolean

    fun isInfinite(): Boolean

    fun getTargetValue(): T
}
