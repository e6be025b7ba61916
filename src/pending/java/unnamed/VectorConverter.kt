package unnamed

/**
 * Convert via vector representation.
 *
 * @param convertToVector Convert from the object type to a vector representation
 * @param convertFromVector Convert from the vector representation to the target type
 */
class VectorConverter<T, V : AnimationVector>(
    override val convertToVector: (T) -> V,
    override val convertFromVector: (V) -> T,
) : TwoWayConverter<T, V>
