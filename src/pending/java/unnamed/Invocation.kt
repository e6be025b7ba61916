/*
 * Describes a call by its callee, which may be null, and its list of arguments.
 */
package unnamed

interface Invocation {
    val callee: Callee?
    val arguments: List<Argument>
}
