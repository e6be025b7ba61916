/*
 * A live, mutable view of a builder's keys: removals and clear write through to the builder, while
 * adding a key throws.
 */
package unnamed

internal class BuilderKeySet<K, V>(
    private val builder: ms7<K, V>,
) : AbstractMutableSetBase<K>() {
    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: K): Boolean = builder.containsKey(element)

    /**
     * Checks for the key before removing so the result is true exactly when a key was present,
     * whatever value it held.
     */
    override fun remove(element: K): Boolean = if (builder.containsKey(element)) {
        builder.remove(element)
        true
    } else false

    override val size: Int get() = builder.size

    override fun iterator(): MutableIterator<K> = MapKeyIterator(builder)
}
