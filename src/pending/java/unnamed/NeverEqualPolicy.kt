/*
 * A policy under which no two values, not even the same value, count as equivalent.
 */
package unnamed

object NeverEqualPolicy : Policy<Any?> {
    override fun equivalent(a: Any?, b: Any?): Boolean = false

    override fun toString() = "NeverEqualPolicy"
}
