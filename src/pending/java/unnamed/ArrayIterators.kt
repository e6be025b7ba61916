/*
 * Adds a module-internal iterator() extension that wraps an array in ArrayIterator.
 */
package unnamed

internal fun <T> Array<out T>.iterator(): Iterator<T> = ArrayIterator(this)
