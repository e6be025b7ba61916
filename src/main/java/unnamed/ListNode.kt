/*
 * Immutable node holding a value and untyped links to its neighbours; each with-method returns a
 * changed copy and leaves the original as it was.
 */
package unnamed

// A neighbour equal to [Singleton] means there is none on that side.
internal class ListNode<V>(val value: V,
                           val previous: Any?,
                           val next: Any?) {
    constructor(value: V) : this(value, Singleton, Singleton) {}
    constructor(value: V, previous: Any?) : this(value, previous, Singleton) {}

    fun hasNext(): Boolean {
        // Identity comparison, so only the Singleton object itself means absent; a null neighbour
        // still counts as present.
        return next !== Singleton
    }

    fun hasPrevious(): Boolean {
        return previous !== Singleton
    }

    fun withNext(newNext: Any?): ListNode<V> {
        return ListNode(value, previous, newNext)
    }

    fun withPrevious(newPrevious: Any?): ListNode<V> {
        return ListNode(value, newPrevious, next)
    }

    fun withValue(newValue: V): ListNode<V> {
        return ListNode(newValue, previous, next)
    }
}
