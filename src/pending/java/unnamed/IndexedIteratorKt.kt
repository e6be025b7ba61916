/*
 * Adapts an IndexedSource to Iterator, reading get(0) through get(size - 1) in order.
 */
package unnamed

fun <T> IndexedSource<T>.Iterator(): Iterator<T> {
    return object : Iterator<T> {
        var index: Int = 0
        override fun hasNext(): Boolean {
            return (this.index < this@Iterator.size)
        }

        override fun next(): T {
            return this@Iterator.get(index++)
        }
    }
}
