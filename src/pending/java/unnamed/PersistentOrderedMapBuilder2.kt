/*
 * Mutable builder for an insertion-ordered persistent map. In the hash map builder, each key maps
 * to a ListNode that holds its value and its previous and next keys, so the nodes form a doubly
 * linked chain from firstKey2 to lastKey. Reads go straight to the hash map builder, and build
 * turns the current state back into a PersistentOrderedMap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMapBuilderEntries

internal class PersistentOrderedMapBuilder2<K, V>(map: PersistentOrderedMap<K, V>) : AbstractMutableMap<K, V>(), PersistentMap.Builder<K, V> {

    private var map = map
    internal var firstKey2 = map.firstKey
    private var lastKey = map.lastKey

    internal val hashMapBuilder = map.hashMap.builder()

    override val size: Int
        get() = hashMapBuilder.size

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = PersistentOrderedMapBuilderEntries(this)

    override fun containsKey(key: K): Boolean = hashMapBuilder.containsKey(key)

    override fun get(key: K): V? = hashMapBuilder[key]?.value

    /**
     * For an existing key, the node keeps its links, so order is unchanged, and an identical (===)
     * value skips the write. A new key is linked after the old tail: putting a and then b gives
     * a(next=b) and b(previous=a), with b as the tail.
     */
    override fun put(key: K, value: V): V? {
        val el = hashMapBuilder[key]
        @Suppress("UNCHECKED_CAST")
        if (el != null) {
            if (el.value === value) return value
            hashMapBuilder[key] = el.withValue(value)
            return el.value
        }

        val currentLastKey: Any?
        if (isEmpty()) {
            currentLastKey = key
            lastKey = currentLastKey
            firstKey2 = currentLastKey
            hashMapBuilder[key] = ListNode(value)
            return null
        } else {
            currentLastKey = lastKey
            val lastKeyList = hashMapBuilder[currentLastKey as K]!!
            noOp(!lastKeyList.hasNext) // lastKeyList is lastKey's ListNode
            hashMapBuilder[currentLastKey] = lastKeyList.withNext(key)
            hashMapBuilder[key] = ListNode(value, currentLastKey)
            lastKey = key
            return null
        }
    }

    /**
     * Points the removed node's neighbours at each other; a missing neighbour means the node was
     * an end, so that end key moves instead. Removing b from a, b, c sets a.next=c and
     * c.previous=a.
     */
    override fun remove(key: K): V? {
        val oldListNode = hashMapBuilder.remove(key) ?: return null
        @Suppress("UNCHECKED_CAST")
        if (oldListNode.hasPrevious) {
            val previous = hashMapBuilder[oldListNode.previous as K]!!
            hashMapBuilder[oldListNode.previous as K] = previous.withNext(oldListNode.next)
        } else {
            firstKey2 = oldListNode.next
        }

        if (oldListNode.hasNext) {
            val next = hashMapBuilder[oldListNode.next as K]!!
            hashMapBuilder[oldListNode.next as K] = next.withPrevious(oldListNode.previous)
        } else {
            lastKey = oldListNode.previous
        }
        return oldListNode.value
    }

    override fun remove(key: K, value: V): Boolean {
        val el = hashMapBuilder[key] ?: return false
        // Compares with equality here, unlike the identity check in put.
        return if (el.value == value) {
            remove(key)
            true
        } else false
    }

    override fun clear() {
        hashMapBuilder.clear()
        lastKey = Singleton.instance
        firstKey2 = lastKey
    }

    override fun build(): PersistentMap<K, V> {
        val hashMap = hashMapBuilder.build()
        // If the hash map builder returns the very instance it started from, the old map is
        // reused; otherwise a new map is made from the current end keys.
        this.map = when {
            hashMap === map.hashMap -> {
                noOp(firstKey2 === map.firstKey)
                noOp(lastKey === map.lastKey)
                map
            }

            else -> PersistentOrderedMap(firstKey2, lastKey, hashMap)
        }
        return map
    }

    override val keys: MutableSet<K>
        get() = MapBuilderKeys(this)

    override val values: MutableCollection<V>
        get() = MapBuilderValues(this)
}
