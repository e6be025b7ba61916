/*
 * Mutable box for one value of a non-null type, initially null.
 */
package unnamed

class ValueHolder<T : Any> {
    var value: T? = null
}
