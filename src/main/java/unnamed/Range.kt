package unnamed

/**
 * Range on comparable values.
 */
interface Range<T : Comparable<T>> {
    val lower: T
    val upper: T

    /**
     * Bounds are not checked here; each implementation decides emptiness.
     */
    fun isEmpty(): Boolean
}
