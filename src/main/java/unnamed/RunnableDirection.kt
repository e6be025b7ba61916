/*
 * Nested check predicate plus six fixed Direction values wrapping 1 to 6; runInDirection runs a
 * block with a Predicate receiver and may return null.
 */
package unnamed

interface RunnableDirection {

    interface Predicate {
        fun check(): Boolean
    }

    @JvmInline()
    value class Direction private constructor(val value: Int) {
        companion object {
            val FIRST = Direction(1)
            val SECOND = Direction(2)
            val THIRD = Direction(3)
            val FOURTH = Direction(4)
            val FIFTH = Direction(5)
            val SIXTH = Direction(6)
        }
    }

    fun <T> runInDirection(direction: Direction, block: Predicate.() -> T): T?
}
