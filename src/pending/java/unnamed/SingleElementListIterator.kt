/*
 * List iterator over one element. The cursor moves between 0 and 1, and every move returns the
 * same element.
 */
package unnamed

internal class SingleElementListIterator<out E>(
    val element: E,
    index: Int
) : AbstractPersistentListIterator<E>(index = index, size = 1) {
    override fun next(): E {
        // The bound check runs before the index moves, so a failed call leaves the cursor where it
        // was.
        checkHasNext()
        setIndex(currentIndex + 1)
        return element
    }

    override fun previous(): E {
        checkHasPrevious()
        setIndex(currentIndex - 1)
        return element
    }
}
