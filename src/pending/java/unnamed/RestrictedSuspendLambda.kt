package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Base for suspend lambdas of a fixed arity. While it has no completion it is
 * rendered as a lambda, otherwise as a continuation.
 */
@SinceKotlin("1.3")
internal abstract class RestrictedSuspendLambda(
    override val arity: Int,
    completion: CoroutineContinuation<Any?>?
) : ContinuationImpl(completion), FunctionWithArity<Any?> {

    /**
     * The arity-only form leaves completion null, so toString renders it as a lambda.
     */
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            LambdaRenderer.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
