/*
 * Supplying this operator iterator lets implementers be used directly in for loops.
 */
package unnamed

interface ItemIterable<T> {
    operator fun iterator(): Iterator<T>
}
