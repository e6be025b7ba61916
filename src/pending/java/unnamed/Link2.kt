/*
 * Immutable previous/next pair in which DefaultHolder.instance, compared by reference, marks a
 * missing side, so null still counts as a present value; withNext and withPrevious return new
 * pairs.
 */
package unnamed

class Link2(val previous: Any?, val next: Any?) {
    constructor() : this(DefaultHolder.instance, DefaultHolder.instance)
    constructor(previous: Any?) : this(previous, DefaultHolder.instance)

    val hasNext: Boolean
        get() {
            return next !== DefaultHolder.instance
        }

    val hasPrevious: Boolean
        get() {
            return previous !== DefaultHolder.instance
        }

    fun withNext(next: Any?): Link2 {
        return Link2(this.previous, next)
    }

    fun withPrevious(previous: Any?): Link2 {
        return Link2(previous, this.next)
    }
}
