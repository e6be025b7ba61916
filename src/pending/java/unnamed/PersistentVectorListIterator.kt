/*
 * Walks a PersistentVectorBuilder in both directions, reading elements from a trie iterator over
 * the root and then from the tail array. add, remove and set write through to the builder, then
 * rebuild the trie iterator and resync modCount. As a result, only changes made elsewhere raise
 * ConcurrentModificationException.
 */
package unnamed

import java.util.ConcurrentModificationException
import kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder

internal class PersistentVectorListIterator<T>(
    private val builder: PersistentVectorBuilder<T>,
    index: Int
) : TrieIteratorBase<T>(index, builder.size), MutableListIterator<T> {
    private var chunkIterator: TrieIterator<out T>? = null
    private var modCount = builder.modCount
    /**
     * Index of the element last returned by next or previous, or -1 after a structural change,
     * when remove and set are not allowed.
     */
    private var lastIndex = -1

    init {
        updateRootIterator()
    }

    private fun checkForComodification() {
        if (modCount != builder.modCount) throw ConcurrentModificationException()
    }

    private fun checkCanRemoveOrSet() {
        if (lastIndex == -1) throw IllegalStateException()
    }

    private fun resetAfterStructuralChange() {
        resetSize(builder.size)
        modCount = builder.modCount
        lastIndex = -1
        updateRootIterator()
    }

    private fun updateRootIterator() {
        val root = builder.root
        if (root == null) {
            chunkIterator = null
            return
        }
        // Elements before the tail offset live in the trie, so the cursor is capped there; later
        // positions are served from the tail.
        val lastElementIndex = PersistentVectorUtils.tailOffset(builder.size)
        val adjustedIndex = index.coerceAtMost(lastElementIndex)
        // Each trie level uses 5 bits of shift, so rootShift 10 gives height 3.
        val height = builder.rootShift / 5 + 1
        chunkIterator = chunkIterator.let { iterator ->
            if (iterator == null) TrieIterator(root, adjustedIndex, lastElementIndex, height)
            else {
                iterator.reset(root, adjustedIndex, lastElementIndex, height)
                iterator
            }
        }
    }

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        ++index
        resetAfterStructuralChange()
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        checkForComodification()
        checkNext()
        lastIndex = index
        val chunkIterator = chunkIterator
        return if (chunkIterator == null) {
            val tail = builder.tail
            val index = index++
            tail[index] as T
        } else {
            if (chunkIterator.hasNext()) {
                index++
                chunkIterator.next()
            } else {
                val tail = builder.tail
                val offset = chunkIterator.offset
                val index = index++
                tail[index - offset] as T
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        checkForComodification()
        checkPrevious()
        lastIndex = index - 1
        val chunkIterator = chunkIterator
        return if (chunkIterator == null) {
            val tail = builder.tail
            --index
            tail[index] as T
        } else {
            // A cursor past the trie offset means the previous element is in the tail; at or below
            // the offset, the trie iterator steps back.
            if (index > chunkIterator.offset) {
                val tail = builder.tail
                val offset = chunkIterator.offset
                --index
                tail[index - offset] as T
            } else {
                --index
                chunkIterator.previous()
            }
        }
    }

    override fun remove() {
        checkForComodification()
        checkCanRemoveOrSet()
        builder.remove(lastIndex)
        // After next, the removed element sits before the cursor, so the cursor moves back onto
        // its index; after previous, the cursor already points there.
        if (lastIndex < index) index = lastIndex
        resetAfterStructuralChange()
    }

    override fun set(element: T) {
        checkForComodification()
        checkCanRemoveOrSet()
        builder[lastIndex] = element
        // Set does not shift elements, so lastIndex stays valid and the cursor keeps its place;
        // only modCount and the trie iterator are refreshed against the builder.
        modCount = builder.modCount
        updateRootIterator()
    }
}
