/*
 * Mutable builder for an insertion-ordered persistent set. Each element is a key in a hash map
 * builder, and its Link value records the previous and next elements, forming a chain from
 * firstElement to lastElement. add appends at the tail and remove splices the neighbours together.
 * build freezes the map and returns a set.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSet

public class PersistentOrderedSetBuilder<E> internal constructor(set: PersistentOrderedSet<E>) : AbstractSet<E>(), PersistentSet.Builder<E> {

    private var orderedSet = set

    internal var firstElement = orderedSet.firstElement
    private var lastElement = orderedSet.lastElement
    internal val hashMapBuilder = orderedSet.hashMap.builder()

    override fun add(element: E): Boolean {
        if (hashMapBuilder.containsKey(element)) {
            return false
        }
        if (isEmpty()) {
            firstElement = element
            lastElement = element
            hashMapBuilder[element] = Link()
        } else {
            // The old tail's link is rewritten to point forward before the new entry is stored
            // with its back pointer. Example: for a,b, adding c gives b next=c, c previous=b, and
            // last becomes c.
            val last = hashMapBuilder[lastElement]!!
            hashMapBuilder[lastElement as E] = last.withNext(element)
            hashMapBuilder[element] = Link(previous = lastElement)
            lastElement = element
        }
        return true
    }

    override fun clear() {
        hashMapBuilder.clear()
        lastElement = DefaultHolder.instance
        // Both ends are reset to the DefaultHolder.instance marker, which marks an empty chain.
        firstElement = lastElement
    }

    override fun contains(element: E): Boolean = hashMapBuilder.containsKey(element)

    @Suppress("EqualsOrHashCode")
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Set<*>) {
            return false
        }
        if (size != other.size) {
            return false
        }

        // The sizes already match, and the always-true Link comparison keeps link values from
        // causing a mismatch.
        return when(other) {
            is PersistentOrderedSet<*> -> hashMapBuilder.node.equalsWith(other.hashMap.node, AlwaysEqualFirst)
            is PersistentOrderedSetBuilder<*> -> hashMapBuilder.node.equalsWith(other.hashMapBuilder.node, AlwaysEqualSecond)
            else -> super.equals(other)
        }
    }

    override val size: Int
        get() = hashMapBuilder.size

    override fun hashCode(): Int = super.hashCode()
    override fun iterator(): MutableIterator<E> = PersistentBuilderIterator(this)

    override fun remove(element: E): Boolean {
        // Example: removing b from a,b,c sets a's next to c and c's previous to a. Removing the
        // head instead moves firstElement to its next element.
        val link = hashMapBuilder.remove(element) ?: return false

        if (link.hasPrevious) {
            val previous = hashMapBuilder[link.previous]!!
            hashMapBuilder[link.previous as E] = previous.withNext(link.next)
        } else {
            firstElement = link.next
        }

        if (link.hasNext) {
            val next = hashMapBuilder[link.next]!!
            hashMapBuilder[link.next as E] = next.withPrevious(link.previous)
        } else {
            lastElement = link.previous
        }

        return true
    }

    override fun build(): PersistentSet<E> {
        val hashMap = hashMapBuilder.build()

        // An identical map means nothing changed, so the existing set is reused, and its ends must
        // still match.
        val newOrderedSet = if (hashMap === orderedSet.hashMap) {
            assert(firstElement === orderedSet.firstElement)
            assert(lastElement === orderedSet.lastElement)
            orderedSet
        } else {
            PersistentOrderedSet(firstElement, lastElement, hashMap)
        }

        orderedSet = newOrderedSet
        return newOrderedSet
    }
}
