package unnamed

/**
 * Defines the mapping between a data type [T] and a vector type [V].
 */
interface TwoWayConverter<T, V : FloatVector> {

    /**
     * A function that maps value [T] to a vector of type [V].
     */
    val convertTo: (T) -> V

    /**
     * A function that maps a vector of type [V] to a value of type [T].
     */
    val convertFrom: (V) -> T
}
