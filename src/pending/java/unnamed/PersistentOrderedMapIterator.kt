/*
 * Yields only the keys of a persistent ordered map by wrapping a links iterator that starts at the
 * map's first key over its backing hash map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

class PersistentOrderedMapIterator<K, V>(map: PersistentOrderedMap<K, V>) : Iterator<K> {

    val iterator = OrderedMapLinksIterator(map.firstKey, map.hashMap)

    override fun hasNext() = iterator.hasNext()

    @Suppress("UNCHECKED_CAST")
    override fun next(): K {
        // The key is read before next() advances, so each call returns the current key.
        val key = iterator.nextKey
        iterator.next()
        return key as K
    }
}
