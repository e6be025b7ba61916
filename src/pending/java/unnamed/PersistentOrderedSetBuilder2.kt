/*
 * Edits a PersistentOrderedSet while keeping insertion order. In hashMap, each element maps to a
 * PreviousNext record that names its neighbours, forming a doubly linked chain from firstElement
 * to lastElement. add appends at the tail, and remove unlinks an element by patching both of its
 * neighbours. build freezes hashMap and returns the original set when the map comes back
 * identical, otherwise a new PersistentOrderedSet made from the two ends and the frozen map. set
 * is updated either way, so later builds compare against the latest result.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.d
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.b
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSet

internal class PersistentOrderedSetBuilder2<E>(set: PersistentOrderedSet<E>) : AbstractSetBase<E>(), d.a_2<E> {

    var set: PersistentOrderedSet<E> = set; private set

    var firstElement: Any? = set.firstElement; private set

    var lastElement: Any? = set.lastElement; private set

    val hashMap: b<E, PreviousNext> = set.hashMap.builder()

    /**
     * A duplicate is rejected and the order stays as it was. Appending c to a, b rewrites b's
     * record so its next is c, stores c with previous b, then moves lastElement to c.
     */
    override fun add(element: E): Boolean = when {
        hashMap.containsKey(element) -> false
        isEmpty() -> {
            firstElement = element
            lastElement = element
            hashMap.put(element, PreviousNext())
            true
        }
        else -> {
            val lastPreviousNext = hashMap[lastElement as E]!! as PreviousNext
            hashMap.put(lastElement as E, lastPreviousNext.copyWithNext(element))
            hashMap.put(element, PreviousNext(previous = lastElement))
            lastElement = element
            true
        }
    }

    override fun clear() {
        hashMap.clear()
        firstElement = Singleton
        lastElement = Singleton
    }

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override val size: Int get() = hashMap.size

    override fun iterator(): MutableIterator<E> = BuilderIterator(this)

    /**
     * Removing b from a, b, c points a's next at c and c's previous at a. Removing the head or
     * tail instead moves firstElement or lastElement to the surviving neighbour.
     */
    override fun remove(element: E): Boolean {
        val previousNext = hashMap.remove(element) ?: return false

        if (previousNext.hasPrevious()) {
            val beforePreviousNext = hashMap[previousNext.previous as E]!! as PreviousNext
            hashMap.put(previousNext.previous as E, beforePreviousNext.copyWithNext(previousNext.next))
        } else {
            firstElement = previousNext.next
        }

        if (previousNext.hasNext()) {
            val afterPreviousNext = hashMap[previousNext.next as E]!! as PreviousNext
            hashMap.put(previousNext.next as E, afterPreviousNext.copyWithPrevious(previousNext.previous))
        } else {
            lastElement = previousNext.previous
        }

        return true
    }

    override fun build(): d<E> {
        val newHashMap = hashMap.build()
        set = if (newHashMap === set.hashMap) {
            noOp(firstElement === set.firstElement)
            noOp(lastElement === set.lastElement)
            set
        } else {
            PersistentOrderedSet(firstElement, lastElement, newHashMap)
        }
        return set
    }
}
