package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.rootSize

/**
 * An iterator over a persistent vector based on its [trie][root] structure and its [tail].
 * Once the index goes past the elements held in the trie, the iterator switches from [trieIterator] to
 * iterating over [tail].
 */
internal class PersistentVectorIterator2<T>(
    root: Array<Any?>,
    val tail: Array<T>,
    index: Int,
    size: Int,
    trieHeight: Int,
) : AbstractPersistentListIterator<T>(index, size) {
    /**
     * The trie iterator's start is capped at the trie size, so a start index inside the tail
     * leaves it exhausted; its offset marks where the tail begins.
     */
    private val trieIterator = PersistentVectorTrieIterator(root, index.coerceAtMost(rootSize(size)), rootSize(size), trieHeight)

    override fun next(): T {
        checkNext()
        return if (trieIterator.hasNext()) {
            index++
            trieIterator.next()
        } else {
            // A tail position is the index minus the trie offset, e.g. with offset 32, index 33
            // reads tail[1].
            tail[index++ - trieIterator.offset]
        }
    }

    override fun previous(): T {
        checkPrevious()
        // Indices above the offset are in the tail; at the offset, stepping back moves into the
        // trie.
        return if (index > trieIterator.offset) {
            tail[--index - trieIterator.offset]
        } else {
            index--
            trieIterator.previous()
        }
    }
}
