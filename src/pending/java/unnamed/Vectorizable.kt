/*
 * Contract for types that build a vector animation spec from a type converter.
 */
package unnamed

interface Vectorizable<T : Any> {
    fun <V : FloatVector> vectorize(
        typeConverter: jia<T, V>,
    ): VectorAnimationSpec<V>
}
