/*
 * Base for suspend lambdas carrying an arity, with a toString that depends on whether completion
 * is set.
 */
package unnamed

import kotlin.coroutines.Continuation

@SinceKotlin("1.3")
abstract class SuspendLambdaBase(
    override val arity: Int,
    completion: Continuation<Any?>?
) : RestrictedSuspendContinuation(completion), FunctionArity<Any?> {

    constructor(arity: Int) : this(arity, null)

    /**
     * The one-argument constructor leaves completion null, so such instances take the cm8.j
     * branch.
     */
    override fun toString(): String {
        if (completion == null)
            return cm8.j(this) // this is lambda
        else
            return super.toString() // this is continuation
    }
}
