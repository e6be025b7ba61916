/*
 * Yields the map's values in insertion order by walking keys from firstKey through the hash map
 * with MapBuilderIterator and keeping only each entry's value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

internal class PersistentOrderedMapIterator3<K, V>(
    map: PersistentOrderedMap<K, V>
) : Iterator<V> {

    private val iterator = MapBuilderIterator(map.firstKey, map.hashMap)

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): V = iterator.next().value
}
