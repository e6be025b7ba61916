/*
 * Walks a PersistentOrderedSetBuilder from its first element, reusing the set iterator's
 * traversal, and supports removal through the builder.
 */
package unnamed

import java.util.ConcurrentModificationException

/**
 * A mutable iterator over the elements of a [PersistentOrderedSetBuilder].
 */
internal class PersistentBuilderIterator<E>(
    private val builder: PersistentOrderedSetBuilder<E>
) : PersistentSetIterator<E>(builder.firstElement, builder.hashMapBuilder), MutableIterator<E> {
    private var current: E? = null
    private var canRemove = false
    /**
     * Snapshot of the builder map's modCount. next throws ConcurrentModificationException once the
     * map changes by any route other than this iterator's remove.
     */
    private var expectedModCount = builder.hashMapBuilder.modCount

    private fun checkForComodification() {
        if (builder.hashMapBuilder.modCount != expectedModCount)
            throw ConcurrentModificationException()
    }

    private fun checkCanRemove() {
        if (!canRemove)
            throw IllegalStateException()
    }

    override fun next(): E {
        checkForComodification()
        return super.next().also {
            current = it
            canRemove = true
        }
    }

    /**
     * Requires a preceding next, since checkCanRemove throws IllegalStateException otherwise. It
     * deletes the last returned element through the builder, then resyncs expectedModCount so the
     * iterator's own removal is not reported as concurrent. It also steps the inherited index back
     * by one.
     */
    override fun remove() {
        checkCanRemove()
        builder.remove(current as E)
        current = null
        canRemove = false
        expectedModCount = builder.hashMapBuilder.modCount
        index -= 1
    }
}
