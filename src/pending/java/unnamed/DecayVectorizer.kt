/*
 * Turns a float decay spec into a vectorized decay spec.
 */
package unnamed

internal class DecayVectorizer<T>(val floatDecaySpec: FloatDecaySpec) : Vectorizable<T> {

    override fun <V : AnimationVector> vectorize(
        typeConverter: TwoWayConverter<T, V>,
    ): VectorizedAnimationSpec<V> {
        // typeConverter goes unused here.
        return VectorizedFloatDecaySpec(floatDecaySpec)
    }
}
