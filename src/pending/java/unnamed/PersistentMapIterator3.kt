/*
 * Exposes the keys of an ordered map builder by delegating to an iterator that starts at its first
 * key.
 */
package unnamed

class PersistentMapIterator3<K, V>(map: PersistentOrderedMapBuilder2<K, V>) : MutableIterator<K> {
    val mapIterator = PersistentMapIterator4(map.getFirstKey(), map)

    override fun hasNext(): Boolean {
        return mapIterator.hasNext()
    }

    override fun next(): K {
        // The key is read from lastKey after advancing.
        mapIterator.next()
        return mapIterator.lastKey as K
    }

    override fun remove() {
        mapIterator.remove()
    }
}
