/*
 * Lets a bare Iterator drive for loops, receiver-style forEach and indexed iteration through
 * IndexingIterator.
 */
package unnamed

fun <T> Iterator<T>.forEach(operation: T.() -> Unit) {
    for (element in this) element.operation()
}

private inline operator fun <T> Iterator<T>.iterator(): Iterator<T> = this

fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> = IndexingIterator(this)
