/*
 * Matches values whose isValidOwnerScope is false; a non-ih7 argument throws ClassCastException.
 */
package unnamed

internal object InvalidScopeFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean = !(it as ih7).isValidOwnerScope
}
