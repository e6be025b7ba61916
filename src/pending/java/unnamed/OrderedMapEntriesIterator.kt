/*
 * Walks a PersistentOrderedMap starting at its first key and reads entries from its backing hash
 * map.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

class OrderedMapEntriesIterator<out K, out V>(
        map: PersistentOrderedMap<K, V>
) : Iterator<Map.Entry<K, V>> {
    private val state = PersistentOrderedMapIterator(
            currentKey = map.firstKey,
            persistentMap = map.hashMap
    )

    /**
     * Arguments are evaluated left to right, so the key is read before next() is called on the
     * state.
     */
    override fun next(): Map.Entry<K, V> = MapEntry(state.currentKey(), state.next().value)

    override fun hasNext() = state.hasNext()
}
