/*
 * Iterates a single element forward or backward, moving the cursor after each bounds check.
 */
package unnamed

class SingleElementIterator<E>(val element: E, index: Int) : AbstractIterator<E>(index, 1) {
    override fun next(): E {
        checkHasNext(); index++
        return element
    }

    override fun previous(): E {
        checkHasPrevious(); index--
        return element
    }
}
