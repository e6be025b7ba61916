/*
 * Suspending contract driven by an offset, a velocity and a per-step callback.
 */
package unnamed

public interface ApproachAnimationSource<T, V : cm> {
    public suspend fun approachAnimation(
        scope: c59,
        offset: T,
        velocity: T,
        onAnimationStep: (T) -> UnitResult
    ): sl<T, V>
}
