/*
 * A live view of a builder's values: size, contains and clear go to the builder, and add throws.
 */
package unnamed

internal class BuilderValueCollection<K, V>(
    private val builder: hr7<K, V>,
) : AbstractMutableSizedCollection<V>() {
    override val size: Int get() = builder.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean {
        return builder.containsValue(element)
    }

    /**
     * Iteration goes to BuilderValueIterator over the same builder.
     */
    override fun iterator(): MutableIterator<V> {
        return BuilderValueIterator(builder)
    }
}
