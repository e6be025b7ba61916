package unnamed

/**
 * Policy that treats two values as equivalent when they are structurally equal.
 */
object StructuralEqualityPolicy : Policy<Any?> {

    /**
     * Equivalency uses [Object.equals].
     */
    override fun equivalent(a: Any?, b: Any?): Boolean = a == b

    /**
     * Fixed name so the policy reads plainly in logs and debugging.
     */
    override fun toString(): String = "StructuralEqualityPolicy"
}
