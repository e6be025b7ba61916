/*
 * Sealed base for fixed-size float vectors with indexed get and set, creation of a new vector, and
 * reset.
 */
package unnamed

sealed class FloatVector {
    abstract val size: Int
    abstract operator fun get(index: Int): Float
    abstract operator fun set(index: Int, value: Float)
    abstract fun newVector(): FloatVector
    abstract fun reset()
}
