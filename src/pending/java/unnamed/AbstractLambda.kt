/*
 * A base for serializable function objects that report a fixed arity and print themselves as a
 * lambda description.
 */
package unnamed

import java.io.Serializable

import kotlin.jvm.internal.Reflection

abstract class AbstractLambda<R> (private val arity: Int) : FunctionArity<R>, Serializable {
    public override fun getArity(): Int = arity

    public override fun toString(): String = Reflection.renderLambdaToString(this)
}
