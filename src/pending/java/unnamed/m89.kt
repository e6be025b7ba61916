/*
 * Stores a clause object, a registration function and an optional cancellation-handler builder,
 * and returns each unchanged from d(), a() and b(). c() returns the function taken from u89.c() at
 * construction.
 */
package unnamed

class m89(
    private val clauseObject: Any,
    private val regFunc: (Any?, s89<*>, Any?) -> Unit,
    private val onCancellationConstructor: ((s89<*>, Any?, Any?) -> (Throwable) -> Unit)? = null
) : l89 {

    private val processResFunc: (Any?, Any?, Any?) -> Any? = u89.c()

    override fun a(): (Any?, s89<*>, Any?) -> Unit {
        return regFunc
    }

    override fun b(): ((s89<*>, Any?, Any?) -> (Throwable) -> Unit)? {
        return onCancellationConstructor
    }

    override fun c(): (Any?, Any?, Any?) -> Any? {
        return processResFunc
    }

    override fun d(): Any {
        return clauseObject
    }
}
