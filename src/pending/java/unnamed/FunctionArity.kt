/*
 * Extends TypeMarker for R with an integer arity that implementers supply.
 */
package unnamed

interface FunctionArity<R>: TypeMarker<R> {

    val arity: Int

}
