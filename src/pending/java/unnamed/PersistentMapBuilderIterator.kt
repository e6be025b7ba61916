/*
 * Walks a map builder by chaining keys: each step fetches the stored value for nextKey and takes
 * the following key from it. A counter of yielded elements against the builder's size decides
 * hasNext, and a snapshot of builder.b().b() detects changes made outside this iterator.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentMapBuilderIterator<K, V>(
    private var nextKey: Any?,
    private val builder: ms7<K, V>
) : MutableIterator<dl5<V>> {
    private var lastKey: Any? = DefaultHolder
    private var canRemove: Boolean = false
    /**
     * Count of elements yielded so far, less those removed here.
     */
    private var size = 0
    /**
     * Any later difference from this snapshot makes next throw ConcurrentModificationException.
     */
    private var expectedModCount = builder.b().b()

    private fun checkForComodification() {
        if (builder.b().b() != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkHasNext() {
        if (hasNext().not()) {
            throw NoSuchElementException()
        }
    }

    private fun checkCanRemove() {
        if (canRemove.not()) {
            throw IllegalStateException()
        }
    }

    fun getBuilder(): ms7<K, V> {
        return builder
    }

    fun getLastKey(): Any? {
        return lastKey
    }

    override fun hasNext(): Boolean {
        // For a 3-element builder, after two next calls size is 2, so one element remains.
        return size < builder.size
    }

    override fun next(): dl5<V> {
        checkForComodification()
        checkHasNext()
        this.lastKey = nextKey
        canRemove = true
        size++
        val next = builder.b().get(nextKey)
            ?: throw ConcurrentModificationException("Hash code of a key ($nextKey) has changed after it was added to the persistent map.")
        @Suppress("UNCHECKED_CAST")
        next as dl5<V>
        nextKey = next.c()
        return next
    }

    override fun remove() {
        // Removing twice without next in between throws IllegalStateException.
        checkCanRemove()
        builder.remove(lastKey)
        lastKey = null
        canRemove = false
        // Re-snapshot so this iterator's own removal is not reported as a concurrent change.
        expectedModCount = builder.b().b()
        // Builder and counter both shrink: with 3 elements and 2 yielded, removing leaves 2
        // against a counter of 1, still one to go.
        size--
    }

}
