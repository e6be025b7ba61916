/*
 * Walks a PersistentOrderedMapBuilder in insertion order by starting from a given key and
 * following each entry's next link, looking each entry up in the builder's hash map. It counts
 * visited entries against the builder size to know when to stop. It compares the hash map's
 * modCount with a snapshot to reject changes made elsewhere, while remove goes through the builder
 * and refreshes that snapshot so iteration can go on.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentMapIterator<K, V>(
    nextKey: Any?,
    val builder: PersistentOrderedMapBuilder<K, V>
) : MutableIterator<MutableEntryImpl<V>> {

    private var index = 0
    private var nextKey: Any? = nextKey
    var lastKey: Any? = ChainEnd
        private set
    private var canRemove = false

    private var expectedModCount = builder.hashMapBuilder.modCount

    override fun hasNext(): Boolean = index < builder.size

    override fun next(): MutableEntryImpl<V> {
        checkForConcurrentModification()
        checkHasNext()

        lastKey = nextKey
        canRemove = true
        index++

        val nextValue = builder.hashMapBuilder[nextKey]
        // A missing entry for a key that was just linked means that key's hash changed after it
        // was inserted.
        if (nextValue == null) {
            throw ConcurrentModificationException("Hash code of a key ($nextKey) has changed after it was added to the persistent map.")
        }

        @Suppress("UNCHECKED_CAST")
        nextValue as MutableEntryImpl<V>
        nextKey = nextValue.next
        return nextValue
    }

    override fun remove() {
        checkCanRemove()

        builder.remove(lastKey)
        lastKey = null
        canRemove = false
        expectedModCount = builder.hashMapBuilder.modCount
        // Stepping index back keeps hasNext in line with the builder's smaller size.
        index--
    }

    private fun checkForConcurrentModification() {
        if (builder.hashMapBuilder.modCount != expectedModCount) throw ConcurrentModificationException()
    }

    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    private fun checkCanRemove() {
        if (!canRemove) throw IllegalStateException()
    }
}
