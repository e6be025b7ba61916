/*
 * Walks a tree depth-first in pre-order: each node is returned before its children. The iterator
 * of the current level is kept, and parent iterators are stacked while descending. hasNext only
 * checks the current iterator. This is enough because descend never leaves an exhausted iterator
 * in place while the stack still holds parents.
 */
package unnamed

internal class TreeIterator<T>(
    rootIterator: Iterator<T>,
    private val getChildIterator: (T) -> Iterator<T>?
) : Iterator<T> {
    private val stack = mutableListOf<Iterator<T>>()
    private var current: Iterator<T> = rootIterator

    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): T {
        val next = current.next()
        descend(next)
        return next
    }

    private fun descend(node: T) {
        val childIterator = getChildIterator(node)
        // Take a root [A, B] where A has child C. next gives A and moves into [C]. next gives C,
        // finds no children and pops back to the root. next then gives B.
        if (childIterator?.hasNext() ?: false) {
            stack.add(current)
            current = childIterator!!
        } else {
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
    }
}
