/*
 * Helpers for float vectors: building a one-dimensional vector, and copying values into a new
 * vector of the same type or into an existing one.
 */
package unnamed

internal fun createVector(v1: Float) = AnimationVector1D(v1)

internal fun <T : FloatVector> T.copy(): T {
    val result = newVector()
    for (i in 0 until result.size) {
        result[i] = valueAt(i)
    }
    return result
}

// Copies every value of source into this vector.
internal fun <T : FloatVector> T.copyInto(source: T) {
    for (i in 0 until size) {
        this[i] = source.valueAt(i)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T : FloatVector> T.newVector(): T = newInstance() as T
