/*
 * Mutable builder for an insertion-ordered persistent map. Each key maps, inside a hash map
 * builder, to a LinkedValue that holds the value and the keys before and after it. These links
 * form a doubly linked chain whose ends are firstKey and lastKey. put appends to the tail, and
 * remove splices the chain. build returns the earlier map when the hash map is unchanged, or a new
 * PersistentOrderedMap otherwise.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap
import kotlinx.collections.immutable.internal.MapImplementation

internal class PersistentOrderedMapBuilder<K, V> : BaseMutableMap<K, V>, MapEditor.MapBuilder<K, V> {

    /**
     * The most recently built map. build compares against its hashMap to decide whether it can be
     * reused.
     */
    private var map: PersistentOrderedMap<K, V>

    /**
     * One hash entry exists per key, so the hash builder's size is the map's size.
     */
    override val size: Int
        get() = hashMapBuilder.size

    /**
     * firstKey and lastKey are the chain's ends. clear sets both to DefaultHolder.instance.
     */
    var firstKey: Any?
        private set
    private var lastKey: Any?

    val hashMapBuilder: HashMapBuilder<K, LinkedValue<V>>

    constructor(map: PersistentOrderedMap<K, V>) : super() {
        this.map = map
        this.firstKey = map.firstKey
        this.lastKey = map.lastKey
        this.hashMapBuilder = map.hashMap.builder()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = BuilderEntrySet(this)

    override val keys: MutableSet<K>
        get() = BuilderKeySet(this)

    override val values: MutableCollection<V>
        get() = BuilderValueCollection(this)

    override fun clear() {
        hashMapBuilder.clear()
        lastKey = DefaultHolder.instance
        firstKey = DefaultHolder.instance
    }

    /**
     * For an existing key with the same value instance (===), returns at once without writing. A
     * different value replaces only the value, keeps the key's position and returns the old value.
     * A new key is appended: with a, b present, put c sets b's next to c and c's previous to b,
     * making the order a, b, c.
     */
    override fun put(key: K, value: V): V? {
        val linkedValue = hashMapBuilder[key]
        if (linkedValue != null) {
            if (linkedValue.value === value) return value
            hashMapBuilder[key] = linkedValue.withValue(value)
            @Suppress("UNCHECKED_CAST")
            return linkedValue.value
        }
        if (isEmpty()) {
            firstKey = key
            lastKey = key
            hashMapBuilder[key] = LinkedValue(value)
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val lastKey = lastKey as K
        // The non-null assertion depends on lastKey always naming a present entry whenever the map
        // is non-empty.
        val lastEntry = hashMapBuilder[lastKey]!!
        assertInvariant(!lastEntry.hasNext())
        hashMapBuilder[lastKey] = lastEntry.withNext(key)
        hashMapBuilder[key] = LinkedValue(value, lastKey)
        this.lastKey = key
        return null
    }

    override fun containsKey(key: K): Boolean = hashMapBuilder.containsKey(key)

    override fun get(key: K): V? = hashMapBuilder[key]?.value

    @Suppress("UNCHECKED_CAST")
    override fun remove(key: K): V? {
        val linkedValue = hashMapBuilder.remove(key)
        if (linkedValue == null) return null
        if (linkedValue.hasPrevious()) {
            val previousEntry = hashMapBuilder[linkedValue.previous]!!
            hashMapBuilder[linkedValue.previous as K] = previousEntry.withNext(linkedValue.next)
        } else {
            firstKey = linkedValue.next
        }
        if (linkedValue.hasNext()) {
            val nextEntry = hashMapBuilder[linkedValue.next]!!
            hashMapBuilder[linkedValue.next as K] = nextEntry.withPrevious(linkedValue.previous)
        } else {
            lastKey = linkedValue.previous
        }
        return linkedValue.value
    }

    /**
     * Matches values with ==, unlike the === shortcut in put.
     */
    override fun remove(key: K, value: V): Boolean {
        val linkedValue = hashMapBuilder[key] ?: return false
        if (linkedValue.value == value) {
            remove(key)
            return true
        }
        return false
    }

    /**
     * Fast paths compare the hash node trees directly and check only values, so ordered maps with
     * the same entries in different orders are equal. Plain hash maps are compared against the
     * LinkedValue's inner value.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        return when {
            this.size != other.size -> false
            other is PersistentOrderedMap<*, *> -> hashMapBuilder.node.equalsWith(other.hashMap.node) { a, b -> a.value == b.value }
            other is PersistentOrderedMapBuilder<*, *> -> hashMapBuilder.node.equalsWith(other.hashMapBuilder.node) { a, b -> a.value == b.value }
            other is PersistentHashMap<*, *> -> hashMapBuilder.node.equalsWith(other.node) { a, b -> a.value == b }
            other is HashMapBuilder<*, *> -> hashMapBuilder.node.equalsWith(other.node) { a, b -> a.value == b }
            else -> MapImplementation.equals(this, other)
        }
    }

    override fun hashCode(): Int = MapImplementation.hashCode(this)

    /**
     * If building yields the same hash map instance, the earlier map is returned, and its ends
     * must still match. Otherwise a new map is built from the current ends. The result is stored,
     * so later builds compare against it.
     */
    override fun build(): MapEditor<K, V> {
        val hashMap = hashMapBuilder.build()
        val newMap = if (hashMap === map.hashMap) {
            assertInvariant(firstKey === map.firstKey)
            assertInvariant(lastKey === map.lastKey)
            map
        } else {
            PersistentOrderedMap(firstKey, lastKey, hashMap)
        }
        map = newMap
        return newMap
    }
}
