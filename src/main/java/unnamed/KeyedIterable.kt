/*
 * Pairs a source iterator with a function deriving each element's key.
 */
package unnamed

@SinceKotlin("1.1")
internal interface KeyedIterable<out T, out K> {
    fun keyOf(element: @UnsafeVariance T): K

    fun sourceIterator(): Iterator<T>
}
