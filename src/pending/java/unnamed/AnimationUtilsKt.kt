package unnamed

import androidx.compose.animation.core.VectorConverter

/**
 * Creates a decay animation of a [Float] value from a float decay spec, starting at
 * [initialValue] with [initialVelocity].
 */
fun createFloatAnimatable(
    animationSpec: FloatDecayAnimationSpec,
    initialValue: Float,
    initialVelocity: Float
) : DecayAnimation<Float, AnimationVector1D> =
    DecayAnimation(
        animationSpec.generateDecayAnimationSpec(),
        Float.VectorConverter,
        initialValue,
        AnimationVector(initialVelocity)
    )

/**
 * Creates a [TargetBasedAnimation], converting [initialVelocity] into a velocity vector with
 * [typeConverter].
 */

fun <T, V: AnimationVector> createTargetBasedAnimation(
    animationSpec: AnimationSpec<T>,
    typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    targetValue: T,
    initialVelocity: T
): TargetBasedAnimation<T, V> {
    // The velocity comes in as a T and is converted with the same converter as the value, so its
    // vector has the same size; for Float it is a one-element vector.
    val velocityVector = typeConverter.convertToVector.invoke(initialVelocity)
    return TargetBasedAnimation(
        animationSpec = animationSpec,
        typeConverter = typeConverter,
        initialValue = initialValue,
        targetValue = targetValue,
        initialVelocityVector = velocityVector
    )
}

/**
 * Returns the animation duration in milliseconds.
 */
fun Animation<*,*>.durationMillis(): Long = durationNanos / 1_000_000
