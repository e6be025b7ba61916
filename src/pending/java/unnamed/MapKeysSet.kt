/*
 * Mutable view of a persistent hash map builder's keys. Size, lookup, iteration, removal and
 * clearing all go straight to the builder, so every change is reflected in the underlying map.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder

internal class MapKeysSet<K, V> internal constructor(
    private val builder: PersistentHashMapBuilder<K, V>
) : AbstractMutableSet<K>(), MutableSet<K> {

    /**
     * A key cannot be inserted without a value, so add always throws.
     */
    override fun add(element: K) = throw UnsupportedOperationException()

    override fun clear() {
        builder.clear()
    }

    override fun iterator(): MutableIterator<K> = PersistentMapKeysIterator(builder)

    override val size: Int get() = builder.size

    override fun contains(element: K) = builder.containsKey(element)

    /**
     * Returns false without touching the builder when the key is absent.
     */
    override fun remove(element: K): Boolean {
        if (builder.containsKey(element)) {
            builder.remove(element)
            return true
        }
        return false
    }
}
