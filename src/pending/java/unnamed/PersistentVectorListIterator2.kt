/*
 * Bidirectional, mutating list iterator over a PersistentVectorBuilder, whose elements sit in a
 * trie under root followed by a tail array. A trie iterator serves indices below its rootSize, and
 * the tail serves the rest, offset by that size. Every public operation first checks that the
 * builder's modCount still matches the value this iterator last saw. add and remove change the
 * structure, so reset re-reads size and modCount and repositions the trie iterator.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.a_2
import java.util.ConcurrentModificationException

internal class PersistentVectorListIterator2<T>(
    private val builder: PersistentVectorBuilder<T>,
    index: Int
) : AbstractPersistentListIterator<T>(index, builder.size), MutableListIterator<T> {

    private var leafIterator: PersistentVectorTrieIterator<out T>? = null
    private var expectedModCount = builder.modCount
    /**
     * Index that remove and set act on; -1 until next or previous succeeds, and again after add or
     * remove, so those calls throw IllegalStateException.
     */
    private var lastReturned = -1

    init {
        updateLeafIterator()
    }

    private fun reset() {
        size = builder.size
        expectedModCount = builder.modCount
        lastReturned = -1
        updateLeafIterator()
    }

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        index++
        reset()
    }

    private fun checkForComodification() {
        if (expectedModCount != builder.modCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkLastReturned() {
        if (lastReturned == -1) {
            throw IllegalStateException()
        }
    }

    private fun updateLeafIterator() {
        val root = builder.root
        if (root == null) {
            leafIterator = null
            return
        }

        val rootSize = a_2.d(builder.size)
        // Caps the trie start at rootSize, so a cursor in the tail leaves the trie iterator
        // exhausted; with rootSize 32 and index 40, next reads tail[8].
        val coerceAtMost = index.coerceAtMost(rootSize)
        // each trie level consumes 5 bits of the index
        val height = builder.rootShift / 5 + 1
        val leafIt = leafIterator
        if (leafIt == null) {
            leafIterator = PersistentVectorTrieIterator(root, coerceAtMost, rootSize, height)
        } else {
            leafIt.reset(root, coerceAtMost, rootSize, height)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        checkForComodification()
        checkHasNext()

        lastReturned = index
        val leafIt = leafIterator
        // No root means every element is in the tail, indexed directly.
        if (leafIt == null) {
            return builder.tail[index++] as T
        }

        if (leafIt.hasNext()) {
            index++
            return leafIt.next()
        } else {
            return builder.tail[index++ - leafIt.rootSize()] as T
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        checkForComodification()
        checkHasPrevious()

        lastReturned = index - 1
        val leafIt = leafIterator
        if (leafIt == null) {
            return builder.tail[--index] as T
        }

        // An index above rootSize means the element at index - 1 is in the tail.
        if (index > leafIt.rootSize()) {
            return builder.tail[--index - leafIt.rootSize()] as T
        } else {
            index--
            return leafIt.previous()
        }
    }

    override fun remove() {
        checkForComodification()
        checkLastReturned()

        builder.remove(lastReturned)
        // After next, lastReturned is index - 1, so the cursor steps back onto the gap; after
        // previous, the two are equal and index stays.
        if (lastReturned < index) {
            index = lastReturned
        }

        reset()
    }

    override fun set(element: T) {
        checkForComodification()
        checkLastReturned()

        builder.set(lastReturned, element)
        // set does not change the size, so only modCount and the trie position are refreshed, and
        // lastReturned stays valid for a further set or remove.
        expectedModCount = builder.modCount
        updateLeafIterator()
    }
}
