package unnamed

import java.util.ConcurrentModificationException

/**
 * Fail-fast mutable iterator over a PersistentOrderedSetBuilder2, walking the builder's hash map
 * from its first element through the parent iterator. next throws ConcurrentModificationException
 * if the map's modCount changed since creation or since this iterator's last remove. remove
 * deletes the last returned element through the builder and then resyncs the count.
 */
class BuilderIterator<E>(private val builder: PersistentOrderedSetBuilder2<E>) :
    MutableIterator<E>, PersistentSetIterator2<E>(
        builder.firstElement,
        builder.hashMap,
    ) {

    private var lastValue: E? = null
    private var canRemove = false
    private var expectedModCount: Int = builder.hashMap.modCount

    private fun checkForComodification() {
        if (builder.hashMap.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkCanRemove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
    }

    override fun next(): E {
        checkForComodification()
        return super.next().also {
            lastValue = it
            canRemove = true
        }
    }

    override fun remove() {
        // Throws IllegalStateException unless next ran since the last remove, so two removes in a
        // row fail.
        checkCanRemove()
        @Suppress("UNCHECKED_CAST")
        (builder as MutableCollection<E?>).remove(lastValue)
        lastValue = null
        canRemove = false
        // Taking the count after the builder's own removal keeps the next call to next from
        // throwing.
        expectedModCount = builder.hashMap.modCount
        index--
    }
}
