// firstKey and hashMap are internal to kotlinx.collections.immutable
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

/**
 * Iterates only the map's values by wrapping an entry iterator and unwrapping each entry.
 */
internal class PersistentOrderedMapValuesIterator<K, out V>(map: PersistentOrderedMap<K, V>) :
    Iterator<V> {

    /**
     * The entry walk starts at the map's firstKey and looks entries up through its hashMap.
     */
    private val entryIterator = OrderedMapEntryIterator<K, V>(
        map.firstKey, map.hashMap)

    override fun hasNext(): Boolean = entryIterator.hasNext()

    override fun next(): V = entryIterator.next().value

}
