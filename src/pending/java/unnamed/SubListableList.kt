package unnamed

/**
 * A list that can be viewed as sub-lists.
 */
interface SubListableList<out E> : List<E>, ExtendedCollection<E> {
    /**
     * Returns a view of the portion of this list between the specified [fromIndex] (inclusive) and [toIndex] (exclusive).
     */
    override fun subList(fromIndex: Int, toIndex: Int): SubListableList<E> = SubList(this, fromIndex, toIndex)

    /**
     * View of the range `[fromIndex, toIndex)` of [source].
     */
    class SubList<out E>(
        private val source: SubListableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int,
    ) : AbstractList<E>(), SubListableList<E> {
        // Set once in init from the bounds, so it never follows later size changes in the source.
        private var sublistSize: Int = 0

        init {
            SubListUtils.checkRangeIndexes(fromIndex, toIndex, source.size)
            sublistSize = toIndex - fromIndex
        }

        override val size: Int
            get() = sublistSize

        override fun get(index: Int): E {
            SubListUtils.checkElementIndex(index, sublistSize)
            return source[fromIndex + index]
        }

        // Bounds are checked against this view, then offset into the original source instead of
        // wrapping this view. For example, a view over [2, 8) with subList(1, 3) reads source [3,
        // 5).
        override fun subList(fromIndex: Int, toIndex: Int): SubListableList<E> {
            SubListUtils.checkRangeIndexes(fromIndex, toIndex, size)
            return SubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
