package unnamed

import androidx.compose.animation.core.VectorConverter

/**
 * Calculates the target value of a fling starting at [initialValue] with [initialVelocity].
 */
fun Vectorizable<Float>.decayTargetValue(initialValue: Float, initialVelocity: Float): Float =
    vectorize(Float.VectorConverter).targetValue(initialValue.toVector(), initialVelocity.toVector()).value

/**
 * frictionMultiplier scales how fast velocity decays; motion ends once absolute velocity drops
 * below absVelocityThreshold.
 */
fun <T> exponentialDecay(
    frictionMultiplier: Float = 1f,
    absVelocityThreshold: Float = 0.1f
): Vectorizable<T> =
    ExponentialDecaySpec(frictionMultiplier, absVelocityThreshold).wrapDecaySpec()

fun <T> FloatDecaySpec.wrapDecaySpec(): Vectorizable<T> = DecayVectorizer(this)
