/*
 * Bidirectional iterator over a trie plus a tail array: it serves elements from the trie iterator
 * first, then from tail, indexing tail by index minus trieIterator.e().
 */
package unnamed

import kotlin.ranges.coerceAtMost

internal class vt7<out T>(
    root: Array<Any?>,
    private val tail: Array<out T>,
    index: Int,
    size: Int,
    trieHeight: Int
) : TrieIteratorBase<T>(index, size) {
    
    /**
     * The trie iterator's start position is capped at gxa.d(size).
     */
    private val trieIterator = oga(root, index.coerceAtMost(gxa.d(size)), gxa.d(size), trieHeight)

    override fun next(): T {
        checkHasNext()
        return if (trieIterator.hasNext()) {
            index = index + 1
            trieIterator.next()
        } else {
            // With e() at 32 and index 33, this reads tail[1], then index becomes 34.
            tail[index++ - trieIterator.e()]
        }
    }

    override fun previous(): T {
        checkHasPrevious()
        // Above e() the element comes from tail; at or below it, from the trie iterator.
        return if (index > trieIterator.e()) {
            tail[--index - trieIterator.e()]
        } else {
            index = index - 1
            trieIterator.previous()
        }
    }
}
