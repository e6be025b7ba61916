/*
 * Presents a MapBuilder's keys as a live mutable set: size, lookup, clearing, iteration and
 * removal all act on the backing builder.
 */
package unnamed

class MapBuilderKeySet<K, V>(private val builder: MapBuilder<K, V>) : AbstractMutableSet<K>(), Set<K> {
    override val size: Int
        get() = builder.size

    override fun clear() {
        builder.clear()
    }

    override fun iterator(): MutableIterator<K> = MapBuilderKeysIterator(builder)

    /**
     * A key cannot be added without a value, so add always throws.
     */
    override fun add(element: K): Boolean =
        throw UnsupportedOperationException()

    override fun contains(element: K): Boolean = builder.containsKey(element)

    /**
     * Checking containsKey first lets the result report whether a key was actually removed.
     */
    override fun remove(element: K): Boolean {
        if (builder.containsKey(element)) {
            builder.remove(element)
            return true
        }
        return false
    }
}
