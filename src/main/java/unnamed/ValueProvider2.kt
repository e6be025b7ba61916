/*
 * Single-method interface that supplies a T on each call, so a lambda can implement it.
 */
package unnamed

fun interface ValueProvider2<T> {
    fun get(): T
}
