package unnamed

/**
 * A policy that treats two values as equivalent only when they are the same instance.
 */
object ReferentialEqualityPolicy : Policy<Any?> {
    /**
     * Identity comparison, so equal but distinct objects count as different.
     */
    override fun equivalent(a: Any?, b: Any?) = a === b
    override fun toString() = "ReferentialEqualityPolicy"
}
